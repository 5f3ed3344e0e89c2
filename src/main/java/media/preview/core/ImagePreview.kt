package media.preview.core

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.wanglu.photoviewerlibrary.PhotoViewer

/**
 * Full-screen preview of one picture over an activity: setImage names it, setLoader says how it is
 * drawn, start shows it.
 */
object ImagePreview {
    /** Draws the picture at url into iv. */
    interface Loader {
        fun show(iv: ImageView, url: String)
    }

    @JvmStatic
    fun setImage(url: String, view: View) {
        PhotoViewer.INSTANCE.setClickSingleImg(url, view)
    }

    @JvmStatic
    fun setLoader(loader: Loader) {
        PhotoViewer.INSTANCE.setShowImageViewInterface { iv, url -> loader.show(iv, url) }
    }

    @JvmStatic
    fun start(activity: AppCompatActivity?) {
        activity?.let { PhotoViewer.INSTANCE.start(it) }
    }
}

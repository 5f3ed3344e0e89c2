package photo.preview.core;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.wanglu.photoviewerlibrary.PhotoViewer;

/**
 * Previews one picture full screen over an activity, under the names the vehicle-add screen uses:
 * each call passes on to the one previewer, PhotoViewer.
 */
public final class ImagePreviewer {
    public static final ImagePreviewer INSTANCE = new ImagePreviewer();

    /** Loads the picture at url into iv. */
    public interface ImageLoader {
        void show(ImageView iv, String url);
    }

    private ImagePreviewer() {
    }

    /** The picture to preview; view is the picture tapped. */
    public ImagePreviewer setImage(String url, View view) {
        PhotoViewer.INSTANCE.setClickSingleImg(url, view);
        return this;
    }

    public ImagePreviewer setImageLoader(ImageLoader imageLoader) {
        PhotoViewer.INSTANCE.setShowImageViewInterface(imageLoader::show);
        return this;
    }

    public void start(AppCompatActivity activity) {
        PhotoViewer.INSTANCE.start(activity);
    }
}

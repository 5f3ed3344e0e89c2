package photo.preview.core;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norronor.library.gridview.databinding.ItemPhotoviewBinding;

/**
 * Previews one picture full screen over an activity: the picture tapped is shown on a dark page
 * (item_photoview), loaded by the caller's ImageLoader; a tap on it or back closes the preview.
 */
public final class ImagePreviewer {
    public static final ImagePreviewer INSTANCE = new ImagePreviewer();

    /** Loads the picture at url into iv. */
    public interface ImageLoader {
        void show(ImageView iv, String url);
    }

    private String url;
    private ImageLoader imageLoader;

    private ImagePreviewer() {
    }

    /** The picture to preview; view is the picture tapped. */
    public ImagePreviewer setImage(String url, View view) {
        this.url = url;
        return this;
    }

    public ImagePreviewer setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(AppCompatActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ItemPhotoviewBinding binding = ItemPhotoviewBinding.inflate(activity.getLayoutInflater());
        binding.getRoot().setOnClickListener(v -> dialog.dismiss());
        binding.pv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        if (imageLoader != null && url != null) {
            imageLoader.show(binding.pv, url);
        }
        // The loader shows the picture (or its own placeholder) from here on.
        binding.pb.setVisibility(View.GONE);
    }
}

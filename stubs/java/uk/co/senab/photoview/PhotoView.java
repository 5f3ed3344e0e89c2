/*
 * Stand-in for PhotoView 1.x (uk.co.senab.photoview, not served by any registry here): an image
 * view for a picture preview. The app calls none of its zoom members, so it shows the picture as
 * a plain image view, fitted to the view.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

package library.common.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that clips its picture to rounded corners (setRadius, in pixels) or to a circle
 * (setDrawCircle).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int radius;
    private boolean drawCircle;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the corners with this radius in pixels; 0 leaves them square. */
    public void setRadius(int radius) {
        this.radius = Math.max(0, radius);
        this.drawCircle = false;
        invalidate();
    }

    /** Clips the picture to the largest circle that fits the view. */
    public void setDrawCircle() {
        this.drawCircle = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if ((!drawCircle && radius == 0) || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (drawCircle) {
            float r = Math.min(width, height) / 2f;
            clipPath.addCircle(width / 2f, height / 2f, r, Path.Direction.CW);
        } else {
            rect.set(0, 0, width, height);
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

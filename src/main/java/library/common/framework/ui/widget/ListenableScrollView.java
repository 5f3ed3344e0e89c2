package library.common.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A vertical scroll view that reports its scroll position: as raw pixels (setScrollYListener),
 * and as a fraction of the reference view's height (setScrollListener), which pages use to fade
 * their title bar in as the header scrolls away.
 */
public class ListenableScrollView extends NestedScrollView {

    /** Receives the scroll position in pixels, now and before. */
    public interface OnScrollYListener {
        void onScrollY(int scrollY, int oldScrollY);
    }

    /** Receives the scroll position in pixels and as a fraction of the reference view's height. */
    public interface OnScrollListener {
        void onScroll(int scrollY, float percent);
    }

    private View refView;
    private OnScrollYListener scrollYListener;
    private OnScrollListener scrollListener;

    public ListenableScrollView(Context context) {
        super(context);
    }

    public ListenableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view whose height is the scroll distance that takes the fraction from 0 to 1. */
    public void setRefView(View refView) {
        this.refView = refView;
    }

    public void setScrollYListener(OnScrollYListener listener) {
        this.scrollYListener = listener;
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollYListener != null) {
            scrollYListener.onScrollY(t, oldt);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(t, percentOf(t));
        }
    }

    /** scrollY over the reference view's height, within 0..1; without one, 0 at the top, else 1. */
    private float percentOf(int scrollY) {
        int range = refView != null ? refView.getHeight() : 0;
        if (range <= 0) {
            return scrollY > 0 ? 1f : 0f;
        }
        return Math.max(0f, Math.min(1f, scrollY / (float) range));
    }
}

/*
 * Lays out a row as a full-width main child with a menu child placed just past its right edge. It
 * reveals the menu by scrolling the row's own content rather than by moving the children.
 * onInterceptTouchEvent spots a sideways drag, and onTouchEvent then tracks and snaps it; both
 * share the down position and the scroll offset taken at the down. OnSwipeItemTouchListener works
 * across the rows of a RecyclerView.
 */
package com.norronor.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child fills the row and whose second child, a menu (a delete button),
 * sits to its right: dragging the row to the left reveals the menu, dragging it back or tapping
 * elsewhere in the list hides it.
 */
public class SwipeItemLayout extends ViewGroup {
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The scroll offset at the down, so a drag can start from an open row as well as from a closed
     * one.
     */
    private int downScrollX;
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Zero when there is no menu or it is GONE, so open() then leaves the row at 0 and drags
     * cannot move it.
     */
    private int menuWidth() {
        View menu = getMenu();
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View main = getChildCount() > 0 ? getChildAt(0) : null;
        if (main != null) {
            // The main child always takes the full row width, and its measured height becomes the
            // row's height.
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
        }
        View menu = getMenu();
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            // A positive width in the menu's layout params is used exactly, so 80 gives an 80 px
            // menu. MATCH_PARENT or WRAP_CONTENT let the menu size itself up to the row width. Its
            // height is forced to the main child's.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        View menu = getMenu();
        if (menu != null) {
            // The menu sits outside the row's bounds: a 1080 px row with a 200 px menu places it
            // at 1080 to 1280, so it shows only as scrollX moves toward 200.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Recorded here as well because once this view intercepts, onTouchEvent never gets the
            // down and relies on these values.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Only a horizontal move that is beyond the slop and larger than the vertical one
                // is taken. Stopping the parent from intercepting keeps a RecyclerView from
                // turning the rest of the gesture into a vertical scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving left raises the offset. From closed, a 120 px move left gives 0 - (-120)
                // = 120, which is then clamped between 0 and the menu width.
                int scroll = (int) (downScrollX - (event.getX() - downX));
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end: with a 200 px menu, an offset of 101 opens and 100
                // closes.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Add to a list of SwipeItemLayout rows: a touch that starts outside the open row closes it,
     * and that touch goes no further.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            View touched = rv.findChildViewUnder(e.getX(), e.getY());
            boolean closed = false;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                // This compares the list's direct children with the view under the finger. Rows
                // are therefore found only when SwipeItemLayout is the item's root view, and the
                // touched row is left as it is.
                if (child instanceof SwipeItemLayout && child != touched && ((SwipeItemLayout) child).isOpen()) {
                    ((SwipeItemLayout) child).close();
                    closed = true;
                }
            }
            // True when a row was closed, so the list takes the rest of the gesture and the empty
            // onTouchEvent drops it; that tap reaches no row.
            return closed;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

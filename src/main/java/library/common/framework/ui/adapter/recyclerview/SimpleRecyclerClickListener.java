/*
 * Turns touches on a RecyclerView into row taps, child-view taps and long presses. Every
 * intercepted event is fed to a GestureDetector, which then finds the row under the finger and
 * that row's adapter position. Subclasses override the three empty callbacks to react.
 */
package library.common.framework.ui.adapter.recyclerview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's rows: onItemChildClick for a tap on a child view whose id the
 * row's ViewHolder registered with addOnClickListener (nothing when that view is disabled), else
 * onItemClick; and onItemLongClick.
 */
public class SimpleRecyclerClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public void onItemClick(View view, int position) {
    }

    public void onItemChildClick(View view, int position) {
    }

    public void onItemLongClick(View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector is built on the first event and rebuilt when this listener gets events from
        // another RecyclerView, so taps are always resolved against the list that produced them.
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent event) {
                    dispatchTap(event, false);
                    return true;
                }

                @Override
                public void onLongPress(@NonNull MotionEvent event) {
                    dispatchTap(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the RecyclerView still scrolls and flings
        // as usual.
        return false;
    }

    private void dispatchTap(MotionEvent event, boolean longPress) {
        View itemView = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (itemView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the row is not bound to an adapter item, for example while it is being
        // removed, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (longPress) {
            onItemLongClick(itemView, position);
            return;
        }
        if (holder instanceof ViewHolder) {
            // Registered ids are tried in the order they were added. The first shown child under
            // the finger claims the tap, and a disabled one swallows it without any callback.
            for (int id : ((ViewHolder) holder).getChildClickIds()) {
                View child = itemView.findViewById(id);
                if (child != null && child.isShown() && contains(child, event)) {
                    if (child.isEnabled()) {
                        onItemChildClick(child, position);
                    }
                    return;
                }
            }
        }
        onItemClick(itemView, position);
    }

    private boolean contains(View child, MotionEvent event) {
        Rect rect = new Rect();
        child.getGlobalVisibleRect(rect);
        int[] rvLocation = new int[2];
        recyclerView.getLocationOnScreen(rvLocation);
        int[] windowOffset = new int[2];
        recyclerView.getRootView().getLocationOnScreen(windowOffset);
        // getGlobalVisibleRect gives coordinates in the root view's space, so the event's
        // RecyclerView-relative point is shifted into that space: with the list at screen y 200,
        // the root at 50 and a touch at y 40, the point becomes y 190.
        int x = (int) event.getX() + rvLocation[0] - windowOffset[0];
        int y = (int) event.getY() + rvLocation[1] - windowOffset[1];
        return rect.contains(x, y);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

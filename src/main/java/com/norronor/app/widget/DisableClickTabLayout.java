package com.norronor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabLayout whose tabs at disableClickPositions do not take taps: a tap on one of them leaves
 * the selection as it is and calls the listener with the tab's position instead.
 */
public class DisableClickTabLayout extends TabLayout {

    public interface OnDisableClickPositionListener {
        void onDisableClick(int position);
    }

    private List<Integer> disableClickPositions = new ArrayList<>();

    @Nullable
    private OnDisableClickPositionListener disableClickPositionListener;

    /** The blocked tab that the current gesture started on, or -1. */
    private int touchedPosition = -1;

    public DisableClickTabLayout(@NonNull Context context) {
        super(context);
    }

    public DisableClickTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableClickTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public List<Integer> getDisableClickPositions() {
        return disableClickPositions;
    }

    public void setDisableClickPositions(@NonNull List<Integer> positions) {
        disableClickPositions = new ArrayList<>(positions);
    }

    public void setDisableClickPositionListener(@Nullable OnDisableClickPositionListener listener) {
        disableClickPositionListener = listener;
    }

    /** Lets every tab take taps again and drops the listener. */
    public void resetDisableClickPosition() {
        disableClickPositions = new ArrayList<>();
        disableClickPositionListener = null;
        touchedPosition = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = tabPositionAt(ev.getX(), ev.getY());
            touchedPosition = disableClickPositions.contains(position) ? position : -1;
        }
        // Taking the gesture from a blocked tab keeps its view from being pressed or selected.
        return touchedPosition != -1 || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchedPosition == -1) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int position = touchedPosition;
            touchedPosition = -1;
            // Only a tap released on the same tab counts.
            if (tabPositionAt(ev.getX(), ev.getY()) == position && disableClickPositionListener != null) {
                disableClickPositionListener.onDisableClick(position);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            touchedPosition = -1;
        }
        return true;
    }

    /** The position of the tab under the point, in this view's coordinates, or -1. */
    private int tabPositionAt(float x, float y) {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = tab.view;
            // Tab views sit in the tab strip, the scrolled content of this view.
            View strip = (View) view.getParent();
            float left = view.getLeft() + (strip == null ? 0 : strip.getLeft()) - getScrollX();
            float top = view.getTop() + (strip == null ? 0 : strip.getTop()) - getScrollY();
            if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
                return i;
            }
        }
        return -1;
    }
}

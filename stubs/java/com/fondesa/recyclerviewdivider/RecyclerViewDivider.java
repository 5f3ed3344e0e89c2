/*
 * Stand-in for the RecyclerViewDivider widget (com.fondesa.recyclerviewdivider 2.x, served by no
 * registry here): a RecyclerView item decoration that leaves a gap of the given size after each
 * item (between columns too, in a grid) and paints it in the given colour, inset at both ends.
 */
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint;
    private final int insetStart;
    private final int insetEnd;
    private final boolean hideLast;
    private final boolean space;

    private RecyclerViewDivider(Builder builder) {
        size = builder.size;
        insetStart = builder.insetStart;
        insetEnd = builder.insetEnd;
        hideLast = builder.hideLast;
        space = builder.space;
        paint = new Paint();
        paint.setColor(builder.color);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    private static boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean isLast(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        return position >= count - ((count - 1) % span + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) manager).getSpanCount();
            int column = position % span;
            // Spread the column gaps so every cell keeps the same width.
            outRect.left = column * size / span;
            outRect.right = size - (column + 1) * size / span;
            outRect.bottom = hideLast && isLast(position, parent) ? 0 : size;
            return;
        }
        if (hideLast && isLast(position, parent)) {
            return;
        }
        if (vertical(parent)) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (space || paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        // In a grid this stub paints only the line under each cell, and the gaps left between
        // columns stay unpainted, unlike the library, which draws dividers between columns too.
        boolean vertical = vertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (hideLast && isLast(position, parent))) {
                continue;
            }
            if (vertical) {
                canvas.drawRect(child.getLeft() + insetStart, child.getBottom(),
                        child.getRight() - insetEnd, child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop() + insetStart,
                        child.getRight() + size, child.getBottom() - insetEnd, paint);
            }
        }
    }

    public static final class Builder {
        private int size;
        private int color = Color.TRANSPARENT;
        private int insetStart;
        private int insetEnd;
        private boolean hideLast;
        /** True: the divider is a gap only (asSpace). */
        private boolean space;

        Builder(Context context) {
            size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder size(int px) {
            size = px;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder inset(int start, int end) {
            insetStart = start;
            insetEnd = end;
            return this;
        }

        public Builder hideLastDivider() {
            hideLast = true;
            return this;
        }

        public Builder asSpace() {
            space = true;
            return this;
        }

        /** Leaves no gap after the last row (the list's outer edge). */
        public Builder ignoreEdge() {
            return hideLastDivider();
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}

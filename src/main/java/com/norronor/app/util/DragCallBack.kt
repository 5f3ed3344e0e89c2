/*
 * Implements ItemTouchHelper's callback for drag-to-reorder. getMovementFlags decides which rows
 * can be dragged and in which directions, onMove checks each step and reports it, and
 * onSelectedChanged and clearView mark the start and end of a drag. Swiping is never enabled. The
 * callback itself moves no data: the check listener is where the caller reorders its list and
 * notifies the adapter.
 */
package com.norronor.app.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the items of a list be reordered by dragging (after a long press). The item at
 * fixedPosition (-1 for none) neither moves nor takes another's place. checkListener is told each
 * step (from, to); the start and the end of a drag are reported too.
 */
class DragCallBack(private val fixedPosition: Int) : ItemTouchHelper.Callback() {
    private var checkListener: ((Int, Int) -> Unit)? = null
    private var dragStartListener: (() -> Unit)? = null
    private var dragFinishListener: (() -> Unit)? = null

    fun setCheckListener(listener: (Int, Int) -> Unit) {
        checkListener = listener
    }

    fun setDragStartListener(listener: () -> Unit) {
        dragStartListener = listener
    }

    fun setDragFinishListener(listener: () -> Unit) {
        dragFinishListener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The fixed row gets neither drag nor swipe flags, so it can never be picked up.
        if (viewHolder.bindingAdapterPosition == fixedPosition) {
            return makeMovementFlags(0, 0)
        }
        // Grids allow all four directions so an item can cross columns. Any other layout manager
        // moves items only up and down.
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A negative position means the holder is no longer bound to an item. Refusing the fixed
        // target keeps that row in place: with fixedPosition 0, dragging row 2 onto row 0 returns
        // false.
        if (from < 0 || to < 0 || to == fixedPosition) {
            return false
        }
        // Returning true tells ItemTouchHelper the step happened, so the listener has to move the
        // item in the data and notify the adapter for the rows to match.
        checkListener?.invoke(from, to)
        return true
    }

    /**
     * Never called, since the swipe flags are always 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the drag state triggers the start listener. The return to idle, which arrives here
        // with a null holder, is ignored.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragStartListener?.invoke()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs when the dragged row is released and its view has been reset by the base class.
        dragFinishListener?.invoke()
    }
}

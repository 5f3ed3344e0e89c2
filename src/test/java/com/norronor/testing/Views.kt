package com.norronor.testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The texts shown in a view and its children. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Taps a view as a finger does: a touch at its centre, sent to its window (so a list's row listener sees it too). */
fun tap(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val now = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/**
 * A finger's tap on a list's row, at the middle of the row or of its view with the given id; the
 * list is laid out before it and again after it, as the next frame would.
 */
fun tapRow(list: RecyclerView, row: Int, id: Int = View.NO_ID) {
    layOut(list)
    tapInList(list, list.getChildAt(row).let { if (id == View.NO_ID) it else it.findViewById(id) })
    shadowOf(Looper.getMainLooper()).idle()
    layOut(list)
}

/** A finger's tap at the middle of a view inside a list, sent to the list as its touch events. */
fun tapInList(list: RecyclerView, target: View) {
    var view = target
    var x = view.width / 2f
    var y = view.height / 2f
    while (view !== list) {
        x += view.left
        y += view.top
        view = view.parent as View
    }
    val now = SystemClock.uptimeMillis()
    list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** Lays the list out where it is, at its size (720 x 1280 while it has none). */
private fun layOut(list: RecyclerView) {
    val width = list.width.takeIf { it > 0 } ?: 720
    val height = list.height.takeIf { it > 0 } ?: 1280
    list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(list.left, list.top, list.left + width, list.top + height)
}

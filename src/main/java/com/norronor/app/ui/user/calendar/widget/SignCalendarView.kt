/*
 * Builds a month grid of day cells in a vertical layout, under a bar with previous and next
 * buttons around the month title. month, held at day 1, is the view's position. move shifts it,
 * and render rebuilds every cell from it and the signed-day set. setData replaces that set and
 * redraws. The check listener is called only from move, never from setData or the first render.
 */
package com.norronor.app.ui.user.calendar.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One month of the daily sign-in: the month's days with the signed ones marked, and buttons to
 * move to the month before or after. beginDate and endDate() are the shown month's first and last
 * day ("yyyy-MM-dd"); moving to another month tells the check listener its range.
 */
class SignCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Kept at the first day, so DAY_OF_WEEK gives the weekday the month starts on and beginDate is
     * its first day.
     */
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private val monthText = TextView(context)
    /**
     * Seven columns, one per weekday, filled from Sunday by render.
     */
    private val grid = GridLayout(context).apply { columnCount = 7 }
    private var signed: Set<String> = emptySet()
    private var checkListener: ((String, String) -> Unit)? = null

    val beginDate: String get() = format.format(month.time)

    /**
     * Works on a clone so month stays at day 1. For a month of 30 days the result ends in "-30".
     */
    fun endDate(): String = format.format((month.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    }.time)

    init {
        orientation = VERTICAL
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val prev = TextView(context).apply { text = "<"; setPadding(24, 12, 24, 12) }
        val next = TextView(context).apply { text = ">"; setPadding(24, 12, 24, 12) }
        prev.setOnClickListener { move(-1) }
        next.setOnClickListener { move(1) }
        monthText.gravity = Gravity.CENTER
        bar.addView(prev)
        bar.addView(monthText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(next)
        addView(bar)
        addView(grid)
        render()
    }

    fun setCheckListener(listener: (String, String) -> Unit) {
        checkListener = listener
    }

    /** Marks the signed days, given as "yyyy-MM-dd". */
    fun setData(dates: List<String>) {
        // Only the first 10 characters are kept, so a value with a time after its yyyy-MM-dd part
        // still matches a cell. Duplicates collapse in the set.
        signed = dates.map { it.take(10) }.toSet()
        render()
    }

    private fun move(months: Int) {
        // Because month sits at day 1, adding -1 or 1 lands on the first of the next or previous
        // month and rolls the year over when needed.
        month.add(Calendar.MONTH, months)
        render()
        // Runs after render, with the new month's first and last day.
        checkListener?.invoke(beginDate, endDate())
    }

    private fun render() {
        monthText.text = SimpleDateFormat("yyyy-MM", Locale.US).format(month.time)
        // Every cell is rebuilt on each call. Blanks come first and then the days, in order, so
        // each day falls under its weekday column.
        grid.removeAllViews()
        // Calendar.SUNDAY is 1, so a month starting on Sunday gets 0 blank cells and one starting
        // on Wednesday (4) gets 3.
        val offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        repeat(offset) { grid.addView(TextView(context)) }
        val day = month.clone() as Calendar
        for (d in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            day.set(Calendar.DAY_OF_MONTH, d)
            // The cell's date is formatted with the same pattern as the keys in signed, so a match
            // is exact text equality.
            val isSigned = format.format(day.time) in signed
            grid.addView(TextView(context).apply {
                text = d.toString()
                gravity = Gravity.CENTER
                setPadding(16, 12, 16, 12)
                setTextColor(if (isSigned) Color.WHITE else Color.DKGRAY)
                if (isSigned) setBackgroundColor(0xFFF25354.toInt())
            })
        }
    }
}

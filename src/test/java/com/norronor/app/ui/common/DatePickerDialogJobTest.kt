/*
 * Opens the year-month DatePickerDialog on a bare Activity and finds its wheels by walking the
 * dialog's view tree for NumberPickers. It moves the month wheel and clicks the confirm text, then
 * checks the Date handed to the listener and that the dialog closed.
 */
package com.norronor.app.ui.common

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/** The year-month picker shows year and month wheels from the selected date and hands back the month picked. */
@RunWith(RobolectricTestRunner::class)
class DatePickerDialogJobTest {
    /**
     * Depth-first collection of every view of the given type, the root included, each parent
     * before its children. The wheels therefore come out in layout order, year then month.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), type) } else emptyList()

    /**
     * A calendar cleared to midnight on the first of the month. Calendar months are zero-based, so
     * Calendar.MAY is 4.
     */
    private fun month(year: Int, month: Int) = Calendar.getInstance().apply { clear(); set(year, month, 1) }

    @Test
    fun picksAYearAndMonth() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: Date? = null
        // The arguments are the earliest, latest and selected months; the listener stores the
        // confirmed date.
        val picker = DatePickerDialog(activity, month(2020, Calendar.JANUARY), month(2026, Calendar.DECEMBER),
            month(2024, Calendar.MAY), object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(date: Date) { picked = date }
                override fun onDateCancel() {}
            })
        picker.show()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = picker.timePickerView.l
        // The dialog window's decor view is the root that both searches start from.
        val root = dialog.window!!.decorView
        val wheels = all(root, NumberPicker::class.java)
        // The month wheel shows one-based months, so May 2024 reads as 2024 and 5.
        assertEquals(listOf(2024, 5), wheels.map { it.value })

        // Setting 8 picks August, which comes back as Calendar.AUGUST (7) on the first of the
        // month.
        wheels[1].value = 8
        // The confirm button is found by its text, the common_confirm string.
        all(root, TextView::class.java).first { it.text == activity.getString(R.string.common_confirm) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(month(2024, Calendar.AUGUST).time, picked)
        assertFalse(dialog.isShowing)
    }
}

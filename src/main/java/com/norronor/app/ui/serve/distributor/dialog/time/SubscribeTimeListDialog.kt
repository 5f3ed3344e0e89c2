/*
 * Both lists are built in onCreate from IdNameBean items whose id and name are the same text, so a
 * choice is matched by that text. show() stores the earlier booking before the fragment appears,
 * and onCreate splits it to mark a day and a time. A tap on a day only moves the day mark. A tap
 * on a time marks it and hands it, with the marked day, to the listener, and the dialog stays
 * open.
 */
package com.norronor.app.ui.serve.distributor.dialog.time

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.api.responses.IdNameBean
import com.norronor.app.base.framework.BaseDialog
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a booking day (today and the next six) and a time of day (on the hour, 09:00 to 17:00).
 * Choosing a time reports (day "yyyy-MM-dd", time with name "HH:mm"); the caller closes the dialog
 * once it accepts them.
 */
class SubscribeTimeListDialog : BaseDialog<SubscribeTimeListDelegate>() {

    companion object {
        /**
         * DAYS items are made, starting today. FIRST_HOUR..LAST_HOUR is inclusive, which gives 9
         * hourly slots.
         */
        private const val DAYS = 7
        private const val FIRST_HOUR = 9
        private const val LAST_HOUR = 17

        /** time: the booking already chosen ("yyyy-MM-dd HH:mm:ss"), marked when the list opens. */
        fun show(activity: FragmentActivity, time: String?): SubscribeTimeListDialog {
            val dialog = SubscribeTimeListDialog()
            dialog.chosenTime = time
            dialog.show(activity.supportFragmentManager, "SubscribeTimeListDialog")
            return dialog
        }
    }

    private var chosenTime: String? = null
    private var checkListener: ((String, IdNameBean) -> Unit)? = null

    fun setCheckListener(listener: (String, IdNameBean) -> Unit): SubscribeTimeListDialog {
        checkListener = listener
        return this
    }

    override fun getDelegateClass(): Class<SubscribeTimeListDelegate> = SubscribeTimeListDelegate::class.java

    override fun isNeedAnim() = true

    override fun onCreate() {
        super.onCreate()
        setPercent(1f, 0f, Gravity.BOTTOM)
        // Locale.US keeps the digits ASCII in any device language, so the ids can equal the date
        // part of chosenTime.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calendar = Calendar.getInstance()
        val days = ArrayList<IdNameBean>(DAYS)
        // Each date is formatted before the calendar moves, so the first item is today. Adding by
        // DAY_OF_MONTH carries into the next month, so the 31st of a 31-day month is followed by
        // the 1st.
        repeat(DAYS) {
            val day = format.format(calendar.time)
            days.add(IdNameBean(day, day, null))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        val times = (FIRST_HOUR..LAST_HOUR).map {
            // For example, 9 becomes "09:00" and 17 becomes "17:00".
            val time = String.format(Locale.US, "%02d:00", it)
            IdNameBean(time, time, null)
        }
        // The earlier booking splits at the space into a day part and a clock part. A null booking
        // stays null, and both marks fall back to the defaults below.
        val chosen = chosenTime?.split(" ")
        viewDelegate.dayAdapter.setDataSource(days)
        // A missing day, or one outside the seven shown, falls back to today, so one day is marked
        // when the dialog opens.
        viewDelegate.dayAdapter.selectedId = chosen?.getOrNull(0)?.takeIf { day -> days.any { it.id == day } } ?: days[0].id
        viewDelegate.timeAdapter.setDataSource(times)
        // take(5) cuts "HH:mm:ss" to "HH:mm", so "10:00:00" becomes "10:00". A time that is not on
        // the hour matches no row, and no time is marked.
        viewDelegate.timeAdapter.selectedId = chosen?.getOrNull(1)?.take(5)

        viewDelegate.viewBinding.rvDay.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                viewDelegate.dayAdapter.selectedId = viewDelegate.dayAdapter.getItem(position).id
            }
        })
        viewDelegate.viewBinding.rvTime.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                val time = viewDelegate.timeAdapter.getItem(position)
                viewDelegate.timeAdapter.selectedId = time.id
                // Today is used if no day is marked.
                checkListener?.invoke(viewDelegate.dayAdapter.selectedId ?: days[0].id, time)
            }
        })
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, com.norronor.amap.R.id.tvCancel)
    }
}

/*
 * Drives the daily sign-in calendar screen using a PersonCenterModel and a CalendarDelegate that
 * owns the views. onCreate wires the clicks and attaches observers to three model results. It then
 * sends a sign-in request and loads the calendar's current date range. A successful sign-in opens
 * the points dialog and runs the range load again, so the calendar and points total refresh after
 * signing in.
 */
package com.norronor.app.ui.user.calendar

import android.content.Context
import android.content.Intent
import com.norronor.app.api.responses.DailySignView
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.ui.user.calendar.dialog.CalendarSignDialog
import library.common.framework.logic.ViewModelProviders

class CalendarActivity : BaseActivity<CalendarDelegate>() {

    override fun getDelegateClass(): Class<CalendarDelegate> {
        return CalendarDelegate::class.java
    }

    /**
     * Built on first access. The first access is observeLiveData during onCreate.
     */
    private val personCenterModel: PersonCenterModel by lazy {
        ViewModelProviders.of(
            this,
            PersonCenterModel::class.java
        )
    }

    companion object {
        /**
         * Lets Java callers use CalendarActivity.start(context) without the Companion qualifier.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CalendarActivity::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeLiveData()
        dailySign()
        queryByDate()
    }

    private fun dailySign() {
        personCenterModel.dailySign()
    }

    /**
     * The progress shown here is hidden only by the dailySignView observer.
     */
    private fun dailySignInfo(beginTime: String?, endTime: String?) {
        viewDelegate.showProgress(null)
        personCenterModel.dailySignView(beginTime, endTime)
    }

    private fun observeLiveData() {
        // Progress is hidden before the success check, so a failed response also clears it. The
        // points text is then left as it was.
        observe(personCenterModel.dailySignView) {
            viewDelegate.hideProgress()
            if (it.isSuccess()) {
                viewDelegate.setSignInIntegralText(it.data as DailySignView?)
            }
        }
        observe(personCenterModel.dailySignList) {
            if (it.isSuccess()) {
                // A successful response with null data leaves the calendar unchanged.
                it.data?.let { list ->
                    viewDelegate.viewBinding.calendarView.setData(list)
                }
            }
        }
        observe(personCenterModel.dailySign) {
            if (it.isSuccess()) {
                showSignSuccess(it.data)
                queryByDate()
            }
        }
    }

    private fun query(beginTime: String?, endTime: String?) {
        personCenterModel.dailySignList(beginTime, endTime)
    }

    /**
     * Dates picked later through the check listener refetch only the sign-in list. The initial
     * load below also fetches the sign-in info for the same range.
     */
    private fun queryByDate() {
        val beginDate: String = viewDelegate.viewBinding.calendarView.beginDate
        val endDate: String = viewDelegate.viewBinding.calendarView.endDate()
        viewDelegate.viewBinding.calendarView.setCheckListener { beginString, endString ->
            query(
                beginString,
                endString
            )
        }
        query(beginDate, endDate)
        dailySignInfo(beginDate, endDate)
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            finish()
        }, com.norronor.amap.R.id.v_left)
        viewDelegate.setOnClickListener({

        }, com.peugeotmotor.app.R.id.tvIntegralDetail)
    }

    private fun showSignSuccess(point: String?) {
        // A null point count is shown as "0".
        CalendarSignDialog.show(this, point ?: "0")
    }
}

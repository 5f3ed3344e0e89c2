/*
 * The sign-in result dialog reads the earned points from its arguments and formats them into the
 * message. show() builds it, puts the points under the "point" key and shows it.
 */
package com.norronor.app.ui.user.calendar.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseDialog

/**
 * Tells that today's sign-in succeeded and how many points it earned; "Got it" closes it.
 */
internal class CalendarSignDialog : BaseDialog<CalendarSignDelegate>() {

    override fun getDelegateClass(): Class<CalendarSignDelegate> = CalendarSignDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setPercent(0.8f, 0f, Gravity.CENTER)
        // If there are no arguments or no "point" entry, the message shows 0 points.
        val point = arguments?.getString("point") ?: "0"
        viewDelegate.get<TextView>(R.id.tvSignPoint).text =
            viewDelegate.getString(R.string.user_calendar_sign_point_user, point)
        // dismissAllowingStateLoss lets the button close the dialog even after the activity has
        // saved its state, where dismiss() would throw.
        viewDelegate.setOnClickListener(View.OnClickListener { dismissAllowingStateLoss() }, R.id.btnSignKnow)
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, point: String): CalendarSignDialog {
            val dialog = CalendarSignDialog()
            dialog.arguments = Bundle().apply { putString("point", point) }
            // Each call adds a new dialog fragment under the same fixed tag.
            dialog.show(activity.supportFragmentManager, "CalendarSignDialog")
            return dialog
        }
    }
}

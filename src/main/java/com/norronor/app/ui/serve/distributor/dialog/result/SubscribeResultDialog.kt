/*
 * Shows a centred notice at three quarters of the screen width. Because isCancelable is false, the
 * confirm button is its way out. Pressing confirm dismisses the dialog first and then calls the
 * listener set through setCheckListener, if one was set. show() returns the dialog so the listener
 * can be chained on.
 */
package com.norronor.app.ui.serve.distributor.dialog.result

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.framework.BaseDialog

/**
 * Tells that a booking was sent; OK closes it and tells the check listener.
 */
class SubscribeResultDialog : BaseDialog<SubscribeResultDelegate>() {

    companion object {
        fun show(activity: FragmentActivity): SubscribeResultDialog {
            val dialog = SubscribeResultDialog()
            dialog.show(activity.supportFragmentManager, "SubscribeResultDialog")
            return dialog
        }
    }

    private var checkListener: (() -> Unit)? = null

    fun setCheckListener(listener: () -> Unit): SubscribeResultDialog {
        checkListener = listener
        return this
    }

    override fun getDelegateClass(): Class<SubscribeResultDelegate> = SubscribeResultDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setPercent(0.75f, 0f, Gravity.CENTER)
        // With this off, the back key and taps outside do not close the notice.
        isCancelable = false
        viewDelegate.setOnClickListener({
            dismissAllowingStateLoss()
            checkListener?.invoke()
        }, com.norronor.amap.R.id.tvConfirm)
    }
}

/*
 * Shows a centred notice through the activity's fragment manager under the tag
 * "DevelopWaitingDialog". onCreate sizes it and lets tvConfirm close it.
 */
package com.norronor.app.ui.tab.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.framework.BaseDialog

/**
 * Tells the user that a feature is still being built; its button closes it.
 */
class DevelopWaitingDialog : BaseDialog<DevelopWaitingDelegate>() {

    companion object {
        fun show(activity: FragmentActivity): DevelopWaitingDialog {
            val dialog = DevelopWaitingDialog()
            dialog.show(activity.supportFragmentManager, "DevelopWaitingDialog")
            return dialog
        }
    }

    override fun getDelegateClass(): Class<DevelopWaitingDelegate> = DevelopWaitingDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setPercent(0.8f, 0f, Gravity.CENTER)
        // dismissAllowingStateLoss closes it even after the host has saved its state, where
        // dismiss would throw.
        viewDelegate.viewBinding.tvConfirm.setOnClickListener { dismissAllowingStateLoss() }
    }
}

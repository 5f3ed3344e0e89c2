package com.norronor.app.base.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.R
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.base.model.enums.ShareTypeEnum

/**
 * Bottom sheet that asks where to share: tapping a target dismisses it and hands that target to
 * the click listener; cancel just dismisses it.
 */
class CommShareDialog : BaseDialog<CommShareDelegate>() {

    companion object {
        /** The dialog is shown before it is returned, so the listener can be set on the result. */
        @JvmStatic
        fun show(activity: FragmentActivity): CommShareDialog {
            val dialog = CommShareDialog()
            dialog.show(activity.supportFragmentManager, "CommShareDialog")
            return dialog
        }
    }

    private var clickListener: ((ShareTypeEnum) -> Unit)? = null

    fun setClickListener(listener: (ShareTypeEnum) -> Unit): CommShareDialog {
        clickListener = listener
        return this
    }

    override fun getDelegateClass(): Class<CommShareDelegate> = CommShareDelegate::class.java

    override fun isNeedAnim(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        setPercent(1f, 0f, Gravity.BOTTOM)
        viewDelegate.setOnClickListener({
            dismissAllowingStateLoss()
            clickListener?.invoke(ShareTypeEnum.WeChat)
        }, R.id.tvShareWechat)
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, R.id.tvCancel)
    }
}

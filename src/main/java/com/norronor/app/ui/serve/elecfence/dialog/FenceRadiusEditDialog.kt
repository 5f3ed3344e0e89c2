/*
 * Shows a centred dialog at 85% of the screen width. It holds the radius given through setContent
 * and puts it into the field when onCreate runs, or at once if the view already exists. Confirm
 * reads the trimmed text and passes it on only when it parses as a number above zero. Otherwise
 * confirm shows the hint as a toast and the dialog stays open.
 */
package com.norronor.app.ui.serve.elecfence.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.framework.BaseDialog
import com.peugeotmotor.app.R

/**
 * Asks for the fence radius in kilometres (a number above 0); confirm hands it to the listener and
 * closes, cancel or the close icon just close.
 */
class FenceRadiusEditDialog : BaseDialog<FenceRadiusEditDelegate>() {
    interface OnCallBackListener {
        fun onResult(result: String)
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity): FenceRadiusEditDialog {
            val dialog = FenceRadiusEditDialog()
            dialog.show(activity.supportFragmentManager, "FenceRadiusEditDialog")
            return dialog
        }
    }

    private var content: String? = null
    private var listener: OnCallBackListener? = null

    override fun getDelegateClass() = FenceRadiusEditDelegate::class.java

    /** The radius shown when the dialog opens (null for none). */
    fun setContent(content: String?): FenceRadiusEditDialog {
        this.content = content
        // Before the view exists, the value only waits in content, and onCreate puts it into the
        // field.
        if (view != null) viewDelegate.setRadius(content)
        return this
    }

    fun setOnCallBackListener(listener: OnCallBackListener): FenceRadiusEditDialog {
        this.listener = listener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        setPercent(0.85f, 0f, Gravity.CENTER)
        viewDelegate.setRadius(content)
        // Both ids share one handler, so the cancel text and the close icon act alike.
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, com.norronor.amap.R.id.tvCancel, R.id.ivClose)
        viewDelegate.setOnClickListener({
            val radius = viewDelegate.getRadius()
            // Text that is not a number counts as 0.0. So "abc", "" and "0" are refused along with
            // "-1", while "0.5" passes.
            if ((radius.toDoubleOrNull() ?: 0.0) <= 0.0) {
                viewDelegate.showToast(getString(R.string.serve_fence_radius_hint))
                return@setOnClickListener
            }
            // The listener gets the trimmed text, not a parsed number, so "1.50" stays "1.50".
            listener?.onResult(radius)
            dismissAllowingStateLoss()
        }, com.norronor.amap.R.id.tvConfirm)
    }
}

/*
 * Holds the sign-up form's views for ActionApplicationDialog. It binds the layout once, hands out
 * trimmed name, phone and code strings, and stops sendCodeView when destroyed.
 */
package com.norronor.app.ui.user.action.detail.dialog.apply

import com.norronor.app.base.framework.NoTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ActionApplicationDialogBinding

/**
 * The sign-up form of an action: name, phone and the code sent to that phone.
 */
class ActionApplicationDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.action_application_dialog

    /**
     * Binds content's first child directly and keeps the binding in viewBindingObj, so later reads
     * share it.
     */
    val viewBinding: ActionApplicationDialogBinding by lazy {
        var binding = viewBindingObj as ActionApplicationDialogBinding?
        if (binding == null) {
            binding = ActionApplicationDialogBinding.bind(content.getChildAt(0))
            viewBindingObj = binding
        }
        binding
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, so sendCodeView does not keep running after the form is
        // gone.
        viewBinding.sendCodeView.stop()
        super.onDestroy()
    }

    /**
     * Trimming makes a field of only spaces read as empty, which the dialog's checks then reject.
     */
    fun getName(): String = viewBinding.nameEdit.text.toString().trim()

    fun getPhone(): String = viewBinding.phoneEdit.text.toString().trim()

    fun getCode(): String = viewBinding.codeEdit.text.toString().trim()
}

/*
 * Runs the sign-up flow for one action id taken from the arguments. onCreate places the form at
 * the bottom, observes ActionModel's send-code and sign-up results, and wires the buttons. The
 * code button sends the typed phone. submit checks name, phone and code in that order before
 * calling actionSignUp. Each request shows progress first, and each reply hides it and, on
 * failure, toasts the message.
 */
package com.norronor.app.ui.user.action.detail.dialog.apply

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.model.ActionModel
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders

/**
 * Signs the user up for an action: the code is sent to the phone typed, then name, phone and code
 * are submitted. A successful sign-up closes the dialog; the model then posts ActionSignUpLiveData,
 * which reloads the detail page.
 */
class ActionApplicationDialog : BaseDialog<ActionApplicationDelegate>() {

    companion object {
        private const val KEY_ACTION_ID = "actionId"

        @JvmStatic
        fun show(activity: FragmentActivity, actionId: String): ActionApplicationDialog {
            val dialog = ActionApplicationDialog()
            dialog.arguments = Bundle().apply { putString(KEY_ACTION_ID, actionId) }
            dialog.show(activity.supportFragmentManager, "ActionApplicationDialog")
            return dialog
        }
    }

    /**
     * Read lazily from the arguments set in show. An absent key gives an empty id that is still
     * sent with both requests.
     */
    private val actionId by lazy { arguments?.getString(KEY_ACTION_ID) ?: "" }

    private val actionModel by lazy { ViewModelProviders.of(this, ActionModel::class.java) }

    override fun getDelegateClass(): Class<ActionApplicationDelegate> = ActionApplicationDelegate::class.java

    override fun isNeedAnim(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        // Gravity.BOTTOM places the form at the bottom of the window, with the entry animation
        // isNeedAnim asks for.
        setPercent(1f, 0f, Gravity.BOTTOM)
        observeLiveData()
        setListeners()
    }

    private fun observeLiveData() {
        observe(actionModel.actionSendCodeLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // sendCodeView starts only after a confirmed send; a failed send leaves it as it
                // was.
                viewDelegate.viewBinding.sendCodeView.start()
                viewDelegate.showToast(getString(R.string.action_apply_code_sent))
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        observe(actionModel.actionSignUpLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.action_apply_success))
                // dismissAllowingStateLoss closes it even if the host has already saved its state.
                dismissAllowingStateLoss()
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun setListeners() {
        // An empty phone stops here with a hint, and actionSendCode is not called.
        viewDelegate.viewBinding.sendCodeView.setCheckListener {
            val phone = viewDelegate.getPhone()
            if (phone.isEmpty()) {
                viewDelegate.showToast(getString(R.string.action_apply_phone_hint))
            } else {
                viewDelegate.showProgress(null)
                actionModel.actionSendCode(actionId, phone)
            }
        }
        viewDelegate.setOnClickListener({ submit() }, R.id.btnSubmit)
        // tvCancel's id comes from the amap module's R, not this app's.
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, com.norronor.amap.R.id.tvCancel)
    }

    private fun submit() {
        val name = viewDelegate.getName()
        val phone = viewDelegate.getPhone()
        val code = viewDelegate.getCode()
        // Only the first empty field is reported. With a name but no phone or code, the phone hint
        // shows and nothing is sent.
        when {
            name.isEmpty() -> viewDelegate.showToast(getString(R.string.action_apply_name_hint))
            phone.isEmpty() -> viewDelegate.showToast(getString(R.string.action_apply_phone_hint))
            code.isEmpty() -> viewDelegate.showToast(getString(R.string.action_apply_code_hint))
            else -> {
                // Progress stays until actionSignUpLiveData replies, which then closes the dialog
                // on success.
                viewDelegate.showProgress(null)
                actionModel.actionSignUp(actionId, name, phone, code)
            }
        }
    }
}

/*
 * Provides the change-password screen's views: a lazily bound PasswordUpdateActivityBinding, the
 * title, and eye icons that switch each of the three password fields between masked and plain
 * text. PasswordUpdateActivity reads the field text through viewBinding, so both classes share the
 * one binding.
 */
package com.norronor.app.ui.user.setting.forget

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.PasswordUpdateActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class PasswordUpdateDelegate : CommonTitleBarDelegate() {

    // Binds to the inflated content view on first use and caches the binding on the delegate
    val viewBinding: PasswordUpdateActivityBinding by lazy {
        var binding = getViewBindingObj() as PasswordUpdateActivityBinding?
        if (binding == null) {
            // Reflection calls the binding's static bind with a null receiver on the first child
            // of getContent().
            binding = PasswordUpdateActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, getContent().getChildAt(0)) as PasswordUpdateActivityBinding
            setViewBindingObj(binding)
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.password_update_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_password_chage))
        setPasswordHideListener()
    }

    private fun setPasswordHideListener() {
        // A single listener serves three ids and branches on the id of the clicked view.
        setOnClickListener({
            when (it.id) {
                R.id.ivOriginPass -> {
                    // Visibility is read from the field's current transformation method, not from
                    // a stored flag. A field whose method is anything other than the
                    // HideReturnsTransformationMethod instance, such as the masking one, takes the
                    // else branch. So the first tap reveals the text and shows the show icon.
                    if (viewBinding.originPassEditText.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                        viewBinding.originPassEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                        viewBinding.originPassIcon.setImageResource(R.drawable.password_hide_icon)
                    } else {
                        viewBinding.originPassEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        viewBinding.originPassIcon.setImageResource(R.drawable.password_show_icon)
                    }
                }
                R.id.ivNewPass -> {
                    // Same toggle for the new password field, updating newPassIcon.
                    if (viewBinding.newPassEditText.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                        viewBinding.newPassEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                        viewBinding.newPassIcon.setImageResource(R.drawable.password_hide_icon)
                    } else {
                        viewBinding.newPassEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        viewBinding.newPassIcon.setImageResource(R.drawable.password_show_icon)
                    }
                }
                R.id.ivConfirmNewPass -> {
                    // Same toggle for the confirmation field; each field keeps its own state apart
                    // from the others.
                    if (viewBinding.confirmNewPassEditText.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                        viewBinding.confirmNewPassEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                        viewBinding.confirmNewPassIcon.setImageResource(R.drawable.password_hide_icon)
                    } else {
                        viewBinding.confirmNewPassEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        viewBinding.confirmNewPassIcon.setImageResource(R.drawable.password_show_icon)
                    }
                }
            }
        }, R.id.ivOriginPass, R.id.ivNewPass, R.id.ivConfirmNewPass)
    }

}

/*
 * Holds the bind-phone screen's views. It binds the layout lazily, sets the title, and keeps the
 * confirm button's enabled state tied to the phone field's length. It also exposes trimmed field
 * values and the agreement checkbox state for the activity to read. The binding attaches to the
 * content container's first child, so it must be read only after the layout is inflated.
 */
package com.norronor.app.ui.user.login.bindphone

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.peugeotmotor.app.R
import com.selneren.app.databinding.BindPhoneActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class BindPhoneDelegate : CommonTitleBarDelegate() {
    /**
     * Reuses the binding cached in viewBindingObj if there is one. Otherwise it binds content's
     * first child and stores the result back, so every later read shares one binding.
     */
    val viewBinding: BindPhoneActivityBinding by lazy {
        (viewBindingObj as BindPhoneActivityBinding?) ?: let {
            BindPhoneActivityBinding.bind(content.getChildAt(0)).apply { viewBindingObj = this }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.bind_phone_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.sign_in_bind_phone))
        setPhoneListener()
    }

    private fun setPhoneListener() {
        viewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit. For example, typing the 11th character enables the button,
            // and deleting one disables it again.
            override fun afterTextChanged(s: Editable?) {
                // Enable confirm only for an 11-digit phone number
                viewBinding.btnConfirm.isEnabled = s.toString().length == 11
            }
        })
    }

    /**
     * Trimmed, so leading or trailing spaces never reach the send-code or bind requests. An empty
     * field yields an empty string, which the countdown listener treats as no number.
     */
    fun getPhoneNumber(): String {
        return viewBinding.etPhone.text.toString().trim()
    }

    fun getCode(): String {
        return viewBinding.etCode.text.toString().trim()
    }

    fun hasApproveAgreement(): Boolean {
        return viewBinding.cbAgreement.isChecked
    }
}

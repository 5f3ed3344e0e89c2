/*
 * Holds the view side of the deletion-verify screen: the layout binding, the title, the masked
 * phone number and the code field. It enables the confirm button only while exactly six characters
 * are entered. It also gives the activity the stored phone number and the typed code.
 */
package com.norronor.app.ui.user.setting.delete.verify

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.peugeotmotor.app.R
import com.selneren.app.databinding.AccountDeleteVerifyActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.StringUtil

class AccountDeleteVerifyDelegate : CommonTitleBarDelegate() {

    /**
     * The static bind method is called by reflection on the first child of the content container.
     * The result is stored in viewBindingObj, so later reads use the same instance.
     */
    val viewBinding: AccountDeleteVerifyActivityBinding by lazy {
        // Reuse the cached binding, or bind the first child of the content view
        var binding = viewBindingObj as AccountDeleteVerifyActivityBinding?
        if (binding == null) {
            binding = AccountDeleteVerifyActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, content.getChildAt(0)) as AccountDeleteVerifyActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId() = R.layout.account_delete_verify_activity

    /**
     * Returns an empty string when no phone is stored, so callers only ever see empty, never null.
     */
    fun getPhone() = LocalStorage.getString("key_phone") ?: ""

    fun getCode() = viewBinding.etCode.text.toString()

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_account_delete))
        setPhone()
        setCodeListener()
    }

    private fun setCodeListener() {
        viewBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length must be exactly six: a code of 5 or 7 characters disables the button
                // and greys its text, while 6 enables it and turns the text white.
                viewBinding.btnConfirm.isEnabled = s.toString().length == 6
                viewBinding.btnConfirm.setTextColor(ContextCompat.getColor(getActivity(), if (s.toString().length == 6) com.norronor.amap.R.color.c_white else com.norronor.amap.R.color.c_C5C8CD))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setPhone() {
        // With no stored phone, tvPhone keeps whatever text the layout gave it. Otherwise the
        // number is shown through StringUtil.hideMobile.
        LocalStorage.getString("key_phone")?.let {
            viewBinding.tvPhone.text = StringUtil.hideMobile(it)
        }
    }
}

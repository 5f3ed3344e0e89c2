/*
 * Holds the views for the two-step phone change and switches between them: goNextStep and goBack
 * swap which step layout is visible, and step2IsVisible reports the current step for the
 * activity's back key. On setup it shows the masked stored number and watches the step 1 code
 * field, enabling its button only at exactly six characters.
 */
package com.norronor.app.ui.user.setting.changephone

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ChangePhoneActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.StringUtil

class ChangePhoneDelegate : CommonTitleBarDelegate() {
    // Reuses the binding kept by the delegate, else binds the content's first child
    val viewBinding: ChangePhoneActivityBinding by lazy {
        var binding = viewBindingObj as ChangePhoneActivityBinding?
        if (binding == null) {
            binding = ChangePhoneActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ChangePhoneActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * Looked up by id inside the included layout's root; these are the views goBack and goNextStep
     * toggle.
     */
    private val step1View: View by lazy {
        viewBinding.step1.root.findViewById<View>(R.id.step1)
    }

    private val step2View: View by lazy {
        viewBinding.step2.root.findViewById<View>(R.id.step2)
    }

    val TIME_TASCK = 1000

    override fun getContentLayoutId(): Int {
        return R.layout.change_phone_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_change_phone))
        setPhone()
        setCodeListener()
        viewBinding.step1.phoneText.text = StringUtil.hideMobile(LocalStorage.getString("key_phone"))
    }

    private fun setCodeListener() {
        viewBinding.step1.etOriginCode.addTextChangedListener(object : TextWatcher {
            // Example: "12345" leaves the button disabled and grey; "123456" enables it with white
            // text; a seventh character disables it again. A null Editable becomes the string
            // "null", four characters, so it counts as too short.
            override fun afterTextChanged(s: Editable?) {
                viewBinding.step1.sendCodeButton.isEnabled = s.toString().length == 6
                viewBinding.step1.sendCodeButton.setTextColor(activity.let {
                    ContextCompat.getColor(
                            it,
                            if (s.toString().length == 6) {
                                com.norronor.amap.R.color.c_white
                            } else {
                                com.norronor.amap.R.color.c_C5C8CD
                            }
                    )
                })
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setPhone() {
        // Nothing is shown if no phone is stored.
        LocalStorage.getString("key_phone")?.let {
            viewBinding.step1.phoneText.text = StringUtil.hideMobile(it)
        }
    }

    fun goBack() {
        step1View.visibility = View.VISIBLE
        step2View.visibility = View.GONE
    }

    fun goNextStep() {
        step1View.visibility = View.GONE
        step2View.visibility = View.VISIBLE
    }

    /**
     * True only while step 2 is visible; the activity uses it to decide whether back returns to
     * step 1.
     */
    fun step2IsVisible() = step2View.visibility == View.VISIBLE
}

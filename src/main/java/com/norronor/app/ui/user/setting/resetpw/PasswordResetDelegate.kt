/*
 * Holds the views for the two-step password reset. It binds the layout, shows the stored phone
 * masked, toggles visibility on the two new-password fields, and switches between the step-one and
 * step-two panels. The activity reads phone and viewBinding from here and calls goNextStep, goBack
 * and step2IsVisible. The panels' visibility is the only record of the current step. goNextStep
 * and goBack each set both panels, so after either call exactly one is visible.
 */
package com.norronor.app.ui.user.setting.resetpw

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.PasswordResetActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.StringUtil

class PasswordResetDelegate : CommonTitleBarDelegate() {

    /**
     * Reuses viewBindingObj if it is set. Otherwise it binds the first child of content by
     * reflection and stores the result.
     */
    private val viewBindingLazy: Lazy<PasswordResetActivityBinding> = lazy {
        viewBindingObj as PasswordResetActivityBinding? ?: run {
            @Suppress("UNCHECKED_CAST")
            val viewBinding =
                PasswordResetActivityBinding::class.java.getMethod(
                    "bind",
                    View::class.java
                ).invoke(
                    null,
                    content.getChildAt(0)
                ) as PasswordResetActivityBinding
            viewBindingObj = viewBinding
            viewBinding
        }
    }

    val viewBinding get() = viewBindingLazy.value

    /**
     * Each panel is found by id inside the root of its own included layout, and only on first use.
     */
    private val step1ViewLazy: Lazy<View> = lazy {
        viewBinding.layoutStep1.root.findViewById<View>(R.id.step1)
    }

    private val step2ViewLazy: Lazy<View> = lazy {
        viewBinding.layoutStep2.root.findViewById<View>(R.id.step2)
    }

    private val step1View get() = step1ViewLazy.value

    private val step2View get() = step2ViewLazy.value

    /**
     * Gives an empty string when nothing is stored, so callers test for emptiness rather than
     * null.
     */
    val phone get() = LocalStorage.getString("key_phone") ?: ""

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_password_reset))
        setPhone()
        setPasswordHideListener()
    }

    private fun setPasswordHideListener() {
        // One listener serves both eye icons, and the clicked view's id picks which field to
        // toggle.
        setOnClickListener(View.OnClickListener {
            when (it.id) {
                R.id.ivNewPass -> {
                    // Comparing with the shared singleton tells whether the text is currently
                    // shown in plain form. If so, it is masked and the hide icon is set. Any other
                    // method, such as the field's starting one, switches to visible text with the
                    // show icon.
                    if (viewBinding.layoutStep2.etNewPass.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                        viewBinding.layoutStep2.etNewPass.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        viewBinding.layoutStep2.ivNewPass.setImageResource(R.drawable.password_hide_icon)
                    } else {
                        viewBinding.layoutStep2.etNewPass.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        viewBinding.layoutStep2.ivNewPass.setImageResource(R.drawable.password_show_icon)
                    }
                }
                R.id.ivConfirmNewPass -> {
                    if (viewBinding.layoutStep2.etConfirmNewPass.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                        viewBinding.layoutStep2.etConfirmNewPass.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        viewBinding.layoutStep2.ivConfirmNewPass.setImageResource(R.drawable.password_hide_icon)
                    } else {
                        viewBinding.layoutStep2.etConfirmNewPass.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        viewBinding.layoutStep2.ivConfirmNewPass.setImageResource(R.drawable.password_show_icon)
                    }
                }
            }
        }, R.id.ivNewPass, R.id.ivConfirmNewPass)
    }

    private fun setPhone() {
        // When no phone is stored, tvPhone keeps whatever text the layout gave it.
        LocalStorage.getString("key_phone")?.let {
            viewBinding.layoutStep1.tvPhone.text = StringUtil.hideMobile(it)
        }
    }

    override fun getContentLayoutId() = R.layout.password_reset_activity

    fun goNextStep() {
        step1View.visibility = View.GONE
        step2View.visibility = View.VISIBLE
    }

    /**
     * Step two counts as current only while its panel is VISIBLE. The activity uses this to decide
     * what the back key does.
     */
    fun step2IsVisible() = step2View.visibility == View.VISIBLE

    fun goBack() {
        step1View.visibility = View.VISIBLE
        step2View.visibility = View.GONE
    }
}

/*
 * Drives a two-step sign-in screen, a phone-entry step and a code-entry step, switched by swapping
 * the visibility of step1View and step2View. Every view is reached through the lazily resolved
 * viewBinding, so its first use needs the content view to be inflated. gotoSendCode moves to step
 * two, writes the sent-to prompt from getPhoneNumber, starts a 60-second TimeCount and resets the
 * code boxes; backToInputPhone reverses the switch and cancels that timer. The code boxes are read
 * in array order by getCode, and setNextCodeInputFocusable hands focus from one box to the next.
 */
package com.norronor.app.ui.user.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.peugeotmotor.app.R
import com.selneren.app.databinding.SignInActivityBinding
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ColorUtils
import com.norronor.app.util.TimeCount

import library.common.framework.ui.activity.view.AppDelegate
import library.common.framework.ui.widget.fakeBoldByInput
import library.common.util.APKUtils

class SignInDelegate : NoTitleBarDelegate() {

    // 优先使用已缓存的 binding，否则通过反射 bind 内容视图
    val viewBinding: SignInActivityBinding by lazy {
        val delegate: AppDelegate = this
        // Casting to the nullable binding type throws if viewBindingObj holds a binding of another
        // class.
        var viewBindingObj = delegate.viewBindingObj as SignInActivityBinding?
        if (viewBindingObj == null) {
            // The static bind is applied to the content's first child, and the result is stored
            // back so later reads of viewBindingObj get this same instance.
            viewBindingObj = SignInActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as SignInActivityBinding
            delegate.viewBindingObj = viewBindingObj
        }
        viewBindingObj
    }

    private val step1View by lazy { viewBinding.layoutInputPhone.a.findViewById<View>(R.id.step1) }

    private val step2View by lazy { viewBinding.c.a.findViewById<View>(R.id.step2) }

    val ipChangeView by lazy { viewBinding.layoutInputPhone.a.findViewById<View>(R.id.tvWelcomeSignIn) }

    /**
     * Array order sets the digit order for getCode and the meaning of index in setCodeInputData
     * and isLastCodeInputs; index 0 is the box initInputCodeState focuses first.
     */
    val codeInputs: Array<EditText> by lazy {
        arrayOf(
            viewBinding.c.b,
            viewBinding.c.c,
            viewBinding.c.d,
            viewBinding.c.e,
            viewBinding.c.f,
            viewBinding.c.g
        )
    }

    private var timeCount: com.norronor.app.util.TimeCount? = null


    /**
     * gotoSendCode calls this twice, once for the message and once for the span to highlight, so
     * both see the same trimmed value.
     */
    fun getPhoneNumber(): String = viewBinding.layoutInputPhone.d.text.toString().trim()

    fun getCode(): String {
        val code =
            codeInputs.fold(StringBuilder()) { result, item -> result.append(item.text.toString()) }.toString()

        return code
    }

    /**
     * Any non-null phone also ticks viewBinding.layoutInputPhone.c, which hasApproveAgreement reads; null leaves
     * it unticked.
     */
    fun setLastLoginPhone(lastLoginPhone: String?) {
        viewBinding.layoutInputPhone.d.setText(lastLoginPhone)
        viewBinding.layoutInputPhone.c.isChecked = lastLoginPhone != null
    }

    private fun setPhoneListener() {
        viewBinding.layoutInputPhone.d.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Exactly 11 characters enables viewBinding.layoutInputPhone.b. The length is taken before
                // trimming, unlike getPhoneNumber.
                viewBinding.layoutInputPhone.b.isEnabled = editable.toString().length == 11
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setPhoneState(isSelected: Boolean) {
        viewBinding.layoutInputPhone.h.isSelected = isSelected
    }

    /**
     * Only the given box stays focusable, and it is cleared before it takes focus. With null, or a
     * box not in codeInputs, no box is focusable and find yields nothing.
     */
    fun setNextCodeInputFocusable(editText: EditText?) {
        if (editText == null) APKUtils.hideSoftInputFromWindow(activity)

        codeInputs.forEach {
            it.isFocusable = it == editText
            it.isFocusableInTouchMode = it == editText
        }

        codeInputs.find { it.isFocusable }?.let {
            it.text = null

            it.requestFocus()
        }
    }

    fun gotoSendCode() {
        step1View.visibility = View.GONE
        step2View.visibility = View.VISIBLE

        // The phone number is passed both as the format argument and as the substring to colour
        // inside the formatted text.
        viewBinding.c.k.text = ColorUtils.getSpannableStringByValue(
            getString(R.string.sign_in_tip_sent_phone, getPhoneNumber()),
            getPhoneNumber(),
            viewBinding.c.k,
            com.norronor.amap.R.color.text_color_high_light_theme
        )

        startCountDownTimer()
        initInputCodeState()
    }

    private fun startCountDownTimer() {
        // 60000L is 60 seconds; the instance is kept in timeCount so cancelCountDownTimer can stop
        // it.
        timeCount = TimeCount(
            activity,
            60000L,
            viewBinding.c.j,
            ContextCompat.getColor(activity, com.norronor.amap.R.color.text_color_shallow_theme)
        )
        timeCount?.start()
    }

    /**
     * 测试环境下显示测试标题
     */
    fun setDebugTitle() {
        // The host is matched as an exact string; any other value gets the normal title.
        viewBinding.layoutInputPhone.j.text = if (AppModel.HOST == "https://dev-gateway.example")
            getString(R.string.sign_in_tip_sign_in_up_test)
        else
            getString(R.string.sign_in_tip_sign_in_up)
    }

    private fun cancelCountDownTimer() {
        timeCount?.cancel()
    }

    /**
     * 清除已发送验证码的手机号
     */
    fun clearSentPhone() {
        viewBinding.c.k.text = null
    }

    fun hasApproveAgreement(): Boolean = viewBinding.layoutInputPhone.c.isChecked

    fun backToInputPhone(): Boolean {
        // Returns true only when step two was showing and has been reverted; false leaves every
        // view and the timer unchanged.
        return if (step2View.isVisible) {
            APKUtils.hideSoftInputFromWindow(activity)
            step1View.visibility = View.VISIBLE
            step2View.visibility = View.GONE
            cancelCountDownTimer()
            true
        } else false
    }


    fun initInputCodeState() {
        // Every box is emptied and only index 0 stays focusable, so typing always starts in the
        // first box.
        codeInputs.forEachIndexed { index, editText ->
            editText.isFocusable = index == 0
            editText.isFocusableInTouchMode = index == 0

            editText.text = null
        }

        // post defers the focus and keyboard request to the view's message queue, and it runs only
        // while viewBinding.c.a is visible.
        if (viewBinding.c.a.isVisible) {
            viewBinding.c.b.post {
                viewBinding.c.b.requestFocus()
                APKUtils.showSoftInput(activity, viewBinding.c.b)
            }
        }
    }

    /**
     * Puts the digit typed into a code box: index is the box that now has focus, so when focus
     * moved on, the digit belongs to the box before it. Each box keeps one digit.
     */
    fun setCodeInputData(index: Int, before: Int, text: String) {
        // Example: index 2 with box 2 focusable and empty means focus has already moved on, so the
        // digit goes to box 1. Index 0 never counts as moved.
        val moved = index > 0 && codeInputs[index].isFocusable && codeInputs[index].text.isNullOrEmpty()
        val target = codeInputs[if (moved) index - 1 else index]
        // setText is skipped when the text already matches, so no redundant text-change event
        // fires.
        if (target.text.toString() != text) target.setText(text)
    }

    /** Whether index is the last box of the 4-digit code and it holds its digit. */
    fun isLastCodeInputs(index: Int): Boolean = index == 3 && !codeInputs[3].text.isNullOrEmpty()

    fun getAllCodeInputsWithText(): String = getCode()

    override fun getContentLayoutId(): Int = R.layout.sign_in_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        fitCustomTitle(viewBinding.c.m)
        setDarkMode(activity)
        // The boxes are reset before the phone watcher is attached. viewBinding.layoutInputPhone.b
        // keeps its layout enabled state until the first edit of the phone field.
        initInputCodeState()
        setPhoneListener()
        viewBinding.layoutInputPhone.d.fakeBoldByInput()
    }

}

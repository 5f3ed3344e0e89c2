/*
 * Runs a three-step account cancellation screen: the user picks a reason, confirms the rules and
 * agreement, then sees a result message. onCreate builds the agreement link, registers the
 * LiveData observers, installs the click, list and text listeners, and only then sends the reason
 * and property requests. The delegate owns the views and which step is visible. This activity
 * reads the delegate's state (selected index, whether step 2 is visible, checkbox state) to pick
 * the next move, and it hands the chosen reason to AccountDeleteVerifyActivity. One property
 * observer serves three different property keys.
 */
package com.norronor.app.ui.user.setting.delete

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.model.AuthModel
import com.norronor.app.model.observable.AccountDeleteApplyLiveData
import com.norronor.app.ui.user.setting.delete.verify.AccountDeleteVerifyActivity

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener
import library.common.framework.ui.widget.ToastHelper

/**
 * 注销账号
 */
class AccountDeleteActivity : BaseActivity<AccountDeleteDelegate>() {

    /**
     * Both ViewModels are created lazily, scoped to this activity, on first use inside onCreate.
     */
    private val authModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }
    private val commonModel by lazy { ViewModelProviders.of(this, CommonModel::class.java) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AccountDeleteActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun observeAccountDeleteLiveData() {
        // The shared AccountDeleteApplyLiveData object switches the screen to step 3; a null value
        // becomes an empty message.
        observe(AccountDeleteApplyLiveData) {
            viewDelegate.goDeleteSuccess(it.orEmpty())
        }
    }

    /**
     * 观察注销原因列表
     */
    private fun observeLiveData() {
        // Every response, success or failure, hides the progress indicator shown by query.
        observe(authModel.cancelReasonLiveData) { result ->
            viewDelegate.hideProgress()
            if (result.isSuccess) {
                // The payload is cast unchecked to a nullable string list and handed to the
                // adapter.
                viewDelegate.reasonAdapter.setDataSource(result.data as List<String>?)
            } else
                ToastHelper.showToast(this, result.msg)
        }
    }

    private fun observePropertyLiveData() {
        observe(commonModel.propertyLiveData) { result ->
            viewDelegate.hideProgress()
            if (result.isSuccess) {
                // All three property requests report through this one stream, so the key decides
                // the target. Unknown keys and null data match no branch and are ignored.
                when (result.data?.propertyKey) {
                    "app_account_cancellation_rule" -> {
                        viewDelegate.setDeleteRule(result.data?.propertyValue ?: "")
                    }
                    "app-account-cancellation-agreement" -> {
                        // The agreement is shown as rich text in a WebView, titled with the
                        // agreement label.
                        val title =
                            getString(R.string.user_setting_account_delete_account_agree_tips2)
                        WebViewActivity.startRichData(this, title, result.data?.propertyValue ?: "")
                    }
                    "cancel_apply_success" -> {
                        // Prefills the step 3 text; goDeleteSuccess later overwrites the same view
                        // with its own tip.
                        viewDelegate.setDeleteResult(result.data?.propertyValue ?: "")
                    }
                }
            } else
                ToastHelper.showToast(this, result.msg)
        }
    }

    /**
     * A progress indicator is shown only for this request, though property responses also hide it.
     */
    private fun query() {
        viewDelegate.showProgress(null)
        authModel.getCancelReasons()
    }

    /**
     * Both requests land in propertyLiveData and are told apart only by their key.
     */
    private fun queryRules() {
        commonModel.getProperty("app_account_cancellation_rule")
        commonModel.getProperty("cancel_apply_success")
    }

    /**
     * 设置其他原因输入监听
     */
    private fun setEditListener() {
        val editText = viewDelegate.viewBinding.step1.etOtherReason
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the typed length against 50, e.g. 12 characters displays "12/50".
                viewDelegate.viewBinding.step1.tvReasonCount.text = "${s.toString().length}/50"
            }
        })
    }

    /**
     * 注销原因
     */
    private fun setListListener() {
        viewDelegate.viewBinding.step1.rvReason.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                viewDelegate.reasonAdapter.setSelectIndex(position)
                // The last row counts as the free-text reason. With 4 rows, position 3 shows the
                // input box. Any other row hides the box and clears it, so stale text is not kept
                // for a later choice.
                if (position == viewDelegate.reasonAdapter.itemCount - 1) {
                    viewDelegate.viewBinding.step1.layoutOtherReason.visibility = View.VISIBLE
                    viewDelegate.viewBinding.step1.lineOtherReason.visibility = View.VISIBLE
                } else {
                    viewDelegate.viewBinding.step1.layoutOtherReason.visibility = View.GONE
                    viewDelegate.viewBinding.step1.lineOtherReason.visibility = View.GONE
                    viewDelegate.viewBinding.step1.etOtherReason.setText("")
                }
            }
        })
    }

    private fun setListeners() {
        //下一步
        viewDelegate.setOnClickListener(
            {
                // One button serves both steps. On step 2 it proceeds only when the agreement box
                // is checked.
                if (viewDelegate.step2IsVisible()) {
                    if (viewDelegate.getAgreeState()) {
                        AccountDeleteVerifyActivity.start(this, viewDelegate.getReason())
                    } else
                        viewDelegate.showToast(getString(R.string.user_setting_delete_account_agree_tips))
                } else {
                    when {
                        // On step 1 a negative index means no reason is chosen, and the click does
                        // nothing.
                        viewDelegate.reasonAdapter.getSelectIndex() >= 0 -> {
                            viewDelegate.goNextStep()
                        }
                    }
                }
            }, R.id.btnNext
        )

        // btnKnow simply closes the screen.
        viewDelegate.setOnClickListener(
            {
                finish()
            }, R.id.btnKnow
        )
    }

    private fun setupAgreement() {
        val text =
            getString(R.string.user_setting_account_delete_account_agree_tips)
        // The agreement label is embedded in a format string, and its position in the result gives
        // the span range.
        val agreementStr = getString(R.string.sign_in_agree_serve_single, text)

        val spannableString = SpannableStringBuilder(agreementStr)

        val indexOfAgreementText: Int = agreementStr.indexOf(text)
        val agreementTextClickSpan = object : ClickableSpan() {

            // Clicking only requests the agreement text; the property observer opens the page when
            // it arrives.
            override fun onClick(widget: View) {
                viewDelegate.showProgress(null)
                commonModel.getProperty("app-account-cancellation-agreement")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@AccountDeleteActivity,
                    com.norronor.amap.R.color.text_agreement_color
                )
                // Tints the link and drops the default underline.
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(
            agreementTextClickSpan,
            indexOfAgreementText,
            indexOfAgreementText + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight hides the press colour.
        viewDelegate.viewBinding.step2.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        viewDelegate.viewBinding.step2.tvAgreement.highlightColor =
            ContextCompat.getColor(this, android.R.color.transparent)
        viewDelegate.viewBinding.step2.tvAgreement.text = spannableString
    }

    override fun getDelegateClass(): Class<AccountDeleteDelegate> {
        return AccountDeleteDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        setupAgreement()
        observeAccountDeleteLiveData()
        setListeners()
        setListListener()
        setEditListener()
        observeLiveData()
        observePropertyLiveData()
        query()
        queryRules()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On step 2, back returns to the reason list instead of closing. On step 1 or step 3 the
        // default behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewDelegate.step2IsVisible()) {
                viewDelegate.goBackReason()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


}

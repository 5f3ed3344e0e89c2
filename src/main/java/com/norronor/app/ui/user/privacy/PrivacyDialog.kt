/*
 * Shows a centred privacy dialog that cannot be cancelled, with a message holding two tappable
 * phrases. The second phrase opens the country-specific privacy URL directly in WebViewActivity.
 * The first shows progress and asks CommonModel for the "app-user-service-agreement" property.
 * propertyLiveData, observed from onCreate, then either opens the returned content in
 * WebViewActivity or shows a toast with the error. The Cancel and Confirm buttons only forward to
 * dialogListener.
 */
package com.norronor.app.ui.user.privacy

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.common.Constants

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class PrivacyDialog : BaseDialog<PrivacyDelegate>() {

    override fun getDelegateClass(): Class<PrivacyDelegate> {
        return PrivacyDelegate::class.java
    }

    /**
     * Set by the caller, usually on the instance returned by show; while it is null, button taps
     * reach no listener.
     */
    var dialogListener: ConfirmDialog.DialogListener? = null

    private val commonModel by lazy {
        ViewModelProviders.of(this, CommonModel::class.java)
    }

    override fun onCreate() {
        super.onCreate()

        setPercent(0.8f, 0.8f, Gravity.CENTER)

        // Back presses and outside taps do not dismiss the dialog, so the user has to answer
        // through Cancel or Confirm.
        setCancelable(false)

        viewDelegate.setOnClickListener({
            dialogListener?.onCancel(this)
        }, com.norronor.amap.R.id.tvCancel)

        viewDelegate.setOnClickListener({
            dialogListener?.onConfirm(this)
        }, com.norronor.amap.R.id.tvConfirm)

        setupAgreement()
        observeAgreement()
    }

    private fun observeAgreement() {
        // The dialog is the lifecycle owner here. hideProgress runs for every result, success or
        // failure, and pairs with the showProgress call in the first span's click.
        commonModel.propertyLiveData.observe(this) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // A missing data object or value becomes an empty string, so WebViewActivity
                // always receives a non-null body.
                val value = it.data?.propertyValue ?: ""
                // Other keys are ignored after progress is hidden. This class itself requests only
                // the service-agreement key.
                when (it.data?.propertyKey) {
                    "app-user-service-agreement" -> {
                        WebViewActivity.startRichData(
                            requireContext(),
                            getString(R.string.sign_in_agree_part2),
                            value
                        )
                    }
                    "app-privacy-policy" -> {
                        WebViewActivity.startRichData(
                            requireContext(),
                            getString(R.string.sign_in_agree_part4),
                            value
                        )
                    }
                }
            } else {
                ToastHelper.showToast(requireContext(), it.msg)
            }
        }
    }

    private fun setupAgreement() {
        val partText1 = getString(R.string.app_privacy_placeholder1)
        val partText2 = getString(R.string.app_privacy_placeholder2)
        // Both placeholder texts are put into the message format and then located again, so each
        // span covers exactly its own characters.
        val messageRawText = getString(R.string.app_privacy_message, partText1, partText2)
        val spannable = SpannableStringBuilder(messageRawText)
        // indexOf takes the first occurrence. For example, if partText2 is "Privacy Policy" at
        // index 20, its span covers 20 to 34. A placeholder missing from the message gives -1, and
        // setSpan throws.
        val index2 = messageRawText.indexOf(partText2)
        val index1 = messageRawText.indexOf(partText1)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // activity is null once the dialog is detached, so a tap at that point does
                    // nothing.
                    activity?.let {
                        WebViewActivity.startUrl(
                            it,
                            getString(R.string.user_setting_privacy_agreement),
                            Constants.getPrivacyUrlByCountry(it)
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Link colour without underline; the first span repeats the same styling.
                    ds.color = ContextCompat.getColor(requireContext(), com.norronor.amap.R.color.text_agreement_color)
                    ds.isUnderlineText = false
                }
            },
            index2,
            index2 + partText2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The request result arrives through observeAgreement, which hides this
                    // progress indicator.
                    viewDelegate.showProgress(null)
                    commonModel.getProperty("app-user-service-agreement")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), com.norronor.amap.R.color.text_agreement_color)
                    ds.isUnderlineText = false
                }
            },
            index1,
            index1 + partText1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan.onClick fires only with LinkMovementMethod. The transparent highlight
        // hides the tint shown on press.
        viewDelegate.viewBinding.messageText.movementMethod = LinkMovementMethod.getInstance()
        viewDelegate.viewBinding.messageText.highlightColor = ContextCompat.getColor(
            requireContext(),
            android.R.color.transparent
        )
        viewDelegate.viewBinding.messageText.text = spannable
    }

    companion object {
        /**
         * Adds the dialog under the tag "PrivacyDialog" and returns it, so the caller can attach
         * dialogListener.
         */
        fun show(activity: FragmentActivity): PrivacyDialog {
            val dialog = PrivacyDialog()
            dialog.show(
                activity.supportFragmentManager,
                "PrivacyDialog"
            )

            return dialog
        }
    }

}

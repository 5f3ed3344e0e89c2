/*
 * Bottom sheet that offers three actions for a chat peer: open their profile, block them after a
 * confirmation, or close. userId and userName live in the fragment arguments, which show() fills
 * before the fragment is added. A block request runs on the activity-scoped TravelModel, and this
 * dialog's own observer of the result hides the progress, shows a toast and dismisses.
 */
package com.norronor.app.ui.message.chat.dialog

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.model.TravelModel
import com.norronor.app.ui.user.page.PersonPageActivity
import library.common.framework.logic.ViewModelProviders

class ChatMoreDialog : BaseDialog<ChatMoreDelegate>() {
    override fun getDelegateClass() = ChatMoreDelegate::class.java
    override fun isNeedAnim() = true

    /**
     * The model is scoped to the activity, so the block request, which the confirm dialog sends
     * while this dialog stays open, is not cancelled with it. The chat screen tells of the block
     * through ApplyBlackLiveData.
     */
    private val travelModel: TravelModel by lazy { ViewModelProviders.of(requireActivity(), TravelModel::class.java) }
    /**
     * Kept in the arguments Bundle rather than a field so the value survives fragment recreation;
     * the setter creates the Bundle when none exists and keeps any other entries.
     */
    var userId: String?
        get() = arguments?.getString("userId")
        set(value) { arguments = (arguments ?: Bundle()).apply { putString("userId", value) } }
    var userName: String?
        get() = arguments?.getString("userName")
        set(value) { arguments = (arguments ?: Bundle()).apply { putString("userName", value) } }

    override fun onCreate() {
        super.onCreate()
        setPercent(1f, 0f, Gravity.BOTTOM)
        observeUploadTipOffLiveData()
        setListeners()
    }

    private fun confirmApplyBlackDialog() {
        ConfirmDialog.show(requireActivity())
            .setMessage(getString(R.string.user_person_page_black_auth_desc, userName ?: "TA"))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(R.string.common_confirm))
            .setListener(object : ConfirmDialog.DialogListener {
                // Cancelling closes both the confirm dialog and this menu, so no block request is
                // sent.
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    this@ChatMoreDialog.dismissAllowingStateLoss()
                }

                override fun onConfirm(dialog: DialogFragment) {
                    // The confirm dialog closes first, so the progress indicator shows over this
                    // dialog, which closes once the response arrives.
                    dialog.dismissAllowingStateLoss()
                    viewDelegate.showProgress(null)
                    // A missing userId is sent as an empty string rather than skipping the
                    // request.
                    travelModel.uploadApplyBlack(userId ?: "")
                }
            })
    }

    private fun observeUploadTipOffLiveData() {
        // A result from an earlier request, held by the activity's model, is not for this dialog.
        var skipCurrent = travelModel.uploadApplyBlackLiveData.value != null
        observe(travelModel.uploadApplyBlackLiveData) {
            // LiveData delivers its current value to a new observer at once, so the first callback
            // is dropped only when a value was already stored before this dialog started
            // observing.
            if (skipCurrent) {
                skipCurrent = false
                return@observe
            }
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.notes_black_success_tips))
            } else {
                viewDelegate.showToast(it.msg)
            }
            // The dialog dismisses itself on both success and failure, after the toast.
            dismissAllowingStateLoss()
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            dismissAllowingStateLoss()
            // Dismissing first and then starting the page from the activity, not the fragment,
            // lets the page open after this dialog is gone; the let skips it when the fragment is
            // already detached.
            activity?.let { activity ->
                PersonPageActivity.start(activity, userId)
            }
        }, R.id.tvPersonPage)
        viewDelegate.setOnClickListener({
            confirmApplyBlackDialog()
        }, R.id.tvApplyBlack)
        viewDelegate.setOnClickListener({
            dismissAllowingStateLoss()
        }, com.norronor.amap.R.id.tvCancel)
    }

    companion object {
        fun show(activity: FragmentActivity, userId: String, userName: String?): ChatMoreDialog {
            val dialog = ChatMoreDialog()
            dialog.userId = userId
            dialog.userName = userName
            // The fixed tag means each call adds a new dialog instance with the same tag.
            dialog.show(activity.supportFragmentManager, "ChatMoreDialog")
            return dialog
        }
    }
}

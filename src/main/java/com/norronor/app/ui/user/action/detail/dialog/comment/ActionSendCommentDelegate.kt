/*
 * Supplies the layout for a dialog delegate without a title bar and exposes its view binding,
 * which is created on first access from the inflated content.
 */
package com.norronor.app.ui.user.action.detail.dialog.comment

import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ActionSendCommentDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

/** 回复框
 */
class ActionSendCommentDelegate : NoTitleBarDelegate() {

    /**
     * The base class inflates this layout into content, and viewBinding later binds the first
     * child of content, so this layout's root is the view that gets bound.
     */
    override fun getContentLayoutId(): Int  = R.layout.action_send_comment_dialog

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: ActionSendCommentDialogBinding by lazy {
        var binding = viewBindingObj as ActionSendCommentDialogBinding?
        if (binding == null) {
            binding = ActionSendCommentDialogBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ActionSendCommentDialogBinding
            viewBindingObj = binding
        }
        binding
    }


}

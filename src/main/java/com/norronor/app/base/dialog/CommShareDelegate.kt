/*
 * Supplies the comm_share_dialog layout and a binding to it, created on first access.
 */
package com.norronor.app.base.dialog

import com.norronor.app.base.R
import com.norronor.app.base.databinding.CommShareDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

/**
 * The views of CommShareDialog: a share target and a cancel button.
 */
class CommShareDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.comm_share_dialog

    val viewBinding: CommShareDialogBinding by lazy {
        // The binding cached in viewBindingObj is reused; otherwise the content's first child, the
        // inflated layout, is bound and cached there.
        var binding = viewBindingObj as CommShareDialogBinding?
        if (binding == null) {
            binding = CommShareDialogBinding.bind(content.getChildAt(0))
            viewBindingObj = binding
        }
        binding
    }
}

package com.norronor.app.base.dialog

import com.norronor.app.base.R
import com.norronor.app.base.databinding.KnowDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

/**
 * The views of KnowDialog: a title, a message and the button that closes it.
 */
class KnowDelegate : NoTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: KnowDialogBinding by lazy {
        viewBindingObj as KnowDialogBinding? ?: KnowDialogBinding.bind(content.getChildAt(0)).apply {
            viewBindingObj = this
        }
    }

    override fun getContentLayoutId(): Int = R.layout.know_dialog
}

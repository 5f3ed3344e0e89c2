/*
 * Supplies the privacy dialog layout to the no-title-bar delegate and gives PrivacyDialog typed
 * access to it through viewBinding.
 */
package com.norronor.app.ui.user.privacy

import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.PrivacyDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class PrivacyDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int {
        return R.layout.privacy_dialog
    }

    // Binds the inflated content view once and caches the binding on the delegate
    val viewBinding: PrivacyDialogBinding by lazy {
        var binding = viewBindingObj as PrivacyDialogBinding?
        if (binding == null) {
            binding = PrivacyDialogBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as PrivacyDialogBinding
            viewBindingObj = binding
        }
        binding
    }

}

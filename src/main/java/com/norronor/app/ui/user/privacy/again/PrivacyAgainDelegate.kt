/*
 * Supplies the layout of the repeated privacy prompt to the no-title-bar delegate and exposes a
 * typed binding over that layout.
 */
package com.norronor.app.ui.user.privacy.again

import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.PrivacyAgainDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class PrivacyAgainDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int {
        return R.layout.privacy_again_dialog
    }

    // Binds the inflated content view once and caches the binding on the delegate
    val viewBinding: PrivacyAgainDialogBinding by lazy {
        // A binding of another type already stored in viewBindingObj makes this cast throw.
        var binding = viewBindingObj as PrivacyAgainDialogBinding?
        if (binding == null) {
            // bind is called by reflection on the first child of content, so the layout must be
            // inflated before viewBinding is first read.
            binding = PrivacyAgainDialogBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as PrivacyAgainDialogBinding
            viewBindingObj = binding
        }
        binding
    }

}

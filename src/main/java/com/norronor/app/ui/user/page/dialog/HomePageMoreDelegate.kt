/*
 * Supplies the home page "more" dialog layout to the no-title-bar delegate and exposes a typed
 * view binding over that layout.
 */
package com.norronor.app.ui.user.page.dialog

import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.HomePageMoreDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class HomePageMoreDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int {
        return R.layout.home_page_more_dialog
    }

    // Binds the inflated content view once and caches the binding on the delegate
    val viewBinding: HomePageMoreDialogBinding by lazy {
        // A binding already stored in viewBindingObj is reused; if it is of another binding type,
        // this cast throws.
        var binding = viewBindingObj as HomePageMoreDialogBinding?
        if (binding == null) {
            // bind is found by reflection and called statically with the first child of content,
            // so the layout must already be inflated at index 0 before the first access.
            binding = HomePageMoreDialogBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as HomePageMoreDialogBinding
            viewBindingObj = binding
        }
        binding
    }

}

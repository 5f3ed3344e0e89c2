/*
 * Supplies the layout and a lazily created view binding for the profile edit dialog, built on the
 * base class that has no title bar.
 */
package com.norronor.app.ui.user.info.dialog

import com.selneren.app.databinding.PersonEditDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

import android.view.View

class PersonEditDelegate: NoTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the inflated content view and caches it
    val viewBinding: PersonEditDialogBinding by lazy {
        // The static bind method, found by reflection, is applied to the first child of content,
        // so the layout must already be inflated.
        viewBindingObj as PersonEditDialogBinding? ?: (PersonEditDialogBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as PersonEditDialogBinding).also {
                viewBindingObj = it
            }
    }

    override fun getContentLayoutId(): Int {
        return com.peugeotmotor.app.R.layout.person_edit_dialog
    }
}

/*
 * Supplies the sign-in dialog's layout and its view binding. The binding is created by reflection
 * from the content's first child on first access. It is then cached in viewBindingObj so later
 * reads reuse it.
 */
package com.norronor.app.ui.user.calendar.dialog

import android.view.View
import com.selneren.app.databinding.CalendarSignDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

internal class CalendarSignDelegate : NoTitleBarDelegate() {
    override fun getContentLayoutId(): Int {
        return com.peugeotmotor.app.R.layout.calendar_sign_dialog
    }

    // Binds the inflated content view on first access and caches it in viewBindingObj.
    private val viewBindingDelegate = lazy {
        var binding = viewBindingObj as CalendarSignDialogBinding?
        if (binding == null) {
            binding = CalendarSignDialogBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as CalendarSignDialogBinding
            viewBindingObj = binding
        }
        binding
    }

    val viewBinding: CalendarSignDialogBinding
        get() = viewBindingDelegate.value

}

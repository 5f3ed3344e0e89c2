/*
 * Supplies the chat menu dialog's content layout and a view binding for it. The binding is built
 * by reflectively calling the generated bind method on the content's first child, then cached in
 * viewBindingObj so later reads reuse it.
 */
package com.norronor.app.ui.message.chat.dialog

import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ChatMoreDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class ChatMoreDelegate : NoTitleBarDelegate() {
    override fun getContentLayoutId() = R.layout.chat_more_dialog

    // Reuses the binding cached on the delegate, binding the content view on first access
    val viewBinding: ChatMoreDialogBinding by lazy {
        var binding = viewBindingObj as ChatMoreDialogBinding?
        if (binding == null) {
            // bind is a static method on generated binding classes, so invoke gets null as its
            // receiver; the inflated layout must be the content container's first child.
            binding = ChatMoreDialogBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, getContent().getChildAt(0)) as ChatMoreDialogBinding
            viewBindingObj = binding
        }
        binding
    }
}

/*
 * Supplies the content layout for the participant list activity under a common title bar, and sets
 * that screen's title.
 */
package com.norronor.app.ui.user.action.detail.users

import android.content.Intent
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.ActionUsersActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

class ActionUsersDelegate : CommonTitleBarDelegate() {

    /**
     * viewBinding binds the first child of content, which is this layout's root.
     */
    override fun getContentLayoutId(): Int = R.layout.action_users_activity

    // Reuses the cached binding, otherwise binds the first child of the content view
    private val viewBinding: ActionUsersActivityBinding by lazy {
        var binding = viewBindingObj as ActionUsersActivityBinding?
        if (binding == null) {
            binding = ActionUsersActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as ActionUsersActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // The title is set after the base setup in super.initWidget has run, using the text of the
        // action_join_users string resource.
        setTitle(getString(R.string.action_join_users))
    }

}

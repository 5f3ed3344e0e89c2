package com.norronor.app.ui.user.action

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.enums.ActionTabEnum

/**
 * The user's actions: the ones joined and the ones collected, one tab each.
 */
class MyActionActivity : BaseActivity<MyActionDelegate>() {

    companion object {
        /** Opens the screen on the tab of the given kind. */
        @JvmStatic
        fun start(context: Context, state: ActionTabEnum) {
            val intent = Intent(context, MyActionActivity::class.java)
            intent.putExtra("state", state)
            context.startActivity(intent)
        }
    }

    override fun getDelegateClass(): Class<MyActionDelegate> = MyActionDelegate::class.java
}

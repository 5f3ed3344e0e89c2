/*
 * Hosts the collected-activities list and turns the title bar's right action into a toggle between
 * the list fragment's Complete and Edit states. The fragment is looked up among the activity's
 * fragments on each tap, not kept in a field.
 */
package com.norronor.app.ui.user.collect

import android.content.Context
import android.content.Intent
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.ui.user.collect.list.MyActionCollectDelegate
import com.norronor.app.ui.user.collect.list.MyCollectActionFragment

/**
 * My collection: the collected activities, with a "manage" title action that switches the list
 * into batch un-collect mode and "finish" that leaves it.
 */
class MyCollectActivity : BaseActivity<MyCollectDelegate>() {

    override fun getDelegateClass(): Class<MyCollectDelegate> = MyCollectDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        viewDelegate.setRightListener {
            // If no MyCollectActionFragment is attached yet, the tap does nothing.
            val fragment = supportFragmentManager.fragments
                .filterIsInstance<MyCollectActionFragment>().firstOrNull() ?: return@setRightListener
            // Complete switches to Edit and Edit back to Complete. A null delegate or any other
            // state leaves the list as it is.
            when (fragment.getViewDelegate()?.collectState) {
                MyActionCollectDelegate.CollectState.Complete ->
                    fragment.setAction(MyActionCollectDelegate.CollectState.Edit)
                MyActionCollectDelegate.CollectState.Edit ->
                    fragment.setAction(MyActionCollectDelegate.CollectState.Complete)
                else -> Unit
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCollectActivity::class.java))
        }
    }
}

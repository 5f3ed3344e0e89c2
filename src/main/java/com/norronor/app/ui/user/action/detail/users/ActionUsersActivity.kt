package com.norronor.app.ui.user.action.detail.users

import android.content.Context
import android.content.Intent
import com.norronor.amap.R
import com.norronor.app.base.framework.BaseActivity

class ActionUsersActivity : BaseActivity<ActionUsersDelegate>() {

    override fun getDelegateClass(): Class<ActionUsersDelegate> = ActionUsersDelegate::class.java

    companion object {
        @JvmStatic
        fun start(context: Context, actionId: String) {
            val intent = Intent(context, ActionUsersActivity::class.java).apply {
                putExtra("actionId", actionId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra falls back to an empty id.
     */
    private val actionId by lazy { intent.getStringExtra("actionId") ?: "" }

    /**
     * The fragment is added to frameLayout the first time this property is read, unless one was restored under its tag.
     * commitAllowingStateLoss commits even if the activity state was already saved.
     */
    private val actionUserFragment: ActionUserFragment by lazy {
        (supportFragmentManager.findFragmentByTag("ActionUserFragment") as? ActionUserFragment)?.let { return@lazy it }
        val fragment = ActionUserFragment.newInstance(actionId)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.frameLayout, fragment, "ActionUserFragment")
            commitAllowingStateLoss()
        }
        fragment
    }

    override fun onCreate() {
        super.onCreate()

        // Reading the lazy property here triggers the fragment transaction.
        actionUserFragment
    }

}

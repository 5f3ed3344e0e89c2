/*
 * Sets up the notification-list screen: its layout, a title taken from the desc of the type extra,
 * and a refresh header that does not show a last-update time. The adapter, like the binding, is
 * created on its first read. Only at that point does the RecyclerView get its linear layout
 * manager and adapter.
 */
package com.norronor.app.ui.message.notify

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.peugeotmotor.app.R
import com.selneren.app.databinding.MessageNotifyActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.model.enums.MessageNotifyEnum

class MessageNotifyDelegate : CommonTitleBarDelegate() {

    // bound reflectively from the first child of the content view and cached on the delegate
    val viewBinding: MessageNotifyActivityBinding by lazy {
        (viewBindingObj as MessageNotifyActivityBinding?)
            ?: (MessageNotifyActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as MessageNotifyActivityBinding)
                .also { viewBindingObj = it }
    }

    val adapter: MessageNotifyAdapter by lazy {
        MessageNotifyAdapter(activity).also { adapter ->
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = adapter
        }
    }

    private fun setSmartRefreshHeader() {
        viewBinding.refreshHeader.setEnableLastTime(false)
    }

    override fun getContentLayoutId() = R.layout.message_notify_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // Reads the same "type" extra that MessageNotifyActivity reads, so starting this screen
        // without that extra makes the cast here fail.
        val messageNotifyEnum = intent.getSerializableExtra("type") as MessageNotifyEnum
        setTitle(messageNotifyEnum.desc)
        setSmartRefreshHeader()
    }
}

/*
 * Shows unread new-follower messages from MessageModel and lets the user follow back or open a
 * profile from each row. onCreate installs the row listeners, the refresh handler and four
 * LiveData observers before the first query. A refresh, a report event or a block event all rerun
 * the same unpaged query, and its result replaces the adapter's whole data set. Tapping a row's
 * child view sends a follow switch through PersonCenterModel. curFollowId ties that request to its
 * reply: it is set on the tap, blocks further taps while set, and is cleared by the reply
 * observer, which then updates only the matching row.
 */
package com.norronor.app.ui.message.follow

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.norronor.app.api.responses.MessageFollowedResponse
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.MessageModel
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.model.observable.ApplyBlackLiveData
import com.norronor.app.model.observable.ReportLiveData
import com.norronor.app.ui.user.page.PersonPageActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

// 关注
class MessageFollowActivity : BaseActivity<MessageFollowDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MessageFollowActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getDelegateClass(): Class<MessageFollowDelegate> {
        return MessageFollowDelegate::class.java
    }

    private val messageModel: MessageModel by lazy { ViewModelProviders.of(this, MessageModel::class.java) }
    private val personCenterModel: PersonCenterModel by lazy { ViewModelProviders.of(this, PersonCenterModel::class.java) }
    /**
     * Row whose follow button was tapped last. The follow-switch result is matched to its row
     * by id, and this stays -1 until a tap.
     */
    private var curPosition = -1
    /**
     * Id of the user whose follow switch is in flight; it is null when no request is pending.
     */
    private var curFollowId: String? = null

    override fun onCreate() {
        super.onCreate()
        setListListener()
        setSmartRefreshListener()
        observeFollowSwitch()
        messageFollowedListLiveData()
        observeReportAndBlackLiveData()
        query()
    }

    private fun setSmartRefreshListener() {
        viewDelegate.viewBinding.c.setOnRefreshListener {
            query()
        }
    }

    private fun followSwitch(followId: String) {
        personCenterModel.followSwitch(followId)
    }

    private fun messageFollowedListLiveData() {
        observe(messageModel.messageFollowedListLiveData, Observer { result: InfoResult<List<MessageFollowedResponse>> ->

            viewDelegate.viewBinding.c.finishRefresh()

            if (result.isSuccess) {
                viewDelegate.messageFollowAdapter.setDataSource(result.getData())
                viewDelegate.messageFollowAdapter.notifyDataSetChanged()
            } else {
                viewDelegate.showToast(result.msg)
            }

            // This is judged on the returned data, not on the adapter. A failed reply with null
            // data therefore shows the empty view even though the earlier rows stay in the
            // adapter.
            if (result.getData().isNullOrEmpty()) {
                viewDelegate.showLoadEmpty()
            } else {
                viewDelegate.hideLoadView()
            }
        })
    }

    private fun observeFollowSwitch() {
        observe(personCenterModel.followSwitchLiveData, Observer {
            val followId = curFollowId
            // Cleared before the success check, so a failed switch also lets follow taps through
            // again.
            curFollowId = null
            if(it.isSuccess) {
                val status = it.getData()
                status?.run {
                    val adapter = viewDelegate.messageFollowAdapter
                    // Searches by id instead of trusting the tapped position, since a refresh may
                    // have replaced the rows before the reply arrived. For example, a row that
                    // moved from 3 to 1 is still found, and an id that is gone leaves curPosition
                    // at -1 and changes nothing.
                    curPosition = (0 until adapter.itemCount).firstOrNull { p -> adapter.getItem(p).id == followId } ?: -1
                    if (curPosition >= 0) {
                        // The returned status object becomes the row's followState, and only that
                        // row is redrawn.
                        adapter.getItem(curPosition).followState = this
                        adapter.notifyItemChanged(curPosition)
                    }
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        })
    }

    private fun observeReportAndBlackLiveData() {
        observe(ReportLiveData, Observer {
            query()
        })
        observe(ApplyBlackLiveData, Observer {
            query()
        })
    }

    private fun query() {
        messageModel.messageFollowedUnReadList()
    }

    private fun setListListener() {
        viewDelegate.viewBinding.b.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemChildClick(childView: View, position: Int) {
                super.onItemChildClick(childView, position)
                // The id is recorded before the request so the reply can find its row.
                if (curFollowId != null) return
                // This is provisional, because observeFollowSwitch overwrites it with the position
                // it finds by id.
                curPosition = position
                viewDelegate.messageFollowAdapter.getItem(position).run {
                    curFollowId = this.id
                    followSwitch(this.id)
                }
            }

            override fun onItemClick(childView: View, position: Int) {
                super.onItemClick(childView, position)
                viewDelegate.messageFollowAdapter.getItem(position).run {
                    // Opens the profile for the row's id. Unlike a child click, this is not
                    // blocked by a pending follow switch.
                    PersonPageActivity.start(this@MessageFollowActivity, this.id)
                }
            }
        })
    }
}

/*
 * Shows a paged list of vibration alarm messages for one vehicle, whose id arrives in the "id"
 * intent extra. onCreate registers observers on ServeModel's list and read results, attaches the
 * row click listener, then loads the first page. List results go to the delegate's page handlers.
 * Tapping a row that is not yet read stores its index in curPosition and asks the server to mark
 * it read; the read observer later uses that shared index to update the row. Every tap, read or
 * not, opens the row's content in a web view.
 */
package com.norronor.app.ui.serve.message

import android.content.Context
import android.content.Intent
import android.view.View
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.MessageResponse
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.model.ServeModel
import com.norronor.app.model.enums.MessageReadStateEnum
import com.norronor.app.model.enums.VehicleMessageTypeEnum
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.page.PageWrapper
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class VehicleAlarmMessageActivity : BaseActivity<VehicleAlarmMessageDelegate>() {
    /**
     * Resolved on first use, so the extra is read only once.
     */
    private val vehicleId: String by lazy {
        intent?.getStringExtra("id") ?: ""
    }

    /**
     * Set just before read() is called, and read again by the read-result observer when the
     * response arrives.
     */
    var curPosition = 0

    private val serveModel: ServeModel by lazy {
        ViewModelProviders.of(this, ServeModel::class.java)
    }

    private val pageWrapper: PageWrapper<MessageResponse> by lazy {
        viewDelegate.createPage(viewDelegate.messageVehicleAdapter, viewDelegate.viewBinding.refreshLayout, { page, lastItem ->
            val id = if (page == 1) null else viewDelegate.messageVehicleAdapter.lastItem?.id
            serveModel.messageVehicleList(vehicleId, VehicleMessageTypeEnum.VehicleVibration, id)
        }, false)
    }

    private fun observeListLiveData() {
        observe(serveModel.messageListLiveData) {
            // On failure the server message is passed on so the delegate can end the refresh and
            // report it.
            if (it.isSuccess) {
                //加载成功
                viewDelegate.onPageSuccess(it.data)
            } else {
                //加载失败
                viewDelegate.onPageFail(it.msg)
            }
        }
    }

    private fun observeLiveData() {
        //阅读消息
        observe(serveModel.messageReadLiveData) {
            if (it.isSuccess) {
                // Marks the row read locally instead of reloading the page, so the list keeps its
                // scroll position.
                viewDelegate.messageVehicleAdapter.getItem(curPosition).state = MessageReadStateEnum.Read.state
                viewDelegate.messageVehicleAdapter.notifyItemChanged(curPosition)
            }
        }
    }

    private fun query() {
        pageWrapper.loadPage(true)
    }

    private fun read() {
        // curPosition must be set before this call, because the id is taken from that row.
        serveModel.messageVehicleRead(viewDelegate.messageVehicleAdapter.getItem(curPosition).id)
    }

    override fun getDelegateClass(): Class<VehicleAlarmMessageDelegate> = VehicleAlarmMessageDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeLiveData()
        observeListLiveData()

        setListListener()

        //查询messages
        query()
    }

    private fun setListListener() {
        viewDelegate.viewBinding.messageList.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemChildClick(view: View, i: Int) {
                super.onItemChildClick(view, i)
                // Only unread rows trigger a read request, so rows that are already read are not
                // sent again.
                if (MessageReadStateEnum.of(viewDelegate.messageVehicleAdapter.getItem(i).state) != MessageReadStateEnum.Read) {
                    curPosition = i
                    //阅读消息
                    read()
                }

                //跳转html消息详情
                WebViewActivity.startRichData(this@VehicleAlarmMessageActivity,
                    this@VehicleAlarmMessageActivity.getString(R.string.serve_vehicle_message),
                    viewDelegate.messageVehicleAdapter.getItem(i).content)
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, vehicleId: String) {
            val starter = Intent(context, VehicleAlarmMessageActivity::class.java)
            // The key must match the one read by vehicleId above.
            starter.putExtra("id", vehicleId)
            context.startActivity(starter)
        }

    }
}

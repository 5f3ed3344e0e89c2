/*
 * Shows the detail page of one action, named by the "id" extra, with its joined users and comment
 * count, and lets a logged-in user share, collect, apply to and comment on it. onCreate first
 * registers observers on ActionModel's LiveData, then wires the click listeners, and only then
 * sends the detail, joined-user and comment requests, so every result reaches an observer that is
 * already in place. Each result either updates the delegate's views or shows its message as a
 * toast. A sent comment triggers a new comment query, and any ActionSignUpLiveData event reloads
 * the detail and the joined users.
 */
package com.norronor.app.ui.user.action.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.CommShareDialog
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.bean.ShareWXMiniBean
import com.norronor.app.base.model.enums.ShareTypeEnum
import com.norronor.app.base.service.WXService
import com.norronor.app.base.util.BitmapUtil
import com.norronor.app.common.Constants
import com.norronor.app.model.ActionModel
import com.norronor.app.model.observable.ActionSignUpLiveData
import com.norronor.app.ui.user.action.detail.dialog.apply.ActionApplicationDialog
import com.norronor.app.ui.user.action.detail.dialog.comment.ActionSendCommentDialog
import com.norronor.app.ui.user.action.detail.users.ActionUsersActivity
import com.norronor.app.ui.user.page.PersonPageActivity
import com.norronor.app.ui.user.setting.account.ocr.IDCardOcrActivity
import com.norronor.app.util.ActivityHelper

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener
import library.common.framework.ui.widget.ToastHelper

class ActionDetailActivity : BaseActivity<ActionDetailDelegate>() {
    companion object {
        @JvmStatic
        fun start(context: Context, id: String) {
            val intent = Intent(context, ActionDetailActivity::class.java)
            // Stored under the "id" key that actionId reads back.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra becomes an empty id, and that empty id is still sent to every model call.
     */
    private val actionId by lazy { intent.getStringExtra("id") ?: "" }
    private val actionModel by lazy { ViewModelProviders.of(this, ActionModel::class.java) }
    /**
     * Passed as the second argument of every comments query; this class never assigns it, so it
     * stays null unless it is set from outside.
     */
    var lastId: String? = null

    private fun shareWxMini() {
        // Does nothing when the delegate has no cover URL.
        viewDelegate.coverUrl?.let {
            val options =
                RequestOptions()
                    .transform(CenterInside())
            // Glide loads the cover asynchronously, so the share only runs once onResourceReady
            // delivers the bitmap.
            Glide.with(this).asBitmap()
                .load(it)
                .apply(options)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The cover is redrawn onto a white background before sharing, and that
                        // new bitmap is recycled as soon as WXService.share returns.
                        val bitmap =
                            BitmapUtil.drawableBitmapOnWhiteBg(this@ActionDetailActivity, resource)
                        WXService.share(
                            this@ActionDetailActivity,
                            ShareWXMiniBean(
                                1,
                                bitmap,
                                actionId,
                                viewDelegate.getTitle()
                            )
                        )
                        bitmap.recycle()
                    }
                })
        }
    }

    private fun collectSwitch() {
        actionModel.collectSwitch(actionId)
    }

    private fun observeJoinUserLiveData() {
        observe(actionModel.customerListLiveData) { result ->
            if (result.isSuccess) {
                // The count comes from the list size, so a null list shows 0. An empty or null
                // list leaves the adapter's current rows in place.
                viewDelegate.setJoinCustomerCnt(result.data?.size ?: 0)
                if (!result.data.isNullOrEmpty()) {
                    viewDelegate.actionJoinAdapter.dataSource = result.data
                    viewDelegate.actionJoinAdapter.notifyDataSetChanged()
                }
            } else {
                viewDelegate.showToast(result.msg)
            }
        }
    }

    private fun observeLiveData() {
        observe(actionModel.actionDetailLiveData) { result ->
            viewDelegate.hideProgress()
            if (result.isSuccess) {
                viewDelegate.setDetail(result.data)
            } else {
                ToastHelper.showToast(this, result.msg)
            }
        }
        observe(actionModel.collectSwitchLiveData) { result ->
            if (result.isSuccess) {
                // Updates the collect state with the value returned by the toggle request.
                viewDelegate.setCollectSwitch(result.data)
            } else {
                ToastHelper.showToast(this, result.msg)
            }
        }
    }

    private fun observeCommentLiveData() {
        observe(actionModel.actionCommentsLiveData) { result ->
            if (result.isSuccess) {
                // Null data shows a count of 0, and the total is put into the string as text.
                viewDelegate.viewBinding.commentText.text =
                    getString(R.string.action_comment_count, (result.data?.total ?: 0).toString())
            } else {
                ToastHelper.showToast(this, result.msg)
            }
        }
        // A sent comment is counted by querying the comments again.
        observe(actionModel.sendActionCommentLiveData) { result ->
            if (result.isSuccess) {
                queryComments()
            } else {
                ToastHelper.showToast(this, result.msg)
            }
        }
    }

    private fun observeSignUpLiveData() {
        // The value of the event is ignored; any event at all reloads the detail and the joined
        // users.
        observe(ActionSignUpLiveData) {
            query()
            queryJoinUsers()
        }
    }

    private fun query() {
        // Shows progress until the detail observer receives a result.
        viewDelegate.showProgress(null)
        actionModel.detail(actionId)
    }

    private fun queryComments() {
        actionModel.actionComments(actionId, lastId)
    }

    private fun queryJoinUsers() {
        actionModel.actionCustomers(actionId)
    }

    private fun setListListener() {
        viewDelegate.viewBinding.joinUserList.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(view: View?, position: Int) {
                super.onItemClick(view, position)
                if (ActivityHelper.startActivityByLoggedIn(this@ActionDetailActivity)) {
                    // The position from the touch listener is used straight as the adapter index.
                    val item = viewDelegate.actionJoinAdapter.getItem(position)
                    PersonPageActivity.start(this@ActionDetailActivity, item.customerId)
                }
            }
        })
    }

    private fun setListeners() {
        // Apart from ivBack, each handler only acts when ActivityHelper.startActivityByLoggedIn
        // returns true.
        viewDelegate.setOnClickListener({
            finish()
        }, R.id.ivBack)
        viewDelegate.setOnClickListener({
            if (ActivityHelper.startActivityByLoggedIn(this)) showShareDialog()
        }, R.id.ivShare)
        viewDelegate.setOnClickListener({
            if (ActivityHelper.startActivityByLoggedIn(this))
                ActionUsersActivity.start(this, actionId)
        }, R.id.tvUserAll)
        viewDelegate.setOnClickListener({
            if (ActivityHelper.startActivityByLoggedIn(this)) {
                // A user without real-name authentication gets a prompt that leads to the ID card
                // OCR screen, not the application dialog.
                if (!Constants.curRealAuth) {
                    showRealAuthDialog()
                } else ActionApplicationDialog.show(this, actionId)
            }
        }, com.norronor.amap.R.id.btnConfirm)
        viewDelegate.setOnClickListener({
            if (ActivityHelper.startActivityByLoggedIn(this)) {
                collectSwitch()
            }
        }, R.id.tvCollect)
        viewDelegate.setOnClickListener({
            if (ActivityHelper.startActivityByLoggedIn(this)) {
                // The dialog hands the entered text to sendActionComment, and
                // observeCommentLiveData handles the result of that request.
                ActionSendCommentDialog.show(this).setClickListener { content ->
                    actionModel.sendActionComment(actionId, content)
                }
            }
        }, R.id.tvComment)
    }

    private fun showRealAuthDialog() {
        ConfirmDialog.show(this).setTitle(getString(R.string.common_tips))
            .setMessage(getString(R.string.action_apply_real_auth_tips))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(R.string.common_confirm))
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onConfirm(dialog: DialogFragment) {
                    IDCardOcrActivity.start(this@ActionDetailActivity, false)
                    // dismissAllowingStateLoss also dismisses after the activity state has been
                    // saved, where a plain dismiss would throw.
                    dialog.dismissAllowingStateLoss()
                }

                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }
            })
    }

    private fun showShareDialog() {
        // Whatever share type is chosen, the share is first recorded through actionShare and then
        // shareWxMini runs.
        CommShareDialog.show(this).setClickListener { ste: ShareTypeEnum ->
            actionModel.actionShare(actionId)
            shareWxMini()
        }
    }

    override fun getDelegateClass(): Class<ActionDetailDelegate> {
        return ActionDetailDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        observeLiveData()
        observeJoinUserLiveData()
        observeCommentLiveData()
        observeSignUpLiveData()
        setListeners()
        setListListener()
        // query() is the only one of the three requests that shows progress.
        query()
        queryJoinUsers()
        queryComments()
    }
}

/*
 * Shows the detail of one information item and lets the user share it. start passes the item id as
 * an extra, and onCreate wires the share button, starts observing the detail LiveData and then
 * asks InformationModel for the detail. A successful result caches title and cover in fields and
 * fills the delegate's views; a failed one shows its message as a toast. Sharing reads those
 * cached fields, so before any success it sends an empty title and the delegate's default image.
 */
package com.norronor.app.ui.home.information.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norronor.app.base.dialog.CommShareDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.bean.ShareWXMiniBean
import com.norronor.app.base.service.WXService
import com.norronor.app.base.util.BitmapUtil
import com.norronor.app.model.InformationModel
import library.common.framework.logic.ViewModelProviders

class InformationDetailActivity : BaseActivity<InformationDetailDelegate>() {
    /**
     * A missing extra becomes an empty string, which is passed unchanged both to the detail query
     * and to the share bean.
     */
    private val informationId: String by lazy {
        intent.getStringExtra(EXTRA_ID) ?: ""
    }

    private val informationModel by lazy {
        ViewModelProviders.of(this, InformationModel::class.java)
    }

    private var title: String? = null
    private var cover: String? = null

    companion object {
        private const val EXTRA_ID = "id"

        @JvmStatic
        fun start(context: Context, id: String) {
            val intent = Intent(context, InformationDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }
    }

    override fun getDelegateClass(): Class<InformationDetailDelegate> =
        InformationDetailDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListeners()
        // The observer is registered before query runs, so the reply to that request reaches the
        // handler below.
        observableDetailLiveData()

        query()
    }

    private fun setListeners() {
        // The title bar's right button opens the share dialog, and a click inside the dialog
        // starts shareWxMini.
        viewDelegate.setRightListener {
            CommShareDialog.show(this)
                .setClickListener {
                    shareWxMini()
                }
        }
    }

    private fun observableDetailLiveData() {
        observe(informationModel.informationDetailLiveData) { event ->
            if (event.isSuccess()) {
                // These fields are kept only for sharing, and a failure leaves the values from the
                // previous success in place.
                title = event.data?.title
                cover = event.data?.cover
                viewDelegate.setDetail(event.data)
            } else {
                viewDelegate.showToast(event.msg)
            }
        }
    }

    private fun query() {
        informationModel.detail(informationId)
    }

    fun shareWxMini() {
        // A null or empty cover skips the image download and shares the delegate's default bitmap
        // instead.
        if (!TextUtils.isEmpty(cover)) {
            // CenterInside scales the image down to fit the target size without cropping and never
            // scales it up.
            val requestOptions = RequestOptions().transform(CenterInside())
            Glide.with(this)
                .asBitmap()
                .load(cover)
                .apply(requestOptions)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The loaded cover is converted by BitmapUtil before sharing, and that
                        // converted bitmap is the one shared.
                        val bitmapSrc = BitmapUtil.drawableBitmapOnWhiteBg(this@InformationDetailActivity, resource)
                        WXService.share(
                            this@InformationDetailActivity,
                            ShareWXMiniBean(
                                0,
                                bitmapSrc,
                                informationId,
                                title ?: ""
                            )
                        )
                        // Only the converted bitmap is recycled, once share has returned; the
                        // bitmap loaded by Glide is left to Glide.
                        bitmapSrc.recycle()
                    }

                })
        } else {
            // The fallback image is the delegate's 400 by 300 scaled default picture.
            WXService.share(
                this,
                ShareWXMiniBean(
                    0,
                    viewDelegate.getShareBitmap(),
                    informationId,
                    title ?: ""
                )
            )
        }
    }
}

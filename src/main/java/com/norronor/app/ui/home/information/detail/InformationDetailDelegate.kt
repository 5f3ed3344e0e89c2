/*
 * Builds the detail screen's view: a title bar with a share icon, text fields for title, author,
 * time and view count, and a WebView for the HTML body. initWidget sets the title, the share icon
 * and the WebView, and onDestroy tears the WebView down. setDetail fills the views from a
 * response, getReadCountFormat shortens large view counts, and getShareBitmap supplies a fallback
 * image for sharing.
 */
package com.norronor.app.ui.home.information.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.InformationDetailActivityBinding
import com.norronor.app.api.responses.InformationResponse
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.language.LocalManageUtil
import com.norronor.app.base.webview.WebViewUtils
import library.common.framework.ui.activity.view.AppDelegate

class InformationDetailDelegate: CommonTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.information_detail_activity

    // Binds the inflated content view once and caches the binding on the delegate
    val viewBinding: InformationDetailActivityBinding by lazy {
        val delegate: AppDelegate = this
        // A binding already stored on the delegate is reused; otherwise the static bind(View)
        // method is called through reflection on the first child of the content container, and the
        // cast fails if that view does not match this binding.
        var viewBindingObj = delegate.getViewBindingObj() as InformationDetailActivityBinding?
        if (viewBindingObj == null) {
            viewBindingObj = InformationDetailActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.getContent().getChildAt(0)) as InformationDetailActivityBinding
            delegate.setViewBindingObj(viewBindingObj)
        }
        viewBindingObj
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.find_home_information_detail)
        setRightDrawable(R.drawable.information_share_icon)

        // Touching viewBinding here creates and caches the binding before setDetail can use it.
        WebViewUtils.init(viewBinding.webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy, and the WebView cannot be used after this.
        viewBinding.webView.removeAllViews()
        viewBinding.webView.destroy()
    }

    /**
     * 设置帖子详情
     */
    fun setDetail(data: InformationResponse?) {
        // A null response leaves every view as it was.
        if(data != null) {
            viewBinding.title.text = data.title
            viewBinding.userName.text = data.publishUser
            viewBinding.time.text = data.publishTime
            viewBinding.viewCount.text = getString(R.string.find_home_information_view_count,
                getReadCountFormat(data.viewCnt))
            // The HTML is built from title and content, with a null content treated as empty, and
            // loaded with no base URL and no history URL.
            viewBinding.webView.loadDataWithBaseURL(null,
                WebViewUtils.buildHtml2(data.title, data.content ?: ""),
                "text/html",
                "utf-8",
                null)
        }
    }

    /**
     * Counts below 10000 are shown as is, so 9999 gives "9999". Above that, Chinese language
     * selection divides by 10000 for every size, so 12345 gives "1.2万" and 2500000 gives "250.0万".
     * Otherwise 12345 gives "12.3K" and 2500000 gives "2.5M". String.format uses the default
     * locale, so the decimal separator follows it.
     */
    private fun getReadCountFormat(viewCount: Int): String {
        if(viewCount < 10000) return viewCount.toString()
        if(LocalManageUtil.getSelectIsChinaLanguage(getActivity())) {
            return String.format("%.1f万", viewCount / 10000f)
        }
        if(viewCount < 1000000) {
            return String.format("%.1fK", viewCount / 1000f)
        }
        return String.format("%.1fM", viewCount / 1000000f)
    }

    fun getShareBitmap(): Bitmap {
        // The default drawable is decoded, scaled with filtering to 400 by 300, and the decoded
        // source is recycled, so the caller owns only the scaled copy.
        var bitmap = BitmapFactory.decodeResource(getActivity<android.app.Activity>().getResources(),  com.norronor.amap.R.drawable.photo_default);
        var bitmapNew = Bitmap.createScaledBitmap(bitmap, 400, 300, true);
        bitmap.recycle();
        return bitmapNew
    }
}

package com.norronor.app.base.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.norronor.app.base.R
import com.norronor.app.base.framework.BaseActivity

/**
 * Shows a web page, either from a URL or from rich text (an HTML body), under a title bar.
 */
class WebViewActivity : BaseActivity<WebViewDelegate>() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        private const val EXTRA_RICH_DATA = "richData"

        /**
         * Opens the page at url. The title stands until the page reports its own.
         */
        @JvmStatic
        fun startUrl(context: Context, title: String?, url: String?) {
            start(context, Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url ?: ""))
        }

        /**
         * Shows the HTML body html as a page.
         */
        @JvmStatic
        fun startRichData(context: Context, title: String?, html: String?) {
            start(context, Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_RICH_DATA, html ?: ""))
        }

        private fun start(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getDelegateClass(): Class<WebViewDelegate> = WebViewDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url != null) {
            viewDelegate.loadUrl(title, url)
        } else {
            viewDelegate.loadData(title, intent.getStringExtra(EXTRA_RICH_DATA) ?: "")
        }
    }

    /**
     * Back walks the page history first, as the title bar's back button does.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts a web page under the shared title bar. initWidget sets up the WebView through
 * WebViewUtils, makes the back button walk page history, keeps the bar title in step with the page
 * and sends every link click through loadUrl. loadUrl opens http and https addresses in place. Any
 * other URL goes to a confirm dialog, and confirming it starts an ACTION_VIEW intent. Link
 * handling and title updates only take effect once initWidget has run. onDestroy tears the WebView
 * down.
 */
package com.norronor.app.base.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.R
import com.norronor.app.base.databinding.WebviewActivityBinding
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.CommonTitleBarDelegate

class WebViewDelegate : CommonTitleBarDelegate() {

    // Reuse the cached binding, otherwise bind the inflated content view
    private val viewBinding: WebviewActivityBinding by lazy {
        // viewBindingObj is shared with the base class, so a binding already set there is reused;
        // otherwise the generated static bind is called by reflection on the first child of
        // content, and the result is cached for later reads.
        var binding = viewBindingObj as WebviewActivityBinding?
        if (binding == null) {
            binding = WebviewActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as WebviewActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * Set on the first onPageFinished and never cleared here, so titles reported during the first
     * load are ignored.
     */
    var isPageFinished: Boolean = false


    override fun getContentLayoutId(): Int {

        return R.layout.webview_activity
    }


    override fun initWidget(intent: Intent) {
        super.initWidget()
        WebViewUtils.init(viewBinding.webView)
        // Back steps through WebView history first and only hands back to the activity once there
        // is nothing left to go back to.
        setLeftListener {
            if (viewBinding.webView.canGoBack()) {
                viewBinding.webView.goBack()
            } else {
                activity.onBackPressed()
            }
        }
        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            //接受title
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // For example, a title arriving before the first page finishes is dropped; titles
                // of pages reached by later links replace the bar title.
                if (isPageFinished) {
                    setTitle(title)
                }
            }
        }
        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                isPageFinished = true
            }

            // Both overloads send the URL to loadUrl with a null title and return true, so the
            // WebView never navigates on its own. Web links are then loaded explicitly and other
            // schemes prompt the user.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {

                val url = request.url.toString()
                loadUrl(null, url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                loadUrl(null, url)
                return true
            }
        }
    }


    /**
     * A null title leaves the bar unchanged. The fragment is wrapped by buildHtml without a tag
     * and loaded with no base or history URL.
     */
    fun loadData(title: String?, data: String) {
        title?.let {
            setTitle(title)
        }
        viewBinding.webView.loadDataWithBaseURL(
            null,
            WebViewUtils.buildHtml(title, data),
            "text/html",
            "utf-8",
            null
        )
    }

    fun loadUrl(title: String?, url: String) {
        title?.let {
            setTitle(title)
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            viewBinding.webView.loadUrl(url)

        } else {
            goThirdApp(url)
        }
    }



    private fun goThirdApp(url: String) {

        ConfirmDialog.show(activity as FragmentActivity)
            .setMessage(getString(R.string.web_view_message))
            .setCancelText(getString(R.string.common_cancel))
            .setConfirmText(getString(R.string.common_allow))
            .setFakeBoldCancel(true)
            .setFakeBoldConfirm(true)
            .setConfirmBackground(R.drawable.common_orange_corner_20_bg)
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

                // The dialog is dismissed allowing state loss, so dismissal still works after
                // state is saved. If no app can handle the intent, the exception is only printed.
                override fun onConfirm(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    try {
                        val it = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        (activity as WebViewActivity).startActivity(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy; the WebView must not be used after this.
        viewBinding.webView.removeAllViews()
        viewBinding.webView.destroy()
    }
}

/*
 * Holds shared WebView helpers and keeps no state. buildHtml and buildHtml2 wrap a body fragment
 * in a head with a title, a non-zooming device-width viewport and a style that sizes media and
 * tables automatically. buildHtml2 differs only by a dark body background. init turns on
 * JavaScript, DOM storage, wide viewport and mixed-content compatibility, and turns off file
 * access and the named system JavaScript interfaces.
 */
package com.norronor.app.base.webview

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import library.common.util.APKUtils

@SuppressLint("SetJavaScriptEnabled")
object WebViewUtils {

    /**
     *
     * 创建HTML的方法
     */
    fun buildHtml(title: String?, bodyHTML: String, tag: Int? = null): String {
        // A null title becomes empty, and a non-null tag adds a zero-margin rule.
        // Backslash-escaped quotes in the body are unescaped, so <img src=\"a.png\"> becomes <img
        // src="a.png">.
        return """
            <head>
                <title>${title ?: ""}</title>
                <meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no">
                <style>img,video,audio,table{width:auto;height:auto!important;}${if (tag != null) "*{margin:0px;}" else null}</style>
            </head>
            <body>${bodyHTML.replace("\\\"", "\"")}</body>
        """.trimIndent()
    }


    /**
     *
     * 创建HTML的2方法
     */
    fun buildHtml2(title: String?, bodyHTML: String, tag: Int? = null): String {
        return """
            <head>
                <title>${title ?: ""}</title>
                <meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no">
                <style>img,video,audio,table{width:auto;height:auto!important;}${if (tag != null) "*{margin:0px;}" else null}</style>
            </head>
            <body style='background-color:#0B1015;'>${bodyHTML.replace("\\\"", "\"")}</body>
        """.trimIndent()
    }



    fun init(webView: WebView) {
        val webSettings: WebSettings = webView.settings


        webSettings.javaScriptEnabled = true // 支持JavaScript
        webSettings.setAppCacheEnabled(true) // 开启H5缓存功能

        webSettings.domStorageEnabled = true

        webSettings.supportMultipleWindows()

        webSettings.setAllowContentAccess(true)

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        // Together with loadWithOverviewMode, pages without a viewport meta tag are laid out wide
        // and then zoomed out to fit the screen width.
        webSettings.useWideViewPort = true // 将图片调整到适合webView大小

        webSettings.loadWithOverviewMode = true // 将图片调整到适合webView大小

        webSettings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口


        webSettings.loadsImagesAutomatically = true // 设置是否加载图片

        webSettings.setGeolocationEnabled(true) // 启用地理定位

        // Remote debugging of page contents follows APKUtils.isDebug.
        WebView.setWebContentsDebuggingEnabled(APKUtils.isDebug())


        // Compatibility mode lets an https page load some http subresources, which the strict mode
        // would block.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Fixing this at 100 keeps page text at its authored size, whatever the system font scale
        // is.
        webSettings.textZoom = 100
        // 禁用file域访问
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        //移除部分系统JavaScript接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        // Each removal detaches whatever object is registered under that name, so page scripts
        // cannot reach it.
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
    }


}

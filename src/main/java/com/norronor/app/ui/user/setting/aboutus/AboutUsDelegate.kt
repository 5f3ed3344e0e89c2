/*
 * Provides the about-us screen's view layer on top of the common title-bar delegate: it names the
 * layout to inflate, lazily binds that layout, and during widget setup sets the screen title and
 * writes a fixed version label.
 */
package com.norronor.app.ui.user.setting.aboutus

import android.content.Intent
import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.AboutUsActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

import library.common.framework.ui.activity.view.AppDelegate

class AboutUsDelegate : CommonTitleBarDelegate() {

    // Binds lazily to the first child of the content view, reusing a cached binding if present
    val viewBinding: AboutUsActivityBinding by lazy {
        val delegate: AppDelegate = this
        var viewBindingObj = delegate.viewBindingObj as AboutUsActivityBinding?
        if (viewBindingObj == null) {
            // bind is a static method, hence the null receiver; this assumes the inflated layout
            // is the content's first child.
            viewBindingObj = AboutUsActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as AboutUsActivityBinding
            delegate.viewBindingObj = viewBindingObj
        }
        viewBindingObj
    }

    override fun getContentLayoutId(): Int = R.layout.about_us_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_about_us)
        viewBinding.tvVersion.text = "V1.0.9"
    }
}

/*
 * Lays out and fills the settings screen for SettingActivity. initWidget sets the title, the text
 * of viewBinding.o, the log share visibility and the language label. The activity calls
 * setLanguage and setLogShareVisible again after a language change or the log unlock.
 */
package com.norronor.app.ui.user.setting

import android.content.Intent
import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.SettingActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.language.SPUtil
import com.norronor.app.common.Constants

class SettingDelegate : CommonTitleBarDelegate() {

    // Reuses the cached binding or binds the content view through the generated bind(View)
    val viewBinding by lazy {
        var binding = viewBindingObj as SettingActivityBinding?
        if (binding == null) {
            binding = SettingActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as SettingActivityBinding
            viewBindingObj = binding
        }
        binding
    }
    override fun getContentLayoutId() = R.layout.setting_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.common_setting))
        viewBinding.o.text = "v1.0.9"
        setLogShareVisible()
        setLanguage()
    }

    /**
     * Uses the stored selectLanguage index to pick an entry from Constants.getLanguages and shows
     * that entry's name.
     */
    fun setLanguage() {
        viewBinding.n.text = Constants.getLanguages(getActivity())[
                SPUtil.getInstance(getActivity()).selectLanguage].name
    }

    fun setLogShareVisible() {
        // key_show_log shows or hides viewBinding.g and viewBinding.h together; the checked state
        // of viewBinding.c is restored separately from key_log_switch.
        val boolean = LocalStorage.getBoolean("key_show_log")
        viewBinding.g.visibility = if(boolean) View.VISIBLE else View.GONE
        viewBinding.h.visibility = if(boolean) View.VISIBLE else View.GONE
        viewBinding.c.isChecked = LocalStorage.getBoolean("key_log_switch")
    }


}

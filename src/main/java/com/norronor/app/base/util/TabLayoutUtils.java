/*
 * Sets the tab mode of a TabLayout from the app's chosen language tag.
 */
package com.norronor.app.base.util;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.norronor.app.base.util.language.LocalManageUtil;

public final class TabLayoutUtils {

    /**
     * Shared instance of a class that holds no state.
     */
    public static final TabLayoutUtils INSTANCE = new TabLayoutUtils();

    /**
     * 通过 App 的语言环境，设置 tabLayout 的模式： FIXED or 滚动
     */
    public final void setTabLayoutModeByLanguage(Context context, TabLayout tabLayout){
        String language = LocalManageUtil.getSystemSelectLanguageParam(context);

        boolean isChinaLanguage = "zh-CN".equals(language);
        // 1 is TabLayout.MODE_FIXED and 0 is MODE_SCROLLABLE, so zh-CN gets fixed tabs and every
        // other tag scrolls.
        tabLayout.setTabMode(isChinaLanguage ? 1 : 0);
    }

}

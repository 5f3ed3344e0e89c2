package com.norronor.app.base.util.language;

import android.content.Context;

import java.util.Locale;

/**
 * 返回 SetLanguageLocale
 */

public interface LanguageLocalListener {
    /* 获取当前设置的语言 locale */
    Locale getSetLanguageLocale(Context context);
}

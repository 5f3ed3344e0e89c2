package com.norronor.app.base.util.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Stores the language choice (0 follows the system, 1 Chinese, 2 English) and the system locale
 * last seen, in a private preferences file.
 */
public class SPUtil {
    private static final String PREFS_NAME = "language_setting";
    private static final String KEY_SELECT_LANGUAGE = "select_language";
    private static final String KEY_SYSTEM_LANGUAGE = "system_language";
    private static final String KEY_SYSTEM_COUNTRY = "system_country";

    private static volatile SPUtil instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SPUtil(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The store of the given context's application (a new Application gets its own). */
    public static SPUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SPUtil current = instance;
        if (current == null || current.context != appContext) {
            synchronized (SPUtil.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new SPUtil(appContext);
                }
                current = instance;
            }
        }
        return current;
    }

    /** The saved choice; 0 (follow the system) until one is saved. */
    public int getSelectLanguage() {
        return preferences.getInt(KEY_SELECT_LANGUAGE, 0);
    }

    public void saveLanguage(int select) {
        preferences.edit().putInt(KEY_SELECT_LANGUAGE, select).apply();
    }

    public void setSystemCurrentLocal(Locale locale) {
        if (locale == null) {
            return;
        }
        preferences.edit()
                .putString(KEY_SYSTEM_LANGUAGE, locale.getLanguage())
                .putString(KEY_SYSTEM_COUNTRY, locale.getCountry())
                .apply();
    }

    /** The system locale saved last, or the device's current one when none was saved. */
    public Locale getSystemCurrentLocal() {
        String language = preferences.getString(KEY_SYSTEM_LANGUAGE, null);
        if (TextUtils.isEmpty(language)) {
            return MultiLanguage.getSystemLocal(context);
        }
        return new Locale(language, preferences.getString(KEY_SYSTEM_COUNTRY, ""));
    }
}

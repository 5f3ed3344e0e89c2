package com.norronor.app.base.util.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Applies the chosen language to the app's resources and reads the device's own locale.
 */
public final class MultiLanguage {
    private MultiLanguage() {
    }

    /**
     * Switches the resources of the application (and of context, when it is another one, such
     * as an activity) to the chosen language, so strings read afterwards are in it.
     */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Locale locale = getChosenLocale(context);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext.getResources() != context.getResources()) {
            apply(appContext.getResources(), locale);
        }
    }

    /**
     * The locale of the saved choice: 1 Chinese, 2 English, 0 the system locale saved last;
     * anything else English. The same mapping as LocalManageUtil.getSetLanguageLocale.
     */
    private static Locale getChosenLocale(Context context) {
        SPUtil spUtil = SPUtil.getInstance(context);
        switch (spUtil.getSelectLanguage()) {
            case 0:
                return spUtil.getSystemCurrentLocal();
            case 1:
                return Locale.CHINA;
            default:
                return Locale.ENGLISH;
        }
    }

    /** The device's locale (the system setting, whatever the app has chosen). */
    public static Locale getSystemLocal(Context context) {
        return getSystemLocal(Resources.getSystem().getConfiguration());
    }

    /** The first locale of the configuration. */
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocal(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = configuration.getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
            return Locale.getDefault();
        }
        return configuration.locale != null ? configuration.locale : Locale.getDefault();
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        configuration.setLocale(locale);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, metrics);
    }
}

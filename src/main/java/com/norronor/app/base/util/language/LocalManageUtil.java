/*
 * Maps the language choice saved in SPUtil (0 follows the system, 1 is Chinese, 2 is English) to a
 * Locale or a language tag, and stores the device locale in SPUtil. Reads of the system locale use
 * that stored copy, so they reflect the device only as of the last saveSystemCurrentLanguage call.
 * saveSelectLanguage stores a new choice and then applies it through MultiLanguage.
 */
package com.norronor.app.base.util.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 设置语言的管理工具
 */

public class LocalManageUtil {

    public static final String TAG = "LocalManageUtil";


    /**
     * Unknown codes fall back to English, and 0 returns the stored system locale.
     */
    public static Locale getSetLanguageLocale(Context context){
        int selectLanguage = SPUtil.getInstance(context).getSelectLanguage();
        switch (selectLanguage){
            case 1:
                return Locale.CHINA;
            case 2:
                return Locale.ENGLISH;
            case 0:
                return getSystemLocale(context);
            default:
                return Locale.ENGLISH;
        }
    }


    /* 判断选择语言是否是中国语言 */
    public static boolean getSelectIsChinaLanguage(Context context){
        // Tests only the language prefix, so Chinese counts whether it was chosen directly or came
        // from the system locale.
        return getSetLanguageLocale(context).getLanguage().startsWith("zh");
    }

    /* 保存当前选择类型，和切换语言 */
    public static void saveSelectLanguage(Context context,int select){
        SPUtil.getInstance(context).saveLanguage(select);
        MultiLanguage.setApplicationLanguage(context);
    }
    /* 保存手机当前系统语言 */
    public static void saveSystemCurrentLanguage(Context context){
        SPUtil.getInstance(context).setSystemCurrentLocal(MultiLanguage.getSystemLocal(context));
    }

    /**
     * Takes the locale from the given Configuration rather than from the context, as needed in a
     * configuration-change callback.
     */
    public static void saveSystemCurrentLanguage(Context context,Configuration newConfig){
        SPUtil.getInstance(context).setSystemCurrentLocal(MultiLanguage.getSystemLocal(newConfig));
    }

    public static Locale getSystemLocale(Context context){
        return SPUtil.getInstance(context).getSystemCurrentLocal();
    }

    public static Boolean systemIsChinaLanguage(Context context){
        String languagesystem =SPUtil.getInstance(context).getSystemCurrentLocal().getLanguage();
        // All three constants have the language "zh", so this is a single test for Chinese of any
        // region.
        return languagesystem.equals(Locale.CHINESE.getLanguage())
            || languagesystem.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
            || languagesystem.equals(Locale.TRADITIONAL_CHINESE.getLanguage());
    }

    public static Boolean systemIsEnglishLanguage(Context context){
        return SPUtil.getInstance(context).getSystemCurrentLocal().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }
    /* 通过 手机本地的语言环境，得到 标准的化的语言 */
    public static String getSystemLocaleByLanguage(Context context) {
        Locale locale = LocalManageUtil.getSystemLocale(context);
        String systemLanguage;
        String language = locale.getLanguage();

        // Only "zh" maps to "zh-CN"; any other language, French for example, gives "en-CN".
        switch (language) {
            case "zh":
                systemLanguage = "zh-CN";
                break;
            case "en":
                systemLanguage = "en-CN";
                break;
            default:
                systemLanguage = "en-CN";
                break;
        }
        return systemLanguage;
    }

    /* 获得所选语言标准化后的 String，未选择时取系统语言 */
    public static String getSystemSelectLanguageParam(Context context) {
        int selectLanguage = SPUtil.getInstance(context).getSelectLanguage();
        String language;
        // Gives the same mapping as getSetLanguageLocale, but as a tag: unknown codes give
        // "en-CN".
        switch (selectLanguage) {
            case 0:
                language = getSystemLocaleByLanguage(context);
                break;
            case 1:
                language = "zh-CN";
                break;
            default:
                language = "en-CN";
                break;
        }
        return language;
    }

}

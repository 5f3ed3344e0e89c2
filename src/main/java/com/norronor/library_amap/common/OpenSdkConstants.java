/*
 * Defines string keys for an app token, an open SDK token, a chosen language and a push
 * registration ID, reachable both as static constants and through getters on the INSTANCE
 * singleton, which the static block creates when the class loads.
 */
package com.norronor.library_amap.common;

public final class OpenSdkConstants {

    public static final OpenSdkConstants INSTANCE;

    public static final String KEY_APP_TOKEN = "key_app_token";

    public static final String KEY_OPEN_SDK_TOKEN = "key_open_sdk_token";

    /**
     * 国际化：选择的语言
     */
    public static final String KEY_ACCEPT_LANGUAGE = "key_appept_language";


    /**
     * 推送：获取注册ID存储键值
     */
    public static final String KEY_REGISTRATION_ID = "key_registration_id";

    ///get

    public final String getKEY_ACCEPT_LANGUAGE() {
        return KEY_ACCEPT_LANGUAGE;
    }

    public final String getKEY_APP_TOKEN() {
        return KEY_APP_TOKEN;
    }

    public final String getKEY_OPEN_SDK_TOKEN() {
        return KEY_OPEN_SDK_TOKEN;
    }

    public final String getKEY_REGISTRATION_ID() {
        return KEY_REGISTRATION_ID;
    }

    static {
        INSTANCE = new OpenSdkConstants();
    }
}

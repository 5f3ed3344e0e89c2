/*
 * Holds process-wide login and exit flags in static fields. The singleton INSTANCE's getters and
 * setters read and write those same statics, so every caller shares one value no matter which
 * access path it uses.
 */
package com.norronor.app.base.common;

/**
 * 常量类型
 */
public final class AppConstants {
    public static final AppConstants INSTANCE = new AppConstants();

    public static boolean isLoggedIn = false; // 登录标志

    //判断是否强制退出进程
    public static boolean isNeedExitProcess = true;

    public final boolean isLoggedIn() {
        return isLoggedIn;
    }

    public final void setLoggedIn(boolean isLoggedIn) {
        AppConstants.isLoggedIn = isLoggedIn;
    }

    public final boolean isNeedExitProcess() {
        return isNeedExitProcess;
    }

    public final void setNeedExitProcess(boolean isNeedExitProcess) {
        AppConstants.isNeedExitProcess = isNeedExitProcess;
    }
}

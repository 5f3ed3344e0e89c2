/*
 * Resets the shared ClassicsHeader and ClassicsFooter text settings to null through a single
 * singleton entry point.
 */
package com.norronor.app.util;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * @description: SmartRefresh 帮助类
 */
public final class SmartRefreshHelper {

    /**
     * The singleton holds no state of its own; its method only writes static fields of the library
     * classes.
     */
    public static final SmartRefreshHelper INSTANCE = new SmartRefreshHelper();

    // 清理 SmartRefresh 配置
    public final void clearSmartRefreshConfig() {
        // ClassicsHeader 默认配置
        ClassicsHeader.REFRESH_HEADER_PULLING = null;
        // These fields are static, so the reset applies process-wide to whatever reads them later,
        // not to a single layout.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = null;
        ClassicsHeader.REFRESH_HEADER_LOADING = null;
        ClassicsHeader.REFRESH_HEADER_RELEASE = null;
        ClassicsHeader.REFRESH_HEADER_FINISH = null;
        ClassicsHeader.REFRESH_HEADER_FAILED = null;
        ClassicsHeader.REFRESH_HEADER_LASTTIME = null;
        ClassicsHeader.REFRESH_HEADER_SECONDARY = null;
        // ClassicsFooter 默认配置
        ClassicsFooter.REFRESH_FOOTER_PULLING = null;
        ClassicsFooter.REFRESH_FOOTER_RELEASE = null;
        ClassicsFooter.REFRESH_FOOTER_LOADING = null;
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = null;
        ClassicsFooter.REFRESH_FOOTER_FINISH = null;
        ClassicsFooter.REFRESH_FOOTER_FAILED = null;
        ClassicsFooter.REFRESH_FOOTER_NOTHING = null;
    }

}

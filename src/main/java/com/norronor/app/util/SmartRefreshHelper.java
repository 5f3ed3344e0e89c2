package com.norronor.app.util;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * @description: SmartRefresh 帮助类
 */
public final class SmartRefreshHelper {

    /**
     * The fields cleared here are static, so the reset affects every ClassicsHeader and
     * ClassicsFooter created afterwards.
     */
    public static final SmartRefreshHelper INSTANCE = new SmartRefreshHelper();

    // 清理 SmartRefresh 配置
    public final void clearSmartRefreshConfig() {
        // ClassicsHeader 默认配置
        ClassicsHeader.w = null;
        ClassicsHeader.x = null;
        ClassicsHeader.y = null;
        ClassicsHeader.z = null;
        ClassicsHeader.A = null;
        ClassicsHeader.B = null;
        ClassicsHeader.C = null;
        ClassicsHeader.D = null;
        // ClassicsFooter 默认配置
        ClassicsFooter.r = null;
        ClassicsFooter.s = null;
        ClassicsFooter.t = null;
        ClassicsFooter.u = null;
        ClassicsFooter.v = null;
        ClassicsFooter.w = null;
        ClassicsFooter.x = null;
    }

}

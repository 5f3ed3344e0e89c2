/*
 * Bundles the mpid to restore with the mode used to restore it. The no-argument constructor leaves
 * mpid null and the mode at FORCE. The two-argument constructor stores both values as given.
 */
package com.amap.api.navi.model;

import com.amap.api.navi.enums.AMapNaviMpidRestoreType;

/**
 * 导航MPID恢复配置参数
 */
public class AMapNaviMpidRestoreOption {

    /**
     * mpid恢复类型
     */
    public AMapNaviMpidRestoreType restoreType = AMapNaviMpidRestoreType.FORCE;

    /**
     * 要恢复的mpid
     */
    public String mpid;

    /**
     * 构造函数
     */
    public AMapNaviMpidRestoreOption() {

    }

    /**
     * Overwrites the FORCE default even when restoreType is null.
     */
    public AMapNaviMpidRestoreOption(String mpid, AMapNaviMpidRestoreType restoreType) {
        this.mpid = mpid;
        this.restoreType = restoreType;
    }
    
    public String getMpid() {
        return mpid;
    }

    public AMapNaviMpidRestoreType getRestoreType() {
        return restoreType;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public void setRestoreType(AMapNaviMpidRestoreType restoreType) {
        this.restoreType = restoreType;
    }
}

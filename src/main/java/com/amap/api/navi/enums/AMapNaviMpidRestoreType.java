/*
 * Maps each mpid restore mode to a string code: FORCE to "0" and EXTENDED to "1".
 */
package com.amap.api.navi.enums;

/**
 * mpid恢复类型
 */
public enum AMapNaviMpidRestoreType {
    /**
     * 强制恢复
     */
    FORCE("0"),

    /**
     * 附加恢复
     */
    EXTENDED("1");

    public String value;
    
    AMapNaviMpidRestoreType(String v) {
        this.value = v;
    }

    /**
     * Returns the code stored by the constructor, for example "1" for EXTENDED.
     */
    public final String getValue() {
        return value;
    }
}

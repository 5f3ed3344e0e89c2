/*
 * Names four secure navigation data fields, each holding a snake_case key that getValue returns,
 * for example "slope_info" for SLOPE_INFO.
 */
package com.amap.api.navi.enums;

/**
 * 导航安全字段枚举
 */
public enum SecureFieldsType {
    SERVICE_AREA("service_area"),
    SERVICE_AREA_SHAPE("service_area_shape"),
    SLOPE_INFO("slope_info"),
    SLOPE_BROADCAST_INFO("slope_broadcast_info");

    public String value;

    SecureFieldsType(String v) {
        this.value = v;
    }

    public final String getValue() {
        return value;
    }
}

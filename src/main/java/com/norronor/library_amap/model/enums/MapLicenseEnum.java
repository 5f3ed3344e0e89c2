/*
 * Maps license and registration states to int codes, 10001 to 10006 for SDK and license failures
 * and 0 to 3 for registration status, and lets callers turn a raw code back into its constant
 * through Companion.of.
 */
package com.norronor.library_amap.model.enums;

/**
 * @description 提供的license 错误枚举
 */
public enum MapLicenseEnum {

    /**
     * sdk 初始化失败
     */
    MapServiceNoInit(10001),


    /**
     * 授权参数错误：
     */
    RegisterParamError(10002),

    /**
     * 设备没有授权
     */
    DeviceNotLicense(10003),


    /**
     * license 参数解析失败
     */
    LicenseParamParseError(10004),

    /**
     * license 不支持的模块
     */
    LicenseNotSupportModelError(10005),

    /**
     * license pl解析不到appKey
     */
    LicenseYMOpenInfoError(10006),


    /**
     * 未注册
     */
    NoRegister(0),
    /**
     * 授权成功
     */
    AuthSuccess(1),
    /**
     * 权限过期
     */
    PermissionExpired(2),
    /**
     * 参数错误
     */
    ParameterError(3);


    public final int code;


    private MapLicenseEnum(int code) {
        this.code = code;

    }


    public final int getCode() {
        return this.code;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Scans the values in declaration order and returns the first constant whose code matches,
         * or null when none does; every code is distinct, so of(2) gives PermissionExpired and
         * of(99) gives null.
         */
        public final MapLicenseEnum of(int code) {
            MapLicenseEnum[] values = MapLicenseEnum.values();
            int length = values.length;


            for (int i = 0; i < length; ++i) {
                MapLicenseEnum item = values[i];
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }

        public Companion() {
        }
    }
}

package com.norronor.common;

/**
 * Keys of hardware info and real-time data reported by the device.
 */
public class DeviceKeys {

    /**
     * Hardware code from device
     */
    public static final String KEY_DEVICE_ID = "d_07";

    /**
     * Mcu version from device
     */
    public static final String KEY_MCU = "d_03";

    /**
     * Arm version from device
     */
    public static final String KEY_ARM_VERSION_CODE = "d_04";

    /**
     * hardware version from device
     */
    public static final String KEY_HARD_WARE = "d_02";


    /**
     * TCS real-time state
     */
    public static final String REAL_DATA_TCS = "d_1B";

    /**
     * 点火闭合/断开
     */
    public static final String REAL_DATA_IGN = "d_14";

    /**
     * 系统时间
     */
    public static final String REAL_DATA_CLOCK_TIME = "d_19";

    /**
     * 英制/公制
     */
    public static final String REAL_DATA_INCH_METRIC = "d_01";

    /**
     * Same string as REAL_DATA_INCH_METRIC, so both names refer to one entry wherever data is
     * keyed by these strings.
     */
    public static final String KEY_MODE_NUMBER = "d_01";
}

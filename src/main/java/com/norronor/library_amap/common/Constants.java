/*
 * Holds the device's current location as shared static state: updateLocationInfo copies city,
 * codes, coordinates, address and description out of an AMapLocation into static fields, and the
 * getters read them back. The getters and setters are instance methods on the INSTANCE singleton,
 * but they read and write static fields, so every caller sees one copy. Until updateLocationInfo
 * receives a non-null location, each location field is null. ADD_INVALID is a separate string
 * constant with no link to the location fields.
 */
package com.norronor.library_amap.common;

import com.amap.api.location.AMapLocation;

import kotlin.text.StringsKt;

/**
 * @description 通用静态常量
 */
public final class Constants {

    //定位：
    /**
     * 当前位置-城市
     */
    public static String curLocationCity;
    /**
     * 当前位置-城市编码
     */
    public static String curLocationCityCode;
    /**
     * 当前位置-地区编码
     */
    public static String curLocationAdCode;
    /**
     * 当前位置-纬度
     */
    public static Double curLocationLatitude;
    /**
     * 当前位置-经度
     */
    public static Double curLocationLongitude;
    /**
     * 当前位置-地址
     */
    public static String curLocationAddress;
    /**
     * 当前位置-描述信息
     */
    public static String curLocationDescription;

    /**
     * 地址参数：统一转化为无效字符串
     */
    public static final String ADD_INVALID = "add_invalid";

    /**
     * Single shared instance through which the location getters and setters are called; because
     * the fields are static, a second instance would see the same values.
     */
    public static final Constants INSTANCE = new Constants();

    public final void updateLocationInfo(AMapLocation loc) {
        // A null location is ignored, which leaves the previous values in place rather than
        // clearing them.
        if (loc != null) {
            Constants.INSTANCE.setCurLocationCity(loc.getCity());
            Constants.INSTANCE.setCurLocationCityCode(loc.getCityCode());
            Constants.INSTANCE.setCurLocationAdCode(loc.getAdCode());
            // The primitive doubles from the location are boxed into Double here, so once this
            // path has run the coordinates are no longer null.
            Constants.INSTANCE.setCurLocationLatitude(loc.getLatitude());
            Constants.INSTANCE.setCurLocationLongitude(loc.getLongitude());
            //去除地址中的省份
            String addr = loc.getAddress();
            String prov = loc.getProvince();
            // Removes every case-sensitive occurrence of the province text, not only a leading
            // one; e.g. address "ProvA CityB RoadC" with province "ProvA" becomes " CityB RoadC",
            // and the leading space is kept.
            Constants.INSTANCE.setCurLocationAddress(StringsKt.replace(addr, prov, "", false));
            Constants.INSTANCE.setCurLocationDescription(loc.getDescription());
        }
    }

    ///getter & setter
    public final String getCurLocationAdCode() {
        return curLocationAdCode;
    }

    public final String getCurLocationAddress() {
        return curLocationAddress;
    }

    public final String getCurLocationCity() {
        return curLocationCity;
    }

    public final String getCurLocationCityCode() {
        return curLocationCityCode;
    }

    public final String getCurLocationDescription() {
        return curLocationDescription;
    }

    public final Double getCurLocationLatitude() {
        return curLocationLatitude;
    }

    public final Double getCurLocationLongitude() {
        return curLocationLongitude;
    }

    public final void setCurLocationAdCode(String curLocationAdCode) {
        Constants.curLocationAdCode = curLocationAdCode;
    }

    public final void setCurLocationAddress(String curLocationAddress) {
        Constants.curLocationAddress = curLocationAddress;
    }

    public final void setCurLocationCity(String curLocationCity) {
        Constants.curLocationCity = curLocationCity;
    }

    public final void setCurLocationCityCode(String curLocationCityCode) {
        Constants.curLocationCityCode = curLocationCityCode;
    }

    public final void setCurLocationDescription(String curLocationDescription) {
        Constants.curLocationDescription = curLocationDescription;
    }

    public final void setCurLocationLatitude(Double curLocationLatitude) {
        Constants.curLocationLatitude = curLocationLatitude;
    }

    public final void setCurLocationLongitude(Double curLocationLongitude) {
        Constants.curLocationLongitude = curLocationLongitude;
    }
}

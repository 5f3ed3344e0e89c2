/*
 * Keeps app-wide device, map and navigation parameters in static fields, each with the default
 * given at its declaration. Every getter and setter reads or writes those static fields, so any
 * ParamSettings object sees the same values. Setters return this or INSTANCE so calls can be
 * chained across static and instance setters.
 */
package com.norronor.common;

import com.norronor.emuns.MapNaviTypeEnum;
import com.norronor.emuns.MapStyle;
import com.norronor.emuns.ProductModelEnum;
import com.norronor.emuns.StreamType;

/**
 * 参数设置类
 */
public final class ParamSettings {

    /**
     * Shared object returned by the static setters, so a chain can start from a static call and
     * continue with the instance setters.
     */
    public static final ParamSettings INSTANCE = new ParamSettings();

    public static StreamType deviceStreamType = StreamType.Image; //设备流类型，默认图片；
    public static ProductModelEnum deviceProductModel = ProductModelEnum.CommonModel;// 设备类型，默认普通型号
    /**
     * Null until setCarNumber is called.
     */
    public static String carNumber;// 设备车牌号
    public static float mapZoom = 17.0F;// 地图缩放比例
    public static boolean supportSimpleNavi = true; //是否支持轻导航，默认支持
    public static MapNaviTypeEnum mapNaviTypeEnum = MapNaviTypeEnum.MotorCastNavi; //导航模式，默认摩托播报模式
    public static MapStyle mapStyle = MapStyle.AUTO; //地图样式，默认自动；
    public static boolean isTransparentData = false; // 是否开启透传

    public final float getMapZoom() {
        return mapZoom;
    }

    public final boolean getSupportSimpleNavi() {
        return supportSimpleNavi;
    }

    /**
     * Unlike the final instance getters, this and getMapStyle are static and can be read without
     * INSTANCE.
     */
    public static MapNaviTypeEnum getMapNaviTypeEnum() {
        return mapNaviTypeEnum;
    }

    public static MapStyle getMapStyle() {
        return mapStyle;
    }

    public final String getCarNumber() {
        return carNumber;
    }

    public final boolean isTransparentData() {
        return isTransparentData;
    }

    public final ParamSettings setCarNumber(String value) {
        carNumber = value;
        return this;
    }

    public final ProductModelEnum getDeviceProductModel() {
        return deviceProductModel;
    }

    public final ParamSettings setDeviceProductModel(ProductModelEnum value) {
        deviceProductModel = value;
        return this;
    }

    public final StreamType getDeviceStreamType() {
        return deviceStreamType;
    }

    /**
     * Static, unlike most setters here, so no instance is needed. Example:
     * ParamSettings.setDeviceStreamType(t).setMapZoom(15f) writes both static fields in one chain.
     */
    public static ParamSettings setDeviceStreamType(StreamType value) {
        deviceStreamType = value;
        return INSTANCE;
    }

    public final ParamSettings setMapZoom(float value) {
        mapZoom = value;
        return this;
    }

    public final ParamSettings setSupportSimpleNavi(boolean value) {
        supportSimpleNavi = value;
        return this;
    }

    public static ParamSettings setMapNaviTypeEnum(MapNaviTypeEnum typeEnum) {
        mapNaviTypeEnum = typeEnum;
        return INSTANCE;
    }

    public final ParamSettings setMapStyle(MapStyle mapStyle) {
        ParamSettings.mapStyle = mapStyle;
        return this;
    }

    public final ParamSettings setTransparentData(boolean transparentData) {
        isTransparentData = transparentData;
        return this;
    }

}

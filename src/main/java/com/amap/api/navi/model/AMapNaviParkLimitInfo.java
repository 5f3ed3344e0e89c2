/*
 * Carries a custom parking-lot speed limit and custom overspeed voice text, and moves between
 * Android components as a Parcelable. writeToParcel writes the text and then the limit, and the
 * Parcel constructor reads them back in that same order, so the two methods must change together.
 * A new instance starts with null text and a limit of 0.
 */
package com.amap.api.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停车场超速信息类，包括自定义限速及超速播报文本
 */
public class AMapNaviParkLimitInfo implements Parcelable, Cloneable {

    public static final String DEFAULT_CUSTOM_TTS_TEXT = "您已超速，请减速慢行";
    /**
     * 超速时自定义播报文本
     */
    public String customOverSpeedTTSText = null;

    /**
     * 自定义停车场限速
     */
    public int customLimitSpeed = 0;

    public AMapNaviParkLimitInfo() {
    }

    public AMapNaviParkLimitInfo(Parcel in) {
        customOverSpeedTTSText = in.readString();
        customLimitSpeed = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor, and to
     * size typed arrays.
     */
    public static final Creator<AMapNaviParkLimitInfo> CREATOR = new Creator<AMapNaviParkLimitInfo>() {
        @Override
        public AMapNaviParkLimitInfo createFromParcel(Parcel in) {
            return new AMapNaviParkLimitInfo(in);
        }

        @Override
        public AMapNaviParkLimitInfo[] newArray(int size) {
            return new AMapNaviParkLimitInfo[size];
        }
    };

    @Override
    public AMapNaviParkLimitInfo clone() {
        // Builds the copy with new and the setters instead of Object.clone. Because the fields are
        // a String and an int, the copy shares nothing mutable with the original. Any Throwable
        // makes it return null.
        try {
            AMapNaviParkLimitInfo clone = new AMapNaviParkLimitInfo();
            clone.setCustomLimitSpeed(this.customLimitSpeed);
            clone.setCustomOverSpeedTTSText(this.customOverSpeedTTSText);
            return clone;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public int getCustomLimitSpeed() {
        return customLimitSpeed;
    }

    public String getCustomOverSpeedTTSText() {
        return customOverSpeedTTSText;
    }

    public void setCustomLimitSpeed(int customLimitSpeed) {
        this.customLimitSpeed = customLimitSpeed;
    }

    public void setCustomOverSpeedTTSText(String customOverSpeedTTSText) {
        this.customOverSpeedTTSText = customOverSpeedTTSText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customOverSpeedTTSText);
        dest.writeInt(customLimitSpeed);
    }
}

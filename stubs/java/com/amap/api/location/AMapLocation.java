/*
 * Stand-in for the AMap location SDK's AMapLocation (the AMap SDK is not served here): one
 * position report, with the members the app reads.
 */
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No position is configured on this machine (see AMapLocationClient). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String errorInfo = "";
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String cityCode;
    private String adCode;
    private String address;
    private String description;

    /**
     * The provider argument is ignored in this stub, unlike the SDK's AMapLocation, which extends
     * Android's Location and keeps it as its provider.
     */
    public AMapLocation(String provider) {
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    /** The stand-in's fixes carry no bearing, altitude or location type. */
    public float getBearing() { return 0f; }
    public double getAltitude() { return 0d; }
    public int getLocationType() { return 0; }

    @Override
    public String toString() {
        return "AMapLocation{" + latitude + "," + longitude + " " + address + " error=" + errorCode + "}";
    }
}

package com.amap.api.navi.model;

/**
 * Navi situation data, including situation label, type, latitude and longitude, location, etc.
 * 路况信息对象，描述路线上单个路况标签的经纬度位置，路况类型，路况所在的位置等
 */
public class AMapNaviSituationInfo {

    /**
     * Situation type - 路况类型 - 事故
     */
    public static final int SITUATION_TYPE_ACCIDENT = 1;

    /**
     * Situation type - 路况类型 - 施工
     */
    public static final int SITUATION_TYPE_CONSTRUCTION = 2;

    /**
     * Situation type - 路况类型 - 封路
     */
    public static final int SITUATION_TYPE_CLOSE = 3;

    /**
     * Situation type - 路况类型 - 交通管制
     */
    public static final int SITUATION_TYPE_CONTROL = 4;


    //路况标签
    public int label;

    //描述路况标签的经纬度
    public NaviLatLng latLng;

    //路况起始所在的link的index
    public int startLinkIndex;

    //路况起始所在的segment的index
    public int startSegmentIndex;

    //路况截止所在的link的index
    public int endLinkIndex;

    //路况截止所在的segment的index
    public int endSegmentIndex;

    /**
     * 路况类型，1代表事故，2代表施工，3代表封路，4代表交通管制
     */
    public int type;


    //路况标签的描述
    public String labelDesc;

    /**
     * Get situation label.
     * 获得路况标签
     */
    public int getLabel() {
        // label is the int code. labelDesc holds its text separately and is not derived from it.
        return label;
    }

    /**
     * Get latitude and longitude object of situation
     * 获得路况标签的经纬度
     */
    public NaviLatLng getLatLng() {
        return latLng;
    }

    /**
     * Get the index of the link where the situation starts
     * 获得路况起始所在的link的index
     */
    public int getStartLinkIndex() {
        return startLinkIndex;
    }

    /**
     * Gets the index of the segment where the situation starts
     */
    public int getStartSegmentIndex() {
        return startSegmentIndex;
    }

    /**
     * Get the index of the link where the situation ends
     * 获得路况截止所在的link的index
     */
    public int getEndLinkIndex() {
        return endLinkIndex;
    }

    /**
     * Get the index of the segment where the situation ends
     */
    public int getEndSegmentIndex() {
        return endSegmentIndex;
    }

    /**
     * Gets the type of the current situation, see {@link #SITUATION_TYPE_ACCIDENT} = 1
     * 获得本次道路实况的类型，1代表事故，2代表施工，3代表封路，4代表交通管制
     *  see {@link #SITUATION_TYPE_CLOSE} = 3,  see {@link #SITUATION_TYPE_CONTROL} = 4,  see {@link #SITUATION_TYPE_CONSTRUCTION} = 2
     */
    public int getType() {
        // Returns the stored value as is. It is not checked against the four SITUATION_TYPE
        // constants.
        return type;
    }

    /**
     * Get situation Tag String description
     * 获得路况标签的描述信息
     */
    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    /**
     * Stores the reference, and a null latLng is kept as null.
     */
    public void setLatLng(NaviLatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Indices are stored without range or order checks, so start may exceed end if the caller sets
     * it so.
     */
    public void setStartLinkIndex(int startLinkIndex) {
        this.startLinkIndex = startLinkIndex;
    }

    public void setStartSegmentIndex(int startSegmentIndex) {
        this.startSegmentIndex = startSegmentIndex;
    }

    public void setEndLinkIndex(int endLinkIndex) {
        this.endLinkIndex = endLinkIndex;
    }

    public void setEndSegmentIndex(int endSegmentIndex) {
        this.endSegmentIndex = endSegmentIndex;
    }

    /**
     * Any int is accepted, including values outside 1 to 4.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }
}

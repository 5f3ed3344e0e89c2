/*
 * Groups three kinds of route-side data on one holder as arrays: broadcast entries, service areas
 * and slopes. Each service area nests lists of child facilities and charging entries. Every type
 * here is a plain mutable bean: public fields plus accessors that store and return references as
 * given, with no copying, validation or parsing. Arrays and lists stay null until a setter or a
 * direct field write fills them, so readers must handle null as well as empty.
 */
package com.amap.api.navi.model;

import java.util.List;

public class AMapServiceAreaDetailInfo {

    /**
     * All three arrays start as null. Nothing in this class fills them, so a holder built with new
     * has no data until the setters run.
     */
    public BroadcastInfo[] broadcastInfos;
    public ServiceAreaInfo[] serviceAreaInfos;
    public SlopeInfo[] slopeInfos;

    /**
     * Returns the stored array itself, so element writes by the caller also change this holder.
     */
    public BroadcastInfo[] getBroadcastInfos() {
        return broadcastInfos;
    }

    public ServiceAreaInfo[] getServiceAreaInfos() {
        return serviceAreaInfos;
    }

    public SlopeInfo[] getSlopeInfos() {
        return slopeInfos;
    }

    /**
     * Keeps the caller's array reference rather than a copy. Passing null clears the field.
     */
    public void setBroadcastInfos(BroadcastInfo[] broadcastInfos) {
        this.broadcastInfos = broadcastInfos;
    }

    public void setServiceAreaInfos(ServiceAreaInfo[] serviceAreaInfos) {
        this.serviceAreaInfos = serviceAreaInfos;
    }

    public void setSlopeInfos(SlopeInfo[] slopeInfos) {
        this.slopeInfos = slopeInfos;
    }

    /**
     * One broadcast entry: text content tied to a link id, a point and an int type whose codes are
     * not defined in this class.
     */
    public static class BroadcastInfo {
        public String content;
        public long linkId;
        /**
         * The point is kept as an unparsed string. Its format is up to the code that fills it.
         */
        public String point;
        public int type;

        public String getContent() {
            return content;
        }

        public long getLinkId() {
            return linkId;
        }

        public String getPoint() {
            return point;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLinkId(long linkId) {
            this.linkId = linkId;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One service area with address, phone, opening-hours and parking-price text, distance and
     * time figures, and two nested lists for child facilities and charging.
     */
    public static class ServiceAreaInfo {
        public String address;
        public int buildingStatus;
        /**
         * Stays null until set. An empty list and null are different states, and readers should
         * handle both.
         */
        public List<ChargingInfo> chargingInfos;
        public long linkId;
        public String name;
        public String normalTimeText; // 营业时间
        public String poiId;
        public String point;
        public String priceParkingStd; // 泊车价格
        /**
         * remainDist and remainTime are plain ints, and this class fixes no unit for either.
         */
        public int remainDist;
        public int remainTime;
        /**
         * An int code whose values are not defined in this class.
         */
        public int sapaDetail;
        public List<ServiceChildren> serviceChildren;
        /**
         * Like point, the shape is stored as an unparsed string.
         */
        public String shape;
        public String telephone;

        public String getAddress() {
            return address;
        }

        /**
         * Returns the live list reference, not a copy.
         */
        public List<ChargingInfo> getChargingInfos() {
            return chargingInfos;
        }

        public long getLinkId() {
            return linkId;
        }

        public String getName() {
            return name;
        }

        public String getNormalTimeText() {
            return normalTimeText;
        }

        public String getPoiId() {
            return poiId;
        }

        public String getPoint() {
            return point;
        }

        public String getPriceParkingStd() {
            return priceParkingStd;
        }

        public int getRemainDist() {
            return remainDist;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public int getSapaDetail() {
            return sapaDetail;
        }

        public List<ServiceChildren> getServiceChildren() {
            return serviceChildren;
        }

        public String getShape() {
            return shape;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBuildingStatus(int buildingStatus) {
            this.buildingStatus = buildingStatus;
        }

        /**
         * Stores the list reference as given, so later changes to the caller's list show through
         * here.
         */
        public void setChargingInfos(List<ChargingInfo> chargingInfos) {
            this.chargingInfos = chargingInfos;
        }

        public void setLinkId(long linkId) {
            this.linkId = linkId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNormalTimeText(String normalTimeText) {
            this.normalTimeText = normalTimeText;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setPriceParkingStd(String priceParkingStd) {
            this.priceParkingStd = priceParkingStd;
        }

        public void setRemainDist(int remainDist) {
            this.remainDist = remainDist;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public void setSapaDetail(int sapaDetail) {
            this.sapaDetail = sapaDetail;
        }

        public void setServiceChildren(List<ServiceChildren> serviceChildren) {
            this.serviceChildren = serviceChildren;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * One child facility of a service area: a poiId with its own name, point, phone and string
     * type codes.
     */
    public static class ServiceChildren {
        public String childType;
        public String name;
        public String poiId;
        public String point;
        public String telephone;
        public String typeCode;

        public String getChildType() {
            return childType;
        }

        public String getName() {
            return name;
        }

        public String getPoiId() {
            return poiId;
        }

        public String getPoint() {
            return point;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setChildType(String childType) {
            this.childType = childType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }

    /**
     * Charger counts and descriptive text for one charging entry of a service area.
     */
    public static class ChargingInfo {

        public String equipmentInfoDesc;

        public String name;

        /**
         * numFast, numSlow and numSuper are separate int counts. Nothing here sums or checks them,
         * so negative values pass through unchanged.
         */
        public int numFast;

        public int numSlow;

        public int numSuper;

        public String openTagForward;

        public String priceChargingDesc;

        public String getEquipmentInfoDesc() {
            return equipmentInfoDesc;
        }

        public String getName() {
            return name;
        }

        public int getNumFast() {
            return numFast;
        }

        public int getNumSlow() {
            return numSlow;
        }

        public int getNumSuper() {
            return numSuper;
        }

        public String getOpenTagForward() {
            return openTagForward;
        }

        public String getPriceChargingDesc() {
            return priceChargingDesc;
        }

        public void setEquipmentInfoDesc(String equipmentInfoDesc) {
            this.equipmentInfoDesc = equipmentInfoDesc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumFast(int numFast) {
            this.numFast = numFast;
        }

        public void setNumSlow(int numSlow) {
            this.numSlow = numSlow;
        }

        public void setNumSuper(int numSuper) {
            this.numSuper = numSuper;
        }

        public void setOpenTagForward(String openTagForward) {
            this.openTagForward = openTagForward;
        }

        public void setPriceChargingDesc(String priceChargingDesc) {
            this.priceChargingDesc = priceChargingDesc;
        }
    }

    /**
     * One slope segment: link ids and points as strings, plus int angle, height, length and type.
     */
    public static class SlopeInfo {
        /**
         * linkIds and points have plural names but are each held as one string. No separator or
         * split is applied here.
         */
        public String linkIds;
        public String points;
        /**
         * The setters accept any int for the slope figures, and this class fixes no unit or range.
         */
        public int slopeAngle;
        public int slopeHeight;
        public int slopeLength;
        public int slopeType;

        public String getLinkIds() {
            return linkIds;
        }

        public String getPoints() {
            return points;
        }

        public int getSlopeAngle() {
            return slopeAngle;
        }

        public int getSlopeHeight() {
            return slopeHeight;
        }

        public int getSlopeLength() {
            return slopeLength;
        }

        public int getSlopeType() {
            return slopeType;
        }

        public void setLinkIds(String linkIds) {
            this.linkIds = linkIds;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setSlopeAngle(int slopeAngle) {
            this.slopeAngle = slopeAngle;
        }

        public void setSlopeHeight(int slopeHeight) {
            this.slopeHeight = slopeHeight;
        }

        public void setSlopeLength(int slopeLength) {
            this.slopeLength = slopeLength;
        }

        public void setSlopeType(int slopeType) {
            this.slopeType = slopeType;
        }
    }
}

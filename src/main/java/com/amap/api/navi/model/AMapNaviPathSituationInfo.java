/*
 * Pairs a route id with the list of situation entries on that route. The setter stores the
 * caller's list reference, so later changes to that list show through getSituationInfoList.
 */
package com.amap.api.navi.model;

import java.util.List;

/**
 * 路线实况对象信息，描述路线上的路况节点集合
 */
public class AMapNaviPathSituationInfo {
    public long pathId;

    public List<AMapNaviSituationInfo> situationInfoList;

    /**
     * 获得路线id
     */
    public long getPathId() {
        return pathId;
    }

    /**
     * 获得路线上路况信息列表
     */
    public List<AMapNaviSituationInfo> getSituationInfoList() {
        return situationInfoList;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setSituationInfoList(List<AMapNaviSituationInfo> naviSituationInfoList) {
        this.situationInfoList = naviSituationInfoList;
    }
}

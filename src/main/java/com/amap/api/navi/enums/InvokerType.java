/*
 * Gives the navigation (NAVI) and route planning (PLAN) triggers the int codes 0 and 1.
 */
package com.amap.api.navi.enums;

/**
 * 导航策略触发类型
 */
public enum InvokerType {
    /*
     * 导航算路
     */
    NAVI(0),
    /*
     * 路线规划
     */
    PLAN(1);
    public int value;
    
    InvokerType(int v) {
        this.value = v;
    }

    public final int getValue() {
        return value;
    }
}

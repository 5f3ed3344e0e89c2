/*
 * Holds the options for one navigation route calculation: a strategy number, the trigger type and
 * whether intelligent route sorting is on. Both constructors set the strategy and the trigger.
 * Only the three-argument constructor also sets sorting, so the two-argument one leaves sorting at
 * its initial true.
 */
package com.amap.api.navi.model;

import com.amap.api.navi.enums.InvokerType;

/**
 * 导航算路参数
 */
public class AMapNaviCalRouteOptions {

    /**
     * Both constructors overwrite this initial 10, so it never survives construction.
     */
    public int strategy = 10;

    /**
     * 导航策略触发类型
     */
    public InvokerType invokerType = InvokerType.NAVI;

    /**
     * 是否开启智能路线排序, true开启排序，false关闭排序
     */
    public boolean intelligentSorting = true;

    /**
     * 构造函数
     */
    public AMapNaviCalRouteOptions(int strategy, InvokerType invokerType) {
        this.strategy = strategy;
        // Stored without a check, so a null trigger type replaces the NAVI default.
        this.invokerType = invokerType;
    }

    public AMapNaviCalRouteOptions(int strategy, InvokerType invokerType, boolean intelligentSorting) {
        this.strategy = strategy;
        this.invokerType = invokerType;
        this.intelligentSorting = intelligentSorting;
    }
    
    public InvokerType getInvokerType() {
        return invokerType;
    }

    public int getStrategy() {
        return strategy;
    }

    public boolean isIntelligentSorting() {
        return intelligentSorting;
    }

    public void setIntelligentSorting(boolean intelligentSorting) {
        this.intelligentSorting = intelligentSorting;
    }

    public void setInvokerType(InvokerType invokerType) {
        this.invokerType = invokerType;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }
}

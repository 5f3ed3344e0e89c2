/*
 * Mirrors the service parameter codes and descriptions with list-style icon drawables, and maps a
 * code to its constant, defaulting to the Null constant when no code matches.
 */
package com.norronor.app.model.enums;

import com.peugeotmotor.app.R;

import kotlin.jvm.internal.Intrinsics;

public enum ServeParamListEnum {
    /**
     * The codes here match those of ServeParamEnum one for one, so a code that resolves there can
     * be looked up here to get the list variant of its icon.
     */
    Voltage("voltage","电池电压",R.drawable.serve_param_voltage_list),Bysy("bysy","保养剩余",R.drawable.serve_param_bysy_list)
    ,OilAvg("oil_avg","平均油耗",R.drawable.serve_param_oil_avg_list),Oil("oil","油量",R.drawable.serve_param_oil_list)
    ,Battery("battery","电量",R.drawable.serve_param_battery_list), Temperature("temperature","环境温度",R.drawable.serve_param_environment_list)
    ,Dtc("dtc","DTC故障码",R.drawable.serve_param_dtc_list), Pressure("pressure","胎压",R.drawable.serve_param_pressure_list)
    ,Dashboard("dashboard","总里程、时速",R.drawable.serve_param_dashboard_list), WaterTp("water_tp","水温",R.drawable.serve_param_water_tp_list)
    ,Null("null","未知",R.drawable.serve_param_null_list);
    public static final Companion Companion = new Companion();
    public final String code;
    public final String desc;
    public final int icon;

    ServeParamListEnum(String code,String desc,int icon) {
        this.code = code;
        this.desc = desc;
        this.icon = icon;
    }

    public final String getCode() {
        return code;
    }

    public final String getDesc() {
        return desc;
    }
    public final int getIcon() {
        return icon;
    }


    public static final class Companion {
        public Companion() {
        }

        /**
         * The enum has no static of, so callers go through Companion.of; null or an unknown code
         * returns Null, never a Java null.
         */
        public final ServeParamListEnum of(String state) {
            for (ServeParamListEnum notifyEnum : ServeParamListEnum.values()) {
                if (Intrinsics.areEqual(notifyEnum.getCode(), state)) {
                    return notifyEnum;
                }
            }
            return Null;
        }
    }
}

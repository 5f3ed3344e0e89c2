/*
 * Describes each vehicle service parameter by a code, a description and an icon drawable, and
 * resolves a code to its constant, falling back to the Null constant rather than to a Java null.
 */
package com.norronor.app.model.enums;

import com.peugeotmotor.app.R;

import kotlin.jvm.internal.Intrinsics;

public enum ServeParamEnum {
    /**
     * Null has to stay a member, since of() returns it for every code that has no match.
     */
    Voltage("voltage","电池电压",R.drawable.serve_param_voltage),Bysy("bysy","保养剩余",R.drawable.serve_param_bysy)
    ,OilAvg("oil_avg","平均油耗",R.drawable.serve_param_oil_avg),Oil("oil","油量",R.drawable.serve_param_oil)
    ,Battery("battery","电量",R.drawable.serve_param_battery), Temperature("temperature","环境温度",R.drawable.serve_param_environment)
    ,Dtc("dtc","DTC故障码",R.drawable.serve_param_dtc), Pressure("pressure","胎压",R.drawable.serve_param_pressure)
    ,Dashboard("dashboard","总里程、时速",R.drawable.serve_param_dashboard), WaterTp("water_tp","水温",R.drawable.serve_param_water_tp)
    ,Null("null","未知",R.drawable.serve_param_null);
    public static final Companion Companion = new Companion();
    public static ServeParamEnum of(String state) { return Companion.of(state); }
    public final String code;
    public final String desc;
    public final int icon;

    ServeParamEnum(String code,String desc,int icon) {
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
         * Exact, null-safe match on code: of("oil") gives Oil, while of("OIL"), of(null) and
         * of("unknown") all give Null, as does of("null"), so callers can use the result without a
         * null check.
         */
        public final ServeParamEnum of(String state) {
            for (ServeParamEnum notifyEnum : ServeParamEnum.values()) {
                if (Intrinsics.areEqual(notifyEnum.getCode(), state)) {
                    return notifyEnum;
                }
            }
            return Null;
        }
    }
}

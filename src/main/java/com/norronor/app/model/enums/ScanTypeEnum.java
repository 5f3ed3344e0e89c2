/*
 * Lists scan modes by a string type and derives, through Companion.getParamByType, a short
 * parameter string for the configuration scans.
 */
package com.norronor.app.model.enums;

public enum ScanTypeEnum {
    ScanDirect("scanDirect"),ScanWifiConfig("scanWifiConfig"),ScanBleConfig("scanBleConfig")
    ,ScanVehicleConfig("scanVehicleConfig");
    public static final Companion Companion = new Companion();
    public final String type;

    ScanTypeEnum(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }



    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns an empty string both for null and for ScanDirect, which falls into the default
         * branch; for example ScanBleConfig gives "bluetooth" and ScanWifiConfig gives "wifi". The
         * type field plays no part in this mapping.
         */
        public final String getParamByType(ScanTypeEnum scanEnum) {
            String param = "";
            if (scanEnum == null) {
                return param;
            }
            switch (scanEnum){
                case ScanWifiConfig:
                    param = "wifi";
                    break;
                case ScanBleConfig:
                    param = "bluetooth";
                    break;
                case ScanVehicleConfig:
                    param = "vehicle";
                    break;
                default:
                    param = "";
                    break;
            }
            return param;
        }
    }
}

/*
 * Immutable latitude/longitude value. The two-argument constructor wraps longitude into [-180,
 * 180) and clamps latitude to [-90, 90], while the three-argument form can store the raw values.
 * equals and hashCode compare the exact bit patterns of both doubles.
 */
package com.norronor.app.util.map;

/**
 * LatLng表示一个点地理坐标
 */
@SuppressWarnings("ALL")
public final class LatLng implements Cloneable {
    /**
     * 地理坐标纬度
     */
    public final double latitude;

    /**
     * 地理坐标经度
     */
    public final double longitude;

    /**
     * 构造一个LatLng
     *
     * @param latitude  地理坐标纬度[-90, 90]
     * @param longitude 地理坐标经度[-180, 180)
     */
    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    // 做上坐标值的矫正；constrain 为false则直接给经纬度赋值
    public LatLng(double latitude, double longitude, boolean constrain) {
        // Wrapping example: longitude 190 gives ((10 % 360 + 360) % 360) - 180 = -170, and -190
        // gives 170. Latitude 95 is logged and clamped to 90.
        if (constrain) {
            // 确保经度在[-180, 180)
            this.longitude = -180 <= longitude && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;

            // 判断维度是否在合理的区域
            if (latitude < -90 || latitude > 90) {
                // The exception is thrown and caught at once just to log a stack trace;
                // construction continues with the clamped value.
                try {
                    throw new Exception("非法坐标值");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 确保纬度在[-90, 90]
            this.latitude = Math.max(-90, Math.min(90, latitude));
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        // doubleToLongBits keeps hashCode consistent with equals: 0.0 and -0.0 hash and compare as
        // different, while NaN equals NaN.
        temp = Double.doubleToLongBits(latitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) obj;
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude)) {
            return false;
        }
        return true;
    }

    @Override
    public final LatLng clone() {
        // The copy goes back through the constraining constructor, so an instance built
        // unconstrained with out-of-range values comes back normalized.
        return new LatLng(latitude, longitude);
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * 该字符串显示经纬度位置
     *
     * @return 字符串表示该坐标所代表的经纬度
     */
    @Override
    public final String toString() {
        // Example output: lat/lng: (39.9,116.4)
        StringBuffer buffer = new StringBuffer();
        buffer.append("lat/lng: ");
        buffer.append("(");
        buffer.append(latitude);
        buffer.append(",");
        buffer.append(longitude);
        buffer.append(")");
        return buffer.toString();
    }

}

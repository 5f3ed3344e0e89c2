package com.norronor.app.util.map;

/**
 * 地图工具类，提供两个LatLng坐标点的距离运算功能。
 */
public class AMapUtils {

	/**
	 * 方法说明：求两点之间的距离
	 * @param sLat1 点一纬度
	 * @param sLon1 点一经度
	 * @param sLat2 点二纬度
	 * @param sLon2 点二经度
	 * @return 返回单位 M 的值，出错时返回 0
	 */
	public static double calculateLineDistance(double sLat1, double sLon1,
											   double sLat2, double sLon2) {
		// 0.01745329251994329 is π/180, which converts degrees to radians.
		try {
			// 经度
			double lon1 = sLon1 * 0.01745329251994329;
			double lon2 = sLon2 * 0.01745329251994329;
			// 纬度
			double lat1 = sLat1 * 0.01745329251994329;
			double lat2 = sLat2 * 0.01745329251994329;

			// 两点在单位球上的直角坐标
			double[] point1 = new double[3];
			double[] point2 = new double[3];
			point1[0] = Math.cos(lon1) * Math.cos(lat1);
			point1[1] = Math.cos(lat1) * Math.sin(lon1);
			point1[2] = Math.sin(lat1);
			point2[0] = Math.cos(lon2) * Math.cos(lat2);
			point2[1] = Math.cos(lat2) * Math.sin(lon2);
			point2[2] = Math.sin(lat2);

			// This is the chord between the two points on the unit sphere. asin(chord/2) gives
			// half the central angle. Example: two points on the equator 1° apart give chord ≈
			// 0.017453, and asin(0.0087265) × 12 742 001.58 ≈ 111 195 m.
			double dx = point1[0] - point2[0];
			double dy = point1[1] - point2[1];
			double dz = point1[2] - point2[2];

			// 由弦长求球面距离，常数为地球直径（米）
			return Math.asin(Math.sqrt(dz * dz + (dy * dy + dx * dx)) / 2.0) * 1.27420015798544E07;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			// 0 stands both for an error and for identical points.
			return 0;
		}
	}

	/**
	 * 计算两个经纬度之间的距离
	 *
	 * @param startLL 起点经纬度
	 * @param endLL 终点经纬度
	 * @return 返回单位 M 的值
	 */
	public static double calculateLineDistance(
			LatLng startLL,
			LatLng endLL
	) {
		try {
			// If either point is null, the method returns 0 after printing the stack trace.
			if (null != startLL && null != endLL) {
				return calculateLineDistance(
						startLL.latitude,
						startLL.longitude,
						endLL.latitude,
						endLL.longitude
				);
			} else {
				throw new Exception("非法坐标值");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}
}

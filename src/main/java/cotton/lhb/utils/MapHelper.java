/*
 * Computes great-circle distance with the haversine formula on a sphere. One degree of latitude
 * gives 6371 * π / 180 ≈ 111.19 km.
 */
package cotton.lhb.utils;

/**
 * 地图距离计算
 */
public class MapHelper {
    private static final double EARTH_RADIUS = 6371.0;//地球平均半径，公里

    /**
     * 两点间的球面距离（公里），参数为经度、纬度（度）
     */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping to 1 stops rounding from pushing asin out of its domain near opposite points of
        // the globe.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}

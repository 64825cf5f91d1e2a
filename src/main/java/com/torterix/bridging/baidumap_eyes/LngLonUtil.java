/*
 * Static coordinate conversion helpers.
 */
package com.torterix.bridging.baidumap_eyes;

/**
 * 坐标系转换
 */
public class LngLonUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度 BD09 转 火星 GCJ-02，返回 {纬度, 经度}
     */
    public static double[] bd09_To_Gcj02(double lat, double lon) {
        // The point is shifted by fixed offsets, and the radius and angle are nudged by small sine
        // and cosine terms. The result is then turned back into latitude and longitude.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}

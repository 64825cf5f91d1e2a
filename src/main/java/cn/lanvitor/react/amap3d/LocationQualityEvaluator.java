/*
 * Sorts an AMap location fix into three quality levels from its GPS status, satellite count and
 * accuracy radius, and maps each level to a display string.
 */
package cn.lanvitor.react.amap3d;

import com.amap.api.location.AMapLocation;

/**
 * 定位质量评估：与 AMapGeolocationModule 的 isLocationHighQuality、isIndoorLocation 同一标准
 */
public class LocationQualityEvaluator {

    public enum LocationQuality {
        HIGH,   // GPS状态良好、卫星>=7颗、精度1~15米
        MEDIUM, // 介于两者之间
        LOW     // 卫星<3颗、精度>50米或<1米
    }

    /**
     * The HIGH test runs first: 10 m with 8 satellites and GPS status 1 is HIGH, while 30 m with 5
     * satellites falls through to MEDIUM. The location must not be null, since it is read at once.
     */
    public static LocationQuality evaluate(AMapLocation location) {
        float accuracy = location.getAccuracy();
        if (location.getGpsAccuracyStatus() == 1 && location.getSatellites() >= 7 && accuracy >= 1 && accuracy <= 15) {
            return LocationQuality.HIGH;
        }
        if (location.getSatellites() < 3 || accuracy > 50 || accuracy < 1) {
            return LocationQuality.LOW;
        }
        return LocationQuality.MEDIUM;
    }

    public static String getQualityDescription(LocationQuality quality) {
        switch (quality) {
            case HIGH:
                return "定位质量高";
            case MEDIUM:
                return "定位质量中";
            default:
                return "定位质量低";
        }
    }
}

// Stand-in for the AMap location SDK's quality report (com.amap.api.location): the GPS state and
// network state that the client saw when it made the fix.
package com.amap.api.location;

public class AMapLocationQualityReport {

    int gpsSatellites;
    int gpsStatus;
    String adviseMessage = "";
    String networkType = "UNKNOWN";
    boolean wifiAble;

    public int getGPSSatellites() {
        return gpsSatellites;
    }

    /** 0 正常, 1 没有GPS, 2 GPS关闭, 3 省电模式. */
    public int getGPSStatus() {
        return gpsStatus;
    }

    public String getAdviseMessage() {
        return adviseMessage;
    }

    /** No network request is made for a fix. */
    public long getNetUseTime() {
        return 0;
    }

    public String getNetworkType() {
        return networkType;
    }

    /** The stand-in does not scan the installed apps. */
    public boolean isInstalledHighDangerMockApp() {
        return false;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }
}

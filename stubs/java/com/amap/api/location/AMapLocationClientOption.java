// Stand-in for the AMap location SDK's client option (com.amap.api.location). The client reads
// the mode (which providers it asks), once, interval, time-out, address, cache and mock settings;
// the others are kept only.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose purpose;
    private long interval = 2000;
    private long httpTimeOut = 30000;
    private boolean gpsFirst, onceLocation, onceLocationLatest, mockEnable, sensorEnable;
    private boolean needAddress = true, locationCacheEnable = true, wifiScan = true, wifiActiveScan;

    public static void setLocationProtocol(AMapLocationProtocol value) {
        protocol = value;
    }

    public AMapLocationMode getLocationMode() {
        return mode;
    }

    public void setLocationMode(AMapLocationMode value) {
        mode = value;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long value) {
        interval = value;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(long value) {
        httpTimeOut = value;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public void setGpsFirst(boolean value) {
        gpsFirst = value;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean value) {
        onceLocation = value;
    }

    public void setOnceLocationLatest(boolean value) {
        onceLocationLatest = value;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean value) {
        needAddress = value;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean value) {
        locationCacheEnable = value;
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    public void setMockEnable(boolean value) {
        mockEnable = value;
    }

    public void setSensorEnable(boolean value) {
        sensorEnable = value;
    }

    public void setWifiScan(boolean value) {
        wifiScan = value;
    }

    public void setWifiActiveScan(boolean value) {
        wifiActiveScan = value;
    }

    public void setLocationPurpose(AMapLocationPurpose value) {
        purpose = value;
    }

    @Override
    public String toString() {
        return "interval:" + interval + "#isOnceLocation:" + onceLocation + "#locationMode:" + mode
                + "#locationProtocol:" + protocol + "#isMockEnable:" + mockEnable + "#isNeedAddress:" + needAddress
                + "#isGpsFirst:" + gpsFirst + "#isOnceLocationLatest:" + onceLocationLatest
                + "#isLocationCacheEnable:" + locationCacheEnable + "#isWifiScan:" + wifiScan
                + "#isWifiActiveScan:" + wifiActiveScan + "#isSensorEnable:" + sensorEnable
                + "#httpTimeOut:" + httpTimeOut + "#locationPurpose:" + purpose;
    }
}

// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient made it from
// Android's LocationManager, in the coordinate type asked for, with the mock-location verdict.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    String time;
    double latitude;
    double longitude;
    float radius;
    String coorType;
    String networkLocationType;
    String locationDescribe;
    // 模拟位置：策略码>0，概率，真实位置及其距离
    int mockStrategy;
    int mockProbability;
    BDLocation realLocation;
    double disToRealLocation;

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public int getMockGpsStrategy() {
        return mockStrategy;
    }

    public int getMockGnssStrategy() {
        return mockStrategy;
    }

    public int getMockGpsProbability() {
        return mockProbability;
    }

    public int getMockGnssProbability() {
        return mockProbability;
    }

    public BDLocation getReallLocation() {
        return realLocation;
    }

    public double getDisToRealLocation() {
        return disToRealLocation;
    }
}

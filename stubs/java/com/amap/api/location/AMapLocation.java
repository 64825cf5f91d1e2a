// Stand-in for the AMap location SDK's result (com.amap.api.location): an android Location with
// the SDK's error code and info, type, trust level and address fields. The client fills it from
// the fix that Android's LocationManager gives, in WGS84 as the device reports it.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String locationDetail = "";
    int locationType;
    int satellites;
    int gpsAccuracyStatus = -1;
    int trustedLevel;
    /**
     * This stub never fills these address fields, so they stay empty, while the AMap SDK fills
     * them by reverse geocoding when an address is requested.
     */
    String address = "", description = "", country = "", province = "", city = "", cityCode = "", district = "";
    String street = "", streetNum = "", adCode = "", poiName = "", aoiName = "", buildingId = "", floor = "";
    AMapLocationQualityReport qualityReport = new AMapLocationQualityReport();

    /** A fix: GPS is type 1 (trusted most), a system network fix type 12. */
    AMapLocation(Location fix) {
        super(fix);
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        locationType = gps ? 1 : 12;
        satellites = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        gpsAccuracyStatus = gps ? (satellites >= 4 ? 1 : 0) : -1;
        trustedLevel = fix.isFromMockProvider() ? 4 : gps ? 1 : 2;
    }

    /** No fix: the error code and its text. */
    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        locationDetail = errorInfo + " #" + errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public int getConScenario() {
        return 0;
    }

    /**
     * Always WGS84 in this stub; the AMap SDK gives GCJ02 for fixes inside mainland China.
     */
    public String getCoordType() {
        return "WGS84";
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#provider=" + getProvider()
                + "#locationType=" + locationType + "#accuracy=" + getAccuracy() + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo + "#locationDetail=" + locationDetail + "#address=" + address
                + "#aoiName=" + aoiName + "#trustedLevel=" + trustedLevel;
    }
}

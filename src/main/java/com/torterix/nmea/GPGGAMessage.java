/*
 * Holds the fields of one parsed GPGGA sentence as a mutable bean. The no-argument constructor
 * fixes the type passed to NMEAMessage, and a parser then fills each field through its setter.
 * Latitude, longitude and dgpsAge are boxed Double so a blank field can stay null. The primitive
 * fields read 0 or 0.0 when never set, which looks the same as a real zero.
 */
package com.torterix.nmea;

/**
 * Typed GPGGA sentence (定位数据). dgpsAge is null when the sentence leaves it blank.
 */
public class GPGGAMessage extends NMEAMessage {
    private String timestamp; // UTC 时间
    private Double latitude; // 纬度 (度)
    private Double longitude; // 经度 (度)
    /**
     * Stays 0 until set, so an unparsed message reads the same as one whose fix quality field was
     * 0.
     */
    private int fixQuality; // 定位质量
    private int satellites; // 使用卫星数
    private double hdop; // 水平精度因子
    private double altitude; // 海拔
    private String altitudeUnit; // 海拔单位 (M)
    private double geoidHeight; // 大地水准面高度
    private String geoidHeightUnit; // 单位 (M)
    /**
     * Null means the field was blank, not an age of zero; unboxing it into a double without a
     * check throws NullPointerException.
     */
    private Double dgpsAge; // DGPS 数据龄期 (秒)
    private String dgpsStationId; // DGPS 参考站 ID

    public GPGGAMessage() {
        // Only the type string is fixed here; the second NMEAMessage argument is left null.
        super("GPGGA", null);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getFixQuality() {
        return fixQuality;
    }

    public void setFixQuality(int fixQuality) {
        this.fixQuality = fixQuality;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public double getHdop() {
        return hdop;
    }

    public void setHdop(double hdop) {
        this.hdop = hdop;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getAltitudeUnit() {
        return altitudeUnit;
    }

    public void setAltitudeUnit(String altitudeUnit) {
        this.altitudeUnit = altitudeUnit;
    }

    public double getGeoidHeight() {
        return geoidHeight;
    }

    public void setGeoidHeight(double geoidHeight) {
        this.geoidHeight = geoidHeight;
    }

    public String getGeoidHeightUnit() {
        return geoidHeightUnit;
    }

    public void setGeoidHeightUnit(String geoidHeightUnit) {
        this.geoidHeightUnit = geoidHeightUnit;
    }

    public Double getDgpsAge() {
        return dgpsAge;
    }

    public void setDgpsAge(Double dgpsAge) {
        this.dgpsAge = dgpsAge;
    }

    public String getDgpsStationId() {
        return dgpsStationId;
    }

    public void setDgpsStationId(String dgpsStationId) {
        this.dgpsStationId = dgpsStationId;
    }

    @Override
    public String toString() {
        // Leaves out altitudeUnit, geoidHeight, geoidHeightUnit and dgpsStationId, so two messages
        // that differ only in those fields print the same text.
        return "GPGGAMessage [timestamp=" + timestamp + ", latitude=" + latitude + ", longitude="
                + longitude + ", fixQuality=" + fixQuality + ", satellites=" + satellites
                + ", hdop=" + hdop + ", altitude=" + altitude + ", dgpsAge=" + dgpsAge + "]";
    }
}

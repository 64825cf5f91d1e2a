/*
 * Holds one parsed GPRMC sentence: time, date, validity status, position, speed, course, magnetic
 * variation and mode. Time and date stay as raw text in the formats noted beside them, so any
 * conversion to a date type is left to the caller. Latitude and longitude are boxed and may be
 * null. Speed, course and magneticVariation are primitives that read 0.0 when unset.
 */
package com.torterix.nmea;

/**
 * Typed GPRMC sentence (推荐最小定位信息). Latitude and longitude are null when the field is blank.
 */
public class GPRMCMessage extends NMEAMessage {
    private String timestamp; // UTC 时间 hhmmss.ss
    private String status; // 状态 A=有效, V=无效
    private Double latitude; // 纬度 (度)
    private Double longitude; // 经度 (度)
    /**
     * Knots, so multiply by 1.852 for kilometres per hour; for example, 10 knots is 18.52 km/h.
     */
    private double speed; // 地面速度 (节)
    private double course; // 航向 (度)
    private String date; // 日期 ddmmyy
    /**
     * Read together with magneticVariationDirection, which holds the E or W letter.
     */
    private double magneticVariation; // 磁偏角
    private String magneticVariationDirection; // 磁偏角方向 E/W
    private String mode; // 模式指示

    public GPRMCMessage() {
        super("GPRMC", null);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getCourse() {
        return course;
    }

    public void setCourse(double course) {
        this.course = course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getMagneticVariation() {
        return magneticVariation;
    }

    public void setMagneticVariation(double magneticVariation) {
        this.magneticVariation = magneticVariation;
    }

    public String getMagneticVariationDirection() {
        return magneticVariationDirection;
    }

    public void setMagneticVariationDirection(String magneticVariationDirection) {
        this.magneticVariationDirection = magneticVariationDirection;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Leaves out magneticVariation and magneticVariationDirection, so the printed form does
        // not show them.
        return "GPRMCMessage [timestamp=" + timestamp + ", status=" + status + ", latitude="
                + latitude + ", longitude=" + longitude + ", speed=" + speed + ", course=" + course
                + ", date=" + date + ", mode=" + mode + "]";
    }
}

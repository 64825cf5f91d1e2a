/*
 * Holds one parsed GPGLL sentence: position, UTC time, validity status and mode. The no-argument
 * constructor fixes the type as GPGLL, and the values are set through setters afterwards. Every
 * field is a reference type, so each stays null until a parser assigns it.
 */
package com.torterix.nmea;

/**
 * Typed GPGLL sentence (地理位置). Latitude and longitude are null when the field is blank.
 */
public class GPGLLMessage extends NMEAMessage {
    private Double latitude; // 纬度 (度)
    private Double longitude; // 经度 (度)
    private String timestamp; // UTC 时间
    private String status; // A=有效, V=无效
    private String mode; // 定位模式

    public GPGLLMessage() {
        super("GPGLL", null);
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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Prints all five fields; a field that was never set appears as the text null.
        return "GPGLLMessage [latitude=" + latitude + ", longitude=" + longitude + ", timestamp="
                + timestamp + ", status=" + status + ", mode=" + mode + "]";
    }
}

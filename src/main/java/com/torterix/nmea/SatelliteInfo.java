/*
 * Holds one satellite entry from a GPGSV sentence: its PRN kept as text, plus elevation, azimuth
 * and signal-to-noise ratio as whole numbers. There is no constructor with arguments, so each
 * field is filled through its setter, and the int fields read 0 until set.
 */
package com.torterix.nmea;

/**
 * GPGSV 中的一颗卫星
 */
public class SatelliteInfo {
    private String prn; // 卫星编号
    private int elevation; // 仰角 (度)
    private int azimuth; // 方位角 (度)
    private int snr; // 信噪比 (dB)，未跟踪时为 0

    public String getPrn() {
        return prn;
    }

    public void setPrn(String prn) {
        this.prn = prn;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
    }

    public int getSnr() {
        return snr;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    @Override
    public String toString() {
        return "SatelliteInfo [prn=" + prn + ", elevation=" + elevation + ", azimuth=" + azimuth
                + ", snr=" + snr + "]";
    }
}

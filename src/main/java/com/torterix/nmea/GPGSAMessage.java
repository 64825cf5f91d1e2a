/*
 * Holds one parsed GPGSA sentence: how the fix was selected, its dimension, the satellites used
 * and the three dilution-of-precision values. The satellites list is stored and returned by
 * reference, so changes the caller makes to it after setSatellites show up in this message.
 */
package com.torterix.nmea;

import java.util.List;

/**
 * Typed GPGSA sentence (精度因子与使用中的卫星). satellites holds only the filled slots.
 */
public class GPGSAMessage extends NMEAMessage {
    private String selectionMode; // M=手动, A=自动
    /**
     * Stays 0 when never set, which is outside the 1 to 3 range listed beside it.
     */
    private int fixMode; // 1=未定位, 2=2D, 3=3D
    /**
     * Null until setSatellites is called; toString then prints null rather than an empty list.
     */
    private List<String> satellites; // 使用中的卫星编号
    private double pdop; // 位置精度因子
    private double hdop; // 水平精度因子
    private double vdop; // 垂直精度因子

    public GPGSAMessage() {
        super("GPGSA", null);
    }

    public String getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(String selectionMode) {
        this.selectionMode = selectionMode;
    }

    public int getFixMode() {
        return fixMode;
    }

    public void setFixMode(int fixMode) {
        this.fixMode = fixMode;
    }

    public List<String> getSatellites() {
        return satellites;
    }

    public void setSatellites(List<String> satellites) {
        this.satellites = satellites;
    }

    public double getPdop() {
        return pdop;
    }

    public void setPdop(double pdop) {
        this.pdop = pdop;
    }

    public double getHdop() {
        return hdop;
    }

    public void setHdop(double hdop) {
        this.hdop = hdop;
    }

    public double getVdop() {
        return vdop;
    }

    public void setVdop(double vdop) {
        this.vdop = vdop;
    }

    @Override
    public String toString() {
        return "GPGSAMessage [selectionMode=" + selectionMode + ", fixMode=" + fixMode
                + ", satellites=" + satellites + ", pdop=" + pdop + ", hdop=" + hdop + ", vdop="
                + vdop + "]";
    }
}

/*
 * Holds a parsed GPVTG sentence: course over ground relative to true and magnetic north, ground
 * speed in knots and km/h with their unit letters, and the mode letter. NMEAParser sets all nine
 * values through the setters, and getFields returns null because the super call passes none. If
 * the sentence had too few elements, the object comes back with its doubles at 0.0 and its strings
 * null.
 */
package com.torterix.nmea;

public class GPVTGMessage extends NMEAMessage {
    /**
     * The parser stores 0.0 for a blank or unreadable course, so 0.0 here can mean either due
     * north or no data.
     */
    private double courseTrue; // 真航向角
    private String courseTrueRef; // 真航向参照系 (T)
    private double courseMagnetic; // 磁航向角
    private String courseMagneticRef; // 磁航向参照系 (M)
    private double speedKnots; // 地面速度 (节)
    private String speedKnotsUnit; // 速度单位 (N)
    /**
     * The knots and km/h values are filled separately from the sentence; nothing checks that they
     * agree.
     */
    private double speedKph; // 地面速度 (千米/小时)
    private String speedKphUnit; // 速度单位 (K)
    private String mode; // 模式指示

    public GPVTGMessage() {
        super("GPVTG", null);
    }

    public double getCourseTrue() {
        return courseTrue;
    }

    public void setCourseTrue(double courseTrue) {
        this.courseTrue = courseTrue;
    }

    public String getCourseTrueRef() {
        return courseTrueRef;
    }

    public void setCourseTrueRef(String courseTrueRef) {
        this.courseTrueRef = courseTrueRef;
    }

    public double getCourseMagnetic() {
        return courseMagnetic;
    }

    public void setCourseMagnetic(double courseMagnetic) {
        this.courseMagnetic = courseMagnetic;
    }

    public String getCourseMagneticRef() {
        return courseMagneticRef;
    }

    public void setCourseMagneticRef(String courseMagneticRef) {
        this.courseMagneticRef = courseMagneticRef;
    }

    public double getSpeedKnots() {
        return speedKnots;
    }

    public void setSpeedKnots(double speedKnots) {
        this.speedKnots = speedKnots;
    }

    public String getSpeedKnotsUnit() {
        return speedKnotsUnit;
    }

    public void setSpeedKnotsUnit(String speedKnotsUnit) {
        this.speedKnotsUnit = speedKnotsUnit;
    }

    public double getSpeedKph() {
        return speedKph;
    }

    public void setSpeedKph(double speedKph) {
        this.speedKph = speedKph;
    }

    public String getSpeedKphUnit() {
        return speedKphUnit;
    }

    public void setSpeedKphUnit(String speedKphUnit) {
        this.speedKphUnit = speedKphUnit;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Lists all nine values but leaves out the sentence id held by the base class.
     */
    @Override
    public String toString() {
        return "GPVTGMessage [courseTrue=" + courseTrue + ", courseTrueRef=" + courseTrueRef
                + ", courseMagnetic=" + courseMagnetic + ", courseMagneticRef=" + courseMagneticRef
                + ", speedKnots=" + speedKnots + ", speedKnotsUnit=" + speedKnotsUnit
                + ", speedKph=" + speedKph + ", speedKphUnit=" + speedKphUnit + ", mode=" + mode
                + "]";
    }
}

/*
 * Turns two sensor axis readings into a rotation of 0, 90, 180 or 270 degrees, letting the axis
 * with the larger magnitude decide.
 */
package com.torterix.camera.util;

public class AngleUtil {

    /**
     * 根据加速感应确定照片的是否旋转角度
     *
     * @param sensorX
     * @param sensorY
     * @return
     */
    public static int getSensorAngle(float sensorX, float sensorY) {
        int angle = 0;
        // Example: x = 9.8 and y = 0.5 give 270, while readings inside ±4 on x or ±7 on y leave 0.
        if (Math.abs(sensorX) > Math.abs(sensorY)) {
            if (sensorX > 4) {
                angle = 270;
            } else if (sensorX < -4) {
                angle = 90;
            }
        } else {
            if (sensorY > 7) {
                angle = 0;
            } else if (sensorY < -7) {
                angle = 180;
            }
        }
        return angle;
    }
}

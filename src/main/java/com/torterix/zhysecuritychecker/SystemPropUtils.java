/*
 * Reads Android system properties, first through the hidden SystemProperties.get by reflection
 * and, if that throws, by running the getprop shell command. isMiui and isEmui test whether a
 * vendor property is set, while isEmulator looks only at Build fields.
 */
package com.torterix.zhysecuritychecker;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Scanner;

/**
 * 系统属性读取工具类
 * 用于读取各种系统属性
 */
public class SystemPropUtils {

    /**
     * 获取系统属性值
     * @param key 属性键
     * @param defaultValue 默认值
     * @return 属性值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // 使用反射调用 SystemProperties
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            // 如果反射失败，通过命令行获取
            return getPropByCommand(key, defaultValue);
        }
    }

    /**
     * 通过getprop命令读取系统属性
     */
    private static String getPropByCommand(String key, String defaultValue) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            // The \A delimiter makes the whole command output a single token; with no output at
            // all defaultValue is returned, and trim drops the trailing newline.
            Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next().trim() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 检测是否是模拟器
     */
    public static boolean isEmulator() {
        return android.os.Build.FINGERPRINT.startsWith("generic/")
                || android.os.Build.FINGERPRINT.contains("emulator")
                || android.os.Build.PRODUCT.contains("sdk_google");
    }

    /**
     * 检测是否是MIUI
     */
    public static boolean isMiui() {
        // With an empty-string default, any non-empty value counts as MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    /**
     * 检测是否是EMUI
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

}

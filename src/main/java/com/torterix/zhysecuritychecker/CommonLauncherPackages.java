/*
 * Holds package-name constants for the default home-screen apps of several device makers. The
 * class contains only these static strings and no behaviour, and each value is a plain package
 * name suited to string comparison with equals.
 */
package com.torterix.zhysecuritychecker;

/**
 常见厂商的默认启动器包名
 */
public class CommonLauncherPackages {
    public static final String GOOGLE = "com.google.android.apps.nexuslauncher";
    public static final String SAMSUNG = "com.sec.android.app.launcher";
    public static final String HUAWEI = "com.huawei.android.launcher";
    public static final String XIAOMI = "com.miui.home";
    public static final String OPPO = "com.oppo.launcher";
    public static final String VIVO = "com.vivo.launcher";
    public static final String LG = "com.lge.launcher";
    public static final String SONY = "com.sonyericsson.home";
    public static final String MEIZU = "com.meizu.flyme.launcher";
}

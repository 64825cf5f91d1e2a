/*
 * Collects a display-ready description of one installed package into a map keyed by Chinese
 * labels. The constructor keeps the application context and its PackageManager. getAppInfo makes a
 * single getPackageInfo call whose flags decide which PackageInfo arrays and signing fields get
 * filled, and every helper reads from that one PackageInfo, its ApplicationInfo, or a separate
 * launch-intent lookup. Scalars go in as strings, numbers or booleans, components as lists of
 * small maps, and signature details are merged in flat from getSignatureInfo. Failures in
 * getAppInfo become an error entry in the returned map instead of a thrown exception.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppInfoExtractor2 {
    /**
     * Holds the application context rather than the one passed in, so the extractor keeps no
     * reference to a shorter-lived context such as an Activity.
     */
    private final Context context;
    private final PackageManager packageManager;

    public AppInfoExtractor2(Context context) {
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * Entries are put in a fixed sequence, but HashMap keeps no order, so any display order has to
     * be imposed by the caller.
     */
    public Map<String, Object> getAppInfo(String packageName) {
        Map<String, Object> appInfoMap = new HashMap<>();

        try {
            // GET_SIGNATURES fills signatures below API 28, GET_SIGNING_CERTIFICATES fills
            // signingInfo from API 28 on.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES |
                            PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS |
                            PackageManager.GET_PERMISSIONS | (Build.VERSION.SDK_INT < Build.VERSION_CODES.P ?
                            PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNING_CERTIFICATES)
            );

            // Most basic fields below come from this ApplicationInfo; install times, version name
            // and component arrays come from packageInfo itself.
            ApplicationInfo appInfo = packageInfo.applicationInfo;

            // 基础信息
            appInfoMap.put("应用名", getAppName(packageInfo));
            appInfoMap.put("版本号", packageInfo.versionName);
            appInfoMap.put("Version Code", getVersionCode(packageInfo));
            appInfoMap.put("最低兼容sdk版本", getMinSdkVersion(appInfo));
            appInfoMap.put("目标sdk版本", appInfo.targetSdkVersion);
            appInfoMap.put("UID", appInfo.uid);
            appInfoMap.put("是否是系统应用", isSystemApp(appInfo));
            // File.length() returns 0 for a missing or unreadable path, which formatFileSize turns
            // into "0 B".
            appInfoMap.put("Apk大小", formatFileSize(new File(appInfo.sourceDir).length()));
            appInfoMap.put("apk路径", appInfo.sourceDir);
            appInfoMap.put("Native库路径", getNativeLibraryPath(appInfo));
            appInfoMap.put("应用数据目录", appInfo.dataDir);
            appInfoMap.put("主CPU ABI", getPrimaryCpuAbi(appInfo));
            appInfoMap.put("首次安装时间", formatTime(packageInfo.firstInstallTime));
            appInfoMap.put("最近升级时间", formatTime(packageInfo.lastUpdateTime));

            // 签名相关信息
            Map<String, Object> signatureInfo = getSignatureInfo(packageInfo);
            // Signature keys are merged flat; if signing parsing failed, its error lands under the
            // same error key that getAppInfo uses, while the remaining steps still run.
            appInfoMap.putAll(signatureInfo);

            // Activity相关信息
            appInfoMap.put("主入口类名", getLauncherActivity(packageName));
            // ApplicationInfo.className is null when the package declares no custom Application
            // class, so the value stored here may be null.
            appInfoMap.put("Application类名", appInfo.className);

            // 组件信息
            appInfoMap.put("ActivityInfo", getActivityInfo(packageInfo));
            appInfoMap.put("ServiceInfo", getServiceInfo(packageInfo));
            appInfoMap.put("ReceiverInfo", getReceiverInfo(packageInfo));
            appInfoMap.put("ProviderInfo", getProviderInfo(packageInfo));

            // 权限信息
            appInfoMap.put("权限", getPermissions(packageInfo));

            // 其他信息
            appInfoMap.put("是否加固", isAppProtected(appInfo));

        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when the package is not installed or not visible to this app; the map then
            // holds only this error entry.
            appInfoMap.put("错误", "应用不存在: " + e.getMessage());
        } catch (Exception e) {
            // Any other failure midway leaves the entries already put in place, so the caller gets
            // a partial map plus this error.
            appInfoMap.put("错误", "获取信息失败: " + e.getMessage());
        }

        return appInfoMap;
    }

    // 获取应用名称
    private String getAppName(PackageInfo packageInfo) {
        try {
            // If loading the label throws, the package name is shown instead.
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            return packageInfo.packageName;
        }
    }

    // 获取版本号
    private long getVersionCode(PackageInfo packageInfo) {
        // Reads the int versionCode field, so the value is the lower 32-bit version code widened
        // to long.
        return packageInfo.versionCode;
    }

    // 获取最低兼容的SDK版本
    private int getMinSdkVersion(ApplicationInfo appInfo) {
        // From API 24 ApplicationInfo exposes minSdkVersion directly; below that the same field is
        // looked up by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return appInfo.minSdkVersion;
        } else {
            // 旧版本通过反射获取
            try {
                Field field = ApplicationInfo.class.getDeclaredField("minSdkVersion");
                field.setAccessible(true);
                return (Integer) field.get(appInfo);
            } catch (Exception e) {
                // Returned when the field is absent or unreadable on older platforms.
                return 1; // 默认返回1
            }
        }
    }

    // 判断是否是系统应用
    private boolean isSystemApp(ApplicationInfo appInfo) {
        // Either flag counts, so a preinstalled app that has been updated is still reported as a
        // system app.
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    // 获取Native库路径
    private String getNativeLibraryPath(ApplicationInfo appInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return appInfo.nativeLibraryDir;
        } else {
            // Below API 21 the path is built from the data directory, e.g. dataDir
            // "/data/data/pkg" gives "/data/data/pkg/lib/".
            return appInfo.dataDir + "/lib/";
        }
    }

    // 格式化文件大小
    private String formatFileSize(long size) {
        // Guards log10, which is undefined for zero and negative sizes.
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // digitGroups is floor(log1024(size)); for 1572864 bytes, 6.197 / 3.010 = 2.06 truncates
        // to 2, so the result is 1572864 / 1048576 = "1.50 MB"; 1000 bytes gives 0 and "1000.00
        // B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return String.format(Locale.US, "%.2f %s", size / Math.pow(1024, digitGroups), units[digitGroups]);
    }

    // 格式化时间
    private String formatTime(long time) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // output uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    // 获取主CPU ABI
    private String getPrimaryCpuAbi(ApplicationInfo appInfo) {
        // Ignores appInfo and reports the device's primary ABI, not the one the package was
        // installed for.
        return Build.CPU_ABI;
    }

    // 获取启动Activity类名
    private String getLauncherActivity(String packageName) {
        // The launch intent targets the package's launcher activity; it is null when the package
        // has none.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return "未知";
    }

    // 获取Activity信息
    private List<Map<String, Object>> getActivityInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> activityList = new ArrayList<>();
        // The array is null when the package declares no activities, giving an empty list.
        if (packageInfo.activities != null) {
            for (ActivityInfo activity : packageInfo.activities) {
                Map<String, Object> activityMap = new HashMap<>();
                activityMap.put("名称", activity.name);
                activityMap.put("标签", getActivityLabel(activity));
                activityMap.put("导出状态", activity.exported);
                activityMap.put("权限", activity.permission);
                activityMap.put("启动模式", getLaunchModeName(activity.launchMode));
                activityList.add(activityMap);
            }
        }
        return activityList;
    }

    // 获取Activity标签
    private String getActivityLabel(ActivityInfo activity) {
        try {
            // labelRes of 0 means the activity has no label of its own; the text is then the
            // activity's class name, not the app label.
            if (activity.labelRes != 0) {
                // Loads the target package's resources, because labelRes refers to that package's
                // resource table, not this app's.
                Resources res = packageManager.getResourcesForApplication(activity.applicationInfo);
                return res.getString(activity.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity.name;
    }

    // 获取启动模式名称
    private String getLaunchModeName(int launchMode) {
        // Maps the four standard launch modes to their manifest names; any other value is shown
        // raw, e.g. 5 becomes "未知(5)".
        switch (launchMode) {
            case ActivityInfo.LAUNCH_MULTIPLE:
                return "standard";
            case ActivityInfo.LAUNCH_SINGLE_TOP:
                return "singleTop";
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                return "singleTask";
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                return "singleInstance";
            default:
                return "未知(" + launchMode + ")";
        }
    }

    // 获取Service信息
    private List<Map<String, Object>> getServiceInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> serviceList = new ArrayList<>();
        // A null array means no services are declared, so the list stays empty.
        if (packageInfo.services != null) {
            for (ServiceInfo service : packageInfo.services) {
                Map<String, Object> serviceMap = new HashMap<>();
                serviceMap.put("名称", service.name);
                serviceMap.put("导出状态", service.exported);
                // permission is null when the service requires none.
                serviceMap.put("权限", service.permission);
                serviceMap.put("进程", service.processName);
                serviceList.add(serviceMap);
            }
        }
        return serviceList;
    }

    // 获取Receiver信息
    private List<Map<String, Object>> getReceiverInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> receiverList = new ArrayList<>();
        // Receivers are ActivityInfo records; a null array leaves the list empty.
        if (packageInfo.receivers != null) {
            for (ActivityInfo receiver : packageInfo.receivers) {
                Map<String, Object> receiverMap = new HashMap<>();
                receiverMap.put("名称", receiver.name);
                receiverMap.put("导出状态", receiver.exported);
                receiverMap.put("权限", receiver.permission);
                receiverList.add(receiverMap);
            }
        }
        return receiverList;
    }

    // 获取Provider信息
    private List<Map<String, Object>> getProviderInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> providerList = new ArrayList<>();
        if (packageInfo.providers != null) {
            for (ProviderInfo provider : packageInfo.providers) {
                Map<String, Object> providerMap = new HashMap<>();
                providerMap.put("名称", provider.name);
                providerMap.put("Authority", provider.authority);
                providerMap.put("导出状态", provider.exported);
                // String concatenation turns a missing permission into the text "null", e.g. a
                // provider with neither gives "null, null".
                providerMap.put("读写权限", provider.readPermission + ", " + provider.writePermission);
                providerList.add(providerMap);
            }
        }
        return providerList;
    }

    // 获取权限
    private List<String> getPermissions(PackageInfo packageInfo) {
        List<String> permissions = new ArrayList<>();
        if (packageInfo.requestedPermissions != null) {
            // Lists permissions requested in the manifest, regardless of whether they are granted.
            permissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
        }
        return permissions;
    }

    // 检查应用是否加固（这是一个简化的检查方法）
    private boolean isAppProtected(ApplicationInfo appInfo) {
        // 检查APK大小（加固后通常会变大）
        try {
            File apkFile = new File(appInfo.sourceDir);
            // Threshold is 1024 * 1024 = 1048576 bytes; a missing APK has length 0 and returns
            // false here.
            if (apkFile.length() < 1024 * 1024) { // 如果APK小于1MB，不太可能被加固
                return false;
            }

            // 检查是否有常见加固方案的native库
            File nativeLibDir = new File(getNativeLibraryPath(appInfo));
            if (nativeLibDir.exists() && nativeLibDir.isDirectory()) {
                String[] libs = nativeLibDir.list();
                if (libs != null) {
                    for (String lib : libs) {
                        if (lib.contains("libprotect") || lib.contains("libjiagu") ||
                                lib.contains("libbaiduprotect") || lib.contains("lib360")) {
                            return true;
                        }
                    }
                }
            }

            // 检查数据目录下是否有额外的DEX文件
            File secondaryDexDir = new File(appInfo.dataDir, "code_cache/secondary-dexes");
            if (secondaryDexDir.exists() && secondaryDexDir.list().length > 0) {
                return true;
            }

        } catch (Exception e) {
            // Any exception is logged and the check falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    // 获取签名信息
    private Map<String, Object> getSignatureInfo(PackageInfo packageInfo) {
        Map<String, Object> signatureInfo = new HashMap<>();

        try {
            Signature[] signatures = null;

            // Below API 28 the signatures array is read; from API 28 on the signers come from
            // signingInfo.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                signatures = packageInfo.signatures;
                // Type "V1" is recorded only on the pre-28 path; newer platforms add no type
                // entry.
                signatureInfo.put("签名类型", "V1");
            } else {
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            }

            if (signatures != null && signatures.length > 0) {
                // Only the first signer is examined when several are present.
                Signature signature = signatures[0]; // 通常取第一个签名

                // 获取签名的MD5、SHA1、SHA256
                signatureInfo.put("签名MD5", calculateHash(signature, "MD5"));
                // If an algorithm name is not available from the installed providers, the
                // exception reaches the outer catch, keeping the hashes already computed.
                signatureInfo.put("签名SHA1", calculateHash(signature, "SHA1"));
                signatureInfo.put("签名SHA256", calculateHash(signature, "SHA256"));

                // 解析证书信息
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Signature bytes are the DER-encoded signing certificate, so they can be parsed
                // directly as X.509.
                X509Certificate cert = (X509Certificate) cf.generateCertificate(
                        new ByteArrayInputStream(signature.toByteArray()));

                signatureInfo.put("签名所有者", cert.getSubjectDN().getName());
                signatureInfo.put("签名发布者", cert.getIssuerDN().getName());
                signatureInfo.put("签名有效期",
                        formatTime(cert.getNotBefore().getTime()) + " 至 " +
                                formatTime(cert.getNotAfter().getTime()));
                // Serial number as lowercase hex without prefix, e.g. 255 becomes "ff".
                signatureInfo.put("签名序列号", cert.getSerialNumber().toString(16));
                signatureInfo.put("签名算法", cert.getSigAlgName());
                // X.509 versions are reported as 1 to 3, with 3 for v3 certificates.
                signatureInfo.put("签名版本", cert.getVersion());

                // 获取公钥信息
                PublicKey publicKey = cert.getPublicKey();
                signatureInfo.put("公钥类型", publicKey.getAlgorithm());

                // The key is read by reflection on fields named modulus and publicExponent; these
                // names depend on the key implementation class, and a missing field leads to the
                // fallback below.
                if ("RSA".equals(publicKey.getAlgorithm())) {
                    try {
                        // 使用反射获取RSA公钥的模和指数
                        Class<?> keyClass = publicKey.getClass();
                        Field modulusField = keyClass.getDeclaredField("modulus");
                        Field exponentField = keyClass.getDeclaredField("publicExponent");
                        modulusField.setAccessible(true);
                        exponentField.setAccessible(true);

                        BigInteger modulus = (BigInteger) modulusField.get(publicKey);
                        BigInteger exponent = (BigInteger) exponentField.get(publicKey);

                        // 转换为十六进制字符串
                        signatureInfo.put("公钥指数", exponent.toString(16));
                        signatureInfo.put("公钥模数", modulus.toString(16));
                        // bitLength gives the key size, e.g. 2048 for a 2048-bit RSA key.
                        signatureInfo.put("公钥模数大小(位)", modulus.bitLength());

                    } catch (Exception e) {
                        // 反射失败时标记为无法获取
                        signatureInfo.put("公钥指数", "无法获取");
                        signatureInfo.put("公钥模数", "无法获取");
                        signatureInfo.put("公钥模数大小(位)", "无法获取");
                    }
                }
            }
        } catch (Exception e) {
            // Caught here so signing failures do not abort getAppInfo; the error is merged back
            // via putAll.
            signatureInfo.put("错误", "获取签名信息失败: " + e.getMessage());
        }

        return signatureInfo;
    }

    // 计算哈希值
    private String calculateHash(Signature signature, String algorithm)
            throws NoSuchAlgorithmException {
        // Hashes the whole encoded certificate, so the fingerprint matches one computed over the
        // certificate file.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] hash = md.digest(signature.toByteArray());
        return bytesToHex(hash);
    }

    // 字节数组转十六进制字符串
    private String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits plus a colon, e.g. {0x0A, 0xFF} gives
            // "0A:FF:".
            result.append(String.format("%02X:", b));
        }
        // Drops the trailing colon, turning "0A:FF:" into "0A:FF".
        return result.toString().substring(0, result.length() - 1);
    }
}

/*
 * Collects everything the Android PackageManager reports about one installed package into a flat
 * map from display label to value, for presentation elsewhere. The public getAppInfo does a single
 * lookup with component, permission and signature flags, then passes the PackageInfo to private
 * helpers that each turn one aspect into a string, number, boolean or list of per-component maps.
 * Details of the first signing certificate are computed separately and merged into the same
 * top-level map. A set of file, native-library and class-loader heuristics is reduced to one
 * protection flag. Three checked lookup and hashing failures are caught and recorded under an
 * error key, so the caller always receives a map, possibly partial.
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
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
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
import java.util.TimeZone;

public class AppInfoExtractor {
    private static final String TAG = "AppInfoExtractor";
    
    private final Context context;
    private final PackageManager packageManager;
    
    public AppInfoExtractor(Context context) {
        // Keeps the application context so the extractor never holds on to a caller's Activity;
        // the PackageManager is taken from it once and shared by every helper below.
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
    }
    
    /**
     * 根据包名获取应用所有信息
     */
    public Map<String, Object> getAppInfo(String packageName) {
        // A new HashMap per call, so iteration order of the result is not the order in which
        // entries are added.
        Map<String, Object> appInfo = new HashMap<>();
        
        try {
            // These flags fill the activities, services, receivers, providers,
            // requestedPermissions and signatures arrays; without a flag its array stays null and
            // the matching helper returns an empty list or map.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 
                    PackageManager.GET_ACTIVITIES | 
                    PackageManager.GET_SERVICES | 
                    PackageManager.GET_RECEIVERS | 
                    PackageManager.GET_PROVIDERS | 
                    PackageManager.GET_PERMISSIONS |
                    PackageManager.GET_SIGNATURES);
            
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            
            // 基本信息
            appInfo.put("应用名", getAppName(packageInfo));
            appInfo.put("包名", packageName);
            appInfo.put("版本号", packageInfo.versionName);
            appInfo.put("Version Code", getVersionCode(packageInfo));
            appInfo.put("目标SDK版本", applicationInfo.targetSdkVersion);
            appInfo.put("UID", applicationInfo.uid);
            appInfo.put("是否是系统应用", (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            
            // 应用文件信息
            appInfo.put("Apk大小", formatFileSize(new File(applicationInfo.sourceDir).length()));
            appInfo.put("apk路径", applicationInfo.sourceDir);
            appInfo.put("Native库路径", getNativeLibraryPath(applicationInfo));
            
            // 应用沙盒目录
            appInfo.put("应用数据目录", applicationInfo.dataDir);
            
            // 应用安装与更新信息
            appInfo.put("首次安装时间", formatTime(packageManager.getPackageInfo(packageName, 0).firstInstallTime));
            appInfo.put("最近升级时间", formatTime(packageManager.getPackageInfo(packageName, 0).lastUpdateTime));
            
            // 签名相关信息
            Map<String, Object> signatureInfo = getSignatureInfo(packageInfo);
            // Signature keys go straight into the top-level map, so a certificate parse error
            // appears under the same error key used for lookup failures.
            appInfo.putAll(signatureInfo);
            
            // 入口Activity
            appInfo.put("主入口类名", getLauncherActivity(packageName));
            
            // Application类名
            appInfo.put("Application类名", applicationInfo.className);
            
            // 四大组件信息
            appInfo.put("ActivityInfo", getActivityInfo(packageInfo));
            appInfo.put("ServiceInfo", getServiceInfo(packageInfo));
            appInfo.put("ReceiverInfo", getReceiverInfo(packageInfo));
            appInfo.put("ProviderInfo", getProviderInfo(packageInfo));
            
            // 权限信息
            appInfo.put("权限", getPermissions(packageInfo));
            
            // 是否加固
            appInfo.put("是否加固", isProtected(applicationInfo));
            
            // CPU ABI
            appInfo.put("主CPU ABI", getPrimaryCpuAbi(applicationInfo));
            
        } catch (PackageManager.NameNotFoundException | CertificateEncodingException | NoSuchAlgorithmException e) {
            Log.e(TAG, "获取应用信息失败: " + e.getMessage());
            appInfo.put("错误信息", e.getMessage());
        }
        
        return appInfo;
    }
    
    /**
     * 获取应用名称
     */
    private String getAppName(PackageInfo packageInfo) {
        try {
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            // Any failure loading the label falls back to the package name, so the name entry is
            // never left empty by an exception.
            return packageInfo.packageName;
        }
    }
    
    /**
     * 获取版本代码
     */
    private long getVersionCode(PackageInfo packageInfo) {
        // The int version code is widened to long.
        return packageInfo.versionCode;
    }
    
    /**
     * 获取Native库路径
     */
    private String getNativeLibraryPath(ApplicationInfo applicationInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return applicationInfo.nativeLibraryDir;
        } else {
            // Before Lollipop the native library directory is built from the data directory rather
            // than read from ApplicationInfo.
            return applicationInfo.dataDir + "/lib/";
        }
    }
    
    /**
     * 格式化文件大小
     */
    private String formatFileSize(long size) {
        String[] units = new String[] { "B", "KB", "MB", "GB" };
        // 空文件或不存在的文件无法取对数
        if (size <= 0) {
            return String.format(Locale.US, "%.2f %s", 0.0, units[0]);
        }
        // Picks the unit from the decimal digit count; e.g. 2048 gives log10 ≈ 3.31, divided by 3
        // is 1.10, so group 1, and 2048 / 1024 prints "2.00 KB".
        int digitGroups = (int) (Math.log10(size) / 3.0);
        return String.format(Locale.US, "%.2f %s", size / Math.pow(1024, digitGroups), units[digitGroups]);
    }
    
    /**
     * 格式化时间
     */
    private String formatTime(long timeMillis) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // output follows the device's default locale and time zone, so the same timestamp can
        // print differently on another device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(timeMillis));
    }
    
    /**
     * 获取主CPU ABI
     */
    private String getPrimaryCpuAbi(ApplicationInfo applicationInfo) {
        // Read from the Build constants of the device running this code, so every queried package
        // gets the same value.
        return Build.CPU_ABI;
    }
    
    /**
     * 获取入口Activity
     */
    private String getLauncherActivity(String packageName) {
        // Returns null when the package declares no launcher activity, which leads to the "未知"
        // result below.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null && launchIntent.getComponent() != null) {
            return launchIntent.getComponent().getClassName();
        }
        return "未知";
    }
    
    /**
     * 获取Activity信息
     */
    private List<Map<String, Object>> getActivityInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> activityList = new ArrayList<>();
        
        if (packageInfo.activities != null) {
            for (ActivityInfo activityInfo : packageInfo.activities) {
                Map<String, Object> info = new HashMap<>();
                info.put("名称", activityInfo.name);
                info.put("标签", getActivityLabel(activityInfo));
                info.put("导出状态", activityInfo.exported);
                info.put("权限", activityInfo.permission);
                info.put("启动模式", getLaunchModeName(activityInfo.launchMode));
                activityList.add(info);
            }
        }
        
        return activityList;
    }
    
    /**
     * 获取Activity标签
     */
    private String getActivityLabel(ActivityInfo activityInfo) {
        try {
            // A labelRes of 0 means the activity has no label resource of its own, so the class
            // name is returned instead.
            if (activityInfo.labelRes != 0) {
                return context.getPackageManager().getResourcesForApplication(activityInfo.applicationInfo)
                        .getString(activityInfo.labelRes);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取Activity标签失败: " + e.getMessage());
        }
        return activityInfo.name;
    }
    
    /**
     * 获取启动模式名称
     */
    private String getLaunchModeName(int launchMode) {
        // Maps the launchMode constant to its manifest name; an unrecognised value keeps its
        // number, e.g. 5 becomes "未知(5)".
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
    
    /**
     * 获取Service信息
     */
    private List<Map<String, Object>> getServiceInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> serviceList = new ArrayList<>();
        
        if (packageInfo.services != null) {
            for (ServiceInfo serviceInfo : packageInfo.services) {
                Map<String, Object> info = new HashMap<>();
                info.put("名称", serviceInfo.name);
                info.put("导出状态", serviceInfo.exported);
                info.put("权限", serviceInfo.permission);
                info.put("进程", serviceInfo.processName);
                serviceList.add(info);
            }
        }
        
        return serviceList;
    }
    
    /**
     * 获取Receiver信息
     */
    private List<Map<String, Object>> getReceiverInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> receiverList = new ArrayList<>();
        
        if (packageInfo.receivers != null) {
            for (ActivityInfo receiverInfo : packageInfo.receivers) {
                Map<String, Object> info = new HashMap<>();
                info.put("名称", receiverInfo.name);
                info.put("导出状态", receiverInfo.exported);
                info.put("权限", receiverInfo.permission);
                receiverList.add(info);
            }
        }
        
        return receiverList;
    }
    
    /**
     * 获取Provider信息
     */
    private List<Map<String, Object>> getProviderInfo(PackageInfo packageInfo) {
        List<Map<String, Object>> providerList = new ArrayList<>();
        
        if (packageInfo.providers != null) {
            for (ProviderInfo providerInfo : packageInfo.providers) {
                Map<String, Object> info = new HashMap<>();
                info.put("名称", providerInfo.name);
                info.put("Authority", providerInfo.authority);
                info.put("导出状态", providerInfo.exported);
                // String concatenation turns a missing permission into the text "null", so a
                // provider with neither permission shows "null, null".
                info.put("读写权限", providerInfo.readPermission + ", " + providerInfo.writePermission);
                providerList.add(info);
            }
        }
        
        return providerList;
    }
    
    /**
     * 获取权限信息
     */
    private List<String> getPermissions(PackageInfo packageInfo) {
        List<String> permissions = new ArrayList<>();
        
        if (packageInfo.requestedPermissions != null) {
            // Copies the requested permission names into a mutable list; a package requesting none
            // yields an empty list.
            permissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
        }
        
        return permissions;
    }
    
    /**
     * 判断应用是否加固
     */
    private boolean isProtected(ApplicationInfo applicationInfo) {
        // Each check returns true on its first hit, so later checks run only when earlier ones
        // find nothing; any exception leads to false.
        try {
            // 检查是否有加固特征
            // 1. 检查APK文件是否很小
            File apkFile = new File(applicationInfo.sourceDir);
            // The threshold is 1024 × 1024 = 1,048,576 bytes; a 900 KB APK is flagged here without
            // the later checks running.
            if (apkFile.exists() && apkFile.length() < 1024 * 1024) {  // 小于1MB可能是加固应用
                return true;
            }
            
            // 2. 检查是否有特定的native库
            String nativeLibraryDir = getNativeLibraryPath(applicationInfo);
            File nativeLibFolder = new File(nativeLibraryDir);
            if (nativeLibFolder.exists() && nativeLibFolder.isDirectory()) {
                // list() returns null on an I/O error, hence the null check before iterating.
                String[] nativeLibs = nativeLibFolder.list();
                if (nativeLibs != null) {
                    // Matches by substring against known name fragments, so any library whose file
                    // name contains one of them counts.
                    for (String lib : nativeLibs) {
                        // 常见加固库
                        if (lib.contains("libprotect") || lib.contains("libjiagu") || 
                                lib.contains("libbaiduprotect") || lib.contains("lib360加固") ||
                                lib.contains("libtup") || lib.contains("libshell")) {
                            return true;
                        }
                    }
                }
            }
            
            // 3. 检查是否存在secondary dex文件
            File codeCachePath = new File(applicationInfo.dataDir, "code_cache/secondary-dexes");
            // Any entry at all in this folder counts as a hit.
            if (codeCachePath.exists() && codeCachePath.isDirectory()) {
                String[] secondaryDexes = codeCachePath.list();
                if (secondaryDexes != null && secondaryDexes.length > 0) {
                    return true;
                }
            }
            
            // 4. 检查类加载器
            try {
                // Inspects the class loader of this extractor's own context, so this check gives
                // the same answer whatever package is queried.
                ClassLoader classLoader = context.getClassLoader();
                String className = classLoader.getClass().getName();
                if (className.contains("protect") || className.contains("jiagu") || 
                        className.contains("360") || className.contains("baidu")) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "检查ClassLoader失败: " + e.getMessage());
            }
            
        } catch (Exception e) {
            Log.e(TAG, "检测应用加固失败: " + e.getMessage());
        }
        
        return false;
    }
    
    /**
     * 获取签名相关信息
     */
    private Map<String, Object> getSignatureInfo(PackageInfo packageInfo) 
            throws CertificateEncodingException, NoSuchAlgorithmException {
        Map<String, Object> signatureInfo = new HashMap<>();
        
        Signature[] signatures = packageInfo.signatures;
        
        if (signatures != null && signatures.length > 0) {
            // Only the first entry of the signatures array is used, even when the package reports
            // several.
            Signature signature = signatures[0]; // 获取第一个签名
            
            // 签名MD5/SHA1/SHA256
            signatureInfo.put("签名MD5", calculateHash(signature, "MD5"));
            signatureInfo.put("签名SHA1", calculateHash(signature, "SHA1"));
            signatureInfo.put("签名SHA256", calculateHash(signature, "SHA256"));
            
            try {
                // 解析X.509证书
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                // The signature bytes are parsed as an encoded X.509 certificate; a parse failure
                // is caught below and recorded under the error key while the hashes already added
                // are kept.
                X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(
                        new ByteArrayInputStream(signature.toByteArray()));
                
                signatureInfo.put("签名所有者", cert.getSubjectDN().getName());
                signatureInfo.put("签名发布者", cert.getIssuerDN().getName());
                signatureInfo.put("签名有效期", formatTime(cert.getNotBefore().getTime()) + " 至 " + formatTime(cert.getNotAfter().getTime()));
                // Printed in hex without leading zeros, e.g. serial 255 gives "ff".
                signatureInfo.put("签名序列号", cert.getSerialNumber().toString(16));
                signatureInfo.put("签名算法", cert.getSigAlgName());
                
                // 获取公钥信息
                PublicKey publicKey = cert.getPublicKey();
                signatureInfo.put("公钥类型", publicKey.getAlgorithm());
                
                // 如果是RSA公钥
                if ("RSA".equalsIgnoreCase(publicKey.getAlgorithm())) {
                    try {
                        // 使用反射来获取BigInteger类型的RSA公钥参数
                        Class<?> pubKeyClass = publicKey.getClass();
                        // The RSA accessors are looked up by name on the key's runtime class; if
                        // either is missing or fails, all three RSA entries are set to "无法获取".
                        Method getModulus = pubKeyClass.getMethod("getModulus");
                        Method getPublicExponent = pubKeyClass.getMethod("getPublicExponent");
                        
                        BigInteger modulus = (BigInteger) getModulus.invoke(publicKey);
                        BigInteger exponent = (BigInteger) getPublicExponent.invoke(publicKey);
                        
                        signatureInfo.put("公钥指数", exponent.toString(16));
                        signatureInfo.put("公钥模数", modulus.toString(16));
                        // Bit length of the modulus, e.g. 2048 for a 2048-bit RSA key.
                        signatureInfo.put("公钥模数大小(位)", modulus.bitLength());
                    } catch (Exception e) {
                        Log.e(TAG, "获取RSA公钥信息失败: " + e.getMessage());
                        signatureInfo.put("公钥指数", "无法获取");
                        signatureInfo.put("公钥模数", "无法获取");
                        signatureInfo.put("公钥模数大小(位)", "无法获取");
                    }
                }
                
                signatureInfo.put("签名版本", cert.getVersion());
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Build.VERSION_CODES.P (API 28)及以上
                    signatureInfo.put("签名类型", "");
                } else {
                    signatureInfo.put("签名类型", "V1");
                }
                
            } catch (Exception e) {
                Log.e(TAG, "解析签名证书失败: " + e.getMessage());
                signatureInfo.put("错误信息", "解析签名证书失败: " + e.getMessage());
            }
        }
        
        return signatureInfo;
    }
    
    /**
     * 计算签名哈希值
     */
    private String calculateHash(Signature signature, String algorithm) 
            throws NoSuchAlgorithmException {
        // An unknown algorithm name throws here and propagates through getSignatureInfo to
        // getAppInfo, so no signature entries are added for that call.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] digest = md.digest(signature.toByteArray());
        return bytesToHex(digest);
    }
    
    /**
     * 字节数组转16进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a negative byte as its unsigned value, e.g. -1 gives "ff"; MD5, SHA1 and
            // SHA256 digests of 16, 20 and 32 bytes become 32, 40 and 64 hex characters.
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }
}

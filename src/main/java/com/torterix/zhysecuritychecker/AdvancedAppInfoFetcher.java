/*
 * Gathers a snapshot of one installed package into a single AppInfo: package-manager facts,
 * signing-certificate digests and fields, a heuristic protection verdict, native library names,
 * component lists and manifest meta-data as strings. getAdvancedAppInfo runs the fetch steps in a
 * fixed order and passes the same AppInfo to each step. fetchPackageManagerInfo and
 * fetchSignatureInfo throw straight out to it, so a failure in either skips every later step and
 * stores the message in error. The other steps catch and log their own failures. Any field a step
 * does not reach keeps its Java default of null, 0 or false.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds only static methods and a constant, so it keeps no state between calls.
 */
public class AdvancedAppInfoFetcher {
    private static final String TAG = "AppInfoFetcher";

    /**
     * Name, guarding permission and exported flag of one manifest component. For providers the
     * permission stored is the read permission.
     */
    public static class ComponentInfo {
        public String name;
        public String permission;
        public boolean exported;

        public ComponentInfo(String name, String permission, boolean exported) {
            this.name = name;
            this.permission = permission;
            this.exported = exported;
        }
    }

    /**
     * Plain data holder. Lists such as permissions or activities stay null, not empty, when the
     * package declares none or their step fails, so callers must null-check them.
     */
    public static class AppInfo {
        // 基础信息
        public String packageName;
        public String appName;
        public String versionName;
        /**
         * Holds the full long code on API 28 and up. On earlier versions it holds the int
         * versionCode widened to long.
         */
        public long versionCode;
        public int targetSdkVersion;
        public int minSdkVersion;
        public int uid;
        public boolean isSystemApp;
        public long firstInstallTime;
        public long lastUpdateTime;
        public String apkPath;
        public long apkSize;
        public String primaryCpuAbi;
        public String secondaryCpuAbi;
        public String mainActivity;
        public String applicationClassName;

        // 安全信息
        public List<String> permissions;
        public List<String> nativeLibraries;
        /**
         * Each digest is lowercase hex without separators: 32 characters for MD5, 40 for SHA-1, 64
         * for SHA-256 and 128 for SHA-512.
         */
        public String signatureMd5;
        public String signatureSha1;
        public String signatureSha256;
        public String signatureSha512;
        public boolean isProtected;
        /**
         * Set only by the native-library and DEX-structure checks. A class-name match sets
         * isProtected but leaves this null.
         */
        public String protectionType;

        // 证书详情
        public Date signatureValidFrom;
        public Date signatureValidTo;
        public String signatureOwner;
        public String signatureIssuer;
        public String signatureAlgorithm;
        /**
         * The X.509 version number from getVersion, for example 3 for a v3 certificate.
         */
        public int signatureVersion;
        /**
         * Lowercase hex without leading zeros, from BigInteger.toString(16); a serial of 255
         * becomes "ff".
         */
        public String signatureSerialNumber;
        public String publicKeyAlgorithm;
        /**
         * Bit length of the RSA modulus, for example 2048. It stays 0 for non-RSA keys.
         */
        public int publicKeyModulusSize;
        public String publicKeyExponent;
        /**
         * Base64 of BigInteger.toByteArray, which adds a leading zero sign byte when the top bit
         * is set, so a 2048-bit modulus encodes 257 bytes.
         */
        public String publicKeyModulus;

        // 结构信息
        public int dexCount;
        public long soCount;
        public List<ComponentInfo> activities;
        public List<ComponentInfo> services;
        public List<ComponentInfo> receivers;
        public List<ComponentInfo> providers;
        public List<String> soFiles;
        public List<String> dexFiles;
        public List<String> assetsFiles;

        // 元数据
        public boolean needFullDetails = false;
        /**
         * Raw Map type, but fetchMetadata fills it with a HashMap of String keys to String values.
         */
        public Map metaData;
        public String installerPackage;
        public String resourcePath;
        public List<String> splitSourceDirs;
        public String error;
        public String nativeLibraryDir;
        public String dataDir;
    }

    /**
     * Always returns a non-null AppInfo with packageName set, even for a package that is not
     * installed. In that case error holds the exception message and the other fields keep their
     * defaults.
     */
    public static AppInfo getAdvancedAppInfo(Context context, String packageName) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;

        try {
            // 获取包信息（包含所有需要的标志）
            fetchPackageManagerInfo(context, packageName, info);

            // 获取签名信息
            fetchSignatureInfo(context, packageName, info);

            // 检测保护状态
            detectProtection(context, packageName, info);

            // 获取原生库信息
            fetchNativeInfo(context, packageName, info);

            // 获取组件详细信息
            fetchComponentDetails(context, packageName, info);

            // 获取元数据
            fetchMetadata(context, packageName, info);

            // 如果需要完整详情，解析APK
            if (info.needFullDetails) {
                fetchFullDetails(context, packageName, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Error fetching app info for "+packageName+","+e);
            // getMessage can be null, so error may stay null even after a failure.
            info.error = e.getMessage();
        }

        return info;
    }

    /**
     * 获取 UID 的替代方法
     */
    private static int getUidByReflection(PackageManager pm, String packageName) {
        try {
            // 通过 ApplicationInfo 获取
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);

            // 使用反射访问 uid 字段
            java.lang.reflect.Field uidField = ApplicationInfo.class.getDeclaredField("uid");
            uidField.setAccessible(true);
            return uidField.getInt(appInfo);

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    private static void fetchPackageManagerInfo(Context context, String packageName, AppInfo info)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();

        // Several flags are combined, but only applicationInfo, the version fields, install times
        // and requestedPermissions are read from this result. Signatures and components are
        // queried again in their own steps.
        int flags = PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES
                | PackageManager.GET_RECEIVERS
                | PackageManager.GET_PROVIDERS
                | PackageManager.GET_PERMISSIONS
                | PackageManager.GET_META_DATA
                | PackageManager.GET_SIGNATURES
                | PackageManager.GET_SHARED_LIBRARY_FILES;

        PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);

        // 基础信息
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        info.appName = appInfo.loadLabel(pm).toString();
        info.versionName = packageInfo.versionName;
        info.versionCode = getVersionCode(packageInfo);
        info.targetSdkVersion = appInfo.targetSdkVersion;
        info.uid = appInfo.uid;

        info.isSystemApp = isSystemApp(appInfo);
        info.firstInstallTime = packageInfo.firstInstallTime;
        info.lastUpdateTime = packageInfo.lastUpdateTime;

        // 路径信息
        info.apkPath = appInfo.sourceDir;
        info.nativeLibraryDir = appInfo.nativeLibraryDir;
        info.dataDir = appInfo.dataDir;

        // 获取应用大小
        File apkFile = new File(appInfo.sourceDir);
        info.apkSize = apkFile.length();

        // Activity信息
        info.mainActivity = getMainActivity(pm, packageName);

        // Application类
        info.applicationClassName = appInfo.className;

        // 权限
        if (packageInfo.requestedPermissions != null) {
            info.permissions = new ArrayList<>();
            for (String permission : packageInfo.requestedPermissions) {
                info.permissions.add(permission);
            }
        }
    }

    private static long getVersionCode(PackageInfo packageInfo) {
        // On API 28 and up the long code carries versionCodeMajor in its high 32 bits: major 1
        // with versionCode 5 gives 4294967301. Below that only the int code exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.getLongVersionCode();
        } else {
            return packageInfo.versionCode;
        }
    }

    private static void fetchSignatureInfo(Context context, String packageName, AppInfo info)
            throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return;
        }

        // Only the first signer's certificate is used; any further signatures are ignored.
        Signature signature = packageInfo.signatures[0];

        // 计算各种摘要
        info.signatureMd5 = getDigest(signature, "MD5");
        info.signatureSha1 = getDigest(signature, "SHA-1");
        info.signatureSha256 = getDigest(signature, "SHA-256");
        info.signatureSha512 = getDigest(signature, "SHA-512");

        // 解析证书
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        // The signature bytes are the DER-encoded signing certificate, so they parse directly as
        // X.509.
        X509Certificate cert = (X509Certificate) certFactory.generateCertificate(
                new ByteArrayInputStream(signature.toByteArray()));

        // 证书详细信息
        info.signatureOwner = cert.getSubjectDN().toString();
        info.signatureIssuer = cert.getIssuerDN().toString();
        info.signatureAlgorithm = cert.getSigAlgName();
        info.signatureVersion = cert.getVersion();
        info.signatureSerialNumber = cert.getSerialNumber().toString(16);
        info.signatureValidFrom = cert.getNotBefore();
        info.signatureValidTo = cert.getNotAfter();

        // 公钥信息
        PublicKey publicKey = cert.getPublicKey();
        info.publicKeyAlgorithm = publicKey.getAlgorithm();

        // Only RSA keys fill the exponent and modulus fields. Other key types, such as EC, leave
        // them null and the size 0.
        if (publicKey instanceof RSAPublicKey) {
            RSAPublicKey rsaKey = (RSAPublicKey) publicKey;
            info.publicKeyExponent = rsaKey.getPublicExponent().toString();
            info.publicKeyModulus = Base64.encodeToString(
                    rsaKey.getModulus().toByteArray(), Base64.NO_WRAP);
            info.publicKeyModulusSize = rsaKey.getModulus().bitLength();
        }
    }

    /**
     * Tries three heuristics in order, and each later check runs only while isProtected is still
     * false. An exception is logged and leaves whatever verdict was already set.
     */
    private static void detectProtection(Context context, String packageName, AppInfo info) {
        try {
            // 方法1：检查Application类名
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);

            // A keyword match here sets isProtected without a protectionType.
            info.isProtected = checkProtectedByClassName(appInfo.className);

            // 方法2：检查原生库
            if (!info.isProtected) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    File libDir = new File(appInfo.nativeLibraryDir);
                    // listFiles returns null for a missing or unreadable directory, and then no
                    // library is checked.
                    File[] libFiles = libDir.listFiles();
                    if (libFiles != null) {
                        for (File lib : libFiles) {
                            // Substring match on the lowercased file name: "libshell_x86.so"
                            // contains "libshell" and counts as protected.
                            if (isProtectedLib(lib.getName())) {
                                info.isProtected = true;
                                info.protectionType = "Native library protection";
                                break;
                            }
                        }
                    }
                    if (info.isProtected) break;
                }
            }

            // 方法3：检查DEX结构
            if (!info.isProtected) {
                // A failed or unreadable archive makes checkDexStructure return false, so no type
                // is set.
                info.isProtected = checkDexStructure(appInfo.sourceDir);
                if (info.isProtected) {
                    info.protectionType = "DEX structure protection";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Protection detection failed"+e);
        }
    }

    /**
     * nativeLibraries stays null when the directory path is null or cannot be listed, and is an
     * empty list when the directory exists but is empty.
     */
    private static void fetchNativeInfo(Context context, String packageName, AppInfo info) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }

            // 原生库目录
            if (appInfo.nativeLibraryDir != null) {
                File libDir = new File(appInfo.nativeLibraryDir);
                File[] libs = libDir.listFiles();
                if (libs != null) {
                    info.nativeLibraries = new ArrayList<>();
                    for (File lib : libs) {
                        info.nativeLibraries.add(lib.getName());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Failed to fetch native info"+e);
        }
    }

    /**
     * Each array in PackageInfo is null when the package declares no component of that type, so
     * the matching list stays null.
     */
    private static void fetchComponentDetails(Context context, String packageName, AppInfo info) {
        try {
            PackageManager pm = context.getPackageManager();

            // 使用包含所有组件的标志获取 PackageInfo
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_PROVIDERS);

            // Activities
            if (packageInfo.activities != null) {
                info.activities = new ArrayList<>();
                for (ActivityInfo activity : packageInfo.activities) {
                    info.activities.add(new ComponentInfo(activity.name, activity.permission, activity.exported));
                }
            }

            // Services
            if (packageInfo.services != null) {
                info.services = new ArrayList<>();
                for (ServiceInfo service : packageInfo.services) {
                    info.services.add(new ComponentInfo(service.name, service.permission, service.exported));
                }
            }

            // Receivers
            if (packageInfo.receivers != null) {
                info.receivers = new ArrayList<>();
                for (ActivityInfo receiver : packageInfo.receivers) {
                    info.receivers.add(new ComponentInfo(receiver.name, receiver.permission, receiver.exported));
                }
            }

            // Providers
            if (packageInfo.providers != null) {
                info.providers = new ArrayList<>();
                for (ProviderInfo provider : packageInfo.providers) {
                    // Providers record only readPermission; the write permission is not kept.
                    info.providers.add(new ComponentInfo(provider.name, provider.readPermission, provider.exported));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Failed to fetch component details"+e);
        }
    }

    private static void countDexFiles(String apkPath, AppInfo info) {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            int dexCount = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".dex")) {
                    dexCount++;
                }
            }
            info.dexCount = dexCount;
            zipFile.getEntry("AndroidManifest.xml");
        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","APK parsing failed"+e);
        }
    }

    /**
     * Each non-null value is stored via toString, so an int 42 becomes "42" and a boolean becomes
     * "true". Keys whose value is null are dropped.
     */
    private static void fetchMetadata(Context context, String packageName, AppInfo info) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                Bundle metaData = appInfo.metaData;
                info.metaData = new HashMap<String, String>();
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    if (value != null) {
                        info.metaData.put(key, value.toString());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Failed to fetch metadata"+e);
        }
    }

    /**
     * Each part runs in its own try or catching method, so a failed APK parse does not stop the
     * installer and resource lookups.
     */
    private static void fetchFullDetails(Context context, String packageName, AppInfo info) {
        // 解析APK文件获取结构信息
        parseApkInfo(info.apkPath, info);

        // 获取安装来源
        try {
            PackageManager pm = context.getPackageManager();
            // Returns null when no installer is recorded for the package.
            info.installerPackage = pm.getInstallerPackageName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Failed to get installer package"+e);
        }

        // 获取资源路径
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            info.resourcePath = appInfo.publicSourceDir;
            // splitSourceDirs is null for a single-APK install, and the field is kept null rather
            // than an empty list.
            info.splitSourceDirs = appInfo.splitSourceDirs != null
                    ? Arrays.asList(appInfo.splitSourceDirs) : null;
        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Failed to get resource info"+e);
        }
    }

    // 辅助方法
    private static boolean isSystemApp(ApplicationInfo appInfo) {
        // Counts both preinstalled apps and updated system apps as system apps.
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * First asks for the package's launch intent. If there is none, it scans every launcher
     * activity on the device and returns the first whose package matches. It returns null when
     * neither finds one or on error.
     */
    private static String getMainActivity(PackageManager pm, String packageName) {
        try {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null && intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }

            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                    return resolveInfo.activityInfo.name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","Failed to get main activity"+e);
        }
        return null;
    }

    /**
     * Hashes the raw certificate bytes and hex-encodes them. Masking with 0xFF stops sign
     * extension, so byte -1 becomes "ff" and not "ffffffff". One-digit values are zero-padded, so
     * byte 10 becomes "0a".
     */
    private static String getDigest(Signature signature, String algorithm) throws Exception {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] digest = md.digest(signature.toByteArray());

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns true when the lowercased Application class name contains any keyword as a plain
     * substring; "com.example.StubApplication" matches on "stub". A null or empty name, meaning no
     * custom Application class, returns false.
     */
    private static boolean checkProtectedByClassName(String className) {
        if (className == null || className.isEmpty()) return false;

        String lowerClassName = className.toLowerCase();
        String[] protectionKeywords = {
                "stub", "wrapper", "shell", "protect", "qihoo", "nq", "bangcle",
                "ijiami", "ali", "tencent", "libjiagu", "apkshell", "tps",
                "dexguard", "legu", "secexe", "encrypt", "shield", "hose",
                "secshell"
        };

        for (String keyword : protectionKeywords) {
            if (lowerClassName.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same substring rule as the class-name check, applied to a single library file name.
     */
    private static boolean isProtectedLib(String libName) {
        if (libName == null) return false;
        String lowerLibName = libName.toLowerCase();
        String[] protectedLibs = {
                "libjiagu", "libprotect", "libshell", "libsecexe",
                "libnqshield", "libtps", "libdexguard", "liblegu",
                "libencrypt", "libhose", "libsecshell", "libapkshell"
        };

        for (String lib : protectedLibs) {
            if (lowerLibName.contains(lib)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts every entry ending in ".dex" anywhere in the archive. With classes.dex present and at
     * most 5 dex files, it returns true only when classes.dex has a known size from 1 to 10239
     * bytes: an 8 KB classes.dex gives true and a 3 MB one gives false. Without classes.dex, or
     * with 6 or more dex files, it returns true. An unreadable archive returns false.
     */
    private static boolean checkDexStructure(String apkPath) {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            int dexCount = 0;
            boolean hasClassesDex = false;

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.endsWith(".dex")) {
                    dexCount++;
                    if (name.equals("classes.dex")) {
                        hasClassesDex = true;
                    }
                }
            }

            if (hasClassesDex && dexCount <= 5) {
                ZipEntry dexEntry = zipFile.getEntry("classes.dex");
                if (dexEntry != null) {
                    long size = dexEntry.getSize();
                    // getSize returns -1 when the size is unknown, which fails size > 0 and gives
                    // false.
                    if (size > 0 && size < 10 * 1024) {
                        return true;
                    }
                }
                return false;
            }
            // 缺少 classes.dex 或 DEX 文件过多，视为受保护
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","DEX structure check failed"+e);
        }
        return false;
    }

    /**
     * The lists are created only after the archive opens, so if opening fails they stay null. A
     * failure partway through leaves partly filled lists and dexCount and soCount unset.
     */
    private static void parseApkInfo(String apkPath, AppInfo info) {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            info.dexFiles = new ArrayList<>();
            info.soFiles = new ArrayList<>();
            info.assetsFiles = new ArrayList<>();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();

                // The ".dex" test comes first, so "assets/extra.dex" goes to dexFiles and not to
                // assetsFiles. Entries under lib/ that do not end in ".so" are not recorded.
                if (name.endsWith(".dex")) {
                    info.dexFiles.add(name);
                } else if (name.startsWith("lib/") && name.endsWith(".so")) {
                    info.soFiles.add(name);
                } else if (name.startsWith("assets/")) {
                    info.assetsFiles.add(name);
                }
            }

            // Overwrites any dexCount set earlier with the number of entries collected here.
            info.dexCount = info.dexFiles.size();
            info.soCount = info.soFiles.size();

        } catch (Exception e) {
            e.printStackTrace();
            com.torterix.utils.LogManager.e("zhy","APK parsing failed"+e);
        }
    }
}

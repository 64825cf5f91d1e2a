/*
 * Builds a typed snapshot of one installed package in a single static call. getAppInfo queries the
 * PackageManager once, copies scalar fields into a new AppInfo, passes the component arrays
 * through as returned, and decodes the first signing certificate into the signature fields. Errors
 * are not caught here: a missing package or a certificate parsing failure propagates as the
 * declared Exception. Fields that are never set keep Java defaults of null, 0 or false.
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
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppInfoFetcher {

    // 应用信息类
    public static class AppInfo {
        public String packageName;
        public String appName;
        public String versionName;
        public long versionCode;
        public int minSdkVersion;
        public int targetSdkVersion;
        public int uid;
        public boolean isSystemApp;
        public long apkSize;
        public String apkPath;
        public String nativeLibraryDir;
        public String dataDir;
        public String primaryCpuAbi;
        public long firstInstallTime;
        public long lastUpdateTime;
        public String mainActivity;
        public String applicationClassName;
        public boolean isProtected;

        // 组件信息
        public ActivityInfo[] activities;
        public ServiceInfo[] services;
        public ActivityInfo[] receivers;
        public ProviderInfo[] providers;
        /**
         * Stays null, not empty, when the package requests no permissions.
         */
        public List<String> permissions;

        // 签名信息
        public String signatureOwner;
        public String signatureIssuer;
        /**
         * Stored as Date objects; any formatting is left to the caller.
         */
        public Date signatureValidFrom;
        public Date signatureValidTo;
        public String signatureAlgorithm;
        public int signatureVersion;
        public String signatureSerialNumber;
        public String signatureMd5;
        public String signatureSha1;
        public String signatureSha256;
        public String publicKeyAlgorithm;
        /**
         * Exponent and modulus are set only for RSA keys and stay null otherwise.
         */
        public String publicKeyExponent;
        public String publicKeyModulus;
        public int publicKeyModulusSize;
    }

    public static AppInfo getAppInfo(Context context, String packageName) throws Exception {
        PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES is requested on every platform version, so the signatures array below is
        // the source for all signature fields.
        PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES |
                PackageManager.GET_SERVICES |
                PackageManager.GET_RECEIVERS |
                PackageManager.GET_PROVIDERS |
                PackageManager.GET_PERMISSIONS |
                PackageManager.GET_SIGNATURES |
                PackageManager.GET_META_DATA);

        ApplicationInfo appInfo = packageInfo.applicationInfo;

        AppInfo info = new AppInfo();
        info.packageName = packageName;
        info.appName = appInfo.loadLabel(pm).toString();
        info.versionName = packageInfo.versionName;
        // From API 28 getLongVersionCode includes the major version part; older platforms only
        // have the int field.
        info.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                packageInfo.getLongVersionCode() : packageInfo.versionCode;
        // minSdkVersion 字段自 API 24 起才有，更早的版本保持 0
        info.minSdkVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? appInfo.minSdkVersion : 0;
        info.targetSdkVersion = appInfo.targetSdkVersion;
        info.uid = appInfo.uid;
        // Only FLAG_SYSTEM is checked, so an updated preinstalled app counts as a system app only
        // while that flag is set.
        info.isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        info.firstInstallTime = packageInfo.firstInstallTime;
        info.lastUpdateTime = packageInfo.lastUpdateTime;
        info.apkPath = appInfo.sourceDir;
        info.nativeLibraryDir = appInfo.nativeLibraryDir;
        info.dataDir = appInfo.dataDir;
        // File.length() gives 0 if the APK path is missing or unreadable.
        info.apkSize = new File(appInfo.sourceDir).length();
        // Null when the package has no launcher activity.
        info.mainActivity = getMainActivity(pm, packageName);
        info.applicationClassName = appInfo.className;

        // 设置权限信息
        if (packageInfo.requestedPermissions != null) {
            info.permissions = new ArrayList<>();
            for (String permission : packageInfo.requestedPermissions) {
                info.permissions.add(permission);
            }
        }

        // 设置组件信息
        info.activities = packageInfo.activities;
        info.services = packageInfo.services;
        info.receivers = packageInfo.receivers;
        info.providers = packageInfo.providers;

        // 获取签名信息
        if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            // Only the first signer is examined.
            Signature signature = packageInfo.signatures[0];

            // 获取签名哈希值
            info.signatureMd5 = getSignatureDigest(signature, "MD5");
            // Standard digest names; all three hashes use the same certificate bytes.
            info.signatureSha1 = getSignatureDigest(signature, "SHA-1");
            info.signatureSha256 = getSignatureDigest(signature, "SHA-256");

            // 解析证书信息
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(
                    new ByteArrayInputStream(signature.toByteArray()));

            // Distinguished names are stored via toString of the principal.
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

            // Uses the RSAPublicKey interface directly, so no reflection is needed to read the key
            // parts.
            if (publicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                // Exponent in decimal, e.g. 65537.
                info.publicKeyExponent = rsaPublicKey.getPublicExponent().toString();
                // BigInteger.toByteArray adds a leading zero byte when the top bit is set, so a
                // 2048-bit modulus encodes as 257 bytes before Base64.
                info.publicKeyModulus = Base64.encodeToString(
                        rsaPublicKey.getModulus().toByteArray(), Base64.NO_WRAP);
                info.publicKeyModulusSize = rsaPublicKey.getModulus().bitLength();
            }
        }

        // 检测是否加固
        info.isProtected = checkIfProtected(appInfo);
        // The helper returns "" on API 21 and above and the device's Build.CPU_ABI below it;
        // appInfo is not consulted.
        info.primaryCpuAbi = getPrimaryCpuAbi(appInfo);

        return info;
    }

    private static String getMainActivity(PackageManager pm, String packageName) {
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return null;
    }

    private static String getSignatureDigest(Signature signature, String algorithm)
            throws Exception {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] digest = md.digest(signature.toByteArray());
        return bytesToHex(digest);
    }

    /**
     * Lowercase hex without separators, e.g. {0x0A, 0xFF} gives "0aff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Lowercases the class name and reports true if it contains any listed substring anywhere,
     * e.g. "com.example.StubApp" matches "stub"; a null class name returns false.
     */
    private static boolean checkIfProtected(ApplicationInfo appInfo) {
        // 简化的加固检测逻辑
        if (appInfo.className != null) {
            String className = appInfo.className.toLowerCase();
            return className.contains("stub") ||
                    className.contains("wrapper") ||
                    className.contains("shell") ||
                    className.contains("protect") ||
                    className.contains("qihoo") ||
                    className.contains("nq") ||
                    className.contains("bangcle") ||
                    className.contains("ijiami") ||
                    className.contains("ali") ||
                    className.contains("tencent");
        }
        return false;
    }

    private static String getPrimaryCpuAbi(ApplicationInfo appInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return "";
        } else {
            return Build.CPU_ABI;
        }
    }
}

package com.torterix;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.torterix.net.HttpDatas;

import java.security.MessageDigest;

public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpDatas.context = getApplicationContext();
        HttpDatas.externalCacheDir = getExternalCacheDir() == null ? getCacheDir().getPath() : getExternalCacheDir().getPath();
    }

    /**
     * 本应用签名证书的 SHA256，十六进制小写；没有签名时为空串
     */
    public static String getAppSignatureSHA2562(Activity activity) throws Exception {
        Signature[] signatures = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Sets up app-wide state at process start: an optional server override, the context and cache path
 * used by HttpDatas, an OkGo client, and the React context with this app's modules.
 * SERVER_INTERCEPTOR is shared by OkGo and SendHttps and reads server on every request, so the
 * override applies to both. Other classes reach this object through getInstance, which returns
 * null until onCreate has run.
 */
package com.torterix;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.lanvitor.react.amap3d.ModulesPackage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lzy.okgo.OkGo;
import com.torterix.net.HttpDatas;

import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainApplication extends Application {

    private static MainApplication instance;
    // 系统属性 torterix.server（如 http://127.0.0.1:8080）：设置后所有请求改发到它的 scheme、host、port，路径不变
    private static HttpUrl server;

    /**
     * Example: with torterix.server set to a local http address on port 8080, a request to an
     * https host for /api/list?p=1 is sent over http to that address and port. The path and query
     * /api/list?p=1 stay the same.
     */
    public static final Interceptor SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (server != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    private ReactApplicationContext reactContext;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String serverProperty = System.getProperty("torterix.server");
        // HttpUrl.parse returns null for text that is not a valid http or https URL, so a bad
        // property value leaves requests unchanged.
        server = serverProperty == null ? null : HttpUrl.parse(serverProperty);
        HttpDatas.context = getApplicationContext();
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache path is used then.
        HttpDatas.externalCacheDir = getExternalCacheDir() == null ? getCacheDir().getPath() : getExternalCacheDir().getPath();
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder().addInterceptor(SERVER_INTERCEPTOR).build());
        reactContext = new ReactApplicationContext(this);
        reactContext.addPackage(new ModulesPackage());
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /**
     * 通知 RN 端：账号在别处登录（result 99），需要重新登录
     */
    public void sendMsgToRN2(int result, String msg) {
        WritableMap map = Arguments.createMap();
        map.putString("type", Contents.NATIVETOJS_TYPE_RELOG);
        map.putInt("result", result);
        map.putString("msg", msg);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(Contents.NATIVETOJS_EVENT_NAME, map);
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
        // Only the first signature is hashed. Each of the 32 digest bytes becomes two lowercase
        // hex digits, so a byte of -1 prints as ff and the result has 64 characters.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

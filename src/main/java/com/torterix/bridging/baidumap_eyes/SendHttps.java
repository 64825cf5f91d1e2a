/*
 * Posts a map as JSON over a blocking OkHttp call that goes through the app's server override.
 */
package com.torterix.bridging.baidumap_eyes;

import com.alibaba.fastjson.JSON;
import com.torterix.MainApplication;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 POST（在子线程调用）
 */
public class SendHttps {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(MainApplication.SERVER_INTERCEPTOR).build();

    /**
     * 把 map 以 JSON 发出，返回应答内容；出错时返回异常信息
     */
    public static String sendPostByMap(String url, Map<String, Object> map) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        // Try-with-resources closes the response after its body is read; any status code,
        // including error codes, still returns the body text.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets the exception's text, with the class name first, instead
            // of a response body.
            return String.valueOf(e);
        }
    }
}

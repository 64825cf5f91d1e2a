/*
 * Builds the shared OkHttp client and the Retrofit instance that every HTTP business subclass gets
 * through initRetrofit, and supplies the RxJava wrappers that subclasses apply to their request
 * Observables. The client uses a disk cache in HttpDatas.externalCacheDir and a status interceptor
 * that turns non-200 responses into exceptions. Those exceptions then pass through RetryWithDelay,
 * and for init requests through ErrorJumped, before reaching a BaseSubscriber.
 */
package com.torterix.net;

import com.torterix.Contents;
import com.torterix.MainApplication;
import com.torterix.utils.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基本的Http请求业务类
 */
public abstract class BaseHttpBusiness {
    protected String TAG = this.getClass().getSimpleName();

    /**
     * These are the defaults for every RetryWithDelay built here: up to 2 retries on
     * ConnectException, 500 ms apart.
     */
    private static int retryTime = 2;
    private static int retryDelayMillis = 500;

    protected abstract void initRetrofit(Retrofit retrofit, String url);

    //销毁方法，用于清理曾用过的数据
    protected abstract void destroy();

    /**
     * initRetrofit is called inside this constructor, before the subclass's own field initializers
     * and constructor body run. An override should therefore only store the Retrofit it is given.
     */
    protected BaseHttpBusiness() {
        initConn();
    }

    /**
     * 初始化Http连接
     */
    private void initConn() {
        //设置缓存目录
        File cacheDirectory = new File(HttpDatas.externalCacheDir, "cache");
        //设置缓存大小
        int cacheSize = HttpDatas.cacheSize * 1024 * 1024; // 100 MiB
        // cacheSize is in MiB, so 100 becomes 100 * 1024 * 1024 = 104857600 bytes.
        // HttpDatas.externalCacheDir is read here and must be assigned before the first subclass
        // is created.
        Cache cache = new Cache(cacheDirectory, cacheSize);

        //设置离线缓存
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(HttpDatas.cacheTime, TimeUnit.SECONDS)
                .build();
        //为OkHttp加入拦截器
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cache(cache);
        int CONNECT_TIMEOUT = 20;
        //连接超时
        clientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        // Only a 200 response is returned. 401 becomes AuthorizationException, 404 becomes
        // WebNotFindException, and every other code, including other 2xx and 3xx codes, becomes
        // UnknownExctption.
        Interceptor statusInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request.url();
                request = request.newBuilder()
                        .method(request.method(), request.body())
                        .build();
                Response response = chain.proceed(request);
                int code = response.code();
                //开始判断返回信息
                switch (code) {
                    case 404:
                        throw new WebNotFindException();
                    case 200:
                        // peekBody copies up to 1 MiB without consuming the real body, so the
                        // converter can still read the full response.
                        ResponseBody responseBody = response.peekBody(1024 * 1024);
                        String responseStr = responseBody.string();

                        break;
                    case 401:
                        throw new AuthorizationException("授权失败");
                    default:
                        throw new UnknownExctption();
                }
                return response;
            }
        };
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogManager.e("HttpLog", "【retrofitBack】" + message);
                    }
                }
        );
        // Level NONE makes the logger write nothing. A higher level would send each line to
        // LogManager.e under the HttpLog tag.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(loggingInterceptor);

        clientBuilder.build();
        // This is the client Retrofit actually uses. Application interceptors run in the order
        // they are added, so the status interceptor sees the response as returned through
        // MainApplication.SERVER_INTERCEPTOR.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(statusInterceptor)
                .addInterceptor(MainApplication.SERVER_INTERCEPTOR)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
        // Every subclass gets the same base URL, and the url argument to initRetrofit is always
        // empty.
        String BASE_URL = Contents.APPHTTPURL;

        /*创建retrofit对象*/
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        initRetrofit(retrofit, "");
    }

    /**
     * 为Retrofit增加Rxjava转换封装
     *
     * @param observable
     * @param <T>
     * @return
     */
    protected <T> Observable<T> createObservable(Observable<T> observable) {
        // Each call builds a new RetryWithDelay, so each wrapped Observable starts with a retry
        // count of zero. The request runs on a new thread and results are delivered on the Android
        // main thread.
        return observable.retryWhen(new RetryWithDelay(retryTime, retryDelayMillis))
                .subscribeOn(Schedulers.newThread())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread());//请求完成后在主线程中执行
    }

    protected <T> Observable<T> createInitObservable(Observable<T> observable) {
        // Unlike createObservable, once retries are used up ErrorJumped replaces any error except
        // AuthorizationException with an empty sequence, so the subscriber just completes.
        return observable.retryWhen(new RetryWithDelay(retryTime, retryDelayMillis))
                .onErrorResumeNext(new ErrorJumped())
                .subscribeOn(Schedulers.newThread())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread());//请求完成后在主线程中执行
    }
}

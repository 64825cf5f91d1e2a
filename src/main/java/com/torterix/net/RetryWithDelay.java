/*
 * A retryWhen handler that resubscribes only after a ConnectException, waiting retryDelayMillis
 * before each retry, for at most maxRetries times. AuthorizationException fails at once. Any other
 * error, or a ConnectException past the limit, is passed on after the optional listener is told
 * the current count. For example, with 2 and 500, the first and second ConnectException each wait
 * 500 ms and retry. The third makes the count 3, calls onReload(3) and errors, so there are three
 * attempts in all.
 */
package com.torterix.net;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 设置请求的重连方式
 */
public class RetryWithDelay implements
        Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * This count is never reset and belongs to the instance, so Observables that share one
     * instance also share its retry budget.
     */
    private int retryCount;
    private static final String TAG = "RetryWithDelay";
    private OnReloadLisener reloadLisener;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis, OnReloadLisener reloadLisener) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.reloadLisener = reloadLisener;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {

        //入参attempts 异常流
        return attempts
                //flatmap()：转换流操作符，合并 异常流事件 &  Observable.timer() 延迟操作事件流  ->> 1个事件流
                //之间有着一个合并前 变换后的过程：
                // a. 使用延迟重新产生 Observable.timer()
                // b. 重新产生异常流
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {//传入的异常
                        //判断异常类型，当是指定异常才重试
                        if (throwable instanceof AuthorizationException) {
                            return Observable.error(throwable);
                        } else if (throwable instanceof ConnectException) {
                            retryCount++;
                            if (retryCount <= maxRetries) {
                                if (reloadLisener != null) {
                                    reloadLisener.onReload(retryCount);
                                }
                                // 延迟重新发射
                                return Observable
                                        .timer(retryDelayMillis,
                                                TimeUnit.MILLISECONDS);
                            }
                        }

                        // This is reached for non-connection errors, where the count is still 0 if
                        // no retry happened, and for a ConnectException once the limit is passed.
                        if (reloadLisener != null) {
                            reloadLisener.onReload(retryCount);
                        }
                        return (Observable.error(throwable));
                    }
                });

    }

    /**
     * 重新加载动作监听器
     *
     */
    public interface OnReloadLisener {
        void onReload(int retrytime);
    }
}

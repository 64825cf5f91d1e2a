/*
 * Contract for tracking, cancelling and removing RxJava subscriptions by key, which ApiManager
 * implements.
 */
package com.torterix.net;

import rx.Subscription;

/**
 * RxJava管理类接口
 *
 */
public interface RxActionManager<T> {
    //添加，挂载
    void add(T tag, Subscription subscription);

    //取消
    void cancel(T tag);

    //取消一组
    void cancel(Object... tag);

    //取消全部
    void cancelAll();

    void remove(T tag);
}

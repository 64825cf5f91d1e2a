/*
 * A base subscriber that registers itself with HttpManager under a request key as soon as it is
 * constructed, and maps errors to the three callbacks. AuthorizationException goes to onAuthError,
 * UnknownExctption goes to onFailed with its own message, and anything else goes to onFailed with
 * a fixed message. An exception thrown by a callback is caught and printed.
 */
package com.torterix.net;

import java.util.NoSuchElementException;

import rx.Subscriber;

/**
 * 基本的Observer
 *
 */
public abstract class BaseSubscriber<T, K> extends Subscriber<T> {
    protected String TAG = this.getClass().getSimpleName();

    /**
     * HttpManager.add uses a static manager field that is set only by HttpManager.getINSTANCE, so
     * getINSTANCE must have run before any subscriber is built. Reusing a key replaces the earlier
     * subscription.
     */
    protected BaseSubscriber(Object type) {
        HttpManager.add(type, this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void onFailed(String msg) throws Exception;

    public abstract void onSuccess(K object) throws Exception;

    public abstract void onAuthError(String msg) throws Exception;

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            if (e instanceof AuthorizationException) {
                onAuthError(e.getMessage());
            } else if (e instanceof NoSuchElementException) {
                onFailed("抱歉，没有为您找到相关数据");
            } else if (e instanceof UnknownExctption) {
                onFailed(e.getMessage());
            } else {
                onFailed("抱歉，没有为您找到相关数据");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}

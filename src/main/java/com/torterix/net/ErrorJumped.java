/*
 * Used as an onErrorResumeNext fallback. AuthorizationException is re-emitted, and any other error
 * becomes an empty, completing Observable.
 */
package com.torterix.net;

import rx.Observable;
import rx.functions.Func1;

public class ErrorJumped<T> implements Func1<Throwable, Observable<? extends T>> {
    @Override
    public Observable<? extends T> call(Throwable throwable) {
        if (throwable instanceof AuthorizationException)
            return Observable.error(throwable);
        else
            return Observable.empty();
    }
}

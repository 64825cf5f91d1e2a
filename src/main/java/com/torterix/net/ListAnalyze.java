/*
 * Emits each element of a non-empty list, and errors with UnknownExctption for an empty one. The
 * list must be non-null.
 */
package com.torterix.net;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ListAnalyze<K> implements Func1<List<K>, Observable<K>> {
    @Override
    public Observable<K> call(List<K> t) {
        return t.size() > 0 ? Observable.from(t) : Observable.error(new UnknownExctption("抱歉，没有为您找到相关数据"));
    }
}

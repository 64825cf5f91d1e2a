/*
 * Maps an HttpResult to its list when result is 0. Otherwise it emits UnknownExctption with msg,
 * or, if msg is null or empty, the fixed prefix followed by the code, for example result 3 giving
 * that prefix plus "3".
 */
package com.torterix.net;

import android.text.TextUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HttpResultAnalyze<K> implements Func1<HttpResult<List<K>>, Observable<List<K>>> {
    @Override
    public Observable<List<K>> call(HttpResult<List<K>> listHttpResult) {
        return listHttpResult.getResult() == 0 ? Observable.just(listHttpResult.getList())
                : Observable.error(new UnknownExctption(TextUtils.isEmpty(listHttpResult.getMsg()) ? "未知错误，返回码为" + listHttpResult.getResult() : listHttpResult.getMsg()));
    }
}

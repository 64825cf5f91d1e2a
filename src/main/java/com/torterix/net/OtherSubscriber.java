/*
 * A subscriber whose success value is the emitted item itself. A null item, or an exception thrown
 * from onSuccess, goes to onError. For example, a null item reaches onFailed with the "数据请求失败"
 * message.
 */
package com.torterix.net;

/**
 * 其它用于接收的Observer，可自由对接收的类型进行选择
 *
 */
public abstract class OtherSubscriber<T> extends BaseSubscriber<T, T> {

    public OtherSubscriber(Object type) {
        super(type);
    }

    @Override
    public void onNext(T object) {
        if (object != null) {
            try {
                onSuccess(object);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        } else {
            onError(new UnknownExctption("数据请求失败"));
        }
    }
}

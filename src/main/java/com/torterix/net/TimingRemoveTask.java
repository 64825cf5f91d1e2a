/*
 * Each doEvent call takes one key from the removal queue and drops that key from both the
 * subscription cache and the request-context map, which keeps the two maps in step.
 */
package com.torterix.net;

import java.util.Map;

import rx.Subscription;

public class TimingRemoveTask extends BaseApiTasks {

    private final Map<Object, RequestInfo> requestInfo;

    /**
     * @param removeQueue 需要定时清除的请求队列
     * @param cacheMap 请求内存缓存map
     * @param requestInfo 请求上下文缓存
     */
    public TimingRemoveTask(ApiQueue removeQueue, Map<Object, Subscription> cacheMap, Map<Object, RequestInfo> requestInfo) {
        super(cacheMap, removeQueue);
        this.requestInfo= requestInfo;
    }

    @Override
    protected void doEvent() throws InterruptedException {
        Object key = apiQueue.take();
        //删除内存缓存
        cacheMap.remove(key);
        //删除上下文对象
        requestInfo.remove(key);
    }
}

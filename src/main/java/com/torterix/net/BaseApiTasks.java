/*
 * A base for looping worker tasks that share a key-to-Subscription map and an ApiQueue. run calls
 * the subclass's doEvent again and again until the thread is interrupted, or until doEvent throws
 * InterruptedException, which ends the loop.
 */
package com.torterix.net;

import java.util.Map;

import rx.Subscription;

/**
 * 系列任务管理
 *
 */
public abstract class BaseApiTasks implements Runnable {
    protected final String TAG = this.getClass().getSimpleName();
    protected Map<Object, Subscription> cacheMap;
    protected ApiQueue apiQueue;

    public BaseApiTasks(Map<Object, Subscription> cacheMap, ApiQueue apiQueue) {
        this.cacheMap = cacheMap;
        this.apiQueue = apiQueue;
    }

    /**
     * This method is expected to block, for example on apiQueue, rather than return at once,
     * because run calls it in a tight loop.
     */
    protected abstract void doEvent() throws InterruptedException;

    @Override
    public void run() {
        try {
            while (!Thread.interrupted()) {
                doEvent();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}

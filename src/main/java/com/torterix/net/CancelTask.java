/*
 * Worker loop for one CancelQueue. It blocks on take, looks up the key's current Subscription in
 * the shared map, and unsubscribes it if it is still active. A key with no map entry is dropped.
 * The loop ends when the thread is interrupted, which makes take throw InterruptedException.
 */
package com.torterix.net;

import java.util.Map;

import rx.Subscription;

/**
 * 取消任务
 *
 */
public class CancelTask implements Runnable {
    private final static String TAG = "CancelTask";
    private final Map<Object, Subscription> cacheMap;
    private final CancelQueue cancelQueue;

    public CancelTask(Map<Object, Subscription> cacheMap, CancelQueue cancelQueue) {
        this.cacheMap = cacheMap;
        this.cancelQueue = cancelQueue;
    }

    protected void doEvent() throws InterruptedException {
        Object type = cancelQueue.take();
        // The lookup happens at dequeue time, so it finds whichever subscription the latest add
        // stored for the key.
        Subscription subscription = cacheMap.get(type);
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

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

/*
 * Keeps one RxJava Subscription per request key, plus a RequestInfo with its request count and
 * last request time, and runs background threads that cancel and expire those entries. add records
 * or replaces the entry and wakes the monitor loop. cancel only puts the key on one of three
 * cancel queues, and three CancelTask workers later unsubscribe whatever subscription the map
 * holds for that key. run starts those workers and removeTask, then at most once a minute passes
 * every key whose subscription is unsubscribed and whose last request is old enough to remove,
 * which queues it on removeQueue. removeQueue is handed to removeTask together with both maps.
 */
package com.torterix.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Subscription;

public class ApiManager implements RxActionManager<Object>, Runnable {
    private static ApiManager mINSTANCE;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Filled only by remove. This same queue object and both maps are what removeTask is
     * constructed with.
     */
    private ApiQueue removeQueue = new ApiQueue();
    /**
     * Three separate queues, each drained by its own CancelTask. cancel spreads keys across them
     * according to which of lock1 to lock3 it manages to take.
     */
    private CancelQueue cancelQueue1 = new CancelQueue();
    private CancelQueue cancelQueue2 = new CancelQueue();
    private CancelQueue cancelQueue3 = new CancelQueue();

    /**
     * Gate for the monitor loop. add sets it, run clears it when requestInfo is empty, and
     * powerDown waits on this object's monitor while it is false.
     */
    private boolean isCanStartRemove = true;

    /**
     * Holds the latest Subscription per key. A second add with the same key replaces the earlier
     * one, so a later cancel reaches only the most recent subscription.
     */
    private Map<Object, Subscription> subscriptionMap = new ConcurrentHashMap<>();
    /**
     * Per-key count and last request time, which run reads to decide which keys are stale.
     */
    private Map<Object, RequestInfo> requestInfo = new ConcurrentHashMap<>();

    private TimingRemoveTask removeTask = new TimingRemoveTask(removeQueue, subscriptionMap, requestInfo);

    private Lock lock1 = new ReentrantLock();
    private Lock lock2 = new ReentrantLock();
    private Lock lock3 = new ReentrantLock();

    private CancelTask cancelTask1 = new CancelTask(subscriptionMap, cancelQueue1);
    private CancelTask cancelTask2 = new CancelTask(subscriptionMap, cancelQueue2);
    private CancelTask cancelTask3 = new CancelTask(subscriptionMap, cancelQueue3);

    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Entries with more requests than this use REMOVE_INFO_TIME_LIMIT_COMMONLY, the rest use
     * REMOVE_INFO_TIME_LIMIT_SIMPLE. Both limits are 5000 ms, so the count does not change the
     * outcome.
     */
    private static final int COMMONLY_TIMES = 5;
    private static final int REMOVE_INFO_TIME_LIMIT_COMMONLY = 5 * 1000;
    private static final int REMOVE_INFO_TIME_LIMIT_SIMPLE = 5 * 1000;

    public static ApiManager getINSTANCE() {
        if (mINSTANCE == null) {
            mINSTANCE = new ApiManager();
        }
        return mINSTANCE;
    }

    /**
     * Because run is submitted here, the first getINSTANCE call also starts the cancel and removal
     * workers.
     */
    private ApiManager() {
        //启动管理类
        threadPool.execute(this);
    }

    /**
     * 向管理器中添加一个请求数据。
     */
    @Override
    public synchronized void add(Object type, Subscription subscription) {
        // A new key gets a RequestInfo with count 1. A repeated key keeps its RequestInfo and its
        // count goes up. For example, three adds for key k leave requestTimes at 3 and
        // lastRequestTime at the third call's time.
        if (subscriptionMap.get(type) == null) {
            //如果该请求的缓存缓存信息为空，视为第一次请求该数据，进行初始化信息
            subscriptionMap.put(type, subscription);
            requestInfo.put(type, new RequestInfo(subscription, 1, System.currentTimeMillis()));
        } else {
            subscriptionMap.put(type, subscription);
            RequestInfo requestInfo1 = requestInfo.get(type);
            requestInfo1.update(subscription, System.currentTimeMillis());
        }
        // Reopening the gate and calling notifyAll wakes run if powerDown left it waiting because
        // nothing was tracked.
        isCanStartRemove = true;
        this.notifyAll();
    }

    /**
     * 从管理器中删除指定的请求数据。
     */
    @Override
    public synchronized void remove(Object type) {
        try {
            removeQueue.put(type);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消指定的请求数据。
     */
    @Override
    public void cancel(Object type) {
        // At most one lock is ever held. lock2 is tried only if lock1 failed, and lock3 only if
        // both failed, so concurrent callers land on different queues.
        boolean is1 = lock1.tryLock();
        boolean is2 = !is1 && lock2.tryLock();
        boolean is3 = !is1 && !is2 && lock3.tryLock();
        if (is1) {
            try {
                cancelQueue1.put(type);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock1.unlock();
            }
        } else if (is2) {
            try {
                cancelQueue2.put(type);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock2.unlock();
            }
        } else if (is3) {
            try {
                cancelQueue3.put(type);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock3.unlock();
            }
        } else {
            // All three locks were busy, so the call tries again at once until one of them can be
            // taken.
            cancel(type);
        }
    }

    /**
     * 取消指定的一组请求数据。
     */
    @Override
    public synchronized void cancel(Object... type) {
        // Each element goes through the single-key cancel, so each one lands in whichever cancel
        // queue is free at that moment.
        for (int i = 0; i < type.length; i++) {
            Object arg = type[i];
            this.cancel(arg);
        }
    }

    /**
     * 取消所有请求数据。
     */
    @Override
    public synchronized void cancelAll() {
        // Only keys are queued here. The unsubscribe happens later on a CancelTask thread, using
        // whatever subscription the map holds for the key at that time.
        for (Map.Entry<Object, Subscription> entry : subscriptionMap.entrySet()) {
            cancel(entry.getKey());
        }
    }

    public synchronized void destory() {
        // Every key is queued for cancellation before both maps are cleared. shutdownNow then
        // interrupts every pool thread, including this run loop and the worker tasks.
        cancelAll();
        subscriptionMap.clear();
        requestInfo.clear();
        threadPool.shutdownNow();
    }

    @Override
    public void run() {
        try {
            // The four worker tasks are started once from this pool thread, before the periodic
            // loop begins.
            if (!Thread.interrupted()) {
                threadPool.execute(removeTask);
                threadPool.execute(cancelTask1);
                threadPool.execute(cancelTask2);
                threadPool.execute(cancelTask3);
            }
            while (!Thread.interrupted()) {
                if (requestInfo.size() <= 0) {
                    // With nothing tracked, the gate closes and powerDown blocks until the next
                    // add.
                    isCanStartRemove = false;
                }
                powerDown();
                // A pass runs one minute after the gate is open. Any unsubscribed entry whose last
                // request is more than 5000 ms old at that point is collected. For example,
                // lastRequestTime 0 with a pass at 60000 gives an age of 60000 > 5000.
                TimeUnit.MINUTES.sleep(1);
                long currentTime = System.currentTimeMillis();
                // Stale keys are gathered first and only queued after the pass over requestInfo
                // has finished.
                List<Object> types = new ArrayList<>();
                for (Map.Entry<Object, RequestInfo> entry : requestInfo.entrySet()) {
                    RequestInfo requestInfo1 = entry.getValue();
                    if (requestInfo1.getRequestTimes() > COMMONLY_TIMES) {                  //如果请求次数超过普通请求次数N次
                        if ((currentTime - requestInfo1.getLastRequestTime()) > REMOVE_INFO_TIME_LIMIT_COMMONLY
                                && !requestInfo1.isSubscription()) {                                    //在最后一次请求时间的N毫秒后删除，并且订阅已退订
                            types.add(entry.getKey());
                        }
                    } else {                                                            //如果请求次数小于等于普通请求次数N次
                        if ((currentTime - requestInfo1.getLastRequestTime()) > REMOVE_INFO_TIME_LIMIT_SIMPLE
                                && !requestInfo1.isSubscription()) {                                     //在最后一次请求时间的N毫秒后删除，并且订阅已退订
                            types.add(entry.getKey());
                        }
                    }
                }
                if (types.size() > 0) {
                    for (Object object : types)
                        remove(object);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during wait or sleep, such as the one from shutdownNow, ends the loop
            // for good.
            e.printStackTrace();
        }
    }

    private synchronized void powerDown() throws InterruptedException {
        // This method is synchronized because wait needs this object's monitor. The wait lasts
        // until add calls notifyAll.
        if (!isCanStartRemove) this.wait();
    }
}

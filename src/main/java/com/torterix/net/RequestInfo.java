/*
 * Tracks the latest subscription for a request key along with its request count and last request
 * time. ApiManager creates it with count 1 and calls update on each repeated add. All accessors
 * are synchronized because the scan thread and add callers share it. Equality and hash depend only
 * on the subscription.
 */
package com.torterix.net;

import rx.Subscription;

/**
 * 请求信息包装类
 *
 */
public class RequestInfo {
    private Subscription subscription;
    private int requestTimes;
    private long lastRequestTime;

    public RequestInfo(Subscription subscription, int requestTimes, long lastRequestTime) {
        this.subscription = subscription;
        this.requestTimes = requestTimes;
        this.lastRequestTime = lastRequestTime;
    }

    public synchronized Subscription getSubscription() {
        return subscription;
    }

    public synchronized int getRequestTimes() {
        return requestTimes;
    }

    public synchronized long getLastRequestTime() {
        return lastRequestTime;
    }

    /**
     * True while the subscription is still active. The subscription must be non-null here.
     */
    public synchronized boolean isSubscription() {
        return !this.subscription.isUnsubscribed();
    }

    /**
     * Example: a RequestInfo created with count 1 and time 1000, then updated at time 2000, ends
     * with count 2, lastRequestTime 2000 and the new subscription.
     */
    public synchronized void update(Subscription subscription, long lastRequestTime) {
        this.subscription = subscription;
        this.requestTimes++;
        this.lastRequestTime = lastRequestTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestInfo that = (RequestInfo) o;

        // Two infos holding the same subscription are equal whatever their counts and times are.
        return subscription != null ? subscription.equals(that.subscription) : that.subscription == null;

    }

    @Override
    public int hashCode() {
        return subscription != null ? subscription.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RequestInfo{" +
                "subscription=" + subscription +
                ", requestTimes=" + requestTimes +
                ", lastRequestTime=" + lastRequestTime +
                '}';
    }
}

/*
 * A singleton facade over ApiManager that also caches one HTTP business singleton per HttpType.
 * Constructing it fetches the ApiManager, which is what makes the static add and cancel methods
 * usable.
 */
package com.torterix.net;

import com.torterix.detection_registration.DetectionRegistrationListHttpBusiness;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class HttpManager {
    private static final String TAG = "HttpManager";
    private static HttpManager mINSTANCE;
    private Map<HttpType, BaseHttpBusiness> cacheMap = new HashMap<>();
    private static ApiManager manager;

    public static HttpManager getINSTANCE() {
        if (mINSTANCE == null) {
            mINSTANCE = new HttpManager();
        }
        return mINSTANCE;
    }

    private HttpManager() {
        // manager is static but is assigned only here. The static add needs getINSTANCE to have
        // run first, while the cancel methods quietly do nothing until it has.
        manager = ApiManager.getINSTANCE();
    }

    public static void add(Object type, Subscription subscription) {
        manager.add(type, subscription);
    }

    public static void cancel(Object type) {
        if (manager != null)
            manager.cancel(type);
    }

    public static void cancelAll() {
        if (manager != null)
            manager.cancelAll();
    }

    /**
     * The array is passed whole to ApiManager's varargs cancel, which cancels each element in
     * turn.
     */
    public static void cancel(Object... type) {
        if (manager != null)
            manager.cancel(type);
    }

    public synchronized TestHttpBusiness getTestHttpBusiness() {
        // Each getter stores the business singleton under its HttpType key the first time it is
        // called. The cast holds because each key is only ever given its matching class. The
        // synchronized getters protect the plain HashMap.
        if (cacheMap.get(HttpType.TYPE_TEST) == null) {
            cacheMap.put(HttpType.TYPE_TEST, TestHttpBusiness.getINSTANCE());
        }
        return (TestHttpBusiness) cacheMap.get(HttpType.TYPE_TEST);
    }

    public synchronized DetectionRegistrationListHttpBusiness getDetectionRegistrationList() {
        if (cacheMap.get(HttpType.TYPE_DETECTION_REGISTRATION) == null) {
            cacheMap.put(HttpType.TYPE_DETECTION_REGISTRATION, DetectionRegistrationListHttpBusiness.getINSTANCE());
        }
        return (DetectionRegistrationListHttpBusiness) cacheMap.get(HttpType.TYPE_DETECTION_REGISTRATION);
    }

    public synchronized SuperviseSafeHttpBusiness getSuperviseSafeHttpBusiness() {
        if (cacheMap.get(HttpType.TYPE_SUPERVISE_SAFE) == null) {
            cacheMap.put(HttpType.TYPE_SUPERVISE_SAFE, SuperviseSafeHttpBusiness.getINSTANCE());
        }
        return (SuperviseSafeHttpBusiness) cacheMap.get(HttpType.TYPE_SUPERVISE_SAFE);
    }

}

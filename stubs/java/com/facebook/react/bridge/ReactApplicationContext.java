// Stand-in for React Native's host context. The real bridge needs native libraries that don't
// load on a JVM. This one holds the native modules that the registered packages create, the
// current activity, and the JS side: the events emitted to JS are kept for a test or the start
// to read.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {

    private final List<NativeModule> modules = new ArrayList<>();
    private final List<Object[]> emittedEvents = new ArrayList<>();
    private Activity currentActivity;

    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = new DeviceEventManagerModule.RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
            emittedEvents.add(new Object[]{eventName, data});
        }
    };

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addPackage(ReactPackage reactPackage) {
        modules.addAll(reactPackage.createNativeModules(this));
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : modules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(emitter);
    }

    /** Each event that native code emitted to JS: {name, data}. */
    public List<Object[]> getEmittedEvents() {
        return emittedEvents;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}

/*
 * Shared base for React Native native modules: keeps the application context and sends named
 * events with a map payload to JS.
 */
package com.torterix.bridging.base;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 原生模块基类：保存 RN 上下文，向 JS 发事件
 */
public abstract class BaseModule extends ReactContextBaseJavaModule {

    protected ReactApplicationContext context;

    public BaseModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    protected void sendEvent(String eventName, WritableMap params) {
        // The event goes through the device event emitter, so JS receives it by listening for
        // eventName.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}

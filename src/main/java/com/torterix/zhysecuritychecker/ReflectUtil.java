/*
 * Wraps Java reflection to read a field, call a method, fetch a context service, and fetch a
 * binder service through the hidden ServiceManager. Each helper catches its failures, prints the
 * stack trace and returns null. A caller therefore cannot tell a real null value from an error.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {


    public static Object getFieldValue(Object instance, String fieldName) {
        try {
            // getDeclaredField searches only the exact runtime class of instance, not its
            // superclasses; a null instance throws NullPointerException, which is not caught here.
            Field field = instance.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(instance);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 调用方法
     *
     * @param instance   对象实例
     * @param methodName 方法名
     * @param types      参数类型
     * @param args       参数值
     * @return 返回值
     */
    public static Object invokeMethod(Object instance, String methodName, Class<?>[] types, Object... args) {
        try {
            Method method = instance.getClass().getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            // An exception thrown by the target method arrives as InvocationTargetException, so it
            // also yields null.
            return method.invoke(instance, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getSystemService(Context context, String key) {
        Object service = null;
        try {
            // getMethod finds the public getSystemService inherited from Context on any subclass.
            Method getSystemServiceMethod = context.getClass().getMethod("getSystemService", String.class);
            service = getSystemServiceMethod.invoke(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }

    /**
     * 获取系统服务对象（按IActivityManager接口转换）
     *
     * @param context 上下文
     * @param name    服务名称
     * @return 服务对象
     */
    public static Object getService(Context context, String name) {
        Object service = null;
        try {
            // 1. 获取ServiceManager类
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            // 2. 调用getService获取IBinder
            Method getService = serviceManager.getMethod("getService", String.class);
            Object iBinder = getService.invoke(null, name);
            // 3. 获取Stub类并转换
            Class<?> stub = Class.forName("android.app.IActivityManager$Stub");
            Method asInterface = stub.getMethod("asInterface", IBinder.class);
            service = asInterface.invoke(null, iBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }
}

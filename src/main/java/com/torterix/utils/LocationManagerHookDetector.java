/*
 * Looks for signs that the location binder or LocationManager's internal service object has been
 * replaced or wrapped, reading hidden framework members by reflection. Each public check stands
 * alone and fails closed: any exception during reflection, including a missing hidden class or
 * field, makes it report tampering. isLocationManagerHooked(Context) first matches the runtime
 * class of mService against LEGAL_SERVICE_CLASSES, then treats a dynamic proxy as hooked, and
 * otherwise defers to checkMethodHooked. The no-argument variant reads the same field through the
 * application instance and checks for a proxy or a "Hook" class name.
 */
package com.torterix.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.torterix.MainApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LocationManagerHookDetector {
    private static final String TAG = "LocationManagerHookDetector";

    // 合法的服务类包名白名单
    private static final Set<String> LEGAL_SERVICE_CLASSES = new HashSet<>(Arrays.asList(
            "android.location.ILocationManager$Stub$Proxy",
            "android.location.ILocationManager$Stub"
    ));

    /**
     * 检查 ServiceManager 中的位置服务是否被替换，检查失败时视为已替换
     */
    public static boolean isLocationServiceReplaced() {
        try {
            // ServiceManager is a hidden class reached only by reflection; its static getService
            // is invoked with a null receiver.
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);

            IBinder locationBinder = (IBinder) getServiceMethod.invoke(null, "location");
            // Only an exact match with "android.location.ILocationManager" counts as genuine; any
            // other descriptor, or a null binder whose call throws NullPointerException, ends in
            // the true result.
            String descriptor = locationBinder.getInterfaceDescriptor();

            // 接口描述合法则未被替换
            if ("android.location.ILocationManager".equals(descriptor)) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 检查 LocationManager 服务实现是否被劫持，检查失败时视为已劫持
     */
    public static boolean isLocationManagerHooked(Context context) {
        try {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // mService is a private framework field; if it is absent the NoSuchFieldException is
            // caught and the method returns true.
            Field mServiceField = LocationManager.class.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object mService = mServiceField.get(locationManager);

            // A null mService skips every check and falls through to the final return true.
            if (mService != null) {
                String className = mService.getClass().getName();

                // 合法性检查
                if (!LEGAL_SERVICE_CLASSES.contains(className)) {
                    return true;
                }

                // 深度方法检查
                if (Proxy.isProxyClass(mService.getClass())) {
                    Proxy.getInvocationHandler(mService);
                    // 这里可以添加对Handler的进一步检查
                    return true;
                } else {
                    // 进行方法 Hook 检查（getLastKnownLocation(String) 是 LocationManager 的方法）
                    return checkMethodHooked(locationManager, "getLastKnownLocation");
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    private static boolean checkMethodHooked(Object service, String methodName) {
        try {
            // getMethod sees only public methods, inherited ones included; a missing method throws
            // NoSuchMethodException and the method returns true. Otherwise the result is true only
            // when the signature bytes are null or empty.
            Method method = service.getClass().getMethod(methodName, String.class);
            byte[] originalBytes = getMethodBytes(method);
            // 仅以方法签名是否有效作为判断依据
            return !isValidMethodSignature(originalBytes);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Encodes Method.toString() with the platform default charset, e.g. "public
     * android.location.Location
     * android.location.LocationManager.getLastKnownLocation(java.lang.String)".
     */
    private static byte[] getMethodBytes(Method method) {
        // 以方法签名字符串代替字节码
        return method.toString().getBytes();
    }

    /**
     * Any non-null array with at least one byte counts as valid.
     */
    private static boolean isValidMethodSignature(byte[] signature) {
        return signature != null && signature.length > 0;
    }

    /**
     * 通过静态读取 mService 判断是否为动态代理或类名含 Hook，检查失败时视为已劫持
     */
    public static boolean isLocationManagerHooked() {
        // Static variant: it reports hooked when mService is a dynamic proxy or its class name
        // contains "Hook", and also when reading the field throws.
        try {
            Field mServiceField = Class.forName("android.location.LocationManager")
                    .getDeclaredField("mService");
            mServiceField.setAccessible(true);
            // If MainApplication.getInstance() returns null or mService is null, the resulting
            // NullPointerException is caught and the method reports hooked.
            Object mService = mServiceField.get(MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE));

            // The substring test is case-sensitive: a class name containing "Hook" matches, but
            // one containing only "hook" does not.
            if (!Proxy.isProxyClass(mService.getClass()) &&
                    !mService.getClass().getName().contains("Hook")) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    private void checkVpnConnected(Context context) {
        NetworkInfo networkInfo =
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (networkInfo.isConnected()) {

        }
    }
}

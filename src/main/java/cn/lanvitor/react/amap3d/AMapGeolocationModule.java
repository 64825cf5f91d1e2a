/*
 * Connects the AMap location SDK to React Native and adds integrity and environment diagnostics to
 * every fix before JavaScript sees it. init must run first. It creates the client and the event
 * emitter that onLocationChanged, getLastKnownLocation and setNmea depend on. Every option setter
 * changes one shared option object and then applies it to that client. Each fix passes through
 * toJSON, which adds option, quality, address and launch-source fields, plus mock verdicts built
 * from the provider, system settings, a package table, root and hook probes, and a files-directory
 * check. setListApp3Data can merge a JSON list from JavaScript into the built-in package table,
 * and setNmea forwards raw NMEA sentences as separate NmeaListener events.
 */
package cn.lanvitor.react.amap3d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.torterix.BeanApp3Info;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AMapGeolocationModule extends ReactContextBaseJavaModule implements AMapLocationListener {
    private static final boolean bDevEnable = false; //开发版本允许模拟位置1真2假
    private static final boolean bEnableStr=true; //解析对应描述原因  开启或者关闭
    /**
     * bEnable ANDs a literal false with bDevEnable, and bLog and bLog2 also contain a literal
     * false. With these constants, LogE, LogE2 and LogE_WritableMap therefore never write
     * anything. Setting bDevEnable to true would not change that, because each of these flags
     * still contains its own literal false.
     */
    private static final boolean bEnable=false && bDevEnable;   //验证模拟伪造位置检测真实软件调试时false关闭
    private static final boolean bLog = bDevEnable && bEnable && false; //日志开关
    private static final boolean bLog2 = bDevEnable && bEnable && false; //日志开关2
    private static final boolean b3AppInstalled = false; //是否检测第3方模拟软件的安装
    private static final boolean b3AppFileChk = false; //是否检测应用files目录是否异常
    /**
     * Stays null until init runs. start, stop, isStarted, getLastKnownLocation and every setter
     * that applies the option dereference it, so each of them requires init to have been called
     * first.
     */
    private AMapLocationClient client;
    /**
     * Like client, this is assigned only in init. onLocationChanged and both branches of setNmea
     * emit through it, so no event can be delivered before init.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;
    /**
     * A single option object lasts for the module's lifetime. Each setter changes some of its
     * fields and then pushes the whole object to the client, so fields set by earlier calls stay
     * in effect until a later call overwrites them.
     */
    private final AMapLocationClientOption option = new AMapLocationClientOption();
    private final ReactApplicationContext reactContext;
    private LocationManager locationManager = null;
    // 第3方应用检测列表
    private List<BeanApp3Info> listApp3 = new ArrayList<>();
    /**
     * Runs once per bridge context. It stores the context for service lookups and caches a
     * LocationManager, but setNmea, isGpsProviderEnabled and the probe methods each fetch their
     * own LocationManager instead of using the cached one.
     */
    AMapGeolocationModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
        // 初始化 LocationManager
        locationManager = (LocationManager) reactContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns the list stored by setListApp3Data when it holds entries. While listApp3 is empty,
     * it builds the built-in table afresh on every call without storing it, so each caller gets an
     * independent copy.
     */
    private List<BeanApp3Info> getListApp3(){
        return listApp3.size()>0 ? listApp3 : getBeanApp3List();
    }

    /**
     * Both LogE overloads write only when bEnable is true. The one-argument form supplies a fixed
     * tag of its own.
     */
    private void LogE(String Tag, String strMsg){
        if(bEnable) {//检测开发是否调试模拟器打日志才真正执行日志
            Log.e(Tag,strMsg);
        }
    }
    private void LogE(String strMsg){
        if(bEnable) {//检测开发是否调试模拟器打日志才真正执行日志
            Log.e("zhy",strMsg);
        }
    }
    /**
     * Copies the map into a TreeMap so the pairs come out in key order, then joins them as
     * key=value with the 、 separator and trims the separator after the last pair. For example,
     * {b=1, a=2} becomes a=2、b=1. The text is built even when LogE then discards it.
     */
    private void LogE_WritableMap(String title,WritableMap paraMap){
        Map<String, Object> map = paraMap.toHashMap();
        Map<String, Object> sortedMap = new TreeMap<>(map);
        String sPrt="";
        for (String key : sortedMap.keySet()) {
            sPrt = sPrt+key + "=" + sortedMap.get(key)+"、";
        }
        // The length guard keeps substring safe for an empty map, which yields an empty string
        // instead of throwing.
        if(sPrt.length()>0){
            sPrt =sPrt.substring(0,sPrt.length()-1);
        }
        LogE(title + "sPrt=>" + sPrt);
    }
    private void LogE2(String strMsg){
        if(bLog2) {//检测开发是否调试模拟器打日志才真正执行日志
            Log.e("zhy",strMsg);
        }
    }

    @Override
    @NonNull
    public String getName() {
        // JavaScript looks up the native module by this name, and onLocationChanged reuses the
        // same string as the event name for every fix.
        return "AMapGeolocation";
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes are dropped without any event. Non-null fixes go through toJSON, so every
        // emitted event already carries the mock verdicts and environment diagnostics.
        if (location != null) {
            eventEmitter.emit("AMapGeolocation", toJSON(location));
        }
    }
    @ReactMethod
    public void init(String AMapApiKey, Promise promise) throws Exception {
        // init can be called again. A second call destroys the previous client before creating a
        // new one, so that client's listener and started state do not carry over. The shared
        // option keeps its values, but it reaches the new client only when a setter next runs,
        // because init itself never calls setLocationOption.
        if (client != null) {
            client.onDestroy();
        }
        // The API key and both privacy flags are static SDK state, and they are set before the
        // client is constructed below. Both privacy calls pass true unconditionally, so the module
        // always reports consent as shown and agreed.
        AMapLocationClient.setApiKey(AMapApiKey);
        AMapLocationClient.updatePrivacyShow(reactContext,true,true);
        AMapLocationClient.updatePrivacyAgree(reactContext,true);

        // The module registers itself as the listener, so the new client delivers every fix to
        // onLocationChanged.
        client = new AMapLocationClient(reactContext);
        client.setLocationListener(this);
        // The emitter is fetched once per init and shared by location events and NMEA events.
        eventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);

        // The promise is resolved only when every step above returns normally. Nothing in init
        // rejects it, so a failure in the client constructor leaves the promise unresolved.
        promise.resolve(null);
    }

    @ReactMethod
    public void start() {
        // Starts delivery with whatever option was last applied to this client. Right after init,
        // with no setter called since, that means the SDK's own defaults, even if option already
        // holds values from before a re-init.
        client.startLocation();
    }

    @ReactMethod
    public void stop() {
        client.stopLocation();
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void isStarted(Promise promise) {
        // Resolves with the client's own started flag. The module keeps no separate state for
        // this.
        promise.resolve(client.isStarted());
    }

    @ReactMethod
    public void getLastKnownLocation(Promise promise) {
        // The cached fix is passed through toJSON. When the SDK has no cached fix, toJSON still
        // returns a map with isLocation set to "0", so JavaScript always receives an object rather
        // than null.
        promise.resolve(toJSON(client.getLastKnownLocation()));
    }

    @ReactMethod
    public void setOnceLocation(boolean value) {
        // Takes effect on the client immediately. However, setInterval later forces onceLocation
        // back to false, so order matters: setOnceLocation(true) followed by setInterval(...)
        // leaves the client in continuous mode.
        option.setOnceLocation(value);
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setWifiScan(boolean value) {
        // Any of the setInterval variants turns wifi scanning back on, so a false set here lasts
        // only until the next such call.
        option.setWifiScan(value);
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setInterval(int value) {
        // Besides the interval, this resets a whole profile: HTTPS protocol, high-accuracy mode,
        // mock disallowed, address lookup on, cache off, GPS first, sensor and active wifi
        // scanning on, continuous mode, no once-latest, and the sport purpose. Any earlier
        // per-field setter calls for these fields are replaced.
        option.setInterval(value);

        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); 		//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.setMockEnable(false); //可选，设置是否允许模拟位置,默认为false，不允许模拟位置
        option.setNeedAddress(true); //可选，设置是否返回逆地理地址信息。默认是true
        option.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        option.setGpsFirst(true); //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        option.setSensorEnable(true);
        option.setWifiScan(true);
        option.setWifiActiveScan(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport); //设置定位场景
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setInterval_1HunHe_Hight_Accuracy(int iInterval) {
        // Uses the same high-accuracy profile as setInterval, except that onceLocation,
        // onceLocationLatest and the purpose are not touched. Values left by earlier calls for
        // those three fields survive.
        option.setInterval(iInterval);
        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setMockEnable(false); //可选，设置是否允许模拟位置,默认为false，不允许模拟位置
        option.setNeedAddress(true); //可选，设置是否返回逆地理地址信息。默认是true
        option.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        option.setGpsFirst(true); //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        option.setSensorEnable(true);
        option.setWifiScan(true);
        option.setWifiActiveScan(true);
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setInterval_2OnlyGps_Device_Sensors(int iInterval) {
        // Device-sensors mode. gpsFirst, the sensor flag and both wifi scan flags are still set to
        // true on the shared option. onceLocation, onceLocationLatest and the purpose keep their
        // previous values.
        option.setInterval(iInterval);
        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setMockEnable(false); //可选，设置是否允许模拟位置,默认为false，不允许模拟位置
        option.setNeedAddress(true); //可选，设置是否返回逆地理地址信息。默认是true
        option.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        option.setGpsFirst(true); //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        option.setSensorEnable(true);
        option.setWifiScan(true);
        option.setWifiActiveScan(true);
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setInterval_3LiuLiangAndWifi_Battery_Saving(int iInterval) {
        // Battery-saving mode. gpsFirst and the sensor flag are not touched here, so they keep
        // whatever an earlier call left; after either of the two variants above, both are true.
        // onceLocationLatest is forced to false.
        option.setInterval(iInterval);
        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setMockEnable(false); //可选，设置是否允许模拟位置,默认为false，不允许模拟位置
        option.setNeedAddress(true); //可选，设置是否返回逆地理地址信息。默认是true
        option.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        option.setWifiScan(true);
        option.setWifiActiveScan(true);
        option.setOnceLocationLatest(false);//单次定位模式
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setSensorEnable(boolean value) {
    }

    @ReactMethod
    public void setOpenAlwaysScanWifi(boolean value) {
    }

    @ReactMethod
    public void setNeedAddress(boolean value) {
    }

    @ReactMethod
    public void setOnceLocationLatest(boolean value) {
        // Like the other single-field setters, this re-applies the whole option object, including
        // fields set by earlier calls.
        option.setOnceLocationLatest(value);
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setMockEnable(boolean value) {
    }

    @ReactMethod
    public void setLocationCacheEnable(boolean value) {
    }

    @ReactMethod
    public void setGpsFirst(boolean value) {
    }

    @ReactMethod
    public void setHttpTimeout(int value) {
        //设置http超时时间
        option.setHttpTimeOut(value);
        // The timeout value is passed to the SDK unchanged, with no range check. Later setInterval
        // variants leave it as it is.
        client.setLocationOption(option);
    }

    @ReactMethod
    public void setGpsFirstTimeout(int value) {
    }

    @ReactMethod
    public void setLocationMode(String value) {
    }

    @ReactMethod
    public void setLocationPurpose(String value) {
    }

    @ReactMethod
    public void setGeoLanguage(String value) {
    }

    // 设置第3方应用检测列表，并与本地列表合并
    @ReactMethod
    public void setListApp3Data(ReadableMap paraMap, Callback onRet){
        // The reply map is created before the try block, so the callback below is invoked exactly
        // once on both the success path and the failure path.
        WritableMap retMap = Arguments.createMap();
        try{
            // Expects the applist entry to hold a JSON string for a BeanApp3List object. Any
            // exception from reading, parsing or merging ends in the catch block, which replies
            // with ret false and the exception message.
            String applist = paraMap.getString("applist");
            BeanApp3List data = JSON.parseObject(applist, BeanApp3List.class);
            List<BeanApp3Info> beanApp3Infos = data.getList();
            LogE("zhy","[beanApp3Infos0]"+beanApp3Infos.toString());
            List<BeanApp3Info> tmpList=null;
            // With a non-empty incoming list, the built-in table goes first, and incoming entries
            // replace built-in ones that share a package name. With an empty incoming list, the
            // built-in table is appended unchanged. Either way listApp3 ends up non-empty, so
            // getListApp3 stops rebuilding the built-in table from then on.
            if (beanApp3Infos.size()>0) {
                tmpList = getBeanApp3List();
                // 合并列表并去除重复
                beanApp3Infos = mergeAndDeduplicate(tmpList,beanApp3Infos);
            }else{
                beanApp3Infos.addAll(getBeanApp3List());//本地列表补充进来
            }
            // Cleared and refilled rather than reassigned, so the object that getListApp3 returns
            // keeps the same identity. list and applist in the reply therefore serialize the same
            // entries, and listNum equals applistNum.
            listApp3.clear();//清空历史的
            listApp3.addAll(beanApp3Infos);

            retMap.putBoolean("ret",true);
            retMap.putString("list",JSON.toJSONString(listApp3));
            retMap.putInt("listNum",listApp3.size());

            retMap.putString("applist",JSON.toJSONString(beanApp3Infos));
            retMap.putInt("applistNum",beanApp3Infos.size());
        }catch (Exception ex){
            ex.printStackTrace();
            retMap.putBoolean("ret",false);
            retMap.putString("error",ex.getMessage());
        }
        onRet.invoke(retMap);
    }

    // 列表合并去重，按包名去重
    private static List<BeanApp3Info> mergeAndDeduplicate(List<BeanApp3Info> list1, List<BeanApp3Info> list2) {
        // 使用LinkedHashMap保留插入顺序
        Map<Object, BeanApp3Info> mergedMap = new LinkedHashMap<>();

        // 添加第一个列表的元素
        for (BeanApp3Info item : list1) {
            // The key is whatever getPname returns. Two entries with the same key inside list1
            // also collapse into one, and the later entry wins.
            mergedMap.put(item.getPname(),item);
        }

        // 添加第二个列表的元素（已存在的会被覆盖）
        for (BeanApp3Info item : list2) {
            // Putting an existing key keeps that key's first position but swaps in the list2
            // entry. For list1 [A(p1), B(p2)] and list2 [C(p2), D(p3)], the result is [A, C, D].
            mergedMap.put(item.getPname(),item);
        }

        // 转换为List返回
        return new ArrayList<>(mergedMap.values());
    }

    // 检测Xposed是否激活
    private static boolean isXposedActive20250512() {
        // Returns true as soon as the named class loads through this class's loader. Only when
        // that lookup throws does it check the two file paths, and either path existing also
        // returns true. toJSON calls this on every non-null fix.
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Exception e) {
            // 类不存在时检查Xposed或Magisk相关文件
            return new File("/system/framework/XposedBridge.jar").exists() || new File("/sbin/.magisk").exists();
        }
    }

    private void handleLocationQuality(LocationQualityEvaluator.LocationQuality quality, AMapLocation location) {
        switch (quality) {
            default:
                break;
        }
    }

    private void updateMapLocation(AMapLocation location) {
    }

    private void showToast(String message) {
    }

    // NMEA监听 **********************************************************************************************
    @ReactMethod
    public void setNmea(){
        // Both branches emit through eventEmitter, so this needs init first. When the API level is
        // too low or the GPS provider is off, JavaScript gets a single event with isNmea false and
        // no listener is registered. A later call after the provider is switched on registers one
        // then.
        if (!isNmeaApiSupported() || !isGpsProviderEnabled()) {
            // 不支持NMEA时通知JS端
            WritableMap event = Arguments.createMap();
            event.putBoolean("isNmea", false);
            eventEmitter.emit("NmeaListener", event);
        }else{
            // The listener registered below is never removed anywhere in this class. Each
            // successful setNmea call therefore adds another listener, and each sentence is then
            // emitted once per registration.
            LocationManager locationManager =(LocationManager)reactContext.getSystemService(Context.LOCATION_SERVICE);
            // Registering needs location permission, and eventEmitter is set only by init, so this
            // must run after init.
            // Android 11 起系统忽略 GpsStatus.NmeaListener，故用 OnNmeaMessageListener（Android 7 起）
            locationManager.addNmeaListener(new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String nmea, long timeStamp) {
                    LogE("zhy","timeStamp="+timeStamp+",nmea="+nmea);
                    // 创建 WritableMap 对象用于传递数据到React Native
                    WritableMap event = Arguments.createMap();
                    // Every sentence type is forwarded as received, including types that
                    // isValidNmeaType would reject.
                    event.putBoolean("isNmea", true);
                    event.putString("nmea", nmea);
                    // timeStamp is in epoch milliseconds and is formatted in the device's default
                    // time zone. Each sentence gets its own formatter, so callbacks never share a
                    // SimpleDateFormat instance, which is not thread-safe.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(timeStamp);
                    String strDate = df.format(date);
                    event.putString("dateTime", strDate);
                    // The raw value is also sent as a decimal string, so the exact millisecond
                    // count reaches JavaScript next to the formatted text.
                    event.putString("timeStamp", timeStamp+"");
                    eventEmitter.emit("NmeaListener", event);
                }
            });
        }
    }

    // 检查设备是否支持NMEA消息
    private boolean isNmeaApiSupported() {
        // OnNmeaMessageListener first appeared in API 24. Below that level, setNmea reports isNmea
        // false instead of trying to register a listener.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    // 检查GPS提供者是否启用
    private boolean isGpsProviderEnabled() {
        // Any exception, such as a failed service lookup, is treated the same as a disabled
        // provider.
        try {
            LocationManager locationManager = (LocationManager) reactContext.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            LogE("zhy","检查GPS提供者失败: " + e.getMessage());
            return false;
        }
    }

    // 验证NMEA消息类型是否合法
    private boolean isValidNmeaType(String nmea) {
        // Only the $GP talker prefix is accepted. For example, $GNGGA from a multi-constellation
        // receiver returns false even though it is a GGA sentence, and so does any sentence with
        // leading whitespace.
        return nmea.startsWith("$GPGGA") ||
                nmea.startsWith("$GPGLL") ||
                nmea.startsWith("$GPRMC") ||
                nmea.startsWith("$GPVTG") ||
                nmea.startsWith("$GPGSA");
    }
    // 注册NMEA监听，仅打印日志
    private void test0618(){
        LocationManager locationManager =(LocationManager)reactContext.getSystemService(Context.LOCATION_SERVICE);
        // Uses the older callback type, whose arguments come in timestamp-then-sentence order.
        // Received sentences go only to LogE, which writes nothing while bEnable is false.
        locationManager.addNmeaListener(new GpsStatus.NmeaListener() {
            public void onNmeaReceived(long timeStamp, String nmea) {
                LogE("zhy","timeStamp="+timeStamp+",nmea="+nmea);
            }
        });
    }
    /**
     * 判断当前定位是否可信
     * @param location 高德AMapLocation对象
     * @return true=定位可信，false=定位可疑
     */
    private boolean isLocationHighQuality(AMapLocation location) {
        // All four conditions must hold, and both accuracy bounds are inclusive. Status 1 with 8
        // satellites and 12 m passes, and so do exactly 1 m and 15 m. The same fix fails at 0.5 m,
        // at 16 m, or with 6 satellites.
        return location.getGpsAccuracyStatus() == 1 &&    // GPS状态良好
                location.getSatellites() >= 7 &&          // 至少7颗可视卫星
                location.getAccuracy() >= 1 &&           // 精度不小于1米
                location.getAccuracy() <= 15;            // 精度不大于15米
    }
    /**
     * 检测定位波动是否正常
     * @param prevLocation 上一次定位
     * @param currLocation 当前定位
     * @return true=波动正常，false=波动可疑
     */
    private boolean isLocationFluctuationNormal(AMapLocation prevLocation, AMapLocation currLocation) {
        // With no previous fix, the result is false rather than true, so the first fix in a
        // sequence is never reported as a normal fluctuation.
        if (prevLocation == null || currLocation == null) return false;

        // Only the coordinates go into the distance. Altitude, speed and the time between the two
        // fixes play no part.
        float distance = calculateDistance(
                prevLocation.getLatitude(), prevLocation.getLongitude(),
                currLocation.getLatitude(), currLocation.getLongitude()
        );

        // 理论最大移动距离 = 两次定位精度之和 * 2
        float maxMove = 2 * (prevLocation.getAccuracy() + currLocation.getAccuracy());

        // Example: accuracies of 10 m and 15 m give maxMove = 2 × 25 = 50 m, so a 40 m move counts
        // as normal and a 60 m move as suspicious.
        return distance <= maxMove; // 实际移动距离应在精度范围内
    }
    // 计算两点间距离（单位：米）
    private float calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // distanceTo ignores the provider name, so empty strings are enough here. The result is in
        // metres, measured on the platform's ellipsoid model.
        Location loc1 = new Location("");
        loc1.setLatitude(lat1);
        loc1.setLongitude(lon1);

        Location loc2 = new Location("");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lon2);

        return loc1.distanceTo(loc2);
    }
    /**
     * 检查是否连接调试器
     */
    private boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    /**
     * 检查Wi-Fi信息是否可信，返回可疑原因，正常时返回空串
     * 信号强度(-30到-100dBm为正常值)、BSSID格式、SSID关键字
     * */
    private String isWifiInfoSuspiciousStr(Context context) {
        // Runs three checks in order and returns the first failure's reason. An empty string means
        // the signal, BSSID and SSID checks all passed.
        String strFail="";
        WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // 检查信号强度(RSSI)是否在合理范围内
        int rssi = wifiInfo.getRssi();
        LogE("[isWifiInfoSuspiciousStr]rssi="+rssi);
        // -30 and -100 themselves pass, while -25 or -105 fail. When there is no Wi-Fi connection,
        // getRssi reports -127, which this check also flags.
        if (rssi > -30 || rssi < -100) {//Wi-Fi 信号强度（dBm）按 -30 到 -100 之间视为正常
            strFail="检查信号强度不合理[-30到-100dBm]"+rssi;
            return strFail;
        }

        // 检查MAC地址是否有效
        String bssid = wifiInfo.getBSSID();
        LogE("[isWifiInfoSuspiciousStr]bssid="+bssid);
        // A null BSSID fails. The pattern requires exactly six two-digit hex groups separated by
        // colons, so a dash-separated or shortened form also fails.
        if (bssid == null || !bssid.matches("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$")) {//检查BSSID的格式是否为有效的 MAC 地址（6 组十六进制数，用冒号分隔
            strFail="检查BSSID(MAC地址)格式无效"+bssid;
            return strFail;
        }

        // 检查SSID是否可疑
        String ssid = wifiInfo.getSSID();
        LogE("[isWifiInfoSuspiciousStr]ssid="+ssid);
        // Only the "fake" test lowercases the SSID; the "null" test is case-sensitive. An SSID
        // containing NULL therefore passes and one containing null fails. A null SSID skips this
        // check entirely.
        if (ssid != null && (ssid.toLowerCase().contains("fake") || ssid.contains("null"))) {//检查 SSID 是否包含可疑关键词（如 "fake" 或 "null"）
            strFail="检查SSID无效"+ssid;
            return strFail;
        }

        return strFail;
    }
    /**
     * 检查Wi-Fi信息是否可疑
     * 信号强度(-30到-100dBm为正常值)、BSSID格式、SSID关键字
     * */
    private boolean isWifiInfoSuspicious(Context context) {
        // Boolean twin of isWifiInfoSuspiciousStr, with identical thresholds and the same order.
        // toJSON calls this one for Wi-Fi fixes and the string form for info14 and b12, so the two
        // must be changed together.
        WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // 检查信号强度(RSSI)是否在合理范围内
        int rssi = wifiInfo.getRssi();
        LogE("[isWifiInfoSuspicious]rssi="+rssi);
        if (rssi > -30 || rssi < -100) {//Wi-Fi 信号强度（dBm）按 -30 到 -100 之间视为正常
            return true;
        }

        // 检查MAC地址是否有效
        String bssid = wifiInfo.getBSSID();
        LogE("[isWifiInfoSuspicious]bssid="+bssid);
        if (bssid == null || !bssid.matches("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$")) {//检查BSSID的格式是否为有效的 MAC 地址（6 组十六进制数，用冒号分隔
            return true;
        }

        // 检查SSID是否可疑
        String ssid = wifiInfo.getSSID();
        LogE("[isWifiInfoSuspicious]ssid="+ssid);
        if (ssid != null && (ssid.toLowerCase().contains("fake") || ssid.contains("null"))) {//检查 SSID 是否包含可疑关键词（如 "fake" 或 "null"）
            return true;
        }

        return false;
    }
    // 网络连通性测试
    private boolean testNetworkConnectivity() {
        try {
            // Blocks the calling thread until the external ping process exits after its three
            // probes. Only exit status 0 counts as reachable. A failure to start the process, or
            // an interrupt while waiting, returns false.
            Process process = Runtime.getRuntime().exec("ping -c 3 192.168.1.1");  // 假设路由器地址是192.168.1.1
            int exitCode = process.waitFor();
            return exitCode == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查系统是否开启允许模拟位置
     */
    private boolean isMockLocationEnabled(Context context) {
        // Reads only the secure mock-location setting and treats a missing value as 0, meaning
        // off. toJSON uses this result for b2.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
    }
    private static boolean isMockLocationEnabled2(Context context) {
        // From API 23 on, this also returns true whenever developer options are on, so it can be
        // true while isMockLocationEnabled is false. toJSON puts this variant into the b2 message
        // and into info2, not into the b2 verdict itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        } else {
            // 检查开发者选项或模拟位置权限
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0
                    || Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        }
    }
    /**
     * 检查已安装的模拟定位应用
     * @param context
     * @return
     */
    private boolean isFakeGpsAppInstalled(Context context) {
        return false;
    }
    private String isFakeGpsAppInstalledStr(Context context) {
        // Walks getListApp3, so it sees the merged list after setListApp3Data and the built-in
        // table otherwise. Each package found contributes one piece of text, and the pieces are
        // joined with 、.
        String strPageName = "";
        PackageManager packageManager = context.getPackageManager();
        LogE("listApp3="+listApp3.size()+","+JSON.toJSONString(listApp3));
        // 逐个检查列表中的应用是否已安装
        for (BeanApp3Info beanApp3Info : getListApp3()) {
            String packageName = beanApp3Info.getPname();
            String strAppName1 = getAppNameByPackageName20250715(context, packageName,false);
            // The label lookup already returns an empty string for a package that is not
            // installed. The getPackageInfo fallback therefore adds the bare package name only
            // when the label lookup failed for some other reason but the package still resolves. A
            // NameNotFoundException just moves on to the next entry.
            if (isNotNullOrEmpty(strAppName1)){
                strPageName=strPageName+strAppName1+"、";
            }else{
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    // 如果成功获取到包信息，表示应用已安装
                    strPageName=strPageName+packageName+"、";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    LogE2("[isFakeGpsAppInstalledStr]应用未安装，继续检查下一个err "+e.getMessage());
                }
            }
        }
        // Example: two installed entries give A-p1、B-p2, and no matches give an empty string.
        if(strPageName.length()>0){
            strPageName =strPageName.substring(0,strPageName.length()-1);
        }
        return strPageName;
    }

    // 获取默认桌面应用的包名
    private String getDefaultLauncherPackage20250704() {
        // Resolves the activity that would handle a HOME intent. The result has three possible
        // forms: its package name, null when nothing resolves, or an empty string when an
        // exception occurs. Callers must handle all three.
        String packageName;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = reactContext.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
                packageName = resolveInfo.activityInfo.packageName;
            } else {
                packageName = null;
            }
            LogE("zhy","deskApp="+packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE("zhy","[getDefaultLauncherPackage20250704]"+ex.getMessage());
            packageName = "";
        }
        return packageName;
    }

    // 通过反射读取当前Activity的mReferrer，即启动来源
    private String reflectGetReferrer20250620() {
        String referrer;
        try {
            // Reads the private mReferrer field of the current Activity by reflection. When there
            // is no current activity, the field is missing, or access is refused, the exception
            // path returns the fixed text No referrer. A field that exists but was never set
            // returns null, which toJSON treats like a launch from the launcher.
            Field refererField = Class.forName("android.app.Activity").getDeclaredField("mReferrer");
            refererField.setAccessible(true);
            referrer = (String) refererField.get(getCurrentActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE("zhy","[reflectGetReferrer20250620(No referrer)]"+ex.getMessage());
            referrer = "No referrer";
        }
        String sMsg = "[reflectGetReferrer20250620]referrer="+referrer;
        LogE("zhy",sMsg);
        return referrer;
    }

    private boolean isNotNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    // 按包名取应用名，返回"应用名-包名[-metaData]"，未安装返回空串
    private String getAppNameByPackageName20250715(Context context, String packageName, boolean bmetaData) {
        // The result is label-package, or label-package-key=value、… when bmetaData is true and the
        // metadata bundle has at least one key. For label App, package a.b and metadata x=1, y=2,
        // the text is App-a.b-x=1、y=2, with keys in bundle order. Any failure returns an empty
        // string, which callers use as the not-found signal.
        try {
            String strKV = "";
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                String appName = applicationInfo.loadLabel(pm).toString();
                if (bmetaData) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            strKV = strKV+key+"="+bundle.get(key)+"、";
                        }
                        // An empty metadata bundle falls through to the plain label-package form,
                        // not a form ending in a trailing dash.
                        if (strKV.length() > 0) {
                            strKV = strKV.substring(0, strKV.length()-1);
                            return appName+"-"+packageName+"-"+strKV;
                        }
                    }
                }
                return appName+"-"+packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                LogE("zhy","[getAppNameByPackageName20250715-1]"+e);
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE("zhy","[getAppNameByPackageName20250715-2]"+ex);
            return "";
        }
    }

    /**
     * 面具模块检测
     * @param context
     * @return
     */
    private boolean isRootedOrXposed(Context context) {
        // 检测Root
        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/sbin/.magisk", // Magisk特征：通过隐藏文件检测
                "/system/lib/libriru.so",  // Riru注入库
                "/data/adb/modules/riru_taichi",  // Riru模块目录
                "/system/xbin/magisk"  // Magisk可执行文件
        };
        // Returns true at the first positive probe, so each later probe runs only when every
        // earlier one was negative. The order is: file paths, class lookups, build strings,
        // directories, a system property, stack frames, data-directory names, a native library
        // load, LocationManager internals, and finally the process memory map.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                LogE("zhy","isRootedOrXposed,检测 Root");
                return true;
            }
        }

        // 检测Xposed框架
        try {
            // 尝试加载Xposed相关类（这些类只有在Xposed框架安装时才存在）
            Class.forName("de.robv.android.xposed.XposedBridge");
            // Class.forName resolves through this class's own loader, so these lookups succeed
            // only for classes visible inside the app process. A ClassNotFoundException counts as
            // a negative result.
            LogE("zhy","isRootedOrXposed,检测 Xposed");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 类不存在，继续检测
        File xposedInstallerFile = new File("/data/data/de.robv.android.xposed.installer");
        if (xposedInstallerFile.exists()) {
            return true;
        }

        // Xposed模块及虚拟空间检测
        try {
            // Class.forName throws rather than returning null, so each lookup has its own try.
            if (Class.forName("de.robv.android.xposed.XposedHelpers") != null) {
                LogE("zhy","isRootedOrXposed,检测 de.robv.android.xposed.XposedHelpers");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (Class.forName("com.lody.virtual.client.VClientImpl") != null) {
                LogE("zhy","isRootedOrXposed,检测com.lody.virtual.client.VClientImpl");
                return true;
            }
        } catch (Exception ex) {
            LogE("zhy","isRootedOrXposed未检测到2");
            ex.printStackTrace();
        }

        try {
            // 检测平行空间等虚拟环境
            if (Build.BRAND.contains("parallel") || Build.MANUFACTURER.contains("virtual")) {
                LogE("zhy","isRootedOrXposed,检测Build.BRAND与 Build.MANUFACTURER是否包括parallel或virtual，"+Build.BRAND+","+Build.MANUFACTURER);
                return true;
            }

            // 检测特定路径
            String[] checkPathList = new String[]{
                    "/data/data/com.lbe.parallel",
                    "/data/data/io.virtualapp",
                    "/system/lib/libsubstrate.so"
            };
            for (String checkPath : checkPathList) {
                if (new File(checkPath).exists()) {
                    LogE("zhy","isRootedOrXposed,检测"+checkPath);
                    return true;
                }
            }
        }catch (Exception ex){
            LogE("zhy","isRootedOrXposed未检测到3");
            ex.printStackTrace();
        }

        // 检测特定Xposed框架文件或系统属性
        boolean xposedInstalled = new File("/system/framework/XposedBridge.jar").exists() ||
                System.getProperty("de.robv.android.xposed.version") != null;
        if (xposedInstalled) {
            LogE("zhy","isRootedOrXposed,检测/system/framework/XposedBridge.jar或de.robv.android.xposed.version");
            return true;
        }

        // 检测栈中的xposed
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // getStackTrace lists only the frames of the thread running this check. A match therefore
        // needs the current call chain itself to pass through a class whose name contains the
        // text.
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains("xposed")) {
                LogE("zhy","isRootedOrXposed,检测element.getClassName()是否包含xposed="+element.getClassName());
                return true;
            }
        }

        // 检测多开分身插件(VirtualApp等)
        try {
            String currentPackage = context.getPackageName();
            // 检查数据目录下的可疑路径
            File dataDir = new File("/data/data");
            // A null listing simply skips the loop. For a current package p, directories named
            // p_clone or p_clone2 would match the prefix test.
            File[] files = dataDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // 检查目录名是否以当前包名加"_clone"开头
                    if (f.getName().startsWith(currentPackage + "_clone")) {
                        LogE("zhy", "isRootedOrXposed,检测f.getName()含有_clone=" + f.getName());
                        return true;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogE("zhy","isRootedOrXposed未检测到4");
            // Unlike the other probes, where a failure counts as negative, an exception while
            // listing this directory returns true.
            return true;
        }

        // 检测分身特定路径
        String[] cloneSystemPaths = {"/data/data/" + context.getPackageName() + "_clone", "/storage/emulated/999/"};
        for (String cloneSystemPath : cloneSystemPaths) {
            if (new File(cloneSystemPath).exists()) {
                return true;
            }
        }

        // 检测SandHook等其他隐藏框架
        try {
            Class.forName("com.swift.sandhook.SandHook");
            LogE("zhy","isRootedOrXposed,检测com.swift.sandhook.SandHook");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogE("zhy","isRootedOrXposed未检测到5");
        }

        // 检测方法栈中是否存在Xposed特征
        StackTraceElement[] stackTrace2 = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace2) {
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                LogE("zhy","isRootedOrXposed,检测de.robv.android.xposed="+element.getClassName());
                return true;
            }
        }
        try {
            //检查Frida存在
            System.loadLibrary("frida-gadget");
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // 检测定位服务是否被动态代理替换
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Class<?> clazz = Class.forName("android.location.LocationManager");
            Field mServiceField = clazz.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            // Reads the hidden mService field of the system LocationManager. If the field's
            // runtime class name is neither of the two expected binder class names, the service is
            // treated as replaced. Any reflection failure, including a null field value, is
            // swallowed and counts as negative.
            Object mService = mServiceField.get(locationManager);
            if (!mService.getClass().getName().equals("android.location.ILocationManager$Stub") &&
                    !mService.getClass().getName().equals("android.location.ILocationManager$Stub$Proxy")) {
                return true; // Service被替换
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 检测 Frida 运行情况
        return isFridaDetected();
    }
    /**
     * Searches the current process's memory map text for the substring. Because readFile returns
     * an empty string on failure, an unreadable map counts as negative.
     */
    private static boolean isFridaDetected() {
        boolean bRet=false;
        try {
            // 检查进程内存映射中是否有frida相关库
            String maps = readFile("/proc/self/maps");
            if (maps.contains("frida") || maps.contains("libfrida")) {
                bRet=true;
            }
        } catch (Exception e) {
        }
        return bRet;
    }
    /**
     * Concatenates lines with no separator, so line boundaries are lost. That is enough for
     * substring searches but not for parsing line by line. Any exception returns an empty string
     * and discards whatever was read before it.
     */
    private static String readFile(String filePath) {
        String strRet="";
        try {
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            reader.close();
            strRet =content.toString();
        } catch (Exception e) {
        }
        return strRet;
    }
    /**
     * Runs the same probes as isRootedOrXposed but records every hit instead of stopping at the
     * first one. The text can therefore list several findings where the boolean version returns
     * after one. There are two structural differences: the installer-directory test runs only when
     * the first class lookup fails, and an exception while listing /data/data is recorded as a
     * finding.
     */
    private String isRootedOrXposedStr(Context context) {
        String title="isRootedOrXposed,";
        String sMsg="";
        // 检测Root
        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/sbin/.magisk", // Magisk特征：通过隐藏文件检测
                "/system/lib/libriru.so",  // Riru注入库
                "/data/adb/modules/riru_taichi",  // Riru模块目录
                "/system/xbin/magisk"  // Magisk可执行文件
        };
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                LogE("zhy","isRootedOrXposed,检测 Root");
                // Every finding appends text that ends in 、. Unlike the boolean version, all
                // existing paths in the list are reported, not just the first.
                sMsg=sMsg+"检测Root存在"+path+"、";
            }
        }

        // 检测Xposed框架
        try {
            // 尝试加载Xposed相关类（这些类只有在Xposed框架安装时才存在）
            Class.forName("de.robv.android.xposed.XposedBridge");
            LogE("zhy","isRootedOrXposed,检测 Xposed");
            sMsg=sMsg+"sRootedOrXposed,检测 Xposed、";
        } catch (Exception e) {
            e.printStackTrace();
            // 类不存在，继续检测
            File xposedFile = new File("/data/data/de.robv.android.xposed.installer");
            if (xposedFile.exists()) {
                LogE("zhy","isRootedOrXposed检测到/data/data/de.robv.android.xposed.installer");
                sMsg=sMsg+"isRootedOrXposed检测到/data/data/de.robv.android.xposed.installer、";
            }
        }

        // Xposed模块及虚拟空间检测
        try {
            Class<?> cls = Class.forName("de.robv.android.xposed.XposedHelpers");//Xposed模块检测
            if (cls != null) {
                LogE("zhy","isRootedOrXposed,检测 de.robv.android.xposed.XposedHelpers");
                sMsg=sMsg+"检测de.robv.android.xposed.XposedHelpers"+"、";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Class<?> cls2 = Class.forName("com.lody.virtual.client.VClientImpl");//虚拟空间检测
            if (cls2 != null) {
                LogE("zhy","isRootedOrXposed,检测com.lody.virtual.client.VClientImpl");
                sMsg=sMsg+"检测检测com.lody.virtual.client.VClientImpl"+"、";
            }
        } catch (Exception ex) {
            LogE("zhy","isRootedOrXposed未检测到2");
            ex.printStackTrace();
        }

        try {
            // 检测平行空间等虚拟环境
            if (Build.BRAND.contains("parallel") || Build.MANUFACTURER.contains("virtual")) {
                LogE("zhy","isRootedOrXposed,检测Build.BRAND与 Build.MANUFACTURER是否包括parallel或virtual，"+Build.BRAND+","+Build.MANUFACTURER);
                sMsg=sMsg+"检测Build.BRAND与 Build.MANUFACTURER是否包括parallel或virtual，"+Build.BRAND+","+Build.MANUFACTURER+"、";
            }

            // 检测特定路径
            String[] checkPathList = new String[]{
                    "/data/data/com.lbe.parallel",
                    "/data/data/io.virtualapp",
                    "/system/lib/libsubstrate.so"
            };
            for (String checkPath : checkPathList) {
                File xposedFile = new File(checkPath);
                if (xposedFile.exists()) {
                    LogE("zhy","isRootedOrXposed,检测"+checkPath);
                    sMsg=sMsg+"检测"+checkPath+"、";
                }
            }
        }catch (Exception ex){
            LogE("zhy","isRootedOrXposed未检测到3");
            ex.printStackTrace();
        }

        // 检测特定Xposed框架文件或系统属性
        boolean xposedInstalled = new File("/system/framework/XposedBridge.jar").exists() ||
                System.getProperty("de.robv.android.xposed.version") != null;
        if (xposedInstalled) {
            LogE("zhy","isRootedOrXposed,检测/system/framework/XposedBridge.jar或de.robv.android.xposed.version");
            sMsg=sMsg+"检测/system/framework/XposedBridge.jar或de.robv.android.xposed.version、";
        }

        // 检测栈中的xposed
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().contains("xposed")) {
                LogE("zhy","isRootedOrXposed,检测element.getClassName()是否包含xposed="+element.getClassName());
                sMsg=sMsg+"检测element.getClassName()是否包含xposed="+element.getClassName()+"、";
            }
        }

        // 检测多开分身插件(VirtualApp等)
        try {
            String currentPackage = context.getPackageName();
            // 检查数据目录下的可疑路径
            File dataDir = new File("/data/data");
            File[] files = dataDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // 检查目录名是否以当前包名加"_clone"开头
                    if (f.getName().startsWith(currentPackage + "_clone")) {
                        LogE("zhy", "isRootedOrXposed,检测f.getName()含有_clone=" + f.getName());
                        sMsg=sMsg+"检测f.getName()含有_clone=" + f.getName()+"、";
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogE("zhy","isRootedOrXposed未检测到4");
            sMsg=sMsg+"isRootedOrXposed未检测到4、";
        }

        // 检测分身特定路径
        String[] cloneSystemPaths = {"/data/data/" + context.getPackageName() + "_clone", "/storage/emulated/999/"};
        for (String cloneSystemPath : cloneSystemPaths) {
            File xposedFile = new File(cloneSystemPath);
            if (xposedFile.exists()) {
                sMsg=sMsg+"检测到"+cloneSystemPath+"、";
            }
        }

        // 检测SandHook等其他隐藏框架
        try {
            Class.forName("com.swift.sandhook.SandHook");
            LogE("zhy","isRootedOrXposed,检测com.swift.sandhook.SandHook");
            sMsg=sMsg+"检测com.swift.sandhook.SandHook+"+"、";
        } catch (Exception e) {
            e.printStackTrace();
            LogE("zhy","isRootedOrXposed未检测到5");
        }

        // 检测方法栈中是否存在Xposed特征
        StackTraceElement[] stackTrace2 = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace2) {
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                LogE("zhy","isRootedOrXposed,检测de.robv.android.xposed="+element.getClassName());
                sMsg=sMsg+"检测de.robv.android.xposed="+element.getClassName()+"、";
            }
        }
        try {
            //检查Frida存在
            System.loadLibrary("frida-gadget");
            sMsg=sMsg+"检查Frida存在"+"、";
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // 检测定位服务是否被动态代理替换
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Class<?> clazz = Class.forName("android.location.LocationManager");
            Field mServiceField = clazz.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object mService = mServiceField.get(locationManager);
            if (!mService.getClass().getName().equals("android.location.ILocationManager$Stub") &&
                    !mService.getClass().getName().equals("android.location.ILocationManager$Stub$Proxy")) {
                sMsg=sMsg+"可能被Hook篡改"+mService.getClass().getName()+"、";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 检测 Frida 运行情况
        if (isFridaDetected()) {
            sMsg=sMsg+"检查/proc/self/maps文件中有包含frida相关字符串"+"、";
        }

        // Example: if only /system/bin/su exists, the trailing 、 is cut and the title is
        // prepended, giving isRootedOrXposed,检测Root存在/system/bin/su. With no findings, the result
        // stays an empty string.
        if(sMsg.length()>0){
            sMsg =sMsg.substring(0,sMsg.length()-1);
            sMsg=title+sMsg;
        }
        return sMsg;
    }
    /**
     * 检查app文件目录
     * @param context
     * @return
     */
    private boolean isAppFile(Context context) {
        return false;
    }
    /**
     * Runs seven tests on the app's private files directory. If any test hits, it returns one
     * message naming the path; otherwise it returns an empty string.
     */
    private String isAppFileString(Context context) {
        String sMsg="";
        boolean bPath0,bPath,bPath1,bPath2,bPath3,bPath4,bPath5;
        // bPath0 compares the path with a fixed expected path. Running as any Android user other
        // than user 0, or from a different package path, is flagged by that comparison alone.
        String sfile2 = context.getFilesDir().toString();
        String sPName = "/data/user/0/com.torterix/files";
        //files目录与预期不一致
        bPath0 = !sfile2.equals(sPName);
        //文件路径层级数
        int i1 = sfile2.length();
        // Removing every slash and subtracting the lengths counts the slashes. The expected path
        // /data/user/0/<package>/files has 5 slashes and passes, while a path nested one level
        // deeper has 6 and sets bPath.
        String sfile1 = sfile2.replaceAll("/","");
        int i2 = sfile1.length();
        LogE("sfile2="+sfile2+",i1="+i1+",i2="+i2+",[(i1-i2) > 5]");
        bPath = (i1-i2)>5;//参考值
        //文件路径：读取另一个用户的目录中
        String searchStr = "data/user/0";
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of matches. For /data/user/0/x/data/user/0/files, count1 is 2 and
        // bPath1 is set.
        int count1 = sfile2.toLowerCase().split(searchStr, -1).length - 1;
        LogE("sfile2="+sfile2+",searchStr="+searchStr+",count1="+count1+",[count1 > 1 ]");
        bPath1 = count1 > 1; // 如果出现多次，说明重定向到另一个用户目录
        int count2=0;
        // Counts the same occurrences a second way, with an indexOf loop that resumes just past
        // each match. count2 feeds bPath2.
        int index = sfile2.toLowerCase().indexOf(searchStr);
        while (index != -1) {
            count2++;
            index = sfile2.indexOf(searchStr, index + searchStr.length());
        }
        LogE("sfile2="+sfile2+",searchStr="+searchStr+",count2="+count2+",[count2 > 1 ]");
        bPath2 = count2 > 1; // 如果出现多次，说明重定向到另一个用户目录
        //文件路径：关键字 比如含 virtual 或者 plugin
        String searchStr2 = "virtual";
        // The keyword tests run on the lowercased path, so they ignore case. A directory named
        // VirtualApp matches virtual.
        int index2 = sfile2.toLowerCase().indexOf(searchStr2);
        LogE("sfile2="+sfile2+",searchStr2="+searchStr2+",index2="+index2+",[index2 != -1 ]");
        bPath3 = (index2!=-1);
        String searchStr3 = "plugin";
        int index3 = sfile2.toLowerCase().indexOf(searchStr3);
        LogE("zhy","sfile2="+sfile2+",searchStr3="+searchStr3+",index3="+index3+",[index3 != -1 ]");
        bPath4 = (index3!=-1);
        String searchStr4 = "clone";
        int index4 = sfile2.toLowerCase().indexOf(searchStr4);
        LogE("zhy","sfile2="+sfile2+",searchStr4="+searchStr4+",index4="+index4+",[index4 != -1 ]");
        bPath5 = (index4!=-1);
        if (bPath0 || bPath || bPath1 || bPath2 || bPath3 || bPath4 || bPath5) {
            sMsg=sMsg+"怀疑是虚拟定位，FilesDir()是"+sfile2;
        }
        LogE(sMsg);
        return sMsg;
    }
    /**
     * 验证定位信息合理性
     */
    private boolean isLocationReasonable(AMapLocation location) {
        // The boolean form of the plausibility rules, checked in order: speed, age of the fix,
        // trusted level, then accuracy per location type. Returns false at the first failure and
        // true only when every applicable rule passes.
        if (location == null) {
            LogE("[location无效]location is null");
            return false;
        }
        String slatitude=location.getLatitude()+"";
        String slongitude=location.getLongitude()+"";
        String[] arrLat = slatitude.split("\\.");
        String[] arrLon = slongitude.split("\\.");
        String slatitude2 = arrLat[1];
        String slongitude2 = arrLon[1];
        // 1. 速度正常
        float speed = location.getSpeed();
        // Speed is in metres per second. Values from 0 to 50 inclusive pass, so 60 m/s fails.
        if (speed < 0 || speed > 50) {
            LogE("[速度无效，合理范围0-50]speed="+speed);
            return false;
        }
        // 2. 授时时间正常
        long locationTime = location.getTime();
        long currentTime = System.currentTimeMillis();
        // The age test works in both directions against the device clock. A fix stamped 90 s
        // before or 90 s after the current time fails, while one 30 s old passes.
        if (Math.abs(currentTime - locationTime) > 60000) { // 超过1分钟视为异常
            LogE("[定位时间无效]locationTime="+locationTime+",currentTime="+currentTime+",Math.abs(currentTime - locationTime)> 60000="+Math.abs(currentTime - locationTime));
            return false;
        }
        // 3. 精度正常
        float accuracy = location.getAccuracy();
        location.getProvider();
        location.getSatellites();
        location.getGpsAccuracyStatus();
        location.getLocationDetail();
        location.getErrorInfo();
        //定位可信度 1为良好，其他认为不可信
        int ilocationTrustedLevel0 = location.getTrustedLevel();
        if(ilocationTrustedLevel0!=1){
            LogE("[来源于高德地图可信度低]" + ilocationTrustedLevel0);
            return false;
        }
        // Type codes follow getLocationTypeName: 0 means a failed fix, 1 GPS, 5 Wi-Fi and 6 cell.
        // Types 1, 5 and 6 pass once their accuracy is inside the range, for example 150 m for a
        // Wi-Fi fix.
        int lType = location.getLocationType();
        if(lType==0){
            LogE("[GPS定位失败]lType="+lType);
            return false;
        }else if(lType==1){
            if(accuracy<1 || accuracy>100){
                LogE("[GPS定位精度无效，合理范围1-10-100]accuracy="+accuracy);
                return false;
            }
        }else if(lType==5){
            if(accuracy<5 || accuracy>200){
                LogE("[Wifi定位精度无效，合理范围5-200]accuracy="+accuracy);
                return false;
            }
        }else if(lType==6){
            if(accuracy<500 || accuracy>5000){
                LogE("[基站或移动网络定位精度无效，合理范围20-500-5000]accuracy="+accuracy);
                return false;
            }
        }else{
            // Types 2 and 4 pass only with trusted level 1 and provider lbs or gps. Every other
            // type not listed above, such as 8, 9, 11 or 12, fails.
            if(lType!=4 && lType!=2){
                String provider2 = location.getProvider();
                int ilocationTrustedLevel2 = location.getTrustedLevel();
                LogE("[来源于高德地图可信度低]" + ilocationTrustedLevel2+",provider="+provider2+"[其他定位精度无效]accuracy="+accuracy+",locationType="+lType);
                return false;
            }
            //缓存或前次定位时，来源需为gps或lbs
            String provider1 = location.getProvider();
            int ilocationTrustedLevel = location.getTrustedLevel();
            if (ilocationTrustedLevel!=1){
                LogE("[来源于高德地图可信度低]" + ilocationTrustedLevel+",provider="+provider1);
                return false;
            }
            if(!"lbs".equals(provider1) && !"gps".equals(provider1)) {
                LogE("[来源于高德地图可信度低,非gps或lbs定位]" + ilocationTrustedLevel+",provider="+provider1);
                return false;
            }
        }
        return true;
    }

    /**
     * 验证定位信息合理性，返回不合理原因，合理时返回空串
     */
    private String isLocationReasonableString(AMapLocation location) {
        // The string form adds rules that isLocationReasonable does not have: a non-empty address,
        // digit counts for the coordinates, keyword tests on locationDetail, and an errorInfo of
        // success. It returns the first failed rule's message, and an empty string means the fix
        // passed.
        String sMsg;
        if (location == null) {
            sMsg="[location无效]location is null";
            LogE(sMsg);
            return sMsg;
        }
        if (location.getAddress().isEmpty()) {
            sMsg="[location地址无效]address is null";
            LogE(sMsg);
            return sMsg;
        }
        String slatitude=""+location.getLatitude();
        String slongitude=""+location.getLongitude();
        String[] arrLat = slatitude.split("\\.");
        String[] arrLon = slongitude.split("\\.");
        // The coordinates are printed with Java's default double formatting and split at the
        // decimal point. Anything other than exactly one point fails here, before the digit-count
        // rules below index the fraction part.
        if (arrLat.length != 2 || arrLon.length != 2) {
            sMsg="[location经纬度无效]slatitude="+slatitude+",slongitude="+slongitude;
            LogE(sMsg);
            return sMsg;
        }
        String aLat1 = arrLat[1];
        String aLon1 = arrLon[1];
        // 1. 速度正常
        float speed = location.getSpeed();
        if (speed < 0 || speed > 50) {
            sMsg="[速度无效，合理范围0-50]speed="+speed;
            LogE(sMsg);
            return sMsg;
        }
        // 2. 授时时间正常
        long locationTime = location.getTime();
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - locationTime) > 60000) { // 超过1分钟视为异常
            sMsg="[定位时间无效]locationTime="+locationTime+",currentTime="+currentTime+",Math.abs(currentTime - locationTime)> 60000="+Math.abs(currentTime - locationTime);
            LogE(sMsg);
            return sMsg;
        }
        float accuracy = location.getAccuracy();
        String prov = location.getProvider();
        int GpsN = location.getSatellites();
        int GpsF = location.getGpsAccuracyStatus();
        String locDetail = location.getLocationDetail();
        // 定位详细信息中含失败特征关键字
        if (isNotNullOrEmpty(locDetail)) {
            String locDetail2 = locDetail.trim().toLowerCase();
            // The detail is trimmed and lowercased before the substring tests. Short keys also
            // match inside longer words: no matches inside unknown, so a detail containing unknown
            // fails.
            if (locDetail2.indexOf("location") > -1 || locDetail2.indexOf("faile") > -1
                    || locDetail2.indexOf("retype") > -1 || locDetail2.indexOf("rdesc") > -1
                    || locDetail2.indexOf("same") > -1 || locDetail2.indexOf("access") > -1
                    || locDetail2.indexOf("wifi") > -1 || locDetail2.indexOf("around") > -1
                    || locDetail2.indexOf("1is") > -1 || locDetail2.indexOf("network") > -1
                    || locDetail2.indexOf("no") > -1 || locDetail2.indexOf("lstCgi") > -1
                    || locDetail2.indexOf("wifis") > -1 || locDetail2.contains("\u2297")
                    || locDetail2.contains("&")) {
                sMsg="[GPS定位失败]locDetail="+locDetail;
                LogE(sMsg);
                return sMsg;
            }
        }
        String errorInfo = location.getErrorInfo();
        // errorInfo must be present and equal success after trimming, ignoring case. A null value,
        // or any other text, fails.
        if (!isNotNullOrEmpty(errorInfo) || !errorInfo.trim().toLowerCase().equals("success")) {
            sMsg="[GPS定位失败]errorInfo="+errorInfo;
            LogE(sMsg);
            return sMsg;
        }
        int ilocationTrustedLevel0 = location.getTrustedLevel();
        if (ilocationTrustedLevel0 != 1) {
            LogE("[来源于高德地图可信度低]" + ilocationTrustedLevel0);
            sMsg="[来源于高德地图可信度低]" + ilocationTrustedLevel0;
            return sMsg;
        }
        int lType = location.getLocationType();
        if (lType == 0) {
            sMsg="[GPS定位失败]lType="+lType;
            LogE(sMsg);
            return sMsg;
        } else if (lType == 1) {
            if (accuracy < 1 || accuracy > 100) {
                sMsg="[GPS定位精度无效，合理范围1-10-100]accuracy="+accuracy;
                LogE(sMsg);
                return sMsg;
            }
            // A GPS fix must print 12 to 16 fraction digits for both coordinates. 31.2345678901234
            // has 13 digits and passes; 31.234567 has 6 and fails.
            if (aLat1.length() < 12 || aLat1.length() > 16) {
                sMsg="[GPS定位纬度精度无效，合理范围12-16]slatitude="+slatitude;
                LogE(sMsg);
                return sMsg;
            }
            if (aLon1.length() < 12 || aLon1.length() > 16) {
                sMsg="[GPS定位经度精度无效，合理范围12-16]slongitude="+slongitude;
                LogE(sMsg);
                return sMsg;
            }
            // A GPS fix also needs provider gps, more than 3 satellites, a GPS status above 0 and
            // an empty locationDetail. Together with the next rule, the final requirement is at
            // least 7 satellites, status 1 and an accuracy of 1 to 15 m.
            if (!"gps".equals(prov) || GpsN <= 3 || GpsF <= 0 || isNotNullOrEmpty(locDetail)) {
                sMsg="[GPS定位精度无效，不符合gps定位方式prov="+prov+",GpsN="+GpsN+",GpsF="+GpsF+",locDetail="+locDetail
                        +"[prov == gps && GpsN > 3  && GpsF > 0  && isNotNullOrEmpty(locDetail) == false]";
                LogE(sMsg);
                return sMsg;
            }
            if (location.getGpsAccuracyStatus() != 1 || location.getSatellites() < 7
                    || !(location.getAccuracy() >= 1) || !(location.getAccuracy() <= 15)) {
                sMsg="[GPS定位数据无效]GpsAccuracyStatus="+location.getGpsAccuracyStatus()+",Satellites="
                        +location.getSatellites()+",Accuracy="+location.getAccuracy()
                        +",[location.getGpsAccuracyStatus() == 1 && location.getSatellites() >= 7 && location.getAccuracy() >= 1 && location.getAccuracy() <= 15]";
                LogE(sMsg);
                return sMsg;
            }
        } else if (lType == 5) {
            if (accuracy < 5 || accuracy > 200) {
                sMsg="[Wifi定位精度无效，合理范围0-200]accuracy="+accuracy;
                LogE(sMsg);
                return sMsg;
            }
            // Wi-Fi fixes need 5 or 6 fraction digits. 31.23456 passes and 31.2345678 fails.
            if (aLat1.length() < 5 || aLat1.length() > 6) {
                sMsg="[Wifi定位纬度精度无效，合理范围5-6]slatitude="+slatitude;
                LogE(sMsg);
                return sMsg;
            }
            if (aLon1.length() < 5 || aLon1.length() > 6) {
                sMsg="[Wifi定位经度精度无效，合理范围5-6]slongitude="+slongitude;
                LogE(sMsg);
                return sMsg;
            }
            // locationDetail must be non-empty here, and it has already passed the keyword test
            // above. A passing Wi-Fi fix therefore needs a detail text that avoids every keyword,
            // plus provider lbs, fewer than 3 satellites and a GPS status below 1.
            if (!"lbs".equals(prov) || GpsN >= 3 || GpsF >= 1 || !isNotNullOrEmpty(locDetail)) {
                sMsg="[wifi精度无效，不符合wifi定位方式prov="+prov+",GpsN="+GpsN+",GpsF="+GpsF+",locDetail="+locDetail
                        +"[prov == lbs && GpsN == 0 && GpsF < 1  && isNotNullOrEmpty(locDetail) == true]";
                LogE(sMsg);
                return sMsg;
            }
        } else if (lType == 6) {
            // Cell fixes accept 500 to 5000 m. A 300 m cell fix fails, even though it would pass
            // as a Wi-Fi fix.
            if (accuracy < 500 || accuracy > 5000) {
                sMsg="[基站或移动网络定位精度无效，合理范围20-500-5000]accuracy="+accuracy;
                LogE(sMsg);
                return sMsg;
            }
            if (aLat1.length() < 5 || aLat1.length() > 6) {
                sMsg="[基站或移动网络定位纬度精度无效，合理范围5-6]slatitude="+slatitude;
                LogE(sMsg);
                return sMsg;
            }
            if (aLon1.length() < 5 || aLon1.length() > 6) {
                sMsg="[基站或移动网络定位经度精度无效，合理范围5-6]slongitude="+slongitude;
                LogE(sMsg);
                return sMsg;
            }
            // Cell fixes face the same provider, satellite, status and detail conditions as Wi-Fi
            // fixes.
            if (!"lbs".equals(prov) || GpsN >= 3 || GpsF >= 1 || !isNotNullOrEmpty(locDetail)) {
                sMsg="[基站或移动网络定位精度无效，基站或移动网络定位方式prov="+prov+",GpsN="+GpsN+",GpsF="+GpsF+",locDetail="+locDetail
                        +"[prov == lbs && GpsN < 3 && GpsF < 1 && isNotNullOrEmpty(locDetail) == true]";
                LogE(sMsg);
                return sMsg;
            }
        } else {
            if (lType != 4 && lType != 2) {
                String provider2 = location.getProvider();
                int ilocationTrustedLevel2 = location.getTrustedLevel();
                sMsg="[来源于高德地图可信度低]"+ilocationTrustedLevel2+",provider="+provider2
                        +"[其他定位精度无效]accuracy="+accuracy+",locationType="+lType;
                LogE(sMsg);
                return sMsg;
            }
            //缓存或前次定位时，来源需为gps或lbs
            String provider = location.getProvider();
            int ilocationTrustedLevel = location.getTrustedLevel();
            // Types 2 and 4 return an empty string only with trusted level 1 and provider lbs or
            // gps. Any other provider or level returns the matching message.
            if (ilocationTrustedLevel == 1) {
                if ("lbs".equals(provider)) {
                    return "";
                }
                if ("gps".equals(provider)) {
                    return "";
                }
                sMsg="[来源于高德地图可信度低,非gps或lbs定位]"+ilocationTrustedLevel+",provider="+provider;
                LogE(sMsg);
                return sMsg;
            }
            sMsg="[来源于高德地图可信度低]"+ilocationTrustedLevel+",provider="+provider;
            LogE(sMsg);
            return sMsg;
        }
        return "";
    }

    /**
     * 检查定位来源provider：非空且不为mock时返回true
     */
    private boolean isLocationFromMockProvider(AMapLocation location) {
        // Despite its name, this returns true when the fix has a provider and that provider is not
        // mock. toJSON negates it, so b4 is true for a null fix, a null provider or the mock
        // provider.
        if (location == null) return false;
        String provider = location.getProvider();
        LogE("高德地图location[provider]=>"+provider);
        if(provider!=null){
            if(provider.equals("mock")){
                LogE("高德地图location[provider]=mock");
                return false;
            }
            return true;
        }else{
            LogE("高德地图location[provider] is null");
            return false;
        }
    }
    /**
     * Returns a reason text for a null fix, a null provider or the mock provider. For a normal fix
     * it returns the provider name itself, for example gps, so a non-empty result does not by
     * itself mean a problem.
     */
    private String isLocationFromMockProviderString(AMapLocation location) {
        String retStr="";
        if (location == null)
        {
            String tmpStr="[location无效]location is null";
            LogE(tmpStr);
            retStr=tmpStr;
            return retStr;
        }
        String provider = location.getProvider();
        String tmpStr="高德地图location[provider]=>"+provider;
        LogE(tmpStr);
        retStr=provider;
        if(provider!=null){
            if(provider.equals("mock")){
                tmpStr="高德地图location[provider]=mock";
                LogE(tmpStr);
                retStr=tmpStr;
            }
        }else{
            tmpStr="高德地图location[provider] is null";
            LogE(tmpStr);
            retStr=tmpStr;
        }
        return retStr;
    }

    private ReadableMap toJSON(AMapLocation location) {
        WritableMap map = Arguments.createMap();
        String sMsg="";
        String sMsg2="";
        String sMsg2Code="";
        if (location != null) {
            LogE("高德地图location.toStr()=>"+location.toStr());
            LogE("高德地图location.toString()=>"+location.toString());
        }
        LogE("高德地图option.toString()=>"+option.toString().toString());//定位参数
        // The option fields go in first, so even the null result and the early-return result
        // report the mode name. The interval is sent as a string.
        map.putString("locOpt_Mode", option.getLocationMode().name());//枚举转为名称字符串
        map.putString("locOpt_Interval", option.getInterval() + ""); //转为字符串
        if (location == null) {
            // A null fix gets only the option fields plus isLocation "0" and a reason. There is no
            // isMock key in this result.
            map.putString("isLocation","0");
            map.putString("errMsg20250512","location为null");
            LogE("高德地图location3=>"+map.toString());
            return map;
        }
        // Xposed 激活时不返回定位
        if(isXposedActive20250512()) {
            // The hook check runs before the error code is read. When it hits, the result carries
            // isLocation "0" and no error fields at all, whether or not the fix itself succeeded.
            map.putString("isLocation","0");
            map.putString("errMsg20250512","Xposed is active");
            LogE("高德地图location4=>"+map.toString());
            return map;
        }
        map.putInt("errorCode", location.getErrorCode());// 获取错误码
        map.putString("errorInfo", location.getErrorInfo());// 获取错误信息
        map.putString("locationDetail", location.getLocationDetail());// 定位详细信息描述
        // getErrorInfoName turns the numeric code into readable text, so JavaScript receives both
        // the raw code and its description.
        map.putString("locationDetailName", getErrorInfoName(location));// 错误码对应的说明
        // Error code 0 is the only condition for the detailed branch. Any other code adds only
        // isLocation "0" and isMock "1" to the fields already set.
        if (location.getErrorCode() == 0) {
            map.putString("isLocation", "1");
            map.putBoolean("isMock_Gd", location.isMock());
            map.putBoolean("isMock_isFMockP", location.isFromMockProvider());
            map.putInt("iTrustedLevel", location.getTrustedLevel());
            map.putInt("iConScenario", location.getConScenario());
            //对象获取定位质量报告
            AMapLocationQualityReport aMapLocationQualityReport = location.getLocationQualityReport();
            map.putInt("alocQuaRep_iGPSSatellites", aMapLocationQualityReport.getGPSSatellites());//gps卫星数
            map.putInt("alocQuaRep_iGPSStatus", aMapLocationQualityReport.getGPSStatus());//gps状态

            map.putString("alocQuaRep_sAdviseMessage", aMapLocationQualityReport.getAdviseMessage());//提示信息
            map.putString("alocQuaRep_iNetUseTime", aMapLocationQualityReport.getNetUseTime()+"");//返回网络请求耗时
            map.putString("alocQuaRep_sNetworkType", aMapLocationQualityReport.getNetworkType());//手机网络状态
            map.putBoolean("alocQuaRep_isMockApp", aMapLocationQualityReport.isInstalledHighDangerMockApp());
            map.putBoolean("alocQuaRep_isWifiAble", aMapLocationQualityReport.isWifiAble());
            // 评估定位质量
            LocationQualityEvaluator.LocationQuality quality = LocationQualityEvaluator.evaluate(location);
            // Both the description and the enum constant name of the evaluated quality are sent,
            // so JavaScript can branch on the stable name and display the description.
            map.putString("zhyZlpg_v", LocationQualityEvaluator.getQualityDescription(quality));
            map.putString("zhyZlpg_k", quality.name());
            map.putString("errMsg20250512", "isLocation正常");
            //当前位置提供信息
            map.putString("provider", location.getProvider());
            map.putInt("GpsNums", location.getSatellites());// 获取卫星颗数
            map.putInt("GpsAccuracyStatus", location.getGpsAccuracyStatus());// 获取GPS的当前状态
            //时间戳
            map.putDouble("timestamp", location.getTime());//double
            //精度信息
            map.putDouble("accuracy", location.getAccuracy());//double
            //纬度信息
            map.putDouble("latitude", location.getLatitude());//double
            //经度信息
            map.putDouble("longitude", location.getLongitude());//double
            //海拔信息
            map.putDouble("altitude", location.getAltitude());//double
            //行进速度（米/s）
            map.putDouble("speed", location.getSpeed());//double
            //方向（范围360度）
            map.putDouble("heading", location.getBearing());
            //定位类型
            map.putInt("locationType", location.getLocationType());
            //定位类型名称描述
            map.putString("locationTypeName", getLocationTypeName(location));
            // A fixed legend of the type codes is sent with every fix, alongside the per-fix
            // description in locationTypeName.
            map.putString("locationTypeName2", "locationType(int):0定位失败、1GPS定位结果、2前次定位结果、4缓存定位结果、5Wifi定位结果、6基站定位结果、8离线定位结果、9最后位置缓存、11模糊定位结果、12系统网络定位");
            //坐标系信息
            map.putString("coordinateType", location.getCoordType());
            // isIndoor depends only on type 5, while isIndoor2 uses isIndoorLocation's three-part
            // rule, so the two can disagree. A Wi-Fi fix with 10 satellites counts as indoor by
            // the first rule and outdoor by the second.
            boolean isIndoor = location.getLocationType() == 5;//wifi定位视为室内
            LogE("location是否室内isIndoor: " + isIndoor);
            if (isIndoor){
                map.putString("isIndoor","是室内");
            }else {
                map.putString("isIndoor","是室外");
            }
            boolean isIndoor2 = isIndoorLocation(location);//是否是室内
            if (isIndoor2){
                map.putString("isIndoor2","是室内");
            }else {
                map.putString("isIndoor2","是室外");
            }
            LogE("location是否室内isIndoor2: " + isIndoor2);
            // 地址信息
            if (!location.getAddress().isEmpty()) {
                // The addr_ fields are added only when the address text is non-empty. Otherwise
                // address is an empty string and no addr_ key is present.
                map.putString("address", location.getAddress());
                map.putString("addr_description", location.getDescription());
                map.putString("addr_aoiName", location.getAoiName());
                map.putString("addr_poiName", location.getPoiName());
                map.putString("addr_country", location.getCountry());
                map.putString("addr_province", location.getProvince());
                map.putString("addr_city", location.getCity());
                map.putString("addr_cityCode", location.getCityCode());
                map.putString("addr_district", location.getDistrict());
                map.putString("addr_street", location.getStreet());
                map.putString("addr_streetNumber", location.getStreetNum());
                map.putString("addr_adCode", location.getAdCode());
            } else {
                map.putString("address", "");
            }
            //gps时间戳
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // getTime is the same instant as timestamp, formatted in the device's default time
            // zone.
            Date date = new Date(location.getTime());
            String strDate = df.format(date);
            map.putString("getTime", strDate);
            //室内信息
            map.putString("buildId", location.getBuildingId());
            map.putString("floor", location.getFloor());

            //桌面app包名
            String deskApp="";
            try {
                // The launcher package is needed only for the referrer comparison below. An
                // exception leaves deskApp empty, and a null result passes through unchanged.
                deskApp= getDefaultLauncherPackage20250704();//通过桌面app包名判断点击来源
            }catch (Exception ex){
                ex.printStackTrace();
                LogE("zhy","[getDeviceInfo]获取deskApp失败"+ex.getMessage());
            }
            String referrer="";
            String referrer2="";
            String deskAppreferrer="0";
            try{
                referrer = reflectGetReferrer20250620();// 使用反射获取启动来源
                // deskAppreferrer becomes "1" when the referrer matches the launcher package or
                // the shell package, compared trimmed and case-insensitively. In that case
                // referrer2 keeps the raw referrer. Any other referrer is resolved to
                // label-package-metadata text when possible; if reflection failed, the text No
                // referrer matches neither package and the flag stays "0".
                if(referrer!=null){
                    // A null launcher lookup is compared as the text "null".
                    if(referrer.trim().toLowerCase().equals(String.valueOf(deskApp).trim().toLowerCase())
                    || referrer.trim().toLowerCase().equals("com.android.shell")){
                        deskAppreferrer="1";
                        referrer2=referrer;
                    }else{
                        String tstrAppInfo = getAppNameByPackageName20250715(reactContext, referrer, true);
                        if(isNotNullOrEmpty(tstrAppInfo) ){
                            referrer2=tstrAppInfo;
                        }else{
                            referrer2=referrer;
                        }
                    }
                }else{
                    // Concatenating a null referrer yields the text "null". A null referrer is
                    // counted as a launcher start.
                    referrer2 = ""+referrer;
                    deskAppreferrer="1";
                }
            }catch (Exception ex){
                ex.printStackTrace();
                LogE("zhy","[getDeviceInfo]获取App点击来源(反射)失败"+ex.getMessage());
            }
            boolean b1,b2,b3,b4,b5,b6,b7,b8,b9,b10,b11,b12;
            // Only b1, b2 and b4 are computed from the fix and settings, and the remaining flags
            // are assigned false. bRet here therefore equals b1 || b2 || b4, and isMock is "1"
            // exactly when one of those three holds.
            b1 = location.isFromMockProvider();//模拟
            b2 = isMockLocationEnabled(reactContext);//模拟
            // Negating the provider test makes b4 true for a null or mock provider.
            b4 = !isLocationFromMockProvider(location);//provider为mock或为空
            b3 = false;
            b5 = false;
            b6 = false;
            b7 = false;
            b8 = false;
            b9 = false;
            b10 = false;
            b11 = false;
            int lType = location.getLocationType();
            if(lType==5 ){
                isWifiInfoSuspicious(reactContext);//仅记录日志，结果不参与判定
            }
            b12=false;
            boolean bRet = b1 || b2 || b3 || b4 || b5 || b6 || b7 || b8 || b9 || b10 || b11 || b12;
            // bRet lists all twelve flags in order as comma-separated booleans. For example,
            // true,false,false,false,… means only b1 held.
            String bRetInfo = b1+","+b2+","+b3+","+b4+","+b5+","+b6+","+b7+","+b8+","+b9+","+ b10+","+b11+","+b12;
            String sTrustedLevel = location.getTrustedLevel()+"";

            // On the non-mock branch, sMsg still records the provider check and sMsg2Code gets 0.
            // On the mock branch, each true flag appends its own code, so b1 and b4 together give
            // 1、4 once trimmed.
            if (!bRet){
                map.putString("isMock", "0");//非模拟
                sMsg=sMsg+"isLocationFromMockProvider()="+isLocationFromMockProvider(location)+","+isLocationFromMockProviderString(location)+"、";
                sMsg2Code=sMsg2Code+"0"+"、";
            }else{
                map.putString("isMock", "1");//模拟
                if(b1){
                    sMsg=sMsg+"location.isFromMockProvider()="+location.isFromMockProvider()+"、";
                    sMsg2=sMsg2+"高德地图疑似已开启模拟位置提供、";
                    sMsg2Code=sMsg2Code+"1"+"、";
                }

                if(b2){
                    // The printed value comes from isMockLocationEnabled2, which also counts
                    // developer options, so it can differ from the check that set b2.
                    sMsg=sMsg+"isMockLocationEnabled()="+isMockLocationEnabled2(reactContext)+"检查是否启用“允许模拟位置”或“开发者选项”、";
                    sMsg2=sMsg2+"疑似已开启允许模拟位置或开发者选项、";
                    sMsg2Code=sMsg2Code+"2"+"、";
                }
                if(b3){
                    sMsg=sMsg+"isLocationReasonable()="+isLocationReasonable(location)+","+isLocationReasonableString(location)+"、";
                    sMsg2=sMsg2+"疑似"+isLocationReasonableString(location)+"、";
                    sMsg2Code=sMsg2Code+"3"+"、";
                }
                if(b4){
                    sMsg=sMsg+"isLocationFromMockProvider()="+isLocationFromMockProvider(location)+","+isLocationFromMockProviderString(location)+"、";
                    sMsg2=sMsg2+"疑似"+isLocationFromMockProviderString(location)+"、";
                    sMsg2Code=sMsg2Code+"4"+"、";
                }

                if(b5){
                    sMsg=sMsg+"疑似安装第3方分身app或虚拟app "+isFakeGpsAppInstalledStr(getCurrentActivity())+"、";
                    sMsg2=sMsg2+"疑似安装第3方分身app或虚拟app "+isFakeGpsAppInstalledStr(getCurrentActivity())+"、";
                    sMsg2Code=sMsg2Code+"5"+"、";
                }
                if(b6){
                    sMsg=sMsg+"疑似app路径无效 "+isAppFileString(getCurrentActivity())+"、";
                    sMsg2=sMsg2+"疑似app路径无效"+isAppFileString(getCurrentActivity())+"、";
                    sMsg2Code=sMsg2Code+"6"+"、";
                }
                if(b7){
                    sMsg=sMsg+"疑似手机被root或Xposed "+isRootedOrXposedStr(getCurrentActivity())+"、";
                    sMsg2=sMsg2+"疑似手机被root或Xposed "+isRootedOrXposedStr(getCurrentActivity())+"、";
                    sMsg2Code=sMsg2Code+"7"+"、";
                }
                if(b8){
                    sMsg=sMsg+"高德地图疑似已开启允许模拟位置、";
                    sMsg2=sMsg2+"高德地图疑似已开启允许模拟位置、";
                    sMsg2Code=sMsg2Code+"8"+"、";
                }
                if(b9){
                    sMsg=sMsg+"高德地图疑似定位可信度低"+sTrustedLevel+"、";
                    sMsg2=sMsg2+"高德地图疑似定位可信度低"+sTrustedLevel+"、";
                    sMsg2Code=sMsg2Code+"9"+"、";
                }
                if(b10){
                    sMsg=sMsg+"高德地图疑似已安装高危位置模拟软件、";
                    sMsg2=sMsg2+"高德地图疑似已安装高危位置模拟软件、";
                    sMsg2Code=sMsg2Code+"10"+"、";
                }
                if(b11){
                    sMsg=sMsg+"app来源不明 da:"+deskApp+",cl:"+referrer+"、";
                    sMsg2=sMsg2+"app来源不明 da:"+deskApp+",cl:"+referrer+"、";
                    sMsg2Code=sMsg2Code+"11"+"、";
                }
                if(b12){
                    sMsg=sMsg+"wifi虚拟定位"+isWifiInfoSuspiciousStr(reactContext)+"、";//wifi虚拟定位
                    sMsg2=sMsg2+"wifi虚拟定位"+isWifiInfoSuspiciousStr(reactContext)+"、";//wifi虚拟定位
                    sMsg2Code=sMsg2Code+"12"+"、";
                }
            }
            // Each message loses only its final 、 separator. A message with no entries stays an
            // empty string and is sent that way.
            if(sMsg.length()>0){
                sMsg =sMsg.substring(0,sMsg.length()-1);
                LogE(sMsg);
            }
            if(sMsg2.length()>0){
                sMsg2 =sMsg2.substring(0,sMsg2.length()-1);
                LogE(sMsg2);
            }
            if(sMsg2Code.length()>0){
                sMsg2Code =sMsg2Code.substring(0,sMsg2Code.length()-1);
                LogE(sMsg2Code);
            }
            map.putString("isMockMsg", sMsg);
            map.putString("isMockMsg2", sMsg2);
            map.putString("isMockMsg2Code", sMsg2Code);

            // 1. 高精度GPS不可用（卫星数<3）
            boolean indoor1 = isIndoorLocation1(location);
            // The three indoor components are sent separately with a fixed explanation after the
            // comma, for example false,… , so JavaScript can see which part of isIndoor2's rule
            // failed.
            map.putString("isIndoorLocation1", indoor1 + ","+"高精度GPS不可用（卫星数<3）");

            // 2. 定位精度异常（>50米）
            boolean indoor2 = isIndoorLocation2(location);
            map.putString("isIndoorLocation2", indoor2 + ","+"定位精度>50米（典型室内误差）");

            // 3. 气压传感器辅助判断（需硬件支持）
            boolean indoor3 = isIndoorLocation3(location);
            map.putString("isIndoorLocation3", indoor3 + ","+"气压传感器检测（部分室内有稳定气压）");

            map.putString("bRet", bRetInfo);
            // The info fields run every diagnostic again on each successful fix, whether or not a
            // flag above used it: the package scan, the root and hook probes, and the
            // files-directory test. They use reactContext rather than the current activity, so
            // they do not depend on an activity being present.
            map.putString("info", reactContext.getFilesDir().toString());
            map.putString("info0", isLocationFromMockProviderString(location));
            map.putString("info1", location.isFromMockProvider()+"");
            map.putString("info2", isMockLocationEnabled2(reactContext)+"");
            map.putString("info3", isLocationReasonableString(location));
            map.putString("info4", isLocationFromMockProviderString(location));
            map.putString("info5", isFakeGpsAppInstalledStr(reactContext));
            map.putString("info6", isAppFileString(reactContext)); //虚拟空间目录检测
            map.putString("info7", isRootedOrXposedStr(reactContext));
            map.putString("info8", location.isMock()+"");
            map.putString("info9", location.getTrustedLevel()+"");//可信度
            map.putString("info10", aMapLocationQualityReport.isInstalledHighDangerMockApp()+"");
            map.putString("info11da", deskApp);//桌面app
            map.putString("info12cl", referrer2);//点击来源app
            map.putString("info13", deskAppreferrer);//来源是否为桌面或shell
            // info14 is filled only for Wi-Fi fixes and is an empty string otherwise. For a Wi-Fi
            // fix whose checks pass, it holds just the fixed prefix.
            if(lType==5 ) {
                map.putString("info14", "wifi虚拟定位"+ isWifiInfoSuspiciousStr(reactContext));
            }else{
                map.putString("info14", "");
            }
        } else {
            // 当定位错误时，设置默认值
            map.putString("isLocation", "0");
            // A failed fix is reported as mocked, so JavaScript code that checks only isMock also
            // rejects fixes with non-zero error codes.
            map.putString("isMock", "1");
        }
        LogE("高德地图map.toString()=>"+map.toString());
        // Both logging calls still build their strings, but LogE prints nothing while bEnable is
        // false.
        LogE_WritableMap("高德地图",map);
        return map;
    }
    /**
     * All three conditions must hold. A device without a pressure sensor therefore always gets
     * false. For example, 2 satellites and 80 m give true only when the sensor exists.
     */
    private boolean isIndoorLocation(AMapLocation location) {
        // 1. 高精度GPS不可用（卫星数<3）
        boolean gpsWeak = location.getSatellites() < 3;

        // 2. 定位精度异常（>50米）
        boolean lowAccuracy = location.getAccuracy() > 50;

        // 3. 气压传感器辅助判断（需硬件支持）
        SensorManager sensorManager = (SensorManager) reactContext.getSystemService(Context.SENSOR_SERVICE);
        boolean hasPressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null;

        LogE("gpsWeak="+gpsWeak+",lowAccuracy="+lowAccuracy+",hasPressureSensor="+hasPressureSensor);

        return gpsWeak && lowAccuracy && hasPressureSensor;
    }
    /* 室内判定的各项条件单独返回，便于后台分析 */
    private boolean isIndoorLocation1(AMapLocation location) {
        // 1. 高精度GPS不可用（卫星数<3）
        boolean gpsWeak = location.getSatellites() < 3;
        return gpsWeak;
    }
    private boolean isIndoorLocation2(AMapLocation location) {
        // 2. 定位精度异常（>50米）
        boolean lowAccuracy = location.getAccuracy() > 50;
        return lowAccuracy;
    }
    /**
     * Ignores the fix and reports only whether a pressure sensor exists, so the result is the same
     * for every fix on a given device.
     */
    private boolean isIndoorLocation3(AMapLocation location) {
        // 3. 气压传感器辅助判断（需硬件支持）
        SensorManager sensorManager = (SensorManager) reactContext.getSystemService(Context.SENSOR_SERVICE);
        boolean hasPressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null;
        return hasPressureSensor;
    }



    /**
     * Codes 3, 7 and 10, and anything above 12 or below 0, fall through to the last branch. For
     * example, 7 gives 7未知.
     */
    private String getLocationTypeName(AMapLocation location) {
        String retStr="";
        int lType = location.getLocationType();
        if(lType==0){
            retStr="0定位失败，请通过AMapLocation.getErrorCode()方法获取错误码，并参考错误码对照表进行问题排查。";
        }else if(lType==1){
            retStr="1GPS定位结果，通过设备GPS定位模块返回的定位结果，精度较高，在10米－100米左右";
        }else if(lType==2){
            retStr="2前次定位结果，网络定位请求低于1秒、或两次定位之间设备位置变化非常小时返回，设备位移通过传感器感知。";
        }else if(lType==4){
            retStr="4缓存定位结果，返回一段时间前设备在同样的位置缓存下来的网络定位结果";
        }else if(lType==5){
            retStr="5Wifi定位结果，属于网络定位，定位精度相对基站定位会更好，定位精度较高，在5米－200米之间。";
        }else if(lType==6){
            retStr="6基站定位结果，纯粹依赖移动、联通、电信等移动网络定位，定位精度在500米-5000米之间。";
        }else if(lType==8){
            retStr="8离线定位结果";
        }else if(lType==9){
            retStr="9最后位置缓存";
        }else if(lType==11){
            retStr="11模糊定位结果，模糊定位权限，当用户设置应用定位权限为“大致位置”时，返回用户大致位置";
        }else if(lType==12){
            retStr="12一般在高德网路定位（即wifi定位）失败的情况下，使用系统网络定位类型。6.4.5以上版本支持";
        }else{
            retStr=lType+"未知";
        }
        return retStr;
    }

    /**
     * Codes 0 to 35 each have a text. Any other code, including a negative one, becomes the number
     * followed by 未知.
     */
    private String getErrorInfoName(AMapLocation amapLocation) {
        String retStr="";
        int iNo = amapLocation.getErrorCode();
        if(iNo==0){ //错误码
            retStr="0定位成功;可以在定位回调里判断定位返回成功后再进行业务逻辑运算";
        }else if(iNo==1){ //错误码
            retStr="1一些重要参数为空，如context;请对定位传递的参数进行非空判断";
        }else if(iNo==2){ //错误码
            retStr="2定位失败，由于仅扫描到单个wifi，且没有基站信息;请重新尝试";
        }else if(iNo==3){ //错误码
            retStr="3获取到的请求参数为空，可能获取过程中出现异常;请对所连接网络进行全面检查，请求可能被篡改";
        }else if(iNo==4){ //错误码
            retStr="4请求服务器过程中的异常，多为网络情况差，链路不通导致;请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒";
        }else if(iNo==5){ //错误码
            retStr="5请求被恶意劫持，定位结果解析失败;您可以稍后再试，或检查网络链路是否存在异常";
        }else if(iNo==6){ //错误码
            retStr="6定位服务返回定位失败;请获取errorDetail（通过getLocationDetail()方法获取）信息并参考定位常见问题进行解决";
        }else if(iNo==7){ //错误码
            retStr="7KEY鉴权失败;请仔细检查key绑定的sha1值与apk签名sha1值是否对应，或通过高频问题查找相关解决办法";
        }else if(iNo==8){ //错误码
            retStr="8Android exception常规错误;请将errordetail（通过getLocationDetail()方法获取）信息通过工单系统反馈给我们";
        }else if(iNo==9){ //错误码
            retStr="9定位初始化时出现异常;请重新启动定位";
        }else if(iNo==10){ //错误码
            retStr="10定位客户端启动失败;请检查AndroidManifest.xml文件是否配置了APSService定位服务";
        }else if(iNo==11){ //错误码
            retStr="11定位时的基站信息错误;请检查是否安装SIM卡，设备很有可能连入了伪基站网络";
        }else if(iNo==12){ //错误码
            retStr="12缺少定位权限;请在设备的设置中开启app的定位权限";
        }else if(iNo==13){ //错误码
            retStr="13定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用;建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡，或者检查GPS是否开启；如果以上都内容都确认无误，请您检查App是否被授予定位权限";
        }else if(iNo==14){ //错误码
            retStr="14GPS定位失败，由于设备当前GPS状态差;建议持设备到相对开阔的露天场所再次尝试";
        }else if(iNo==15){ //错误码
            retStr="15定位结果被模拟导致定位失败;如果您希望位置被模拟，请通过setMockEnable(true);方法开启允许位置模拟";
        }else if(iNo==16){ //错误码
            retStr="16当前POI检索条件、行政区划检索条件下，无可用地理围栏;请在设备的设置中开启app的定位权限";
        }else if(iNo==17){ //错误码
            retStr="17缺少定位权限;建议调整检索条件后重新尝试，例如调整POI关键字，调整POI类型，调整周边搜区域，调整行政区关键字等";
        }else if(iNo==18){ //错误码
            retStr="18定位失败，由于手机WIFI功能被关闭同时设置为飞行模式;建议手机关闭飞行模式，并打开WIFI开关";
        }else if(iNo==19){ //错误码
            retStr="19定位失败，由于手机没插sim卡且WIFI功能被关闭;建议手机插上sim卡，打开WIFI开关";
        }else if(iNo==20){ //错误码
            retStr="20模糊定位异常，用户设置应用位置权限为“大致位置”时定位异常;可以通过getErrorInfo()获取详细错误信息";
        }else if(iNo==21){ //错误码
            retStr="21IO操作异常";
        }else if(iNo==22){ //错误码
            retStr="22连接异常";
        }else if(iNo==23){ //错误码
            retStr="23连接超时";
        }else if(iNo==24){ //错误码
            retStr="24无效的参数";
        }else if(iNo==25){ //错误码
            retStr="25空指针异常";
        }else if(iNo==26){ //错误码
            retStr="26URL异常";
        }else if(iNo==27){ //错误码
            retStr="27未知主机";
        }else if(iNo==28){ //错误码
            retStr="28连接服务器失败";
        }else if(iNo==29){ //错误码
            retStr="29通信协议解析错误";
        }else if(iNo==30){ //错误码
            retStr="30http连接失败";
        }else if(iNo==31){ //错误码
            retStr="31未知的错误";
        }else if(iNo==32){ //错误码
            retStr="32Key鉴权验证失败，请检查key绑定的sha1值、包名与apk信息是否对应，或通过高频问题查找相关解决办法";
        }else if(iNo==33){ //错误码
            retStr="33没有获取到设备的定位权限";
        }else if(iNo==34){ //错误码
            retStr="34无法获取城市信息";
        }else if(iNo==35){ //错误码
            retStr="35当前ip请求次数超过配额";
        }else{
            retStr=iNo+"未知";
        }
        return retStr;
    }

    /**
     * Builds a separate two-entry list. getListApp3 and setListApp3Data draw only on
     * getBeanApp3List, never on this one.
     */
    private static List<BeanApp3Info> getBeanApp3ListNew() {
        List<BeanApp3Info> list = new ArrayList<>();
        list.add(new BeanApp3Info(1, "github.wtf.xfs", "\u8292\u679c\u541b-\u706b\u9f99\u679c", "2025-07-04"));
        list.add(new BeanApp3Info(2, "github.l.mds", "\u82e6\u6728", "2025-07-08"));
        return list;
    }

    // 本地内置的第3方模拟定位、分身、虚拟环境应用列表
    private List<BeanApp3Info> getBeanApp3List() {
        // Each call builds a new list, so callers can add to, merge into or clear the result
        // without affecting later calls. Only getPname of each entry is read elsewhere in this
        // class, so the other constructor arguments are carried along without being interpreted.
        List<BeanApp3Info> list = new ArrayList<>();
        list.add(new BeanApp3Info(1, "com.lexa.fakegps", "com.lexa.fakegps", ""));
        list.add(new BeanApp3Info(2, "org.fakegps", "org.fakegps", ""));
        list.add(new BeanApp3Info(3, "com.evezzon.fakegps", "com.evezzon.fakegps", ""));
        list.add(new BeanApp3Info(4, "com.incorporateapps.fakegps.fre", "com.incorporateapps.fakegps.fre", ""));
        list.add(new BeanApp3Info(5, "com.dummy.app.fakegps", "com.dummy.app.fakegps", ""));
        list.add(new BeanApp3Info(6, "cn.chuci.and.wkfenshen", "\u7334\u5b50\u591a\u5f00\u5206\u8eab", "2025-04-23"));
        list.add(new BeanApp3Info(7, "com.lerist.fakelocation", "FakeLocation", "2025-04-25"));
        list.add(new BeanApp3Info(8, "com.nanjinglilai.camergps", "\u5b9a\u4f4d\u4fee\u6539", "2025-04-25"));
        list.add(new BeanApp3Info(9, "com.justmmock.location", "\u6a21\u62df\u5b9a\u4f4d", "2025-04-25"));
        list.add(new BeanApp3Info(10, "com.njshuoyu.mndy", "\u6a21\u62df\u5b9a\u4f4d\u5668", "2025-04-25"));
        list.add(new BeanApp3Info(11, "cn.dingshuidan.shuiyin", "\u6a21\u62df\u4f4d\u7f6eGPS\u5b9a\u4f4d\u4fee\u6539",
                "2025-04-23"));
        list.add(new BeanApp3Info(12, "com.sandbox.dsim", "\u795e\u5947\u76d2\u5b50", "2025-04-25"));
        list.add(new BeanApp3Info(13, "com.tongbingshuang.mngps", "\u624b\u673a\u6a21\u62df\u5b9a\u4f4d", "2025-04-25"));
        list.add(new BeanApp3Info(14, "cn.njxianshe.mngps", "\u624b\u673a\u6a21\u62df\u4f4d\u7f6e\u4fee\u6539",
                "2025-04-25"));
        list.add(new BeanApp3Info(15, "xyz.xccb.liddhe", "\u4f2a\u88c5\u5b9a\u4f4d", "2025-04-25"));
        list.add(new BeanApp3Info(16, "com.lbe.parallel", "\u5e73\u884c\u7a7a\u95f4", ""));
        list.add(new BeanApp3Info(17, "com.excelliance.dualaid", "\u53cc\u5f00\u52a9\u624b", ""));
        list.add(new BeanApp3Info(18, "com.bly.dkplat", "\u591a\u5f00\u5206\u8eab", ""));
        list.add(new BeanApp3Info(19, "com.by.chaos", "\u8d85\u7ea7\u591a\u5f00", ""));
        list.add(new BeanApp3Info(20, "github.wtf.xfs", "\u8292\u679c\u541b-\u706b\u9f99\u679c", "2025-05-22"));
        list.add(new BeanApp3Info(21, "com.parallel.space.lite", "ParallelSpaceLite", ""));
        list.add(new BeanApp3Info(22, "io.virtualapp", "VirtualApp", ""));
        list.add(new BeanApp3Info(23, "com.xt.parallel", "\u5c0fX\u5206\u8eab", ""));
        list.add(new BeanApp3Info(24, "com.dual.clone.space", "\u5206\u8eab\u5927\u5e08", ""));
        list.add(new BeanApp3Info(25, "com.zhongxiong.sleeptimer", "\u6807\u67aab", "2025-05-29"));
        list.add(new BeanApp3Info(26, "com.hy.clone", "\u5e7b\u5f71\u5206\u8eab", "2025-06-18"));
        list.add(new BeanApp3Info(27, "com.droi.adocker.pro", "\u5206\u8eab\u6709\u672f", "2025-06-18"));
        list.add(new BeanApp3Info(28, "com.changsharui.dingweibao", "\u624b\u673a\u5b9a\u4f4d\u5b9d", "2025-06-18"));
        list.add(new BeanApp3Info(29, "com.templa.mockloc", "\u865a\u62df\u5b9a\u4f4d\u52a9\u624b", "2025-06-18"));
        list.add(new BeanApp3Info(30, "free.game.video.box.fun", "\u53cc\u5f00\u5e94\u7528", "2025-06-18"));
        list.add(new BeanApp3Info(31, "com.fakegps.freepro", "com.fakegps.freepro", "2025-06-19"));
        list.add(new BeanApp3Info(32, "com.kevin.lbs", "Fake Location", "2025-06-19"));
        list.add(new BeanApp3Info(33, "com.chartcross.gpsjoystick", "GPS Joystick", "2025-06-19"));
        list.add(new BeanApp3Info(34, "com.liulishuo.virtualgps", "Virtual Location", "2025-06-19"));
        list.add(new BeanApp3Info(35, "com.thinksky.virtualgps", "MockGo", "2025-06-19"));
        list.add(new BeanApp3Info(36, "com.tencent.itools.virtual", "iTools\u865a\u62df\u5b9a\u4f4d", "2025-06-19"));
        list.add(new BeanApp3Info(37, "com.imoblife.anygo", "AnyGo", "2025-06-19"));
        list.add(new BeanApp3Info(38, "com.bignox.app", "\u591c\u795e\u6a21\u62df\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(39, "com.bluestacks", "\u84dd\u53e0\u6a21\u62df\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(40, "com.lbe.parallel.intl", "\u591a\u5f00\u5206\u8eab", "2025-06-19"));
        list.add(new BeanApp3Info(41, "com.jiubang.commerce.gpdouble", "\u53cc\u5f00\u52a9\u624b", "2025-06-19"));
        list.add(new BeanApp3Info(42, "com.guardian.game", "Game Guardian", "2025-06-19"));
        list.add(new BeanApp3Info(43, "com.android.luckypatcher", "Lucky Patcher", "2025-06-19"));
        list.add(new BeanApp3Info(44, "com.xxzhushou", "\u53c9\u53c9\u52a9\u624b", "2025-06-19"));
        list.add(new BeanApp3Info(45, "com.theappninjas.gpsjoystick", "GPS JoyStick", "2025-06-19"));
        list.add(new BeanApp3Info(46, "com.instabox.fakegps", "\u65b0Fake GPS Go", "2025-06-19"));
        list.add(new BeanApp3Info(47, "com.fakegps.go", "\u8001Fake GPS Go", "2025-06-19"));
        list.add(new BeanApp3Info(48, "com.nfly.app", "Fly GPS", "2025-06-19"));
        list.add(new BeanApp3Info(49, "com.vpna.fakegps", "VPNa (Virtual GPS)", "2025-06-19"));
        list.add(new BeanApp3Info(50, "com.hola.fakegps", "Hola Fake GPS", "2025-06-19"));
        list.add(new BeanApp3Info(51, "fr.dvilleneuve.lockito", "Lockito", "2025-06-19"));
        list.add(new BeanApp3Info(52, "com.fake.traveler", "Fake Traveler", "2025-06-19"));
        list.add(new BeanApp3Info(53, "com.gpssimulator.android", "GPS Emulator", "2025-06-19"));
        list.add(new BeanApp3Info(54, "com.navovo.mockmap", "\u6a21\u62df\u5b9a\u4f4d\u52a9\u624b", "2025-06-19"));
        list.add(new BeanApp3Info(55, "com.liulishuo.fakelocation", "\u795e\u884c\u8005", "2025-06-19"));
        list.add(new BeanApp3Info(56, "com.txyun.txyou", "\u5929\u4e0b\u6e38", "2025-06-19"));
        list.add(new BeanApp3Info(57, "com.krldy.rwx", "\u4efb\u6211\u884c", "2025-06-19"));
        list.add(new BeanApp3Info(58, "com.txyun.virtualgps", "\u795e\u884c\u8005", "2025-06-19"));
        list.add(new BeanApp3Info(59, "com.lcl100.lbstools", "\u4f4d\u7f6e\u7a7f\u8d8a", "2025-06-19"));
        list.add(new BeanApp3Info(60, "com.xclt.fakelocation", "\u6a21\u62df\u5b9a\u4f4d\u5927\u5e08", "2025-06-19"));
        list.add(new BeanApp3Info(61, "com.fakelocationmaster", "\u5b9a\u4f4d\u4fee\u6539\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(62, "com.virtual.location.king", "\u865a\u62df\u5b9a\u4f4d\u738b", "2025-06-19"));
        list.add(new BeanApp3Info(63, "com.xy.xysdk", "\u900d\u9065\u6a21\u62df\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(64, "com.mumu.launcher", "MuMu\u6a21\u62df\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(65, "com.ldmnq.emulator", "\u96f7\u7535\u6a21\u62df\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(66, "com.mixplorer.silver", "\u591a\u5f00\u7a7a\u95f4", "2025-06-19"));
        list.add(new BeanApp3Info(67, "com.by.duoplay", "\u5206\u8eab\u5927\u5e08", "2025-06-19"));
        list.add(new BeanApp3Info(68, "com.liulishuo.fakegps", "\u846b\u82a6\u4fa0\u4e09\u697c", "2025-06-19"));
        list.add(new BeanApp3Info(69, "com.shaobing.gamehack", "\u70e7\u997c\u4fee\u6539\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(70, "com.secneo.apkwrapper", "\u516b\u95e8\u795e\u5668", "2025-06-19"));
        list.add(new BeanApp3Info(71, "com.pyler.gamekiller", "GameKiller", "2025-06-19"));
        list.add(new BeanApp3Info(72, "com.iphone.fakegps", "FakeGPS", "2025-06-19"));
        list.add(new BeanApp3Info(73, "com.locationfaker", "LocationFaker", "2025-06-19"));
        list.add(new BeanApp3Info(74, "com.tencent.itools", "iTools\u865a\u62df\u5b9a\u4f4d", "2025-06-19"));
        list.add(new BeanApp3Info(75, "com.pgsharp.plus", "PGSharp(Pok\u00e9mon GO)", "2025-06-19"));
        list.add(new BeanApp3Info(76, "com.itools.android.social", "iTools Virtual Location", "2025-06-19"));
        list.add(new BeanApp3Info(77, "com.wondershare.drfone.virtual", "\u591a\u5f00\u5b9a\u4f4d", "2025-06-19"));
        list.add(new BeanApp3Info(78, "com.gpssimulator.pro", "GPS Emulator Pro", "2025-06-19"));
        list.add(new BeanApp3Info(79, "com.xtreme.mockloc",
                "MockLoc\u7cfb\u7edf\u7ea7\u6a21\u62dfADB\u8c03\u8bd5\u4e13\u7528", "2025-06-19"));
        list.add(new BeanApp3Info(80, "com.ghostgps.android",
                "Ghost GPS\u9690\u85cf\u56fe\u6807_\u968f\u673a\u5305\u540d", "2025-06-19"));
        list.add(new BeanApp3Info(81, "ninja.fake.gps", "Ninja Fake GPS\u52a8\u6001\u8fdb\u7a0b\u540d", "2025-06-19"));
        list.add(new BeanApp3Info(82, "github.l.mds", "\u82e6\u6728\u5206\u8eab", "2025-06-23"));
        list.add(new BeanApp3Info(83, "com.amberguo.gpsjoy", "GPS JoyStick", "2025-06-26"));
        list.add(new BeanApp3Info(84, "com.kevinfaust.fakelocation", "Fake Location", "2025-06-26"));
        list.add(new BeanApp3Info(85, "com.virtualgps.fre", "com.virtualgps.fre", "2025-06-26"));
        list.add(new BeanApp3Info(86, "com.easy.fake.gps.joystick", "com.easy.fake.gps.joystick", "2025-06-26"));
        list.add(new BeanApp3Info(87, "com.blogspot.newapphorizons.fakegps", "FakeGPS", "2025-07-02"));
        list.add(new BeanApp3Info(88, "io.va.exposed64", "VirtualXposed", "2025-07-02"));
        list.add(new BeanApp3Info(89, "me.weishu.exp", "\u592a\u6781", "2025-07-02"));
        list.add(new BeanApp3Info(90, "net.anylocation", "\u795e\u884c\u8005", "2025-07-02"));
        list.add(new BeanApp3Info(91, "io.va.exposed", "VirtualXposed2", "2025-07-02"));
        list.add(new BeanApp3Info(92, "com.lody.virtual", "VirtualXposed3", "2025-07-02"));
        list.add(new BeanApp3Info(93, "com.taichi.enable", "\u592a\u6781", "2025-07-02"));
        list.add(new BeanApp3Info(94, "com.godinsee.gps", "\u795e\u884c\u80052", "2025-07-02"));
        list.add(new BeanApp3Info(95, "com.lexa.gpsgo", "\u795e\u884c\u80053", "2025-07-02"));
        list.add(new BeanApp3Info(96, "com.tianxiayou.gps", "\u5929\u4e0b\u6e38", "2025-07-02"));
        list.add(new BeanApp3Info(97, "com.easytech.ifakelocation", "iFakeLocation", "2025-07-02"));
        list.add(new BeanApp3Info(98, "io.virtualxposed", "VirtualXposed4", "2025-07-02"));
        list.add(new BeanApp3Info(99, "com.zhy.shenxingzhe", "\u795e\u884c\u8005", "2025-07-02"));
        list.add(new BeanApp3Info(100, "com.fakegps.location", "GPS\u5176\u4ed6\u6a21\u62df\u5b9a\u4f4d\u5de5\u5177",
                "2025-07-02"));
        list.add(new BeanApp3Info(101, "com.android.mocklocation", "\u7cfb\u7edf\u6a21\u62df\u5de5\u5177", "2025-07-02"));
        // This entry and the next differ only in letter case. Package names and the merge keys are
        // case-sensitive, so both entries survive mergeAndDeduplicate and both are looked up.
        list.add(new BeanApp3Info(102, "com.incorporateapps.fakegps.ENGAGE", "Fake GPS Position1", "2025-07-02"));
        list.add(new BeanApp3Info(103, "com.incorporateapps.fakegps.engage", "Fake GPS Position2", "2025-07-02"));
        list.add(new BeanApp3Info(104, "com.zcshou.gogogo", "\u5f71\u68ad", "2025-07-02"));
        list.add(new BeanApp3Info(105, "top.xuante.moloc", "\u6469\u5c3c\u5b9a\u4f4d", "2025-07-02"));
        list.add(new BeanApp3Info(106, "com.godwalker.location", "\u795e\u884c\u8005", "2025-07-02"));
        list.add(new BeanApp3Info(107, "com.fakelocation.pro", "FakeLocation", "2025-07-02"));
        list.add(new BeanApp3Info(108, "com.moni.location", "\u6469\u5c3c\u5b9a\u4f4d", "2025-07-02"));
        list.add(new BeanApp3Info(109, "com.felix.dingmock", "\u9489\u9489\u5b9a\u4f4d\u7cbe\u7075\u4fee\u6539\u7248",
                "2025-07-02"));
        list.add(new BeanApp3Info(110, "com.watermelon.helper", "\u897f\u74dc\u52a9\u624b\u865a\u62df\u4f4d\u7f6e",
                "2025-07-02"));
        list.add(new BeanApp3Info(111, "com.xmstudio.locationmock", "\u6a21\u62df\u5b9a\u4f4d\u52a9\u624b",
                "2025-07-02"));
        list.add(new BeanApp3Info(112, "com.virtual.gps.spirit", "\u865a\u62df\u5b9a\u4f4d\u7cbe\u7075", "2025-07-02"));
        list.add(new BeanApp3Info(113, "com.nf.virtual.location", "\u5357\u65b9\u865a\u62df\u4f4d\u7f6e", "2025-07-02"));
        list.add(new BeanApp3Info(114, "com.xgtl.sprite", "\u865a\u62df\u5b9a\u4f4d\u7cbe\u7075", "2025-07-09"));
        list.add(new BeanApp3Info(115, "fakegps.fakelocation.mocklocation.gpsfaker",
                "FlashGo \u865a\u62df\u5b9a\u4f4d\u8f6f\u4ef6", "2025-07-09"));
        list.add(new BeanApp3Info(116, "com.paint.dwjl", "\u5b9a\u4f4d\u7cbe\u7075", "2025-07-09"));
        list.add(new BeanApp3Info(117, "com.incorporateapps.mockgps", "Mock GPS", "2025-07-09"));
        list.add(new BeanApp3Info(118, "com.flyfi.faketraveler", "Fake Traveler", "2025-07-09"));
        list.add(new BeanApp3Info(119, "com.lx.locationchanger", "Location Changer", "2025-07-09"));
        list.add(new BeanApp3Info(120, "io.xudwoftencentmm", "\u865a\u62df\u5b9a\u4f4d\u7cbe\u7075", "2025-07-09"));
        list.add(new BeanApp3Info(121, "com.ck.location", "\u866b\u5b50\u4f2a\u88c5\u5b9a\u4f4d", "2025-07-09"));
        list.add(new BeanApp3Info(122, "com.microrain.fakelocation",
                "\u4f2a\u88c5\u4f4d\u7f6e-\u4f2a\u88c5\u5fae\u4fe1\u5b9a\u4f4d", "2025-07-09"));
        list.add(new BeanApp3Info(123, "com.microrain.vpns",
                "\u4f2a\u88c5IP-\u542b\u865a\u62df\u5b9a\u4f4d\u529f\u80fd", "2025-07-09"));
        list.add(new BeanApp3Info(124, "com.amarted.virtuallocation", "Virtual Location", "2025-07-09"));
        list.add(new BeanApp3Info(125, "com.chrisplus.rootmanager.joystick", "GPS Joystick", "2025-07-09"));
        list.add(new BeanApp3Info(126, "com.mockco.mockgo", "MockGo", "2025-07-09"));
        list.add(new BeanApp3Info(127, "de.robv.android.xposed.mods.fakegps", "Xposed", "2025-07-09"));
        list.add(new BeanApp3Info(128, "net.dinglisch.android.taskerm", "Tasker", "2025-07-09"));
        list.add(new BeanApp3Info(129, "com.batescorp.mockloc", "Mock Location", "2025-07-09"));
        list.add(new BeanApp3Info(130, "com.dingtalk.fakelocation", "\u9489\u9489\u865a\u62df\u5b9a\u4f4d",
                "2025-07-09"));
        list.add(new BeanApp3Info(131, "com.wechat.fakelocation",
                "\u5fae\u4fe1/\u6296\u97f3\u5b9a\u4f4d\u4fee\u6539\u5668", "2025-07-09"));
        list.add(new BeanApp3Info(132, "com.genymobile.gpsemulator", "GPS Emulator", "2025-07-09"));
        list.add(new BeanApp3Info(133, "com.daka.like", "\u5357\u65b9\u865a\u62df\u4f4d\u7f6e", "2025-07-09"));
        list.add(new BeanApp3Info(134, "com.qgwapp.shadowside", "\u5357\u65b9\u865a\u62df\u4f4d\u7f6e2", "2025-07-09"));
        list.add(new BeanApp3Info(135, "com.lylm.virtualposition", "\u865a\u62df\u5b9a\u4f4d\u738b", "2025-07-09"));
        list.add(new BeanApp3Info(136, "com.itools.android.fakelocation", "iTools\u865a\u62df\u5b9a\u4f4d",
                "2025-07-09"));
        list.add(new BeanApp3Info(137, "com.i4.cn.virtuallocation", "\u7231\u601d\u52a9\u624b\u865a\u62df\u5b9a\u4f4d",
                "2025-07-09"));
        list.add(new BeanApp3Info(138, "com.ispoofer.pokemongo", "iSpoofer", "2025-07-09"));
        list.add(new BeanApp3Info(139, "com.dimonvideo.flygps", "Fly GPS", "2025-07-09"));
        list.add(new BeanApp3Info(140, "com.kanistra.mocklocations", "MockLocations", "2025-07-09"));
        list.add(new BeanApp3Info(141, "com.privacy.location", "Privacy Mode", "2025-07-09"));
        list.add(new BeanApp3Info(142, "com.locationguard.pro", "LocationGuard", "2025-07-09"));
        list.add(new BeanApp3Info(143, "com.donnfelker.locationfaker", "Location Faker", "2025-07-09"));
        list.add(new BeanApp3Info(144, "com.andatsoft.android.fakegpspro", "Fake GPS Professional", "2025-07-09"));
        list.add(new BeanApp3Info(145, "com.kravchenko.mockmocklocation", "Mock Mock Location", "2025-07-09"));
        list.add(new BeanApp3Info(146, "com.ninjaapps.fakegps", "Ninja Fake GPS", "2025-07-09"));
        list.add(new BeanApp3Info(147, "com.gpsoverride.android", "GPS Override", "2025-07-09"));
        list.add(new BeanApp3Info(148, "com.simulator.location", "Location Simulator", "2025-07-09"));
        list.add(new BeanApp3Info(149, "com.feresr.fakeroute", "Fake Route", "2025-07-09"));
        list.add(new BeanApp3Info(150, "com.teleport.fakegps", "Teleport Fake GPS", "2025-07-09"));
        list.add(new BeanApp3Info(151, "com.system.fakegps", "System Fake GPS", "2025-07-09"));
        list.add(new BeanApp3Info(152, "com.android.fakegpsapi", "Android Fake GPS API", "2025-07-09"));
        list.add(new BeanApp3Info(153, "org.mockito.mocklocation", "Mock Location Provider", "2025-07-09"));
        list.add(new BeanApp3Info(154, "com.adb.fakegps", "ADB Fake GPS", "2025-07-09"));
        list.add(new BeanApp3Info(155, "com.enterprise.virtuallocation",
                "\u4f01\u4e1a\u7ea7\u865a\u62df\u5b9a\u4f4d-\u6279\u91cf\u7ba1\u7406\u8bbe\u5907\u5b9a\u4f4d-\u9700MDM\u7cfb\u7edf\u652f\u6301",
                "2025-07-09"));
        list.add(new BeanApp3Info(156, "com.iot.gpssimulator",
                "IoT\u8bbe\u5907\u6a21\u62df-\u6a21\u62df\u8f66\u8f7d\u8bbe\u5907/\u7269\u6d41\u8ffd\u8e2a\u5668GPS\u4fe1\u53f7",
                "2025-07-09"));
        list.add(new BeanApp3Info(157, "cn.trinea.android.developertools.pro", "\u5b89\u5353\u5f00\u53d1\u52a9\u624b",
                "2025-07-12"));
        list.add(new BeanApp3Info(158, "cn.trinea.android.developertools", "\u5b89\u5353\u5f00\u53d1\u52a9\u624b2",
                "2025-07-12"));
        list.add(new BeanApp3Info(159, "com.tencent.mm.openapi", "GenSignature", "2025-07-12"));
        list.add(new BeanApp3Info(160, "sk.styk.martin.apkanalyzer", "ApkAnalyzer", "2025-07-12"));
        list.add(new BeanApp3Info(161, "com.cbmapp.hc.sm", "\u5305\u540d\u52a9\u624b", "2025-07-12"));
        list.add(new BeanApp3Info(162, "com.niumadingwei.Jay", "com.niumadingwei.Jay", "2025-07-15"));
        list.add(new BeanApp3Info(163, "com.niumadingwei.jay", "com.niumadingwei.jay", "2025-07-15"));
        list.add(new BeanApp3Info(164, "com.deniu.multi", "\u5927\u725b\u52a9\u624b", "2025-07-16"));
        list.add(new BeanApp3Info(165, "es.excellentapps.fakegpsgo", "Fake GPS Go", "2025-07-16"));
        list.add(new BeanApp3Info(166, "com.cataclysm.i", "lataclysm", "2025-07-16"));
        list.add(new BeanApp3Info(167, "com.farproc.wifi.analyzer", "\u865a\u62dfWiFi\u5de5\u5177", "2025-07-16"));
        list.add(new BeanApp3Info(168, "com.pinger.textfree.virtualwifi", "\u865a\u62dfWiFi\u5de5\u51772", "2025-07-16"));
        list.add(new BeanApp3Info(169, "de.robv.android.xposed.installer", "Xposed\u6a21\u5757", "2025-07-16"));
        list.add(new BeanApp3Info(170, "com.devadvance.rootcloak2", "Xposed\u6a21\u57572", "2025-07-16"));
        list.add(new BeanApp3Info(171, "com.topjohnwu.magisk", "Magisk\u6a21\u5757", "2025-07-16"));
        list.add(new BeanApp3Info(172, "com.dominik.fakegps", "Fake GPS Joystick & Routes", "2025-07-16"));
        list.add(new BeanApp3Info(173, "com.henrikrydgard.fakegps", "Fake GPS Path", "2025-07-16"));
        list.add(new BeanApp3Info(174, "com.fakewifi", "Fake WiFi Connection", "2025-07-16"));
        list.add(new BeanApp3Info(175, "com.virtual.wifi", "Virtual WiFi Router", "2025-07-16"));
        list.add(new BeanApp3Info(176, "com.wifi.virtual.hotspot", "WiFi Virtual Hotspot", "2025-07-16"));
        list.add(new BeanApp3Info(177, "com.devspoiler.virtualwifi", "WiFi Spoofer", "2025-07-16"));
        list.add(new BeanApp3Info(178, "com.swift.sandhook", "SandHook", "2025-07-16"));
        list.add(new BeanApp3Info(179, "org.meowcat.edxposed.manager", "EdXposed", "2025-07-16"));
        list.add(new BeanApp3Info(180, "com.parallelspace.pluss", "ParallelSpace", "2025-07-16"));
        list.add(new BeanApp3Info(181, "com.android.virtualgps", "Virtual GPS Joystick", "2025-07-16"));
        list.add(new BeanApp3Info(182, "io.flygps.go", "Fly GPS (\u98de\u884c\u6a21\u62df)", "2025-07-16"));
        list.add(new BeanApp3Info(183, "com.cerberus.fakegps", "Cerberus Fake GPS", "2025-07-16"));
        list.add(new BeanApp3Info(184, "com.godinco.fake.location", "Godin Fake Location", "2025-07-16"));
        list.add(new BeanApp3Info(185, "com.fake.location.finder", "Fake Location Finder", "2025-07-16"));
        list.add(new BeanApp3Info(186, "com.wifi.faker", "WiFi Faker", "2025-07-16"));
        list.add(new BeanApp3Info(187, "com.virtual.hotspot.free", "Virtual Hotspot Free", "2025-07-16"));
        list.add(new BeanApp3Info(188, "com.ghostwifi.connector", "Ghost WiFi Connector", "2025-07-16"));
        list.add(new BeanApp3Info(189, "com.lucky.wifi.spoofer", "Lucky WiFi Spoofer", "2025-07-16"));
        list.add(new BeanApp3Info(190, "com.cydiaroot.hide", "Cydia Root Hide", "2025-07-16"));
        list.add(new BeanApp3Info(191, "com.zachspong.temproot", "Temp Root", "2025-07-16"));
        list.add(new BeanApp3Info(192, "me.weishu.kernelsu", "KernelSU", "2025-07-16"));
        list.add(new BeanApp3Info(193, "org.lsposed.manager", "LSPosed", "2025-07-16"));
        return list;
    }
}

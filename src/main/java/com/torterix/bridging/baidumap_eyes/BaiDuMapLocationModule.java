/*
 * Wraps the Baidu location client as a React Native module. JS calls getCurrentPositionStart,
 * which builds and configures the client once, keeps it in mLocationClient for reuse, and starts
 * it. The listener turns each non-null fix into a map, emits it as BDonGetCurrentLocationPosition,
 * and stops the client, so each start yields one delivered fix. When the SDK reports a mock GNSS
 * strategy and also supplies a real location, a text summary is sent on background threads as an
 * OkGo form POST and a DingTalk robot message. The remaining methods check the system location
 * providers and open the location settings screen.
 */
package com.torterix.bridging.baidumap_eyes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.torterix.MainActivity;
import com.torterix.MainApplication;
import com.torterix.bridging.base.BaseModule;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaiDuMapLocationModule extends BaseModule {
    private LocationClient mLocationClient = null;
    private WritableMap mResponse;
    private Callback mCallback;
    /**
     * SharedPreferences file from which both upload paths read the "uid" entry.
     */
    private static final String SP_NAME = "torterix_sp";
    /**
     * Scan span in milliseconds. The listener stops the client after the first fix, so in practice
     * only one callback arrives per start.
     */
    private static final int INTERVALTIME = 1000;
    private static final boolean ISALLOWGPS = true;
    /**
     * Passed to setEnableSimulateGnss in initLocationClient.
     */
    private static final boolean ISENABLESIMULATEGPS = false;

    public BaiDuMapLocationModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // React Native exposes the module to JS under this string, not under the class name.
        return "BaiduMapLocModule";
    }

    /**
     * Registered once per client in initLocationClient and called by the SDK for each fix while
     * the client runs.
     */
    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored without stopping, so the client keeps scanning until a real
            // fix arrives.
            if (location != null) {
                String locMsg = getResultString(location);
                LogManager.e("zhy", "[百度地图locbMsgd]" + locMsg);
                WritableMap params = toMap(location);
                LogManager.e("zhy", "[百度地图locbMsgd]2" + params.toString());
                // Keep this condition identical to the ones in toMap and getResultString.
                // Otherwise the event could omit the msdgw_ fields while a report is still sent,
                // or the reverse.
                BDLocation realLoc = location.getReallLocation();
                if (location.getMockGnssStrategy() > 0 && realLoc != null) {
                    LogManager.e("onReceiveLocation", "onGetCurrentLocationPosition");
                    sendEvent("BDonGetCurrentLocationPosition", params);

                    // The report goes out before stop is called. Both sends run on their own
                    // threads, so they do not delay the listener.
                    sendDingDing(locMsg);//告警上传;发送钉钉通知

                    // 停止定位
                    mLocationClient.stop();
                }
                else {
                    // Non-mock path: same event and stop, but nothing is uploaded.
                    LogManager.e("onReceiveLocation", "onGetCurrentLocationPosition");
                    sendEvent("BDonGetCurrentLocationPosition", params);
                    mLocationClient.stop();
                }
            }
        }
    }

    private void initLocationClient() {
        // Privacy consent is set for both the map SDK and the location client before
        // initialization and construction, because the SDK checks consent at that point.
        SDKInitializer.setAgreePrivacy(MainApplication.getInstance(), true);
        LocationClient.setAgreePrivacy(true);
        try {
            SDKInitializer.initialize(MainApplication.getInstance());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reset first so that a constructor exception leaves the field null, which the branch
        // below then only logs.
        mLocationClient=null;
        try {
            mLocationClient = new LocationClient(context);//声明LocationClient类
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        if(mLocationClient != null){
            MyLocationListener myListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myListener);//注册监听函数

            LocationClientOption option = new LocationClientOption();
            option.setScanSpan(INTERVALTIME);//可选，设置发起定位请求的间隔，int类型，单位ms,如果设置为0，则代表单次定位，即仅定位一次，默认为0;如果设置非0，需设置1000ms以上才有效
            option.setOpenGnss(true);//可选，设置是否使用gps，默认false。使用高精度和仅用设备两种定位模式的，参数必须设置为true
            // bd09ll makes every returned coordinate BD-09. The LngLonUtil.bd09_To_Gcj02 calls
            // later rely on that.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            option.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(true);//可选，设置stop时不杀死定位进程
            option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI列表
            option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setIsNeedAltitude(false);//可选，设置是否需要返回海拔高度信息
            option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);//可选，首次定位类型
            option.setEnableSimulateGnss(ISENABLESIMULATEGPS);//设置是否开启模拟gps功能，默认不开启，需要精度签到时需手动关闭
            option.setNeedNewVersionRgc(true);//新版逆地理编码
            mLocationClient.setLocOption(option);
            String sVersion = mLocationClient.getVersion();
            LogManager.e("zhy", "BaiduMapLocModule-->" + sVersion);
        }else {
            LogManager.e("zhy", "BaiduMapLocModule-->" + "mLocationClient is null");
        }
    }

    /**
     * Fields are not zero-padded. For example, hour 9, minute 5 and second 3 format as "9:5:3".
     * MONTH is zero-based, hence the +1.
     */
    private String getTimeStr(){
        Calendar cal = Calendar.getInstance();
        int day =cal.get(Calendar.DATE);
        int year= cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH)+1;
        int hour= cal.get(Calendar.HOUR_OF_DAY);
        int minute =  cal.get(Calendar.MINUTE);
        int second =  cal.get(Calendar.SECOND);
        return String.format(Locale.CHINA,"%d-%d-%d %d:%d:%d", year, month, day, hour, minute, second);
    }

    /**
     * GPS未开启时提示，并进入设置界面打开GPS
     */
    @ReactMethod
    public void openGPSSetting() {
        // Checks only the GPS provider. appIsOpenGPS also requires the network provider. Nothing
        // happens if GPS is already on.
        LocationManager locManager = (LocationManager) getCurrentActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "请开启GPS，高精确度(使用GPS、WLAN、蓝牙和移动网络确定位置)！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getCurrentActivity().startActivityForResult(intent, 0);
        }
    }

    @ReactMethod
    public void appIsOpenGPS(Callback callback) {
        LocationManager mLocationManager = (LocationManager) getCurrentActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = false;
        boolean isNetwork = false;
        // Both providers must be enabled for a true result. GPS alone still takes the settings
        // branch.
        isGps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetwork = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //没开启gps时提示并进入设置界面
        if (isGps && isNetwork) {
            // A React Native Callback may be invoked only once, and each branch invokes it exactly
            // once.
            callback.invoke(true);
        } else {
            Toast.makeText(context, "请开启GPS，高精确度(使用GPS、WLAN、蓝牙和移动网络确定位置)！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The settings screen is only launched, and the result is reported at once as false.
            // The user's later choice is never sent back.
            getCurrentActivity().startActivity(intent);
            callback.invoke(false);
        }
    }

    @ReactMethod
    public void getCurrentPositionStart() {
        // Lazy creation means the first start also performs SDK initialization. Later calls reuse
        // the same client and listener.
        if(mLocationClient == null){
            initLocationClient();
        }
        LogManager.e("getCurrentPositionStart", "getCurrentPositionStart");
        mLocationClient.start();
    }

    @ReactMethod
    public void getCurrentPositionStop() {
        LogManager.e("getCurrentPositionStop", "getCurrentPositionStop");
        // Does nothing if start was never called.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private WritableMap toMap(BDLocation location) {
        WritableMap params = Arguments.createMap();
        // Numeric values are concatenated into strings so JS receives text. A null
        // locationDescribe becomes the string "null".
        params.putString("loctime", location.getTime());
        params.putString("gobacktime", getTimeStr());
        params.putString("loctype", ""+location.getLocType());

        params.putDouble("latitude", location.getLatitude());
        params.putDouble("longitude",location.getLongitude());

        //纠偏后坐标
        double[] lnglon1 = LngLonUtil.bd09_To_Gcj02(location.getLatitude(),location.getLongitude());
        params.putDouble("latitude1", lnglon1[0]);
        params.putDouble("longitude1",lnglon1[1]);

        //基础信息
        params.putDouble("radius", location.getRadius());
        params.putString("coortype", location.getCoorType());
        // Both the GPS and GNSS mock-detection readings are exported. The "2"-suffixed keys carry
        // the GPS variants.
        params.putString("mockgpsstrategy2", ""+location.getMockGpsStrategy());
        params.putString("mockgpsprobability2", ""+location.getMockGpsProbability());
        params.putString("mockgpsstrategy", ""+location.getMockGnssStrategy());
        params.putString("mockgpsprobability",""+location.getMockGnssProbability());
        String locationDescribe = location.getLocationDescribe();
        params.putString("locationDescribe", ""+locationDescribe);

        BDLocation realLoc = location.getReallLocation();
        // The msdgw key and the msdgw_ fields appear only when the same mock condition used in the
        // listener holds, so JS can test for "msdgw" to detect that case.
        if (location.getMockGnssStrategy() > 0 && realLoc != null) {
            params.putString("msdgw", "msdgw");
            params.putString("distoreallocation", ""+location.getDisToRealLocation());
            params.putString("msdgw_loctype", ""+realLoc.getLocType());
            params.putDouble("msdgw_latitude", realLoc.getLatitude());
            params.putDouble("msdgw_longitude",realLoc.getLongitude());
            params.putString("msdgw_coortype", realLoc.getCoorType());
            double[] real_lnglon1 = LngLonUtil.bd09_To_Gcj02(realLoc.getLatitude(),realLoc.getLongitude());
            params.putDouble("msdgw_latitude2", real_lnglon1[0]);
            params.putDouble("msdgw_longitude2",real_lnglon1[1]);
        }
        return params;
    }

    /**
     * Posts a form-encoded report with the stored uid, the "person" value, device info from
     * LogManager and the summary text. Missing preferences default to empty strings.
     */
    private void sendUploadSignTry(String locString) {
        new Thread(new Runnable()

        {
            public void run() {
                SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                String sUserInfo = preferences.getString("uid", "");
                String person = SPUtils.getString(context,"person","");
                OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/saveCheatingInfo")
                        .headers("Content-Type", "application/x-www-form-urlencoded") // 注意这里是表单 enctype 的 x-www-form-urlencoded
                        .params("userInfo", sUserInfo)
                        .params("phoneInfo", LogManager.getDeviceInfo(MainActivity.getMainActivity()))
                        .params("msgInfo", locString)
                        .params("ipAddrInfo", "http://203.0.113.10:8091/")
                        .params("appType", "hlj9")
                        .params("personsInfo",person)
                        .params("msdgw", LogManager.getDeviceInfo(MainActivity.getMainActivity()))
                        .params("apiversion", "5.5.2")
                        .params("appstype", "hlj9")
                        .execute(new StringCallback() {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                LogManager.e("zhy", "【开始请求】" + request.getParams());
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                LogManager.e("zhy", "【返回值】" + response.body());
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LogManager.e("zhy", "【返回值Err】" + response.body());
                            }
                        });

            }
        }).

                start();
    }

    /**
     * Runs the form upload first, then a separate thread for the robot message. The two sends are
     * independent, so one failing does not stop the other.
     */
    private void sendDingDing(String locString) {

        sendUploadSignTry(locString);

//发送钉钉通知
        new Thread(new Runnable() {
            public void run() {
                // Builds the robot text-message body {"msgtype":"text","text":{"content":...}},
                // which SendHttps.sendPostByMap posts.
                Map<String, Object> json = new HashMap<>();

                Map<String, Object> text = new HashMap<>();

                json.put("msgtype", "text");
                SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                String uid = preferences.getString("uid", "");

                LogManager.e("zhy", "[uid]" + uid);
                LogManager.e("zhy", "[locString]" + locString);
                String stel = LogManager.getDeviceInfo(MainActivity.getMainActivity());
                LogManager.e("zhy","[stel]" + stel);
                // The content joins uid, the location summary, device info and a fixed server
                // string with "->".
                text.put("content", uid + "->" + locString + "->" + stel + "->" + "http://203.0.113.10:8091/");
                json.put("text", text);
                String response = SendHttps.sendPostByMap("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN", json);
                // The reply is only logged and never checked.
                LogManager.e("zhy", "相应结果：" + response);
            }
        }).start();
    }

    /**
     * Returns an empty string for a null location. The listener passes only non-null fixes, so it
     * always gets a full summary there.
     */
    private String getResultString(BDLocation location) {
        String s = "";
        if (location!= null){
            StringBuilder sb = new StringBuilder();
            sb.append("定位时间: ").append(location.getTime());
            sb.append(";回调时间: ").append(getTimeStr());
            sb.append(";定位结果类型 : ").append(location.getLocType());
            sb.append(";纬度 : ").append(location.getLatitude());
            sb.append(";经度 : ").append(location.getLongitude());
            //纠偏处理
            double[] lnglon1 = LngLonUtil.bd09_To_Gcj02(location.getLatitude(),location.getLongitude());
            sb.append(";纬度1 : ").append(lnglon1[0]);
            sb.append(";经度1 : ").append(lnglon1[1]);

            sb.append(";精度 : ").append(location.getRadius());
            sb.append(";坐标系 : ").append(location.getCoorType());
            // Each pair is printed as GPS value, then "<==>", then GNSS value.
            sb.append(";防作弊策略识别码 : ").append(location.getMockGpsStrategy() + "<==>" + location.getMockGnssStrategy());
            sb.append(";作弊概率 : ").append(location.getMockGpsProbability() + "<==>" + location.getMockGnssProbability());

            BDLocation realLoc = location.getReallLocation();

            if (location.getMockGnssStrategy() > 0 && realLoc != null) {
                sb.append(";虚假位置和真实位置之间的距离 : ").append(location.getDisToRealLocation());
                sb.append(";真实定位结果类型 : ").append(realLoc.getLocType());
                // Network subtype and real accuracy are added only when the real fix came from
                // network positioning.
                if (realLoc.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append(";网络定位结果类型 : ").append(realLoc.getNetworkLocationType());
                    sb.append(";真实定位精度 : ").append(realLoc.getRadius());
                }
                sb.append(";真实纬度 : ").append(realLoc.getLatitude());
                sb.append(";真实经度 : ").append(realLoc.getLongitude());
                //纠偏处理
                double[] real_lnglon = LngLonUtil.bd09_To_Gcj02(realLoc.getLatitude(),realLoc.getLongitude());
                // These repeat the real-latitude and real-longitude labels but hold the
                // bd09_To_Gcj02 result. The two lines above hold the raw BD-09 values.
                sb.append(";真实纬度 : ").append(real_lnglon[0]);
                sb.append(";真实经度 : ").append(real_lnglon[1]);
                sb.append(";真实位置坐标系 : ").append(realLoc.getCoorType());
            }
            s = sb.toString();
        }
        return s;
    }
}

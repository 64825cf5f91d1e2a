// Stand-in for the AMap location SDK's client (com.amap.api.location). It asks Android's
// LocationManager for the fix: GPS in Device_Sensors mode, network in Battery_Saving, both in
// Hight_Accuracy (GPS first when gpsFirst). With the cache on, a last known fix answers at once;
// later fixes come from location updates. It reports on the main thread: error 12 without the
// location permission, 15 for a mock fix unless mockEnable, 13 when no fix came within the
// option's http time-out. A once-location stops after its answer.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation last;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }
    };

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            fail(13, "定位失败，没有获得位置");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The key and the privacy flags are for AMap's servers, which the stand-in does not ask. */
    public static void setApiKey(String key) {
    }

    /**
     * Ignored in this stub, so a client is made without consent; AMap's own client constructor
     * throws when privacy consent has not been given.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        String[] providers = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? new String[]{LocationManager.GPS_PROVIDER}
                : option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? new String[]{LocationManager.NETWORK_PROVIDER}
                : option.isGpsFirst() ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        try {
            Location known = null;
            for (String provider : providers) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                    if (known == null && option.isLocationCacheEnable()) {
                        known = manager.getLastKnownLocation(provider);
                    }
                }
            }
            handler.postDelayed(timeOut, option.getHttpTimeOut());
            if (known != null) {
                final Location fix = known;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(fix);
                    }
                });
            }
        } catch (SecurityException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(12, "缺少定位权限");
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix reported, or null. */
    public AMapLocation getLastKnownLocation() {
        return last;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location fix) {
        if (!started) {
            return;
        }
        if (fix.isFromMockProvider() && !option.isMockEnable()) {
            fail(15, "模拟位置，定位失败");
            return;
        }
        handler.removeCallbacks(timeOut);
        // The fix keeps Android's WGS84 coordinates unchanged here, whereas AMap's client reports
        // GCJ-02 coordinates for places in China.
        AMapLocation location = new AMapLocation(fix);
        quality(location.qualityReport, location.getSatellites());
        if (option.isNeedAddress()) {
            address(location);
        }
        last = location;
        deliver(location);
    }

    private void fail(int code, String info) {
        if (started) {
            deliver(new AMapLocation("lbs", code, info));
        }
    }

    private void deliver(AMapLocation location) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private void quality(AMapLocationQualityReport report, int satellites) {
        report.gpsSatellites = satellites;
        report.gpsStatus = !manager.getAllProviders().contains(LocationManager.GPS_PROVIDER) ? 1
                : !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 2
                : option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving ? 3 : 0;
        report.adviseMessage = report.gpsStatus == 0 ? "" : "GPS不可用，请打开GPS或到室外";
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        report.networkType = network == null ? "UNKNOWN" : text(network.getTypeName());
        report.wifiAble = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /** 逆地理：Android 的 Geocoder 给出的地址 */
    private void address(AMapLocation location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            location.address = text(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            location.country = text(a.getCountryName());
            location.province = text(a.getAdminArea());
            location.city = text(a.getLocality());
            location.district = text(a.getSubLocality());
            location.street = text(a.getThoroughfare());
            location.streetNum = text(a.getSubThoroughfare());
            location.poiName = text(a.getFeatureName());
            location.aoiName = text(a.getPremises());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}

// Stand-in for the Baidu location SDK's LocationClient. It asks Android's LocationManager for the
// device's last fix (GPS first when GNSS is on, then network) and hands it to the listeners on the
// main thread, in the option's coordinate type (bd09ll or gcj02, else WGS84), every scanSpan ms
// while started (once when scanSpan is under 1000). A fix from a mock provider gets mock strategy
// 1, with the last fix of a provider that is not mocked as its real location. With no fix the
// listeners get locType TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("privacy not agreed");
        }
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Fixed text in this stub, whereas Baidu's client returns its SDK version.
     */
    public String getVersion() {
        return "stand-in";
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.openGnss ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location fix = null;
        Location real = null;
        for (String provider : providers) {
            // Only the cached last fix is read, so the device is never asked for a new one;
            // Baidu's client locates the device itself.
            Location l = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
            if (l != null && fix == null) {
                fix = l;
            }
            if (l != null && real == null && !l.isFromMockProvider()) {
                real = l;
            }
        }
        if (fix == null) {
            BDLocation none = new BDLocation();
            none.time = time(System.currentTimeMillis());
            return none;
        }
        BDLocation location = convert(fix);
        if (fix.isFromMockProvider()) {
            location.mockStrategy = 1;
            location.mockProbability = 100;
            if (real != null) {
                location.realLocation = convert(real);
                location.disToRealLocation = fix.distanceTo(real);
            }
        }
        return location;
    }

    private BDLocation convert(Location fix) {
        BDLocation location = new BDLocation();
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        location.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.networkLocationType = gps ? null : fix.getProvider();
        location.time = time(fix.getTime());
        location.radius = fix.getAccuracy();
        double[] ll = {fix.getLatitude(), fix.getLongitude()};
        location.coorType = "wgs84";
        if ("gcj02".equals(option.coorType) || "bd09ll".equals(option.coorType)) {
            ll = wgs84ToGcj02(ll[0], ll[1]);
            location.coorType = option.coorType;
        }
        if ("bd09ll".equals(option.coorType)) {
            ll = gcj02ToBd09(ll[0], ll[1]);
        }
        location.latitude = ll[0];
        location.longitude = ll[1];
        if (option.needLocationDescribe) {
            location.locationDescribe = describe(fix);
        }
        return location;
    }

    private String describe(Location fix) {
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                return "在" + list.get(0).getAddressLine(0) + "附近";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // WGS84 -> GCJ-02 (outside China unchanged)
    private static double[] wgs84ToGcj02(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double wave(double x) {
        return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
    }

    // GCJ-02 -> BD09
    private static double[] gcj02ToBd09(double lat, double lon) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}

// Stand-in for the AMap location SDK's listener (com.amap.api.location): the client calls it on
// the main thread with each fix or error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

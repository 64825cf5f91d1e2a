/*
 * Shows one position on an AMap map with a labelled marker. initData reads a "longitude,latitude"
 * string and an address from the intent, and initView creates the map and drops a marker there
 * with the address as its title. The marker code reads latlng, so initData must already have run
 * when initView reaches initMark.
 */
package com.torterix.detection_registration.activity;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.torterix.R;
import com.torterix.base.BaseActivityMap;
import com.torterix.view.TitleBar;

public class SeeMapMarkActivity extends BaseActivityMap{
    /**
     * The MapView is handed onCreate with the saved state, as AMap requires before its map is
     * used.
     */
    private MapView mapView;
    private AMap aMap;
    private MarkerOptions markerOption;
    Marker marker;
    private TitleBar titleBar;
    private LatLng latlng;
    private String addressgd="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_map_mark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setCenterTv("定位坐标");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        SeeMapMarkActivity.this.overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        mapView.onCreate(savedInstanceState);
        initMark();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String gpscodegd = getIntent().getStringExtra("gpscodegd");
        addressgd = getIntent().getStringExtra("addressgd");
        // The string is split on a comma with longitude first: "126.5,45.8" gives longitude 126.5
        // and latitude 45.8. Fewer than two parts or a non-numeric part throws here.
        String[] lngLat = gpscodegd.split(",");
        double latitude = Double.parseDouble(lngLat[1]);
        double longitude = Double.parseDouble(lngLat[0]);
        latlng = new LatLng(latitude, longitude);
    }

    private void initMark() {
        // The null check lets the camera move and marker be added only the first time the map is
        // fetched.
        if (aMap == null) {
            aMap = mapView.getMap();
            addMarkersToMap();// 往地图上添加marker
        }
    }

    private void addMarkersToMap() {
        // CameraPosition takes target, zoom, tilt and bearing, here zoom 18 with 30 degrees of
        // tilt and 30 of bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 18, 30, 30)));
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed))
                .position(latlng)
                .title(addressgd)
                .draggable(true);
                marker = aMap.addMarker(markerOption);
        // Opening the info window shows the marker's title, the address from the intent, without a
        // tap.
        marker.showInfoWindow();
    }
}

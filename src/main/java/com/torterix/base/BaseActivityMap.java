/*
 * Base for map screens: onCreate passes savedInstanceState to initData and then initView. The
 * lifecycle overrides forward resume, pause, save and destroy to the MapView found by id, and
 * screens without such a view simply skip the forwarding.
 */
package com.torterix.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.amap.api.maps.MapView;
import com.torterix.R;

/**
 * 地图页面的基类：initData 与 initView 都拿到 savedInstanceState，地图要用它；
 * 布局里 id 为 map 的 MapView 跟着页面的生命周期走（onCreate 由子类调用）
 */
public abstract class BaseActivityMap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Looks the view up on every call and returns null if the layout has no map view or the id
     * belongs to another view type.
     */
    private MapView mapView() {
        View view = findViewById(R.id.map);
        return view instanceof MapView ? (MapView) view : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView() != null) mapView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView() != null) mapView().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into outState, which comes back as savedInstanceState in a
        // later onCreate.
        if (mapView() != null) mapView().onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView() != null) mapView().onDestroy();
    }
}

// Stand-in for AMap's MapView (com.amap.api.maps): a plain view that draws no tiles. Its AMap keeps
// the camera and the markers; a marker's info window shows its title in the view.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /**
     * Empty in this stub, unlike AMap's MapView, which creates its map in onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** 释放地图：标记都去掉 */
    public void onDestroy() {
        if (map != null) map.clear();
    }
}

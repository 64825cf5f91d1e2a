// Stand-in for AMap's Marker (com.amap.api.maps.model): its info window is a text with its title,
// shown in the map view.
package com.amap.api.maps.model;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class Marker {

    private final ViewGroup mapView;
    private final MarkerOptions options;

    public Marker(ViewGroup mapView, MarkerOptions options) {
        this.mapView = mapView;
        this.options = options;
        if (options.icon != null) {
            ImageView icon = new ImageView(mapView.getContext());
            icon.setImageResource(options.icon.resId);
            mapView.addView(icon);
        }
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        TextView window = new TextView(mapView.getContext());
        window.setText(options.title);
        mapView.addView(window);
    }
}

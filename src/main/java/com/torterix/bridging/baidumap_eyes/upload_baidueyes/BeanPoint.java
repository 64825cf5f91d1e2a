/*
 * Immutable track point for upload: entity name, latitude, longitude, location time and input
 * coordinate type, all set once in the constructor.
 */
package com.torterix.bridging.baidumap_eyes.upload_baidueyes;

import java.io.Serializable;

/**
 * 轨迹点上传参数.
 */
public class BeanPoint implements Serializable {

    private String entity_name;
    private double latitude;
    private double longitude;
    private long loc_time;
    private String coord_type_input;

    /**
     * Serializable lets a point travel in a Bundle or Intent. Apart from serialization, toString
     * is the only method that exposes the values, as there are no getters.
     */
    public BeanPoint(String entity_name, double latitude, double longitude, long loc_time, String coord_type_input) {
        this.entity_name = entity_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.loc_time = loc_time;
        this.coord_type_input = coord_type_input;
    }

    @Override
    public String toString() {
        return "BeanPoint{" +
                "entity_name='" + entity_name + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", loc_time=" + loc_time +
                ", coord_type_input='" + coord_type_input + '\'' +
                '}';
    }
}

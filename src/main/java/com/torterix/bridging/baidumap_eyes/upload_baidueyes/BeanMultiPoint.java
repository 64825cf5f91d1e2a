/*
 * Holds the parameters for uploading a batch of track points: an access key, a service ID and the
 * list of points, with a toString that prints all three fields for logging.
 */
package com.torterix.bridging.baidumap_eyes.upload_baidueyes;

import java.io.Serializable;
import java.util.List;

/**
 * 批量轨迹点上传参数.
 */

public class BeanMultiPoint implements Serializable {

    /**
     * 用户访问密匙
     */
    private String ak;

    /**
     * 服务ID
     */
    private int service_id;

    /**
     * Points sent together in one upload; the first two constructors leave it null until
     * setPoint_list is called.
     */
    private List<BeanPoint> point_list;

    public BeanMultiPoint() {
    }

    /**
     * Fills only the key and service ID, for callers that attach the point list later.
     */
    public BeanMultiPoint(String ak, int service_id) {
        this.ak = ak;
        this.service_id = service_id;
    }

    public BeanMultiPoint(String ak, int service_id, List<BeanPoint> point_list) {
        this.ak = ak;
        this.service_id = service_id;
        this.point_list = point_list;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public List<BeanPoint> getPoint_list() {
        return point_list;
    }

    public void setPoint_list(List<BeanPoint> point_list) {
        this.point_list = point_list;
    }

    @Override
    public String toString() {
        return "BeanMultiPoint{" +
                "ak='" + ak + '\'' +
                ", service_id=" + service_id +
                ", point_list=" + point_list +
                '}';
    }
}

/*
 * Background job that uploads one position sample (uid, mobile, imei, coordinates, address text,
 * speed and direction) through LocationApi.updateLocation. It takes no handler and deliver is
 * empty, so the server's reply is dropped and callers learn nothing of success or failure.
 */
package com.dorrorel.drvhelper.runnable;

import com.dorrorel.drvhelper.api.LocationApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * 上传用户位置，不处理返回
 */
public class UserUpdatePoiRunnable extends BaseHttpRunnable {
    private long uid;
    private String mobile;
    private String imei;
    private double longitude;
    private double latitude;
    private String addrStr;
    private float speed;
    private float direction;

    public UserUpdatePoiRunnable(long uid, String mobile, String imei, double longitude, double latitude,
                                 String addrStr, float speed, float direction) {
        this.uid = uid;
        this.mobile = mobile;
        this.imei = imei;
        this.longitude = longitude;
        this.latitude = latitude;
        this.addrStr = addrStr;
        this.speed = speed;
        this.direction = direction;
    }

    @Override
    public LPResultBean fetch() {
        return LocationApi.getInstance().updateLocation(uid, mobile, imei, longitude, latitude, addrStr, speed, direction);
    }

    @Override
    public void deliver(LPResultBean result) {
    }
}

/*
 * Starts a Baidu LocationClient with this object as its listener and stops the client on the first
 * result. It then reports that result to the LocationStatus set by the caller. setLocationStatus
 * must be called before the result arrives, or the result is dropped.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：取一次位置，结果回调给LocationStatus
 */
public class MyBDLocation implements BDLocationListener {

    /** 网络定位成功的类型 */
    private static final int TYPE_NETWORK_LOCATION = 161;

    private LocationClient locationClient;
    private LocationStatus locationStatus;

    public MyBDLocation(Context context) {
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(this);
    }

    public void setLocationStatus(LocationStatus locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void start() {
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        locationClient.stop();
        if (locationStatus == null) {
            return;
        }
        // A null location counts as type 0, which matches neither success type, so it goes to
        // LocationFail.
        int type = location == null ? 0 : location.getLocType();
        if (type == BDLocation.TypeGpsLocation || type == TYPE_NETWORK_LOCATION) {
            locationStatus.LocationSuccess(location);
        } else {
            locationStatus.LocationFail(location);
        }
    }

    public interface LocationStatus {
        void LocationSuccess(BDLocation location);

        void LocationFail(BDLocation location);
    }
}

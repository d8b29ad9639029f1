// Stand-in for the Baidu location SDK's LocationClient: no positioning hardware here, so the fix
// comes from system properties location.lat, location.lng, location.city (defaults: Beijing),
// location.citycode and location.addr; it is handed to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix(option.needAddress);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here. The real LocationClient uses it to bind the SDK's location
     * service declared in the app manifest.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentFix(boolean needAddress) {
        String city = System.getProperty("location.city", "北京市");
        String cityCode = System.getProperty("location.citycode", "131");
        String addr = needAddress ? System.getProperty("location.addr", city) : null;
        try {
            double lat = Double.parseDouble(System.getProperty("location.lat", "39.9042"));
            double lng = Double.parseDouble(System.getProperty("location.lng", "116.4074"));
            if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                return new BDLocation(lat, lng, city, cityCode, addr, BDLocation.TypeGpsLocation);
            }
        } catch (NumberFormatException e) {
            // falls through to "no fix"
        }
        return new BDLocation(0, 0, null, null, null, BDLocation.TypeCriteriaException);
    }
}

// Stand-in for the location SDK's client (com.baidu.location.LocationClient), which no registry
// serves: on start it reports the device's last known position (Android LocationManager, any
// enabled provider) with the city from Android's Geocoder, on the main thread; TypeServerError
// when there is none.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    /** 所有 LocationClient 共用、最近创建的 Geocoder（测试用 ShadowGeocoder 设置它的结果） */
    private static Geocoder geocoder;

    public LocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context);
    }

    public static Geocoder getGeocoder() {
        return geocoder;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation result = locate();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            return result; // TypeServerError
        }
        // Only 61 or 161 can come out here, 161 for any provider other than GPS, while the real
        // client can also report offline (66) and other result types.
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // Android's WGS-84 values pass through unchanged, while the real SDK reports coordinates
        // in the type set on its options, GCJ-02 by default.
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        try {
            List<Address> addresses = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                result.setCity(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
            }
        } catch (Exception e) {
            // 没有城市名时只报坐标
        }
        return result;
    }
}

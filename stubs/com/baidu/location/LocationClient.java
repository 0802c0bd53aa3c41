/*
 * Stand-in for the Baidu location SDK (a device service that can't be had here). On start(), and
 * again every scan span of 1000 ms or more until stop(), it takes the last known fix of Android's
 * LocationManager (GPS when open GPS is set, else network), finds its city with Geocoder and hands
 * each listener a BDLocation on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int TYPE_GPS_LOCATION = 61;
    private static final int TYPE_NETWORK_LOCATION = 161;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stop() {
        handler.removeCallbacks(scan);
    }

    private BDLocation locate() {
        String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(provider);
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, null);
        }
        try {
            List<Address> addresses = new Geocoder(context)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return new BDLocation(BDLocation.TypeCriteriaException, null);
            }
            return new BDLocation(option.openGps ? TYPE_GPS_LOCATION : TYPE_NETWORK_LOCATION,
                    addresses.get(0).getLocality());
        } catch (IOException e) {
            return new BDLocation(BDLocation.TypeNetWorkException, null);
        }
    }
}

// Stand-in for Baidu Location SDK's LocationClient, over Android's LocationManager: the last known
// fix or a fresh one (GPS if allowed by the option, else network) goes to the listeners; without
// location permission or an enabled provider no fix comes.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Baidu's client, which does its own positioning and reports a failure as a BDLocation
 * carrying an error type, this client passes on only fixes that Android's LocationManager gives,
 * and stays silent when none comes.
 */
public class LocationClient {

    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation() {
        String provider = provider();
        if (!started || provider == null) {
            return;
        }
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(last);
        }
        if (option.scanSpan >= 1000) {
            manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
        } else if (last == null) {
            manager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
        }
    }

    private String provider() {
        if (manager == null) {
            return null;
        }
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (fine && option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if ((fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION))
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        // Only latitude and longitude are copied from the Android fix, so the listeners get no
        // accuracy radius or location type, which Baidu's BDLocation carries.
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}

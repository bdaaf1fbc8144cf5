/*
 * Serves fused-location calls from Android's LocationManager: the last fix is the newest among
 * enabled providers, and updates come from the network provider, plus GPS at high accuracy.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' LocationServices and its fused location provider, backed
 * by Android's own LocationManager: the last fix is the newest one of the enabled providers,
 * and updates come from the network provider (and GPS for high accuracy) on the main thread.
 * The caller holds the location permission.
 */
public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return last;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            android.location.LocationListener providerListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            listeners.put(listener, providerListener);
            // Updates arrive on the main looper, whereas Play services delivers them on the
            // calling thread's looper.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0, providerListener, Looper.getMainLooper());
            if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, providerListener, Looper.getMainLooper());
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener providerListener = listeners.remove(listener);
            if (providerListener != null) {
                ((LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(providerListener);
            }
        }
    }
}

package com.prilenex.clap.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Host side only: the device's geocoding service. Robolectric's Geocoder shadow keeps its addresses
 * on each Geocoder, and the app makes a new one for each lookup; with this one every Geocoder answers
 * the places the host knows, nearest to the point first.
 */
@Implements(Geocoder.class)
public class ShadowHostGeocoder {
    public static final List<Address> PLACES = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<>(PLACES);
        nearest.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)));
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}

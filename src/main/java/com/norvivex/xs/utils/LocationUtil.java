/*
 * Holds one lazily created instance that registers its LocationForwarder with the system
 * LocationManager for network and GPS updates. updateLocation writes a fix into AppSettings as
 * separate longitude and latitude strings.
 */
package com.norvivex.xs.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.norvivex.xs.XsApp;
import com.norvivex.xs.settings.AppSettings;

/**
 * Keeps the device's last location fix in AppSettings (longitude and latitude as strings).
 */
public class LocationUtil {

    private static LocationUtil instance;

    private final LocationForwarder forwarder = new LocationForwarder(this);

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Does nothing unless the app holds a location permission. Only enabled providers are asked:
     * a disabled one answers onProviderDisabled, and the forwarder then stops all updates.
     */
    public void startLocationUpdates() {
        Context context = XsApp.getContext();
        // Returns only when both permissions are missing; either the fine or the coarse permission
        // is enough to go on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // A minimum time of zero and a minimum distance of zero ask for every fix the provider
            // produces.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, forwarder);
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, forwarder);
        }
    }

    public void updateLocation(Location location) {
        AppSettings.setLocationLo(String.valueOf(location.getLongitude()));
        AppSettings.setLocationLa(String.valueOf(location.getLatitude()));
    }

    /**
     * One forwarder listens to both providers, so this single removeUpdates call stops them both.
     */
    public void stopLocationUpdates() {
        LocationManager locationManager = (LocationManager) XsApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(forwarder);
    }
}

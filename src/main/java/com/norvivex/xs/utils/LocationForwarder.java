/*
 * Relays platform location callbacks to a LocationUtil: each new fix goes to updateLocation, and a
 * disabled provider triggers stopLocationUpdates, while status and provider-enabled events are
 * ignored.
 */
package com.norvivex.xs.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationForwarder implements LocationListener {
	final LocationUtil owner;

	LocationForwarder(LocationUtil owner) {
		this.owner = owner;
	}

	@Override
    public void onLocationChanged(Location location) {
		owner.updateLocation(location);
	}

	@Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
    public void onProviderEnabled(String provider) {

	}

	@Override
    public void onProviderDisabled(String provider) {
		owner.stopLocationUpdates();
	}
}

/*
 * Holds a possibly null LocationListener2 for LocationTracker; when a position arrives it reports
 * it as a LatLng and then calls onLocationUnavailable, and with a null listener delivery does
 * nothing.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class LocationResultForwarder {
	public final LocationHelper.LocationListener2 listener;

	public LocationResultForwarder(LocationHelper.LocationListener2 locationListener2) {
		this.listener = locationListener2;
	}

	public final void deliverLocation(double latitude, double longitude) {
		LocationHelper.LocationListener2 locationListener2 = this.listener;
		if (locationListener2 != null) {
			locationListener2.onLocationFound(new LatLng(latitude, longitude));
			locationListener2.onLocationUnavailable();
		}
	}
}

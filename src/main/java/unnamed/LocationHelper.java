/*
 * Gets the device's current position for a screen by checking location permission, the system
 * location switch and the providers known to the shared LocationTracker, then reports through
 * LocationListener2. requestLocation drives that chain: each failing step reports
 * onLocationUnavailable and may start a permission request or a settings prompt, and a passing one
 * starts provider updates and installs a LocationResultForwarder as the tracker's listener.
 * showLocationSettingsDialog sets awaitingSettings, and resumeLocation later retries once the
 * providers are on. tracker must be set before either entry point runs.
 */
package unnamed;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.ArrayList;

public final class LocationHelper {
	public static final LocationHelper instance = new LocationHelper();
	/**
	 * Set only when the user opens settings from the prompt, and cleared only when resumeLocation
	 * finds the providers available.
	 */
	public boolean awaitingSettings;
	public LocationTracker tracker;

	public interface LocationListener2 {
		void onLocationFound(LatLng latLng);

		void onLocationRequested();

		void onLocationUnavailable();
	}

	/**
	 * onLocationRequested always comes first, before any found or unavailable outcome.
	 */
	public final void requestLocation(BaseActionBarActivity baseActionBarActivity, LocationListener2 locationListener2) {
		if (locationListener2 != null) {
			locationListener2.onLocationRequested();
		}
		PermissionUtils.INSTANCE.getClass();
		ArrayList arrayList = new ArrayList();
		arrayList.add(PermissionUtils.Permission.ACCESS_COARSE_LOCATION);
		arrayList.add(PermissionUtils.Permission.ACCESS_FINE_LOCATION);
		// Both coarse and fine location must be granted; otherwise both are requested with request
		// code 999 and unavailable is reported right away.
		if (PermissionUtils.hasAllPermissions(baseActionBarActivity, arrayList)) {
			SystemUtils.INSTANCE.getClass();
			boolean locationEnabled = false;
			// API 28 and later ask LocationManager directly; older releases read the location_mode
			// secure setting, where 0 means off, and a missing setting leaves locationEnabled
			// false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				LocationManager locationManager = (LocationManager) ApiHelper.getLocationManager(baseActionBarActivity);
				if (locationManager != null) {
					locationEnabled = locationManager.isLocationEnabled();
				}
			} else {
				try {
					if (Settings.Secure.getInt(baseActionBarActivity.getContentResolver(), "location_mode") != 0) {
						locationEnabled = true;
					}
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (locationEnabled) {
				LocationTracker locationTracker = this.tracker;
				Intrinsics.checkNotNull(locationTracker);
				if (locationTracker.checkProviders()) {
					LocationTracker tracker = this.tracker;
					Intrinsics.checkNotNull(tracker);
					LocationManager locationManager = tracker.locationManager;
					double latitude = tracker.latitude;
					// -1.0 in both coordinates marks a tracker with no fix yet; only then are
					// updates requested, with a 1 ms interval and a 1 m distance threshold.
					if (latitude == -1.0 && tracker.longitude == -1.0) {
						try {
							// On this one manufacturer only one provider is registered, network if
							// enabled, else gps; on every other device each enabled provider is
							// registered.
							if (Intrinsics.areEqual(Build.MANUFACTURER, "OPPO")) {
								if (tracker.networkEnabled) {
									Intrinsics.checkNotNull(locationManager);
									locationManager.requestLocationUpdates("network", 1L, 1.0f, tracker);
								} else if (tracker.gpsEnabled) {
									Intrinsics.checkNotNull(locationManager);
									locationManager.requestLocationUpdates("gps", 1L, 1.0f, tracker);
								}
							} else {
								if (tracker.networkEnabled) {
									Intrinsics.checkNotNull(locationManager);
									locationManager.requestLocationUpdates("network", 1L, 1.0f, tracker);
								}
								if (tracker.gpsEnabled) {
									Intrinsics.checkNotNull(locationManager);
									locationManager.requestLocationUpdates("gps", 1L, 1.0f, tracker);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					LocationTracker listeningTracker = this.tracker;
					Intrinsics.checkNotNull(listeningTracker);
					final LocationResultForwarder locationResultForwarder = new LocationResultForwarder(locationListener2);
					// Any earlier listener is replaced, so only the latest caller gets later
					// fixes; the swap and the coordinate read happen under the tracker's monitor.
					synchronized (listeningTracker) {
						listeningTracker.listener = locationResultForwarder;
						double knownLatitude = listeningTracker.latitude;
						// A fix the tracker already holds is delivered at once without waiting for
						// a new update.
						if (knownLatitude != -1.0) {
							double knownLongitude = listeningTracker.longitude;
							if (knownLongitude != -1.0) {
								locationResultForwarder.deliverLocation(knownLatitude, knownLongitude);
							}
						}
					}
					if (Intrinsics.areEqual(Build.MANUFACTURER, "OPPO")) {
						// On that manufacturer a DelayedRunnable for the same listener is also
						// posted to the main thread 10 seconds later.
						new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(locationListener2, 3), 10000L);
						return;
					}
					return;
				}
				if (locationListener2 != null) {
					locationListener2.onLocationUnavailable();
					return;
				}
				return;
			}
			if (locationListener2 != null) {
				locationListener2.onLocationUnavailable();
			}
			showLocationSettingsDialog(baseActionBarActivity);
			return;
		}
		baseActionBarActivity.requestPermissions(arrayList, 999, null);
		if (locationListener2 != null) {
			locationListener2.onLocationUnavailable();
		}
	}

	/**
	 * Does nothing unless the settings prompt was accepted; if the providers are still off, the
	 * flag stays set so a later call can retry.
	 */
	public final void resumeLocation(BaseActionBarActivity baseActionBarActivity, LocationListener2 locationListener2) {
		if (this.awaitingSettings) {
			LocationTracker locationTracker = this.tracker;
			Intrinsics.checkNotNull(locationTracker);
			if (locationTracker.checkProviders()) {
				this.awaitingSettings = false;
				requestLocation(baseActionBarActivity, locationListener2);
			}
		}
	}

	/**
	 * The negative button gets no listener here; the settings button sets awaitingSettings before
	 * opening system location settings with request code 9999.
	 */
	public final void showLocationSettingsDialog(final BaseActionBarActivity activity) {
		ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
		dialogBuilder.title = activity.getString(R.string.STR_LOCATION_SERVICES_NOT_AVAILABLE);
		dialogBuilder.cancelable = true;
		dialogBuilder.setMessage(R.string.STR_TURN_ON_LOCATION_TO_SEARCH_NEAREST_CLINICS);
		dialogBuilder.negativeTextRes = R.string.STR_BTN_CANCEL;
		ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
			@Override
			public final void onThrottledClick(View view) {
				LocationHelper.this.awaitingSettings = true;
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				activity.startActivityWithRequest(intent, 9999);
			}
		};
		dialogBuilder.positiveTextRes = R.string.STR_SETTING;
		dialogBuilder.positiveListener = throttledClickListener;
		DialogUtils.showDialog(dialogBuilder);
	}
}

/*
 * Starts a location request on tap and passes the result to the main activity's AskDoctorFragment
 * through its locationListener.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;

import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

import unnamed.LocationHelper;
import unnamed.ThrottledClickListener;

public final class AskDoctorClickListener extends ThrottledClickListener {
    public final MainActivity activity;
    public AskDoctorClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onThrottledClick(View v) {
        LocationHelper locationHelper = LocationHelper.instance;
        MainActivity activity = this.activity;
        // The fragment must already be set on the activity; if askDoctorFragment is null, reading
        // its listener throws a NullPointerException.
        AskDoctorFragment fragment = activity.askDoctorFragment;
        locationHelper.requestLocation(activity, fragment.locationListener);
    }
}

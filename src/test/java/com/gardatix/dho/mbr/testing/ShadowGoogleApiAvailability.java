// Test shadow: Google Play services are present and current on the Robolectric host (the real
// GoogleApiAvailability asks the package manager for the Play services app, which a host lacks).
// Use with @Config(shadows = ShadowGoogleApiAvailability.class).
package com.gardatix.dho.mbr.testing;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return 0;
    }
}

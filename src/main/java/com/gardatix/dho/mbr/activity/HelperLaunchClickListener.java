/*
 * Opens the scan screen when tapped, using the intent from ScanIntentFactory with the main
 * activity as context.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;

import unnamed.ScanIntentFactory;
import unnamed.ThrottledClickListener;

public final class HelperLaunchClickListener extends ThrottledClickListener {
    public final MainActivity activity;
    public HelperLaunchClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onThrottledClick(View v) {
        activity.startActivity(ScanIntentFactory.createScanIntent(activity));
    }
}

/*
 * Launches the scan screen on tap, using the same ScanIntentFactory intent as
 * HelperLaunchClickListener, with the main activity as context.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;

import unnamed.ScanIntentFactory;
import unnamed.ThrottledClickListener;

public final class StartActivityClickListener extends ThrottledClickListener {
    public final MainActivity activity;
    public StartActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onThrottledClick(View v) {
        activity.startActivity(ScanIntentFactory.createScanIntent(activity));
    }
}

/*
 * Handles the OK button of the splash status dialog. For code 3 it reruns the activity's onResume
 * start-up check, and for any other code it finishes the activity.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;

import unnamed.ThrottledClickListener;

public final class DialogClickListener extends ThrottledClickListener {
    public final int code;
    public final SplashActivity activity;

    public DialogClickListener(int code, SplashActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (3 == code) {
            activity.onResume();
        } else {
            activity.finish();
        }
    }
}

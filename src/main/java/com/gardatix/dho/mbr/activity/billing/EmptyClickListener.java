/*
 * Given as the limit dialog's OK listener in MyAccountActivity, so pressing OK runs no extra code.
 */
package com.gardatix.dho.mbr.activity.billing;

import android.view.View;

import unnamed.ThrottledClickListener;

// Click listener that does nothing.
public final class EmptyClickListener extends ThrottledClickListener {
    @Override
    public final void onThrottledClick(View v) {
    }
}

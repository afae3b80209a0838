/*
 * Holds a fixed reference to a CaringListActivity, which that activity assigns as its adapter's
 * listener.
 */
package com.gardatix.dho.mbr.lifecare;

public final class ActivityHolder {
    public final CaringListActivity activity;

    public ActivityHolder(CaringListActivity caringListActivity) {
        this.activity = caringListActivity;
    }
}

/*
 * Holds the ShareListActivity that the shared-list adapter's handler refers to.
 */
package com.gardatix.dho.mbr.activity.lifecare;

public final class AdapterListener {

    public final ShareListActivity activity;

    public AdapterListener(ShareListActivity activity) {
        this.activity = activity;
    }
}

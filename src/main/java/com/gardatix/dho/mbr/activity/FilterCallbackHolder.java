/*
 * Carries the HNSActivity into FollowUpFilterDialog when its filter button is tapped.
 */
package com.gardatix.dho.mbr.activity;

public final class FilterCallbackHolder {
    public final HNSActivity activity;

    public FilterCallbackHolder(HNSActivity activity) {
        this.activity = activity;
    }
}

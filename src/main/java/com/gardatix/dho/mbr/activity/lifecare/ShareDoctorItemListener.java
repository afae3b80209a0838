/*
 * Holds the InviteShareDoctorActivity it was created with; initViews sets it as the adapter's
 * listener.
 */
package com.gardatix.dho.mbr.activity.lifecare;

public final class ShareDoctorItemListener {
    public final InviteShareDoctorActivity activity;
    public ShareDoctorItemListener(InviteShareDoctorActivity activity) {
        this.activity = activity;
    }
}

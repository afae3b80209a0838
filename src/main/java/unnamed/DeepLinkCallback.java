/*
 * Finishes a deep link that leads to a doctor's store. On success it opens the store screen and
 * closes the deep link activity; on error it either shows the doctor profile or just closes.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.DeepLinkActivity;

public final class DeepLinkCallback implements DoctorClinicHelper.StoreTokenCallback {
    public final DeepLinkActivity activity;
    public final HealthRecord2 info;
    public final String source;

    public DeepLinkCallback(DeepLinkActivity activity, HealthRecord2 info, String source) {
        this.activity = activity;
        this.info = info;
        this.source = source;
    }

    @Override
    public void onError(int code) {
        // Only code 31052018 falls back to the doctor profile, and that branch leaves the activity
        // open; every other code finishes it.
        if (code == 31052018) {
            SessionManager.openDoctorProfile(this.activity, this.info);
        } else {
            this.activity.finish();
        }
    }

    @Override
    public void onStoreReady(String storeProductId, String pageName, boolean back) {
        Intent intent = DoctorClinicHelper.buildStoreIntent(this.activity, this.info, storeProductId, pageName, this.source, back);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
        // Finishing right after startActivity keeps the deep link screen out of the back stack.
        this.activity.finish();
    }
}

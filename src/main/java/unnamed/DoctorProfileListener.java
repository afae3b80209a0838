/*
 * Opens the doctor-clinic screen from the profile activity once a store token is ready:
 * onStoreReady builds an intent from the activity's doctor, the given account and clinic ids and
 * the flag, then starts it; errors do nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class DoctorProfileListener implements DoctorClinicHelper.StoreTokenCallback {
    public final DoctorProfileActivity activity;

    public DoctorProfileListener(DoctorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStoreReady(String dhoAccountId, String clinicId, boolean flag) {
        DoctorClinicHelper.INSTANCE.getClass();
        this.activity.startActivity(DoctorClinicHelper.buildStoreIntent(this.activity,
                this.activity.doctor,
                dhoAccountId,
                clinicId, null,
                flag));
    }

    @Override
    public void onError(int errorCode) {
    }

}

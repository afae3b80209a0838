// Refreshes the owner's doctor contacts from the doctors already held locally (hidden doctors included), without a request, as DeleteTaskCallback does after a fetch.
package unnamed;

import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class HiddenDoctorRefreshTask implements TaskLauncher.TaskCallback {
    public final AskDoctorFragment fragment;

    public HiddenDoctorRefreshTask(AskDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object... params) {
        String ownerDHOId = fragment.ownerDHOId;
        if (ownerDHOId != null) {
            DoctorClinicHelper.saveOwnerDoctors(ownerDHOId);
        }
        return null;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPostExecute(Object obj) {
    }
}

/*
 * Reacts to the result of a doctor profile action. Both outcomes end with showProgress(activity,
 * null).
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class DoctorProfileCallback implements DoctorClinicHelper.ActionCallback {
  public final DoctorProfileActivity activity;

  public DoctorProfileCallback(DoctorProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailed() {
    BaseActionBarActivity.showProgress(this.activity, null);
  }

  @Override
  public final void onSuccess() {
    // The flag is set before the buttons are refreshed, so both update methods already see the
    // profile marked as updated.
    activity.profileUpdated = true;
    activity.updateFavoriteButton();
    activity.updateStopMessageButton();
    BaseActionBarActivity.showProgress(this.activity, null);
  }
}

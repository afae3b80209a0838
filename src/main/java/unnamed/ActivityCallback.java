/*
 * Handles the result of a store lookup made for an activity. On success it builds the store Intent
 * from the stored request, the URL, the expiry time and the fromSearch flag, then starts it. On
 * failure it shows a toast for the error. Both paths end with showProgress(activity, null).
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class ActivityCallback implements DoctorClinicHelper.StoreTokenCallback {
  public final BaseActionBarActivity activity;
  public final HealthRecord2 request;

  public ActivityCallback(BaseActionBarActivity activity, HealthRecord2 request) {
    this.activity = activity;
    this.request = request;
  }

  @Override
  public final void onStoreReady(String storeUrl, String expiryTime, boolean fromSearch) {
    DoctorClinicHelper.INSTANCE.getClass();
    BaseActionBarActivity baseAct = this.activity;
    // The extra null argument sits between expiryTime and fromSearch; the request comes from the
    // constructor, not from the lookup.
    Intent intent = DoctorClinicHelper.buildStoreIntent(baseAct, this.request, storeUrl, expiryTime, null, fromSearch);
    baseAct.startActivity(intent);
    // Runs after startActivity, so the new screen is already requested when the progress state
    // changes.
    BaseActionBarActivity.showProgress(baseAct, null);
  }

  @Override
  public final void onError(int errorCode) {
    BaseActionBarActivity baseAct = this.activity;
    BaseActionBarActivity.showProgress(baseAct, null);
    ToastUtil toastUtil = ToastUtil.INSTANCE;
    // errorCode is passed to showToastRes, so it must be a valid string resource id or the lookup
    // fails.
    ToastUtil.showToastRes(toastUtil, baseAct, errorCode);
  }
}

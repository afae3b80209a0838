/*
 * Result callback bound to a DisclaimerActivity. Both paths first call
 * BaseActionBarActivity.showProgress with null. The error path then shows a toast, while
 * onFailure, despite its name, moves the member on to doctor search.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DisclaimerActivity;
import com.gardatix.dho.mbr.activity.SearchDoctorActivity;
import com.gardatix.dho.mbr.model.MemberObject;

public final class DisclaimerResultListener implements ErrorCallback2 {
    public final DisclaimerActivity activity;

    public DisclaimerResultListener(DisclaimerActivity disclaimerActivity) {
        this.activity = disclaimerActivity;
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        DisclaimerActivity disclaimerActivity = this.activity;
        BaseActionBarActivity.showProgress(disclaimerActivity, null);
        // The error code and message go to ToastUtil as received, and the activity is not finished
        // on this path.
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, disclaimerActivity.getApplicationContext(), code, message);
    }

    @Override
    public final void onFailure(String response) {
        DisclaimerActivity disclaimerActivity = this.activity;
        BaseActionBarActivity.showProgress(disclaimerActivity, null);
        HealthyApplication.InstanceHolder instanceHolder = HealthyApplication.holder;
        // member may be null; then the clinic flag is skipped and the intent extra below carries
        // null.
        MemberObject memberObject = instanceHolder.getInstance().member;
        if (memberObject != null) {
            memberObject.setDgmClinic(true);
        }
        Intent intent = new Intent(disclaimerActivity, SearchDoctorActivity.class);
        intent.putExtra("bundle.extra.member_profile", instanceHolder.getInstance().member);
        disclaimerActivity.startActivity(intent);
        // Finishing removes the disclaimer screen, so going back from search does not return to
        // it.
        disclaimerActivity.finish();
    }
}

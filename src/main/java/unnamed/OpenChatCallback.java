/*
 * Opens a doctor chat after a profile fetch. On success the returned object is passed to
 * ChatDoctorActivity as the doctor profile, with peer group type 2. On error nothing is opened.
 * Both paths clear the activity's progress indicator.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;

public final class OpenChatCallback implements ResultCallback {
    public final ListHiddenDoctorActivity activity;

    public OpenChatCallback(ListHiddenDoctorActivity listHiddenDoctorActivity) {
        this.activity = listHiddenDoctorActivity;
    }

    @Override
    public final void onError(int code, String message, boolean flag) {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onSuccess(Object object) {
        // Any result that is not a HealthRecord2 throws ClassCastException here, before the chat
        // is opened.
        HealthRecord2 userObject = (HealthRecord2) object;
        Intrinsics.checkNotNullParameter(userObject, "doctor");
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        Intent intent = new Intent(listHiddenDoctorActivity, ChatDoctorActivity.class);
        intent.putExtra("extra_peer_group_type", 2);
        intent.putExtra("bundle.extra.doctor_profile", userObject);
        listHiddenDoctorActivity.startActivity(intent);
        BaseActionBarActivity.showProgress(listHiddenDoctorActivity, null);
    }
}

/*
 * When a time value arrives, refreshes the doctor's contacts through DoctorClinicHelper, passing
 * the application context, the activity's doctorProfile, false, the received time and null.
 */
package unnamed;

import android.content.Context;

import com.gardatix.dho.mbr.chat.ChatDoctorActivity;

public final class ChatDoctorCallback implements ApiRequestUtil.TimeCallback {
    public final ChatDoctorActivity activity;

    public ChatDoctorCallback(ChatDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeReceived(long time) {
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        ChatDoctorActivity activity = this.activity;
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        HealthRecord2 doctorProfile = activity.doctorProfile;
        // checkNotNull fails if the activity has no doctorProfile yet.
        Intrinsics.checkNotNull(doctorProfile);
        helper.refreshDoctorContacts(applicationContext, doctorProfile, false, time, null);
    }
}

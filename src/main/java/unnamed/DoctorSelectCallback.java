// Result of the doctor lookup started by tapping a doctor link in a received chat message: opens that doctor's profile, or tells the user the lookup failed.
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class DoctorSelectCallback implements ResultCallback<HealthRecord2> {
    public final BaseChatActivity activity;
    /** The linked doctor's id (second part of the message's targetId). */
    public final String doctorId;
    /** The link text (first part of the message's targetId). */
    public final String message;

    public DoctorSelectCallback(BaseChatActivity activity, String doctorId, String message) {
        this.activity = activity;
        this.doctorId = doctorId;
        this.message = message;
    }

    @Override
    public void onSuccess(HealthRecord2 doctor) {
        BaseActionBarActivity.showProgress(activity, null);
        // As from the doctor list: an existing profile screen is brought forward with this doctor.
        Intent intent = new Intent(activity, DoctorProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bundle.extra.doctor_profile", doctor);
        intent.putExtra("come_from", 1);
        activity.startActivityWithRequest(intent, 1);
    }

    @Override
    public void onError(int code, String message, boolean showError) {
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                activity.getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));
    }
}

/*
 * Handles the doctor information result for the doctor list. On success it opens
 * DoctorProfileActivity, unless the record's kind is 2 or 3 and it is visible. On error it shows a
 * failure toast chosen by the list item's userType and hides progress.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;

import com.gardatix.dho.mbr.R;

import unnamed.HealthRecord2;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.UserProfile2;

public final class DoctorInfoCallback implements ResultCallback {
    public final ListDoctorActivity activity;
    public final UserProfile2 doctorItem;

    public DoctorInfoCallback(ListDoctorActivity activity, UserProfile2 doctorItem) {
        this.activity = activity;
        this.doctorItem = doctorItem;
    }

    @Override
    public final void onSuccess(Object object) {
        HealthRecord2 doctor = (HealthRecord2) object;
        // For example, kind 3 with visible true hides progress and returns before any navigation,
        // while kind 3 with visible false, or kind 1, goes on to open the profile.
        if (doctor.kind == 2) {
            if (doctor.visible) {
                BaseActionBarActivity.showProgress(activity, null);
                return;
            }
        } else if (doctor.kind == 3) {
            if (doctor.visible) {
                BaseActionBarActivity.showProgress(activity, null);
                return;
            }
        }

        Intent nextIntent = new Intent(activity, DoctorProfileActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing DoctorProfileActivity in the task has the
        // activities above it removed and gets the intent through onNewIntent, instead of a second
        // copy being created.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nextIntent.putExtra("bundle.extra.doctor_profile", doctor);
        nextIntent.putExtra("come_from", 1);
        activity.startActivityWithRequest(nextIntent, 1);
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public final void onError2(int cmdError, String msg, boolean isMachineErr) {
        // The string resource is picked by userType: 3, 2 and 1 each have their own message, and
        // any other value, such as 0, falls to the general doctor-information failure text.
        switch (doctorItem.userType) {
            case 3:
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                        activity.getString(R.string.STR_CORPORATE_MESSAGE_GET_INFOMATION_FAILED));
                break;
            case 2:
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                        activity.getString(R.string.STR_CORPORATE_NURSE_MESSAGE_GET_INFOMATION_FAILED));
                break;
            case 1:
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                        activity.getString(R.string.STR_SMART_CLINIC_MESSAGE_GET_INFOMATION_FAILED));
                break;
            default:
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                        activity.getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));
        }
        BaseActionBarActivity.showProgress(activity, null);
    }
}

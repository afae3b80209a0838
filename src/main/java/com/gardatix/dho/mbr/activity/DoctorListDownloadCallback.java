/*
 * Runs after the server time arrives for a picked doctor. It loads the matching doctor records and
 * marks the corresponding entries in the activity's doctorList as member contacts. It then
 * refreshes the list adapter and hides progress, and shows the exam-data prompt if needed. It runs
 * only from ListDoctorCallback with a non-null doctor.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequestUtil;
import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;
import unnamed.UserProfile2;

public final class DoctorListDownloadCallback implements ApiRequestUtil.TimeCallback {
    public final ListDoctorActivity activity;
    public final HealthRecord2 doctor;
    public final UserProfile2 item;

    public DoctorListDownloadCallback(ListDoctorActivity activity, HealthRecord2 doctor, UserProfile2 item) {
        this.activity = activity;
        this.doctor = doctor;
        this.item = item;
    }

    @Override
    public final void onTimeReceived(long serverTime) {
        ArrayList<UserProfile2> doctorList = activity.doctorList;
        UserProfile2 lookupItem = activity.lookupItem;
        Context applicationContext = activity.getApplicationContext();
        List<HealthRecord2> doctors = DoctorClinicHelper.loadDoctors(applicationContext, doctor, serverTime);
        // The tapped item is marked whether or not any records come back.
        item.memberContact = true;
        if (doctors != null && !doctors.isEmpty()) {
            for (HealthRecord2 collected : doctors) {
                // The activity's shared lookupItem serves as a probe: its freeppId is overwritten
                // with each record's serial and then found with indexOf, which relies on
                // UserProfile2.equals. After the loop it keeps the last serial. Unmatched serials
                // give -1 and are skipped.
                lookupItem.freeppId = collected.serial;
                int targetIndex = doctorList.indexOf(lookupItem);
                if (targetIndex >= 0) {
                    doctorList.get(targetIndex).memberContact = true;
                }
            }
        }
        RecyclerView.Adapter adapter = activity.adapter;
        adapter.notifyDataSetChanged();
        BaseActionBarActivity.showProgress(activity, null);

        if (doctor.needsMemo()) {
            // Passes a null callback, so nothing runs after the prompt.
            DoctorClinicHelper.askApplyExamData(activity,
                    doctor.code,
                    doctor.getDisplayName(),
                    null);
        }
    }
}

/*
 * Finishes unhiding doctors once server time is known. It loads the doctors tied to the selected
 * one at that time, marks the target entry and every matching stored doctor visible and active,
 * then refreshes the list adapter. Finally it clears progress and, if the selected doctor allows
 * chatting, starts a chat with it.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

import java.util.List;

public final class LoadHiddenCallback implements ApiRequestUtil.TimeCallback {
    public final ListHiddenDoctorActivity activity;
    public final HealthRecord2 doctor;
    public final HealthRecord2 target;

    public LoadHiddenCallback(ListHiddenDoctorActivity listHiddenDoctorActivity, HealthRecord2 userObject, HealthRecord2 userObject2) {
        this.activity = listHiddenDoctorActivity;
        this.doctor = userObject;
        this.target = userObject2;
    }

    @Override
    public final void onTimeReceived(long n) {
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        Context context = listHiddenDoctorActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        HealthRecord2 selected = this.doctor;
        List list = DoctorClinicHelper.loadDoctors(context, selected, n);
        HealthRecord2 current = this.target;
        // The target is marked visible and active even when the loaded list is null or empty.
        current.visible = true;
        current.active = true;
        if (list != null && !list.isEmpty()) {
            for (HealthRecord2 item : (List<HealthRecord2>) list) {
                // Only items that getDoctor(1, item) finds are updated and items without a stored
                // match are skipped; the flags are set on the returned objects, and no save call
                // is made here.
                HealthRecord2 stored = DoctorRegistry.instance.getDoctor(1, item);
                if (stored != null) {
                    stored.visible = true;
                    stored.active = true;
                }
            }
        }
        RecyclerView.Adapter adapter = listHiddenDoctorActivity.adapter;
        if (adapter != null) {
            // A full refresh is used because any row may have changed.
            adapter.notifyDataSetChanged();
        }
        BaseActionBarActivity.showProgress(listHiddenDoctorActivity, null);
        // selected marks a doctor whose messages the member stopped; such a doctor gets no chat.
        if (!selected.selected) {
            String code = selected.code;
            String displayName = selected.getDisplayName();
            DoctorClinicHelper.startChat(listHiddenDoctorActivity, code, displayName, null);
        }
    }
}

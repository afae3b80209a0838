// Row click in the hidden-doctor list: opens DoctorProfileActivity for the doctor at the row's position in DoctorRegistry list 1, for a result under request code 1000.
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class DoctorClickListener extends ThrottledClickListener {
    public final DoctorListAdapter3.DoctorViewHolder viewHolder;
    public final DoctorListAdapter3 adapter;

    public DoctorClickListener(DoctorListAdapter3.DoctorViewHolder viewHolder, DoctorListAdapter3 adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onThrottledClick(View view) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        // A holder with no current position (-1) ignores the click.
        if (position < 0 || position >= DoctorRegistry.instance.size(1)) {
            return;
        }
        ListHiddenDoctorActivity activity = adapter.activity;
        HealthRecord2 doctor = DoctorRegistry.getList(1).get(position);
        Intent intent = new Intent(activity, DoctorProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bundle.extra.doctor_profile", doctor);
        // The profile returns the doctor under the same key; onResultReceived refreshes the list.
        activity.startActivityWithRequest(intent, 1000);
    }
}

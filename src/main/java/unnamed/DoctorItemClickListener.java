/*
 * Throttled click handler for a row in the hidden-doctor list. It resolves the row's doctor and
 * shows a toast if its messages are stopped. Otherwise it shows progress and lets
 * DoctorClinicHelper.handleJoinStatus decide the join step, whose result goes to a
 * HiddenDoctorCallback.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class DoctorItemClickListener extends ThrottledClickListener {
    public final DoctorListAdapter3.DoctorViewHolder viewHolder;
    public final DoctorListAdapter3 adapter;

    public DoctorItemClickListener(final DoctorListAdapter3.DoctorViewHolder viewHolder,
                                   final DoctorListAdapter3 adapter) {
        super();
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(final View v) {
        final int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
        // A negative position, such as RecyclerView's NO_POSITION of -1, means the holder is not
        // bound to an item, so the click is ignored.
        if (adapterPosition >= 0) {
            final ListHiddenDoctorActivity activity = adapter.activity;
            // The doctor is taken from DoctorRegistry list 1 at the adapter position, so that list
            // must line up with the adapter's rows.
            final HealthRecord2 doctor = DoctorRegistry.getList(1).get(adapterPosition);
            // A blank code drops the click without any message.
            if (!StringUtils2.isBlank(doctor.code)) {
                // A disabled doctor gets a toast naming them, and no request is sent.
                if (doctor.selected) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                            activity.getString(R.string.STR_DISABLE_STOP_MESSAGE_TO_CONSULT, doctor.getDisplayName()));
                    return;
                }
                BaseActionBarActivity.showProgress(activity, "");
                DoctorClinicHelper.handleJoinStatus(activity, doctor.getDisplayName(), doctor.code, doctor.kind,
                        doctor.active, new HiddenDoctorCallback(doctor, activity));
            }
        }
    }
}

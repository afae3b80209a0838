// A tap on a search-result row: the doctor at the holder's current position is handed to the list's listener to show its profile.
package unnamed;

import android.view.View;

public final class DoctorRowClickListener extends ThrottledClickListener {
    public final DoctorListAdapter.DoctorViewHolder holder;
    public final DoctorListAdapter adapter;

    public DoctorRowClickListener(DoctorListAdapter.DoctorViewHolder holder, DoctorListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onThrottledClick(View view) {
        int position = holder.getAbsoluteAdapterPosition();
        // A holder without a current position (-1) or a missing listener ignores the tap.
        if (position < 0 || position >= adapter.doctors.size() || adapter.listener == null) {
            return;
        }
        adapter.listener.onShowDoctorProfile(adapter.doctors.get(position));
    }
}

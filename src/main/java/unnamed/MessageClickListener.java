// A tap on a search-result row's message button. A clinic doctor (user type 1, 3 or 4) that is not yet a member contact is connected first; a doctor whose messages are stopped only shows a toast; any other doctor opens the chat.
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.R;

public final class MessageClickListener extends ThrottledClickListener {
    public final DoctorListAdapter.DoctorViewHolder holder;
    public final DoctorListAdapter adapter;

    public MessageClickListener(DoctorListAdapter.DoctorViewHolder holder, DoctorListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onThrottledClick(View view) {
        int position = holder.getAbsoluteAdapterPosition();
        if (position < 0 || position >= adapter.doctors.size() || adapter.listener == null) {
            return;
        }
        UserProfile2 doctor = adapter.doctors.get(position);
        int userType = doctor.userType;
        boolean clinic = userType == 1 || userType == 3 || userType == 4;
        if (clinic && !doctor.memberContact) {
            adapter.listener.onDoBinding(doctor, position);
            return;
        }
        if (doctor.stopMessage) {
            // As in the hidden list: a doctor whose messages are stopped only names itself in a toast.
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, view.getContext(),
                    view.getContext().getString(R.string.STR_DISABLE_STOP_MESSAGE_TO_CONSULT, doctor.firstName));
            return;
        }
        adapter.listener.onChatFree(doctor.userId, doctor.firstName, doctor.freeppId);
    }
}

/*
 * Handles throttled clicks on a row's message area: it looks up the doctor at the holder's current
 * position, then either shows a toast or asks the fragment for doctor data.
 */
package unnamed

import android.view.View
import com.gardatix.dho.mbr.R

/**
 * Listener for the message button of a doctor item.
 */
class AuthorizeClickListener(
    private val holder: DoctorListAdapter2.DoctorViewHolder,
    private val adapter: DoctorListAdapter2
) : ClickListener() {
    override fun onThrottledClick(view: View?) {
        val position = holder.absoluteAdapterPosition
        // absoluteAdapterPosition is negative once the holder no longer maps to an item, so stale
        // clicks are dropped.
        if (position >= 0) {
            val doctor = DoctorListAdapter2.getItem(position)
            if (doctor != null) {
                val fragment = adapter.fragment
                if (doctor.selected) {
                    ToastUtil.showMessageToast(fragment.getHostContext(), fragment.getString(R.string.STR_DISABLE_STOP_MESSAGE_TO_CONSULT, doctor.displayName))
                } else {
                    fragment.requestDoctors(doctor.serial, CallbackHolder(2, fragment, doctor))
                }
            }
        }
    }
}

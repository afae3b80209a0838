/*
 * Handles throttled clicks on a doctor row or its type area by finding the doctor at the holder's
 * current position and calling requestDoctors with a ReportRequest for that position.
 */
package unnamed

import android.view.View

class ItemClickListener(private val holder: DoctorListAdapter2.DoctorViewHolder,
                        private val adapter: DoctorListAdapter2) : ClickListener() {
    override fun onThrottledClick(view: View?) {
        val position = holder.absoluteAdapterPosition
        if (position >= 0) {
            val doctor = DoctorListAdapter2.getItem(position)
            if (doctor != null) {
                val fragment = adapter.fragment
                fragment.requestDoctors(doctor.serial, ReportRequest(fragment, position, doctor, 0))
            }
        }
    }
}

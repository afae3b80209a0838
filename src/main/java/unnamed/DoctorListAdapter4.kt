/*
 * Fills the rows of a doctor list and lets the user pick one doctor to share with.
 * selectedPosition is the single selection state: tapping a row toggles it, redraws every row and
 * scrolls the activity's recycler view to that row. Only the selected row shows its share button,
 * which gets a session token and passes it, with the row's record, to ApiRequests.checkToken.
 * Clicks do nothing until listener is set, since it supplies the activity.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.lifecare.InviteShareDoctorActivity
import com.gardatix.dho.mbr.model.SettingObject

class DoctorListAdapter4(
    doctorList: ArrayList<HealthRecord2>,
    divisionList: ArrayList<SettingObject>
) : BaseAdapter() {
    /**
     * -1 means no row is selected.
     */
    var selectedPosition = -1
    /**
     * Holds the caller's list itself, so later changes to that list show up here after
     * notifyDataSetChanged.
     */
    private val doctors: MutableList<HealthRecord2> = doctorList
    private val divisions: List<SettingObject> = divisionList

    @JvmField var listener: com.gardatix.dho.mbr.activity.lifecare.ShareDoctorItemListener? = null

    override fun getCount(): Int = doctors.size

    override fun getItem(position: Int): Any = doctors[position]

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated and its ViewHolder stored in the tag; a recycled row reuses its
        // holder, so every view state must be set again below.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_invite_share_doctor, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val avatar: ImageView = holder.avatar!!
        val clinicIcon: ImageView = holder.clinicIcon!!

        val divider = holder.divider
        // The first row has no divider above it.
        divider.visibility = if (position == 0) View.GONE else View.VISIBLE


        val record: HealthRecord2 = doctors[position]
        val rootView: LinearLayout = holder.rootView!!
        val btnShare: Button = holder.shareButton

        if (selectedPosition == position) {
            btnShare.visibility = View.VISIBLE
            rootView.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.purple_fbe2f6))
        } else {
            btnShare.visibility = View.GONE
            rootView.setBackgroundColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.white
                )
            )
        }
        holder.nameText.text = record.displayName

        // The record's city field is passed in as the comma-separated division code string.
        holder.divisionText.text = FormatUtils.getDivisionNames(view.context, divisions, record.city)
        holder.onlineStatus.visibility=View.GONE

        // Kinds outside 0 to 4 change nothing, so a recycled row keeps the icon state of its
        // previous record.
        when (val kind: Int = record.kind) {
            0 -> clinicIcon.visibility = View.GONE
            1, 3, 4 -> {
                clinicIcon.visibility = View.VISIBLE
                clinicIcon.setImageResource(if (kind == 4) R.drawable.ic_logo_healthcare else R.drawable.ic_logo_health_care)
            }
            2 -> clinicIcon.visibility = View.GONE
        }

        // Clears any pending or finished Glide load on the recycled avatar, so an earlier row's
        // image cannot land in this one.
        Glide.get(view.context).requestManagerRetriever.get(avatar).clear(avatar)
        ImageLoader.loadImageWithFlag(
            view.context,
            false,
            record.address,
            holder.avatar,
            2002,
            0,
            0,
            R.drawable.ic_avartardoctor_large,
            object : ImageLoader.ImageLoadCallback {
                override fun onLoadFailed(error: ImageResult?): Boolean = true

                override fun onResourceReady() {}

                override fun onLoadCleared() {}
            })

        rootView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                if (listener != null) {
                    // Tapping the selected row again clears the selection.
                    selectedPosition = if (selectedPosition == position) -1 else position
                    notifyDataSetChanged()

                    val activity = listener!!.activity
                    (activity.binding as ActivityInviteShareDoctorBinding).shareDoctorList
                        .smoothScrollToPosition(position)
                }
            }
        })

        btnShare.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                if (listener != null) {
                    val activity = listener!!.activity
                    var token = ""
                    BaseActionBarActivity.showProgress(activity, "")
                    // The in-memory token is tried first, then the encrypted "health_token"
                    // preference; if both are blank or decryption throws, checkToken still gets
                    // "".
                    if (!SessionStore.valueText.isNullOrBlank()) {
                        token = SessionStore.valueText!!
                    } else {
                        try {
                            val prefToken = SharedPrefs.getString("health_token", null)
                            if (!prefToken.isNullOrBlank()) {
                                token = AesCrypto.decrypt(prefToken);
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val sessionStore= InviteShareCallback(
                        activity,
                        record,
                        0
                    )
                    ApiRequests.checkToken(
                        activity,
                        token,
                        false,
                        sessionStore
                    )
                }
            }
        })

        return view
    }

    interface ShareDoctorItemListener {
        fun getActivity(): InviteShareDoctorActivity
    }

    /**
     * Holds each row's view lookups so findViewById runs once per inflated row.
     */
    internal class ViewHolder(view: View) {
        val rootView: LinearLayout = view.findViewById<LinearLayout>(R.id.item_root_view)
        var divisionText: TextView = view.findViewById(R.id.tvDivision)
        var nameText: TextView = view.findViewById(R.id.tvName)
        var onlineStatus: ImageView = view.findViewById(R.id.ivStatusOnline)
        var avatar: ImageView = view.findViewById(R.id.ivAvatar)
        var clinicIcon: ImageView = view.findViewById(R.id.ivClinic)
        var divider: View = view.findViewById(R.id.vDivider)

        var shareButton: Button = view.findViewById(R.id.btnShare)

    }
}

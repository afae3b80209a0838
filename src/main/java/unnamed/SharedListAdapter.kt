/*
 * Backs a list of share entries, one row each, showing a name and a contact line. The contact line
 * is a phone or email for shareType 1 and division names otherwise, and rows also carry an
 * optional clinic icon, an avatar and a delete button. Rows are recycled through a ViewHolder
 * stored in each view's tag. Deleting goes through the externally set listener, which must be
 * assigned before a user can tap delete.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.lifecare.AdapterListener
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.model.SharedEntity
import com.gardatix.dho.mbr.view.RoundedImageViewApp

class SharedListAdapter(
    shareList: ArrayList<SharedEntity>,
    divisionList: ArrayList<SettingObject>
) : BaseAdapter() {
    /**
     * Replace it via setSharedEntities so the list redraws; assigning this property directly does
     * not notify.
     */
    var sharedEntities: List<SharedEntity>
    val divisions: List<SettingObject>
    @JvmField var listener: AdapterListener? = null

    /**
     * Scratch buffer shared by every row bind; it is emptied before each phone line so text from
     * an earlier row never leaks in.
     */
    val phoneBuilder = StringBuilder()

    init {
        sharedEntities = shareList
        divisions = divisionList
    }

    /**
     * Keeps a reference to the given list rather than copying it, then asks the attached list view
     * to rebind.
     */
    fun setSharedEntities(sharedListEntities: ArrayList<SharedEntity>) {
        sharedEntities = sharedListEntities
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return sharedEntities.size
    }

    override fun getItem(i: Int): Any {
        return sharedEntities[i]
    }

    override fun getItemId(i: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A new holder is made on every call but is discarded when a recycled view is passed,
        // because that view's tag already holds one.
        var holder: ViewHolder = ViewHolder()
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_share_and_care_lifecare, null)!!
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // All six views are looked up again on every bind, even for recycled rows, so the holder
        // saves no lookups.
        holder.mTvName = convertView.findViewById(R.id.tvNameItemListshare)
        holder.mTvEmail = convertView.findViewById(R.id.tv_mail_item)
        holder.mImgAvatar = convertView.findViewById(R.id.img_avata_item_lifecare_share)
        holder.mImgDelete = convertView.findViewById(R.id.img_delete_item)
        holder.viewLine = convertView.findViewById(R.id.vDivider)
        holder.ivClinic = convertView.findViewById(R.id.img_clinic)
        val entity: SharedEntity = sharedEntities[position]
        // Only the first row hides its divider.
        holder.viewLine.setVisibility(if (position == 0) View.GONE else View.VISIBLE)
        if (!StringUtils.isEmpty(entity.getFullName())) {
            holder.mTvName.setText(entity.getFullName())
        } else {
            holder.mTvName.setText(convertView!!.getContext().getString(R.string.STR_LIFECARE_ACTIVITY_NO_NAME))
        }
        if (entity.shareType == 1) {
            holder.ivClinic.setVisibility(View.GONE)
            // regType is parsed as an integer, and a non-numeric value throws
            // NumberFormatException. Value 1 shows the phone, e.g. country code 81 and phone
            // 5550100 give "(81)5550100"; any other value shows the email.
            if (1 == Integer.parseInt(entity.regType)) {
                phoneBuilder.setLength(0)
                holder.mTvEmail.setText(phoneBuilder.append("(").append(entity.countryCode).append(")").append(entity.phone).toString())
            } else {
                holder.mTvEmail.setText(entity.emailShare)
            }
        } else {
            val divisionNames: String? =
                FormatUtils.getDivisionNames(convertView!!.getContext(), divisions, entity.division)
            holder.mTvEmail.setText(divisionNames)
            //check doctor type
            val doctorType: Int = entity.doctorUserType
            // Types 1 and 3 show the ic_lk icon and type 4 shows the ic_tk_clinic icon, while 0
            // and 2 hide it. Any other value leaves the icon exactly as the recycled row last had
            // it.
            if (doctorType == 1 || doctorType == 3 || doctorType == 4) {
                holder.ivClinic.setVisibility(View.VISIBLE)
                holder.ivClinic.setImageResource(if (doctorType == 4) R.drawable.ic_tk_clinic else R.drawable.ic_lk)
            } else if (doctorType == 0 || doctorType == 2) {
                holder.ivClinic.setVisibility(View.GONE)
            }
        }

        //set avt
        val context: Context = convertView.getContext()
        val avatar: String? = entity.getAvatar()
        val imgAvatar: RoundedImageViewApp = holder.mImgAvatar
        val shareType: Int = entity.shareType
        val female: Boolean = entity.isFemale
        // Clear trước khi sử dụng
        com.bumptech.glide.Glide.with(context).clear(imgAvatar)
        // Fallback order: a non-empty avatar is loaded with a callback that knows the share type
        // and gender. Without one, shareType 2 gets the doctor icon and everyone else a female or
        // male icon.
        if (!StringUtils.isEmpty(avatar)) {
            ImageLoader.loadImageSimple(
                context,
                avatar,
                imgAvatar,
                2002,
                0,
                0,
                AvatarLoadCallback(shareType, imgAvatar, female))
        } else if (shareType == 2) {
            imgAvatar.setImageResource(R.drawable.ic_avartardoctor_large)
        } else {
            imgAvatar.setImageResource(if (female) R.drawable.ic_avartar_profile_f_large else R.drawable.ic_avartar_profile_m_large)
        }
        holder.mImgDelete.setImageResource(R.drawable.ic_trash_blue)
        // A new click listener is attached on each bind, so it always captures this row's current
        // position.
        holder.mImgDelete.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                // Ask for confirmation before deleting the share
                val listener: AdapterListener =
                    this@SharedListAdapter.listener!!
                // The listener is force-unwrapped, so a tap before it is set throws.
                val activity: ShareListActivity = listener.activity
                val builderDlg: AppDialog.AppDialogBuilder =
                    AppDialog.AppDialogBuilder(activity, AppDialog.DialogType.CONFIRM_TWO_BUTTON)
                builderDlg.setMessage(R.string.STR_SHARELIST_ACTIVITY_DELETE_CONFIRM)
                // Only the OK button gets a handler, built from the activity, this row's position
                // and 1. Cancel just closes the dialog.
                val positiveListener = ItemClickHandler(activity, position, 1)
                builderDlg.positiveTextRes = R.string.STR_BTN_OK
                builderDlg.positiveListener = positiveListener
                builderDlg.negativeTextRes = R.string.STR_BTN_CANCEL
                DialogUtils.showDialog(builderDlg)
            }
        })
        return convertView
    }

    /**
     * View holder design pattern
     *
     */
    class ViewHolder {
        /**
         * All six are lateinit; reading one before getView assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mTvName: TextView
        lateinit var mTvEmail: TextView
        lateinit var mImgAvatar: RoundedImageViewApp
        lateinit var mImgDelete: ImageView
        lateinit var ivClinic: ImageView
        lateinit var viewLine: View
    }
}

/*
 * RecyclerView adapter that shows doctors as rows with avatar, name, city, favourite, authorize,
 * status, type and unread-badge indicators. Rows and the item count come from
 * DoctorRegistry.getList(0), re-read on every call; the constructor's doctors list (the division
 * settings) is only passed along when formatting city names. removeItem moves a doctor from
 * registry list 0 into list 1, writes its flags through FlagUpdateTask in a coroutine, then
 * notifies the removal. The click
 * listeners set in onBindViewHolder look the doctor up again through getItem using the holder's
 * current position, then call the fragment.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gardatix.dho.mbr.DoctorRegistry
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.fragment.AskDoctorFragment
import com.gardatix.dho.mbr.model.SettingObject
import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DoctorListAdapter2(val doctors: ArrayList<SettingObject>, val fragment: AskDoctorFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Re-read from DoctorRegistry on every access, so count and binding follow the registry's
         * current list and see removals made through DoctorRegistry.removeAt.
         */
        private val doctorList: List<HealthRecord2>
            get() = DoctorRegistry.getList(0)


        /**
         * Gives null for any index outside 0 until size: with 3 doctors, getItem(3) and
         * getItem(-1) both return null. The click listeners also call it, passing the holder's
         * position.
         */
        fun getItem(i: Int): HealthRecord2? {
            val list = doctorList
            return if (i >= 0 && i < list.size) {
                list[i]
            } else {
                null
            }
        }
    }

    /**
     * Empty string when the application has no owner id; FlagUpdateTask uses this value to pick
     * the row to update.
     */
    val ownerId: String = HealthyApplication.getInstance().ownerDhoId ?: ""
    val statusLabels: Array<String>

    init {
        HealthyApplication.getInstance()
        // onBindViewHolder indexes these labels 0, 1 and 2, so the array needs at least three
        // entries.
        statusLabels = HealthyApplication.getDoctorNames()
    }

    val emptyItem = HealthRecord2()

    fun removeItem(doctor: HealthRecord2) {
        // Found through HealthRecord2 equality; a doctor not in the list gives -1 and nothing
        // happens.
        val position = doctorList.indexOf(doctor)
        if (position >= 0) {
            // The registry entry goes before notifyItemRemoved, so getItemCount already returns
            // the smaller size when RecyclerView reacts.
            DoctorRegistry.instance.removeAt(position, 0)
            doctor.synced = true
            // synced is set before the task is created, so the background write stores it as true.
            DoctorRegistry.instance.putDoctor(1, doctor)
            val task = FlagUpdateTask(doctor, this)
            val params = Arrays.copyOf(arrayOfNulls<Any>(0), 0)
            // Write the flags to the DB in the background
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The params array is empty; an exception thrown out of onSuccess goes to
                    // onError instead of ending the coroutine.
                    task.onSuccess(*params)
                } catch (e: Exception) {
                    task.onError(e)
                }
            }
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int {
        return doctorList.size
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was made for; onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = itemHolder as DoctorViewHolder
        val nameTextView = viewHolder.nameView
        val typeTextView = viewHolder.typeView
        val avatarImageView = viewHolder.avatarView
        val msgView = viewHolder.messageBackground
        val favoriteView = viewHolder.favouriteIcon
        val unreadMsgTextView = viewHolder.unreadBadge
        val statusTextView = viewHolder.statusView
        val msgTextView = viewHolder.messageView
        val authorizeView = viewHolder.authorizeIcon
        // A position missing from the registry list leaves the holder's views as last bound.
        val doctor = getItem(position) ?: return
        val context: Context = itemHolder.itemView.context

        // Clear the image loader
        Glide.get(context).requestManagerRetriever.get(avatarImageView).clear(avatarImageView)

        // Update avatar
        if (StringUtils.isBlank(doctor.address)) {
            // The pending request on this view is cleared first, so a load started for a previous
            // row cannot land here. A blank address shows the drawable directly, and the same
            // drawable ID is handed to the loader otherwise.
            avatarImageView.setImageResource(R.drawable.ic_avatar_doctor_default)
        } else {
            ImageLoader.loadImage(context, 8, false, doctor.address, avatarImageView, 2002, 0, 0, R.drawable.ic_avatar_doctor_default, ImageLoadListener())
        }

        // Update doctor name
        nameTextView.text = doctor.displayName

        // Update doctor city
        viewHolder.descriptionView.text = FormatUtils.getDivisionNames(context, doctors, doctor.city)

        // Update name text color
        nameTextView.setTextColor(ContextCompat.getColor(context, R.color.black_03))

        // Update favorite button
        if (doctor.pinned) {
            // Pinned rows get one drawable and purple text, other rows a second drawable and gray
            // text; the label is the same in both.
            favoriteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_on_small, 0, 0, 0)
            favoriteView.setTextColor(ContextCompat.getColor(context, R.color.purple))
        } else {
            favoriteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_off_small, 0, 0, 0)
            favoriteView.setTextColor(ContextCompat.getColor(context, R.color.gray_c))
        }
        favoriteView.setText(R.string.STR_FAVORITE)

        // Update authorize button
        if (doctor.archived) {
            // archived is tested before deleted, so a doctor with both flags gets the purple
            // variant.
            authorizeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_granted, 0, 0, 0)
            authorizeView.setTextColor(ContextCompat.getColor(context, R.color.purple))
        } else if (doctor.deleted) {
            authorizeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_requested, 0, 0, 0)
            authorizeView.setTextColor(ContextCompat.getColor(context, R.color.orange_f7941d))
        } else {
            authorizeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_none, 0, 0, 0)
            authorizeView.setTextColor(ContextCompat.getColor(context, R.color.gray_c))
        }
        authorizeView.setText(R.string.STR_BTN_AUTHORIZE_DOCTOR)

        // Update status textview
        when (doctor.status) {
            // Status 0 and 1 have their own drawable and label; every other value, negatives
            // included, uses label 2.
            0 -> {
                statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0)
                statusTextView.text = statusLabels[0]
            }
            1 -> {
                statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0)
                statusTextView.text = statusLabels[1]
            }
            else -> {
                statusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_busy, 0, 0, 0)
                statusTextView.text = statusLabels[2]
            }
        }

        // Update type textview
        when (doctor.kind) {
            // Kinds 1 and 3 share a drawable; the else branch passes 0 everywhere to drop a
            // drawable left from an earlier bind.
            1, 3 -> {
                typeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clinic_type_label, 0, 0, 0)
            }

            4 -> {
                typeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clinic_group_type_label, 0, 0, 0)
            }
            
            else -> {
                typeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // Update unread messages to show the chat badge
        if (doctor.selected) {
            // selected overrides level: the badge stays hidden and the purple style is used
            // whatever the unread count.
            unreadMsgTextView.visibility = View.INVISIBLE

            // Update msg bg and show message
            msgTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_label_default, 0, 0, 0)
            msgTextView.setTextColor(ContextCompat.getColor(context, R.color.purple_93c))
            msgView.setBackgroundResource(R.drawable.bg_rec_white_stroke_purple_coner_8dp)
        } else {
            // A positive level shows the badge in the orange style; verified chooses between two
            // message drawables.
            if (doctor.level > 0) {
                unreadMsgTextView.visibility = View.VISIBLE

                // Update msg bg and show message
                msgTextView.setTextColor(ContextCompat.getColor(context, R.color.orange_f7941d))
                msgView.setBackgroundResource(R.drawable.bg_rec_white_stroke_orange_coner_8dp)
                if (doctor.verified) {
                    msgTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_label_verified, 0, 0, 0)
                } else {
                    msgTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_label_unverified, 0, 0, 0)
                }

                // Update the params of badge and update text as dynamic from the values
                val layoutParams = unreadMsgTextView.layoutParams as ConstraintLayout.LayoutParams
                val level = doctor.level
                // Up to 99 the count shows as digits in a size_16 square; above that, "99+" in a
                // size_20 square, so level 150 shows 99+.
                if (level <= 99) {
                    unreadMsgTextView.text = level.toString()
                    val size = viewHolder.itemView.context.resources.getDimension(R.dimen.size_16).toInt()
                    layoutParams.width = size
                    layoutParams.height = size
                } else {
                    unreadMsgTextView.text = "99+"
                    val size = viewHolder.itemView.context.resources.getDimension(R.dimen.size_20).toInt()
                    layoutParams.width = size
                    layoutParams.height = size
                }
            } else {
                // INVISIBLE keeps the badge's space in the layout, so the row does not shift.
                unreadMsgTextView.visibility = View.INVISIBLE

                // Update msg bg and show message
                msgTextView.setTextColor(ContextCompat.getColor(context, R.color.purple_93c))
                msgView.setBackgroundResource(R.drawable.bg_rec_white_stroke_purple_coner_8dp)
                msgTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_label_stopped, 0, 0, 0)
            }
        }

        // Set on click listeners
        val onClickListener = ItemClickListener(viewHolder, this)
        // Fresh listeners replace those of earlier binds; they read the holder's position at click
        // time, so they stay right after rows above are removed.
        viewHolder.typeBackground.setOnClickListener(onClickListener)
        viewHolder.itemView.setOnClickListener(onClickListener)
        msgView.setOnClickListener(AuthorizeClickListener(viewHolder, this))
        viewHolder.itemView.setOnLongClickListener(ViewHolderLongClickListener(viewHolder, this, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view itself.
        val itemView = inflater.inflate(R.layout.item_contacted_list, parent, false)
        return DoctorViewHolder(itemView)
    }

    /**
     * Every row view is looked up once here, so binding never calls findViewById.
     */
    class DoctorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.ivAvatarDoctor)
        val favouriteIcon: TextView = itemView.findViewById(R.id.ivFavouriteDoctor)
        val authorizeIcon: TextView = itemView.findViewById(R.id.ivAuthorizeDoctor)
        val unreadBadge: TextView = itemView.findViewById(R.id.tvUnreadMsgDoctor)
        val nameView: TextView = itemView.findViewById(R.id.tvNameDoctor)
        val descriptionView: TextView = itemView.findViewById(R.id.tvDescriptionDoctor)
        val messageView: TextView = itemView.findViewById(R.id.tv_msg)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
        val typeView: TextView = itemView.findViewById(R.id.tv_type_doctor)
        val typeBackground: View = itemView.findViewById(R.id.view_format_tv_type_doctor)
        val messageBackground: View = itemView.findViewById(R.id.view_format_tv_msg)
    }
}

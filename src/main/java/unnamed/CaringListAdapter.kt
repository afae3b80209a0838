/*
 * Shows the SuggestionManager singleton's items in a list, one row per entry, with service name,
 * owner name and avatar. The count and rows are read from that shared list on every call. getView
 * reuses rows through a ViewHolder kept as the view tag. It falls back to a gender-based default
 * picture when the avatar is blank or fails to load. A row click asks SuggestionManager for
 * suggestions and passes a ChartHistoryNavigator to handle them, so listener must be set for
 * clicks to do anything.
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
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.ActivityHolder
import com.gardatix.dho.mbr.lifecare.ChartHistoryNavigator
import com.gardatix.dho.mbr.model.SharedEntity

class CaringListAdapter : BaseAdapter() {
    /**
     * Stays null until assigned; while null, row clicks are ignored.
     */
    @JvmField var listener: ActivityHolder? = null

    override fun getCount(): Int {
        return SuggestionManager.instance.itemList.size
    }

    override fun getItem(position: Int): Any {
        return SuggestionManager.instance.itemList[position]
    }

    /**
     * Positions double as IDs, so IDs do not stay with an entry when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // Every item must be a SharedEntity; any other type makes this cast throw
        // ClassCastException.
        val sharedEntity = SuggestionManager.instance.itemList[position] as SharedEntity
        if (v == null) {
            // Inflated without a parent, so the root layout parameters from the layout file are
            // not applied.
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_caring_list_lifecare, null)
            holder = ViewHolder(view)
            view.setTag(holder)
        } else {
            view = v
            holder = view.getTag() as ViewHolder
        }
        val avatar = holder.avatar
        holder.serviceName.setText(sharedEntity.serviceName)

        // A blank full name falls back to the localized no-name string.
        val memberName =
            if (!StringUtils.isBlank(sharedEntity.fullName)) sharedEntity.fullName else view.context.getString(
                R.string.STR_LIFECARE_ACTIVITY_NO_NAME
            )
        holder.ownerName.setText(memberName)


        com.bumptech.glide.Glide.with(view.getContext()).clear(avatar)
        // A blank avatar shows the female or male default at once, without starting a load.
        if (StringUtils.isBlank(sharedEntity.avatar)) {
            avatar.setImageResource(
                if (sharedEntity.isFemale) R.drawable.ic_avartar_profile_f_large else R.drawable.ic_avartar_profile_m_large
            )
        } else {
            val context: Context = view.context

            // AvatarLoadListener swaps in the same gender default if this load fails.
            ImageLoader.loadImageSimple(
                context,
                sharedEntity.avatar,
                holder.avatar,
                2002,
                0,
                0,
                AvatarLoadListener(holder, sharedEntity)
            )
        }
        // A new listener is set on each bind, so it captures this row's current entity even when
        // the view is recycled.
        holder.itemView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                listener?.let { listener ->
                    val activity = listener.activity
                    val healthServiceId = sharedEntity.getMHealthServiceId()
                    val type = sharedEntity.getServiceType()
                    // An unknown service type code gives null, and the click does nothing.
                    // Otherwise progress is shown before the request starts.
                    val measureType: MeasureType? = MeasureType.Factory.fromCode(type)
                    measureType?.let {
                        BaseActionBarActivity.showProgress(activity, "")
                        SuggestionManager.instance.requestSuggestion(
                            activity,
                            sharedEntity.getId(),
                            healthServiceId,
                            type,
                            ChartHistoryNavigator(it, activity, sharedEntity)
                        )
                    }
                }
            }
        })
        return view
    }

    /**
     * Looks up the row's views once, so recycled rows skip findViewById.
     */
    class ViewHolder(rowView: View) {
        val itemView: View = rowView.findViewById(R.id.itemView)
        val avatar: ImageView = rowView.findViewById(R.id.ivAvatar)
        val ownerName: TextView = rowView.findViewById(R.id.tvOwnerName)
        val serviceName: TextView = rowView.findViewById(R.id.tvServiceName)
    }

    class AvatarLoadListener(val holder: ViewHolder, val entity: SharedEntity) : ImageLoader.ImageLoadCallback {
        override fun onResourceReady() {

        }

        /**
         * Sets the same gender default used for blank avatars, then returns true.
         */
        override fun onLoadFailed(result: ImageResult): Boolean {
            holder.avatar.setImageResource(
                if(entity.isFemale) R.drawable.ic_avartar_profile_f_large else R.drawable.ic_avartar_profile_m_large
            )
            return true
        }

        override fun onLoadCleared() {
        }
    }
}

/*
 * Feeds a list of HealthReportObject items, one row per item, and reuses inflated rows through a ViewHolder kept
 * in the view's tag. getView fills the name and the formatted date from each item and then styles
 * the row from its status and isLifecareExam fields. Rows whose status is "1" are drawn in black or purple. All other
 * rows are drawn in gray, disabled and stripped of their click listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardatix.dho.mbr.R

class HealthReportAdapter: BaseAdapter() {
    /**
     * Setting items alone does not call notifyDataSetChanged.
     */
    @JvmField var items: List<HealthReportObject> = emptyList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are positions, so they are not stable when items changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // New rows get a holder stored in tag and recycled rows read it back, which relies on
        // every row coming from this method.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_health_report, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        // Hides the divider under the last row only; with 3 items, position 2 has none.
        holder.dividerView.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        with(items) {
            val myHealthicon = holder.iconView
            val reportTitle = get(position).title
            val reportDate = get(position).examDate
            val nameView = holder.nameView
            nameView.text = reportTitle
            val dateView = holder.dateView
            dateView.text = DateUtils.convertServerDateToLocal(holder.itemView.context, reportDate)
            val advice = get(position).status
            // check is true only when status, trimmed, equals "1"; a blank status gives false without
            // trimming.
            val check = if (advice.isNotBlank()) advice.trim() == "1" else false

            if (check) {
                holder.itemView.isEnabled = true
                holder.itemView.isClickable = false
                dateView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))

                // With check true the icon stays hidden either way, and isLifecareExam only chooses purple over
                // black for the name.
                if (get(position).isLifecareExam) {
                    myHealthicon.visibility = View.GONE
                    nameView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.purple_93c))
                } else {
                    nameView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
                    myHealthicon.visibility = View.GONE
                }
            } else {
                nameView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray_9))
                dateView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray_9))

                // Only unchecked rows show the icon, and only when isLifecareExam is true.
                if (get(position).isLifecareExam) {
                    myHealthicon.visibility = View.VISIBLE
                } else {
                    myHealthicon.visibility = View.GONE
                }

                // Unchecked rows stop reacting to taps.
                holder.itemView.isEnabled = false
                holder.itemView.setOnClickListener(null)
            }
        }
        return view
    }

    /**
     * Looks up the four row views once, so recycled rows skip findViewById.
     */
    class ViewHolder(rootView: View) {
        val itemView: View = rootView
        val nameView: TextView
        val dateView: TextView
        val iconView: ImageView
        val dividerView: View
        init {
            nameView = rootView.findViewById<TextView>(R.id.tvName)
            dateView = rootView.findViewById<TextView>(R.id.tvDate)
            iconView = rootView.findViewById<ImageView>(R.id.ivMyLiffecare)
            dividerView = rootView.findViewById<View>(R.id.vDivider)
        }
    }
}

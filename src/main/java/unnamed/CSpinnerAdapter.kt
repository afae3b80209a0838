/*
 * Feeds KeyValueItem labels to an Android Spinner, using one item_spinner layout for both the
 * closed view and the dropdown rows. getView inflates or reuses that layout, shows tvValue and
 * renders the label as HTML in textColorRes. getDropDownView gets its view from BaseAdapter, which
 * builds it through getView. It then hides tvValue and shows the plain label in tvValueDrop with
 * hintColorRes.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardatix.dho.mbr.R

/**
 * 下拉选择器的适配器，展示列表项中的标签。
 */
class CSpinnerAdapter(dataList: ArrayList<KeyValueItem>) : BaseAdapter() {

    val items: List<KeyValueItem> = dataList
    /**
     * These hold color resource ids, not color values, and are resolved with ContextCompat each
     * time a row is drawn, so a change shows on the next redraw.
     */
    var textColorRes: Int = R.color.black_3
    var hintColorRes: Int = R.color.gray_736f6e

    override fun getCount(): Int {
        return items.size
    }

    /**
     * 渲染下拉展开列表的视图项。
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val dropDownView = super.getDropDownView(position, convertView, parent)

        if (dropDownView != null) {
            val tvValue = dropDownView.findViewById<TextView>(R.id.tvValue)
            val tvValueDrop = dropDownView.findViewById<TextView>(R.id.tvValueDrop)
            val label: String = items[position].label
            tvValue.visibility = View.GONE

            // A label that is blank after trimming leaves both text views hidden, so that row
            // appears empty in the open list.
            if (StringUtils.trim(label).toString().length == 0) {
                tvValueDrop.visibility = View.GONE
                return dropDownView
            }

            tvValueDrop.setTextColor(ContextCompat.getColor(parent.context, hintColorRes))
            tvValueDrop.visibility = View.VISIBLE
            tvValueDrop.text = label
        }

        return dropDownView
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids follow positions, not item identity.
        return position.toLong()
    }

    /**
     * 渲染收起时的 Spinner 展示视图。
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        // A new view stores its holder in the tag and reused views read it back, so every
        // convertView must have come from this method.
        if (convertView == null) {
            view = View.inflate(parent.context, R.layout.item_spinner, null)
            holder = ViewHolder()

            val valueView = view.findViewById<TextView>(R.id.tvValue)
            holder.tvValue = valueView

            val dropView = view.findViewById<TextView>(R.id.tvValueDrop)
            dropView.visibility = View.GONE

            holder.tvValue.visibility = View.VISIBLE
            view.tag = holder
        } else {
            view = convertView
            val tag = view.tag
            holder = tag as ViewHolder
        }

        holder.tvValue.setTextColor(ContextCompat.getColor(parent.context, textColorRes))
        val textView: TextView = holder.tvValue
        // The closed view renders the label as HTML, while the dropdown shows it as plain text.
        textView.text = FormatUtils.fromHtml(items[position].label)
        return view
    }

    /**
     * 视图持有者，缓存收起态文本视图以避免重复 findViewById。
     */
    class ViewHolder {
        lateinit var tvValue: TextView
    }
}

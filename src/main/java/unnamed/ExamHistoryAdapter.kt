/*
 * Fills a ListView with one row per exam result, showing a one-based number, name, local date and
 * a formatted value whose colour marks out-of-range results. getView recycles rows through a
 * ViewHolder kept in the row tag. It then reads the shared itemInfo: the unit type decides which
 * four range bounds and which unit label apply.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.exam.ExamDataManager
import java.util.ArrayList
import java.util.Locale

class ExamHistoryAdapter(dataList: ArrayList<ExamResult2>, val itemInfo: ItemInfo) : BaseAdapter() {
    /**
     * Refers to the caller's list, not a copy, so later changes to dataList show up in the
     * adapter.
     */
    val items: List<ExamResult2> = dataList

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        lateinit var row: View
        lateinit var viewHolder: ViewHolder
        val item = items[position]
        // A null convertView means there is no row to recycle, so a new row is inflated and gets a
        // ViewHolder as its tag. The else branch relies on every recycled row having come from
        // this branch.
        if (convertView == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_list_exam_history, null)
            viewHolder = ViewHolder(row)
            row.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            row = convertView
        }

        val siValue = viewHolder.unit
        val value = viewHolder.value
        // Only the last row hides its divider. Other rows set it back to visible because a
        // recycled row may have been the last one before.
        if (position == (items.size - 1)) {
            viewHolder.divider.visibility = View.GONE
        } else {
            viewHolder.divider.visibility = View.VISIBLE
        }

        // Sex is read from the application holder on every bind, so the range check follows
        // whichever member is current.
        val isMale = !HealthyApplication.holder.getInstance().isFemaleMember()

        // Two-digit, one-based counter: position 0 shows "01", 9 shows "10", and 99 shows "100",
        // since %02d only pads.
        viewHolder.textNumber.text = String.format(Locale.getDefault(), "%02d", position + 1)
        viewHolder.name.text = item.examName

        val dateTime = DateUtils.convertServerDateToLocal(context, item.examDate)
        viewHolder.dateTime.text = dateTime

        val unit = itemInfo.unitType.trim()
        // itemName must be integer text; toInt throws NumberFormatException otherwise.
        val itemName = itemInfo.itemName.toInt()

        val displayValue = ExamDataManager.formatDisplayValue(unit, item.cuValue, itemName, item.cuString, item.siValue, item.siString)
        value.text = displayValue
        // Reset to the normal colour first so a recycled row never keeps red from an earlier item.
        value.setTextColor(ContextCompat.getColor(parent.context, R.color.gray_9))
        // A unit type containing "cu" in any case, such as "CU", uses bounds B, A, D, C and the
        // alternative label. Any other unit uses F, E, H, G and the plain label.
        if (unit.lowercase(Locale.getDefault()).contains("cu")) {
            //이상치 판단
            value.setTextColor( if (ExamDataManager.isInRangeExcludingCodes(itemInfo.itemCode, isMale, displayValue, itemName, itemInfo.siNegative, itemInfo.valueB, itemInfo.valueA, itemInfo.valueD, itemInfo.valueC)) {
                ContextCompat.getColor(context, R.color.gray_9)
            } else {
                ContextCompat.getColor(context, R.color.red)
            })

            // A blank label clears the text so a recycled row shows no stale unit; otherwise the
            // HTML is set as spans.
            if (itemInfo.siValueAlt.isBlank()) {
                siValue.text = ""
            } else {
                siValue.setText(PlatformUtils.fromHtmlText(itemInfo.siValueAlt), TextView.BufferType.SPANNABLE)
            }
        } else {
            value.setTextColor( if (ExamDataManager.isInRangeExcludingCodes(itemInfo.itemCode, isMale, displayValue, itemName, itemInfo.siNegative, itemInfo.valueF, itemInfo.valueE, itemInfo.valueH, itemInfo.valueG)) {
                ContextCompat.getColor(context, R.color.gray_9)
            } else {
                ContextCompat.getColor(context, R.color.red)
            })

            if (itemInfo.siValue.isBlank()) {
                siValue.text = ""
            } else {
                siValue.setText(PlatformUtils.fromHtmlText(itemInfo.siValue), TextView.BufferType.SPANNABLE)
            }
        }
        return row
    }

    class ViewHolder(itemView: View) {
        val textNumber: TextView = itemView.findViewById(R.id.history_txtNumber)
        val name: TextView = itemView.findViewById(R.id.history_txtName)

        val dateTime: TextView = itemView.findViewById(R.id.history_txtDateTime)
        val value: TextView = itemView.findViewById(R.id.history_txtValue)
        val unit: TextView = itemView.findViewById(R.id.history_txtUnit)
        val divider: View = itemView.findViewById(R.id.vDivider)
    }
}

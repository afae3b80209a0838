/*
 * Fills a list with one row per conversion entry. getView inflates a row or reuses one, and
 * reaches its two text views through a holder stored in the view's tag. It sets the width of the
 * conversion column from the compact-layout flag, then writes the entry's note next to its
 * formatted amount. Every row formats its amount with the one DecimalFormat built in init.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.dho.mbr.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class ConversionTableAdapter(val currencyList: List<ConversionParams>) : BaseAdapter() {

    /**
     * Built once in init and shared by all rows. The pattern groups thousands and keeps up to ten
     * fraction digits with no trailing zeros, so 1234.5 prints as 1,234.5.
     */
    val decimalFormat: DecimalFormat

    init {
        // The separators are set here rather than taken from the device locale, so amounts always
        // use '.' for decimals and ',' for grouping.
        val formatSymbols = DecimalFormatSymbols()
        formatSymbols.decimalSeparator = '.'
        formatSymbols.groupingSeparator = ','
        decimalFormat = DecimalFormat("#,###.##########", formatSymbols)
    }

    override fun getCount(): Int = currencyList.size

    override fun getItem(position: Int): Any = currencyList[position]

    /**
     * The id is only the row index.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ConversionTableVH
        // A recycled row already holds its holder in tag, set when it was first inflated. A new
        // row is inflated without a parent and gets a fresh holder.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_reference_table, null)
            viewHolder = ConversionTableVH(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ConversionTableVH
        }

        val textViewValue = viewHolder.valueText
        val textViewConversion = viewHolder.conversionText
        val ctx = view.context
        // The params object is changed in place and then assigned back so the new width takes
        // effect. Compact layout gets the narrow size_50 column. Otherwise the column is size_110
        // and both texts use the default typeface.
        val params = textViewConversion.layoutParams as ConstraintLayout.LayoutParams
        if (!FeatureFlags.isCompactLayout()) {
            textViewConversion.typeface = Typeface.DEFAULT
            textViewValue.typeface = Typeface.DEFAULT
            params.width = ctx.resources.getDimensionPixelSize(R.dimen.size_110)
            textViewConversion.layoutParams = params
        } else if (FeatureFlags.isCompactLayout()) {
            params.width = ctx.resources.getDimensionPixelSize(R.dimen.size_50)
            textViewConversion.layoutParams = params
        } else {
            params.width = ctx.resources.getDimensionPixelSize(R.dimen.size_110)
            textViewConversion.layoutParams = params
        }

        textViewConversion.layoutParams = params
        val currency = currencyList[position]
        val source = TextUtils2.getCurrencyNote(ctx, currency)
        // Text is set only when a note exists. A row whose entry has an empty note has both texts
        // cleared.
        if (!StringUtils.isEmpty(source)) {
            textViewConversion.text = source
            textViewValue.text = decimalFormat.format(currency.amount)
        } else {
            textViewConversion.text = ""
            textViewValue.text = ""
        }

        return view
    }

    class ConversionTableVH(itemView: View){
        val conversionText: TextView = itemView.findViewById<TextView>(R.id.tvConversion)
        val valueText: TextView = itemView.findViewById<TextView>(R.id.tv_value_conversion)
    }
}

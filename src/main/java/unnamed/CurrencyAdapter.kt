/*
 * Feeds a list of ConversionParams to an AdapterView as single-label rows and reports a tapped row
 * through listener. getView reuses recycled rows through a CurrencyViewHolder kept in the view
 * tag. It restyles the label on every call and fills it from TextUtils2.getCurrencyNote. Only rows
 * with a non-blank note get a click handler.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.gardatix.dho.mbr.R

class CurrencyAdapter(val dataList: List<ConversionParams>) : BaseAdapter() {
    /**
     * Must be set before any row with a note is tapped, since the click handler dereferences it
     * with !!.
     */
    var listener: OnCurrencySelectedListener? = null

    interface OnCurrencySelectedListener {
        fun onCurrencySelected(currencyDOM: ConversionParams)
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    /**
     * The id is just the position, so an item's id changes if the list order changes.
     */
    override fun getItemId(id: Int): Long {
        return id.toLong()
    }

    override fun getView(position: Int, potentialOldView: View?, parent: ViewGroup): View {

        // Adapters recycle views to AdapterViews.
        // If this is a new View object we're getting, then inflate the layout.
        // If not, this view already has the layout inflated from a previous call to getView,
        // and we modify the View widgets as usual.
        val view: View
        val viewHolder: CurrencyViewHolder
        if (potentialOldView == null) {
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_popup_currency, null
            )
            viewHolder = CurrencyViewHolder(view)
            view.tag = viewHolder
        } else {
            view = potentialOldView
            // A recycled view still holds the holder from its first inflate, so the findViewById
            // lookup is not repeated.
            viewHolder = view.tag as CurrencyViewHolder
        }

        val context = view.context
        viewHolder.label.typeface = FontLoader.getTypeface(context!!, 2)

        // Style is set on every bind, not only at inflate, because the row may be a recycled one
        // that was styled for another item.
        if (!FeatureFlags.useCenteredLayout()) {
            viewHolder.label.gravity = Gravity.LEFT
            viewHolder.label.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.size_35),
                context.getResources().getDimensionPixelSize(R.dimen.size_7),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.size_7)
            )
        } else {
            viewHolder.label.gravity = Gravity.CENTER
        }

        val item = dataList[position]
        val note = TextUtils2.getCurrencyNote(context, item)
        if (!StringUtils.isBlank(note)) {
            viewHolder.label.text = note

            /*Add on click listener*/viewHolder.label.setOnClickListener(object : ThrottledClickListener(
            ) {
                override fun onThrottledClick(v: View) {
                    listener!!.onCurrencySelected(item)
                }
            })
        } else {
            // Clearing both text and listener stops a recycled row from showing or acting on the
            // previous item's currency.
            viewHolder.label.text = ""
            viewHolder.label.setOnClickListener(null)
        }
        return view
    }

    internal class CurrencyViewHolder(itemView: View) {
        val label: TextView

        init {
            val view: View = itemView.findViewById(R.id.tvCurrency)
            label = view as TextView
        }
    }
}

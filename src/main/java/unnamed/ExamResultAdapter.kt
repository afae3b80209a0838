/*
 * Binds exam result rows in a RecyclerView and shows a unit-conversion dialog for a tapped value.
 * Each item's quantityA makes it a subgroup header, a group header or a result row. A result row
 * takes its label, unit and range strings from different fields depending on itemType and on
 * whether unitType is the cu or the si system. Binding does nothing until resultFormatter is set,
 * because it formats every shown value. Tapping the range or unit text passes the row's data to
 * listeners, and showConversionDialog builds two dialog lines from the value, a factor and an
 * operator.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.exam.ExamDataManager
import com.gardatix.dho.mbr.exam.ShowExamDataActivity
import java.util.Locale
import java.util.regex.Pattern

class ExamResultAdapter(val activity: ShowExamDataActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from outside the adapter; every position indexes straight into this list.
     */
    val items: ArrayList<ItemInfo> = ArrayList<ItemInfo>()
    /**
     * While this is null, onBindViewHolder leaves every row as it was inflated or recycled, so it
     * must be set before rows are bound.
     */
    var resultFormatter: ExamResult? = null
    /**
     * Read once, when the adapter is built. It decides which part of a two-sex range is shown and
     * is passed to the in-range check, so a later change to the member's data is not seen here.
     */
    val showAlternateUnits = !HealthyApplication.holder.isFemaleMember
    override fun getItemCount() = items.size
    /**
     * The id is only the row index.
     */
    override fun getItemId(position: Int) = position.toLong()
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ExamItemVH
        val iconChart = holder.chartIcon
        val textViewItemName = holder.itemName
        val textSubHeader = holder.subGroupText
        val dividerSub = holder.subGroupDivider
        val dividerGroup = holder.groupDivider
        val textGroupHeader = holder.groupText
        val textViewItemValue = holder.itemValue
        val layoutExam = holder.itemLayout
        val textViewItemRange = holder.rangeText
        val textViewUnit = holder.unitText
        val formatter = resultFormatter
        if (formatter != null) {
            val context = holder.itemView.context
            val item = items[position]
            // quantityA picks the kind of row. 1 is a subgroup header showing the localized
            // description, 2 is a group header, and any other value is a result row. Every branch
            // sets all header, divider and layout visibilities, because a holder can be recycled
            // from another kind of row.
            when (item.quantityA) {
                1 -> {
                    textSubHeader.text = item.localizedDescription
                    textGroupHeader.visibility = GONE
                    dividerGroup.visibility = GONE
                    layoutExam.visibility = GONE
                    textSubHeader.visibility = VISIBLE
                    dividerSub.visibility = GONE
                }

                2 -> {
                    // quantityB is used as a string resource id here.
                    textGroupHeader.text = context.getString(item.quantityB)
                    textGroupHeader.visibility = VISIBLE
                    dividerGroup.visibility = VISIBLE
                    dividerSub.visibility = VISIBLE
                    textSubHeader.visibility = GONE
                    layoutExam.visibility = GONE
                }

                else -> {
                    textGroupHeader.visibility = GONE
                    dividerGroup.visibility = GONE
                    dividerSub.visibility = GONE
                    textSubHeader.visibility = GONE
                    layoutExam.visibility = VISIBLE
                    // quantityC is used as a color resource id for the row background.
                    layoutExam.setBackgroundColor(ContextCompat.getColor(context, item.quantityC))
                    iconChart.setImageResource(R.drawable.ic_exam_chart)
                    // A new listener is built on every bind so it refers to this holder.
                    iconChart.setOnClickListener(ChartClickListener(holder, this))
                    // These four values are passed to the in-range check. They stay empty for item
                    // types 2 and 4, and for type 1 when the unit system is neither cu nor si.
                    var labelAlt: String? = ""
                    var unitAlt: String? = ""
                    var labelDefault: String? = ""
                    var unitDefault: String? = ""
                    val itemCode = item.itemCode
                    val itemID = item.itemName.toInt()
                    val siValue = item.siValue
                    val siSign = item.siPositive
                    val valueF = item.valueJ
                    val valueG = item.siNegative
                    val valueH = item.siValueAlt
                    val value = item.valueI
                    // tlabel becomes the unit text and tunitType the range text. Which item fields
                    // fill them depends on itemID and on the unit system.
                    var tlabel: String? = ""
                    // The trimmed unit system, such as "cu" or "si". It drives the field choice
                    // below, the value formatting and the conversion dialog.
                    val type = StringUtils.trim(item.unitType).toString()
                    var tunitType: String? = ""
                    // An empty result hides the value, grays the name and makes the range and unit
                    // text not tappable.
                    val itemValue = formatter.formatItemValue(itemID, itemCode, type)
                    val itemUnit = item.getLocalizedUnitLabel()
                    val valueA = item.valueA
                    val valueB = item.valueC
                    val valueC = item.valueB
                    val valueD = item.valueD
                    // Type 1 needs the system to be exactly cu or si, ignoring case. Type 3 treats
                    // any lowercased system containing "cu", such as "cu (+/-)", as cu and
                    // everything else as si. Types 2 and 4 set only the unit and range, from
                    // valueH and valueG. Any other id leaves all fields empty.
                    when (itemID) {
                        1 -> {
                            when {
                                type.equals("cu", ignoreCase = true) -> {
                                    labelDefault = valueA
                                    unitDefault = valueB
                                    tlabel = valueH
                                    tunitType = valueG
                                    unitAlt = valueD
                                    labelAlt = valueC
                                }

                                type.equals("si", ignoreCase = true) -> {
                                    tlabel = siValue
                                    tunitType = siSign
                                    labelAlt = item.valueF
                                    labelDefault = item.valueE
                                    unitAlt = item.valueH
                                    unitDefault = item.valueG
                                }
                            }
                        }

                        2 -> {
                            tlabel = valueH
                            tunitType = valueG
                        }

                        3 -> {
                            val lowerCase = type.lowercase(Locale.getDefault())
                            if (StringUtils.contains(lowerCase, "cu" as CharSequence)) {
                                tlabel = valueH
                                tunitType = valueG
                                unitDefault = valueB
                                labelDefault = valueA
                                unitAlt = valueD
                                labelAlt = valueC
                            } else {
                                tlabel = siValue
                                tunitType = siSign
                                unitDefault = item.valueG
                                labelDefault = item.valueE
                                unitAlt = item.valueH
                                labelAlt = item.valueF
                            }
                        }

                        4 -> {
                            tlabel = valueH
                            tunitType = valueG
                        }
                    }
                    textViewItemName.text = FormatUtils.toSpannedHtml(itemUnit)
                    if (!StringUtils.isEmpty(itemValue)) {
                        textViewItemValue.text = itemValue
                        // The value shows black when the check reports it in range and red
                        // otherwise. The item name turns black_3 when a value exists and gray when
                        // none does.
                        val isWithin = ExamDataManager.isInRangeExcludingCodes(
                            itemCode,
                            showAlternateUnits,
                            itemValue,
                            itemID,
                            tunitType,
                            labelAlt,
                            labelDefault,
                            unitAlt,
                            unitDefault
                        )
                        textViewItemValue.setTextColor(
                            if (isWithin) ContextCompat.getColor(context, R.color.black)
                            else ContextCompat.getColor(context, R.color.red)
                        )
                        textViewItemValue.visibility = VISIBLE
                        textViewItemName.setTextColor(ContextCompat.getColor(context, R.color.black_3))
                    } else {
                        textViewItemValue.visibility = INVISIBLE
                        textViewItemName.setTextColor(ContextCompat.getColor(context, R.color.gray_736f6e))
                    }
                    // With no range text, the range view is removed and any listener left by a
                    // recycled row is cleared.
                    if (StringUtils.isEmpty(tunitType)) {
                        textViewItemRange.visibility = GONE
                        textViewItemRange.setOnClickListener(null)
                    } else {
                        var displayRange = tunitType
                        // A range holding both "M:" and "F:" is cut down to one part. When
                        // showAlternateUnits is false, it keeps the text from "F:" to the end.
                        // When it is true, it keeps the text from "M:" up to "F:" with <br>
                        // removed. For example, "M: 10-20<br>F: 5-15" shows as "M: 10-20".
                        if (StringUtils.contains(displayRange, "M:") && StringUtils.contains(displayRange, "F:")) {
                            displayRange =
                                if (!showAlternateUnits) displayRange!!.substring(StringUtils.indexOf(displayRange, "F:"))
                                else StringUtils.replace(
                                    displayRange!!.substring(
                                        StringUtils.indexOf(displayRange, "M:"),
                                        StringUtils.indexOf(displayRange, "F:")
                                    ), "<br>", ""
                                )
                        }
                        // The range text is rendered as HTML.
                        textViewItemRange.text = FormatUtils.toSpannedHtml(displayRange!!)
                        // The range turns purple and becomes tappable only when valueE is not the
                        // string "0" and a formatted value exists. Otherwise it is gray and any
                        // old listener is cleared.
                        if ("0" != value && !StringUtils.isEmpty(itemValue)) {
                            textViewItemRange.setTextColor(ContextCompat.getColor(context, R.color.purple))
                            textViewItemRange.setOnClickListener(
                                UnitClickListener(
                                    position,
                                    holder,
                                    this,
                                    context,
                                    itemValue,
                                    type,
                                    value,
                                    valueF,
                                    item
                                )
                            )
                        } else {
                            textViewItemRange.setTextColor(ContextCompat.getColor(context, R.color.gray_9))
                            textViewItemRange.setOnClickListener(null)
                        }
                        textViewItemRange.visibility = VISIBLE
                    }
                    if (StringUtils.isEmpty(tlabel)) {
                        textViewUnit.visibility = GONE
                        textViewUnit.setOnClickListener(null)
                    } else {
                        textViewUnit.visibility = VISIBLE
                        // The unit label is rendered as HTML and set as spannable text.
                        textViewUnit.setText(FormatUtils.fromHtml(tlabel), TextView.BufferType.SPANNABLE)
                        // The unit text follows the same rule as the range: it is purple and
                        // tappable only when valueE is not "0" and a value was formatted.
                        if ("0" != value && !StringUtils.isEmpty(itemValue)) {
                            textViewUnit.setTextColor(ContextCompat.getColor(context, R.color.purple))
                            textViewUnit.isClickable = true
                            textViewUnit.setOnClickListener(
                                UnitClickListener(
                                    position, holder, this, context, itemValue, type, value, valueF, item
                                )
                            )
                        } else {
                            textViewUnit.setTextColor(ContextCompat.getColor(context, R.color.gray_9))
                            textViewUnit.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses one layout, so viewType is not read. The row is inflated against the
        // parent but not attached to it.
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_show_exam, parent, false)
        return ExamItemVH(root)
    }

    /**
     * The group and subgroup header and divider views that onBindViewHolder uses are not declared
     * in this class.
     */
    class ExamItemVH(item: View) : GroupViewHolder(item) {
        val itemName: TextView = item.findViewById(R.id.tvItemName)
        val itemValue: TextView = item.findViewById(R.id.tvItemValue)

        init {
            item.findViewById<LinearLayout>(R.id.llItemRangeUnit)
        }

        val rangeText: TextView = item.findViewById(R.id.tvItemRange)
        val unitText: TextView = item.findViewById(R.id.tvItemUnit)
        val chartIcon: ImageView = item.findViewById(R.id.iv_view_chart)

    }

    companion object {
        @JvmStatic
        fun showConversionDialog(
            adapter: ExamResultAdapter, ctx: Context, value: String,
            type: String, fRaw: String, minOfRange: String, item: ItemInfo
        ) {
            // Grouping commas are stripped, so "1,234.5" becomes "1234.5". A plain number, meaning
            // digits with an optional fraction, is used as it is. A value containing "(" keeps
            // only what comes before the character just ahead of the "(", so "12.5 (H)" becomes
            // "12.5". Any other value, including an empty one, returns without a dialog.
            var cleanValue = if (!StringUtils.isEmpty(value)) StringUtils.trim(
                StringUtils.replace(value, ",", "")
            ).toString() else value
            val isFormatValue = if (!StringUtils.isEmpty(cleanValue))
                Pattern.compile("\\d+(?:\\.\\d+)?").matcher(cleanValue).matches() else false
            if (!isFormatValue) {
                if (!StringUtils.contains(cleanValue, "(")) return
                cleanValue = StringUtils.trim(cleanValue.substring(0, StringUtils.indexOf(cleanValue, "(") - 1)).toString()
            }
            val descMsg: Spanned?
            val convertColor: Spanned?
            if ("00002C-05" == item.itemCode) {
                val fixWithNoGroup = NumberFormats.decimalFormat
                val cm = item.valueJ
                val fper = item.valueI
                val phy = item.unitType
                val toSi: Boolean
                val fraw: String?
                val fval: String?
                when (StringUtils.trim(phy).toString()) {
                    "si" -> {
                        fval = item.siValue
                        fraw = item.siValueAlt
                        toSi = true
                    }

                    "cu" -> {
                        fval = item.siValueAlt
                        fraw = item.siValue
                        toSi = false
                    }

                    else -> {
                        fval = null
                        fraw = null
                        toSi = false
                    }
                }
                // The last argument is true for cu and for any system other than si.
                val formula = ExamDataManager.buildFormula(fval, fraw, cm, fper, !toSi)
                val resultTotal = ExamDataManager.formatItemValue(cleanValue, item, fixWithNoGroup, true)
                // The first dialog line reads "value fromUnit = result toUnit".
                val descMsg1 = "$cleanValue $fval = $resultTotal $fraw"
                val convertColor1 = formula
                descMsg = FormatUtils.fromHtml(descMsg1)
                convertColor = FormatUtils.fromHtml(convertColor1)
            } else {
                // An empty unit label is replaced with "" before it goes into the dialog text.
                val fper = if (StringUtils.isEmpty(item.siValueAlt)) "" else item.siValueAlt
                val fcm = if (StringUtils.isEmpty(item.siValue)) "" else item.siValue
                val fixWithNoGroup = NumberFormats.decimalFormat
                val fraw = StringUtils.trim(fRaw).toString()
                val fLocation = FormatUtils.parseDouble(StringUtils.trim(cleanValue).toString())
                var convertedValue = 0.0
                // The operator is applied one way for cu and the inverse way for si. With factor 2
                // and value 10, cu gives 12 for "+", 8 for "-", 20 for "x" and 5 for ":". si gives
                // 8, 12, 5 and 20. An unknown type or operator leaves convertedValue at 0.0.
                when {
                    type.equals("cu", true) || "cu (+/-)" == type || "cu(+/-)" == type -> when {
                        minOfRange.equals("+", true) ->
                            convertedValue = FormatUtils.parseDouble(fraw) + fLocation

                        minOfRange.equals("-", true) ->
                            convertedValue = fLocation - FormatUtils.parseDouble(fraw)

                        minOfRange.equals("x", true) ->
                            convertedValue = FormatUtils.parseDouble(fraw) * fLocation

                        minOfRange.equals(":", true) ->
                            convertedValue = fLocation / FormatUtils.parseDouble(fraw)
                    }

                    type.equals("si", true) || "si (+/-)" == type || "si(+/-)" == type -> when {
                        minOfRange.equals("+", true) ->
                            convertedValue = fLocation - FormatUtils.parseDouble(fraw)

                        minOfRange.equals("-", true) ->
                            convertedValue = FormatUtils.parseDouble(fraw) + fLocation

                        minOfRange.equals("x", true) ->
                            convertedValue = fLocation / FormatUtils.parseDouble(fraw)

                        minOfRange.equals(":", true) ->
                            convertedValue = FormatUtils.parseDouble(fraw) * fLocation
                    }
                }
                // The result is normalized, parsed again and formatted without grouping. Any
                // commas left over are removed.
                val fResultTotal =
                    fixWithNoGroup.format(FormatUtils.parseDouble(ExamDataManager.normalizeNumber((convertedValue.toString()))))
                val replaceCm = StringUtils.replace(fResultTotal, ",", "")
                val descMsg2 = StringBuilder(cleanValue)
                val convertColor2 = StringBuilder()
                // This match uses exact strings, except that a plain cu or si, such as "CU", is
                // matched ignoring case as in the check above.
                when (if (type.equals("cu", true) || type.equals("si", true)) type.lowercase(Locale.ROOT) else type) {
                    "cu (+/-)", "cu", "cu(+/-)" -> {

                        // For cu the lines read "value fper = result fcm" and "1 fper = fRaw fcm".
                        // For si the labels swap and the factor moves to the left: "fRaw fcm = 1
                        // fper".
                        descMsg2.append(" ").append(fper).append(" = ").append(replaceCm)
                        descMsg2.append(" ")
                        descMsg2.append(fcm)
                        convertColor2.append("1 ")
                        convertColor2.append(fper).append(" = ").append(fRaw).append(" ")
                        convertColor2.append(fcm)
                    }

                    "si (+/-)", "si", "si(+/-)" -> {

                        descMsg2.append(" ").append(fcm).append(" = ").append(replaceCm)
                        descMsg2.append(" ")
                        descMsg2.append(fper)
                        convertColor2.append(fRaw)
                        convertColor2.append(" ").append(fcm).append(" = 1 ").append(fper)

                    }

                    else -> return
                }

                descMsg = FormatUtils.fromHtml(descMsg2.toString())
                convertColor = FormatUtils.fromHtml(convertColor2.toString())
            }
            // ctx must be an Activity or the cast throws. The converted value is the main text and
            // the formula or factor line is the second text.
            DialogUtils.show(
                AppDialog.AppDialogBuilder(ctx as Activity, AppDialog.DialogType.INFORMATION).apply {
                    message = descMsg
                    isCancelable = true
                    consultationText = convertColor
                    iconRes = R.drawable.ic_dialog_warning
                    showIcon = true
                },
            )
        }
    }
}

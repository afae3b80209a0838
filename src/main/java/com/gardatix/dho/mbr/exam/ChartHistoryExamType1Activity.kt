/*
 * Shows the history of one exam item as a line chart above a list of the same results. loadData
 * reads the results JSON from the launching intent and the screen density. initViews sets up the
 * toolbar and the chart styling, then calls populateData, which parses the JSON, keeps up to ten
 * results and reverses them, looks up the item's reference info, and builds the chart's data sets
 * and the list adapter. The chart always gets an eleven-point gray base line, and each run of
 * consecutive results that have a value becomes its own data line, with points colored by whether
 * the value is in range. onDestroy empties the chart's data sets.
 */
package com.gardatix.dho.mbr.exam

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.chart.CLineChartExamType1
import com.gardatix.dho.mbr.chart.entry.ExamType1Entry
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataExamType1History
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewPointerExamType1History
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.text.DecimalFormat
import java.util.ArrayList
import unnamed.ActivityChartExamType1HistoryBinding
import unnamed.CountryListHelper
import unnamed.DoctorJsonParser
import unnamed.EntryDataSet3
import unnamed.ExamHistoryAdapter
import unnamed.ExamResult2
import unnamed.FormatUtils
import unnamed.ItemInfo
import unnamed.LineDataSet
import unnamed.SharedPrefs
import unnamed.StringUtils
import unnamed.ThousandsFloatFormatter
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding
import unnamed.ValueFormatter
import unnamed.XAxis
import unnamed.YAxis

/**
 * Every method reads its views through the inherited binding, cast to the type that createBinding
 * returns.
 */
class ChartHistoryExamType1Activity : BaseActionBarActivity() {
    /**
     * Reference info for the charted item, found from the first non-empty exam name and the last
     * result's nRange. It supplies the unit type, the range bounds, the unit title and the
     * adapter's item. It is set only when the parsed list is non-empty, so reading it otherwise
     * throws.
     */
    lateinit var itemInfoObject: ItemInfo
    /**
     * Parsed results, trimmed to ten and reversed. Entry i is drawn at x = i + 1, and the same
     * list backs the history list.
     */
    lateinit var dataChartList: ArrayList<ExamResult2>
    /**
     * Raw results JSON from the intent extra, or empty when the extra is absent; populateData
     * parses whatever is held here.
     */
    var jsonType1 = ""
    /**
     * Set in loadData. Pixel dimensions are divided by it to get the numbers passed to the chart,
     * so it must be set before initViews runs; dividing by the initial 0 would give infinite
     * sizes.
     */
    var density = 0f

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * Looks up the four required child views in turn and updates missingId before each lookup, so
     * a failure names the first view that could not be found. Only when all four exist is the
     * binding built around the root LinearLayout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_chart_exam_type1_history, null, false)
        var missingId = R.id.chart
        val chart = ViewBindings.findChildViewById<CLineChartExamType1>(view, R.id.chart)
        if (chart != null) {
            missingId = R.id.lvInfo
            val lvInfo = ViewBindings.findChildViewById<ListView>(view, R.id.lvInfo)
            if (lvInfo != null) {
                missingId = R.id.toolBar
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                if (toolBarView != null) {
                    val toolBar = ToolbarBinding.bind(toolBarView)
                    missingId = R.id.tvTitleUnitType
                    val tvTitleUnitType = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleUnitType)
                    if (tvTitleUnitType != null) {
                        return ActivityChartExamType1HistoryBinding(view as LinearLayout, chart, lvInfo, toolBar, tvTitleUnitType)
                    }
                }
            }
        }
        // For example, if chart is found but lvInfo is not, missingId is still R.id.lvInfo, and
        // that resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // A missing extra becomes an empty string rather than null, so populateData always has a
        // string to parse.
        jsonType1 = intent.getStringExtra("bundle.extra.jsontype1") ?: ""
        density = resources.displayMetrics.density
    }

    override fun initViews() {
        val toolbarObj: Toolbar = (binding as ActivityChartExamType1HistoryBinding).toolBar.toolbar as Toolbar
        val toolbarBuilder = Toolbar.Builder(this)
        toolbarBuilder.setTitle(R.string.STR_HISTORY_EXAM_DATA_ACTIVITY_HISTORY)
        // The toolbar's back button closes this screen through the throttled listener's
        // onThrottledClick.
        toolbarBuilder.setOnBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                finish()
            }
        })
        toolbarObj.setBuilder(toolbarBuilder)

        (binding as ActivityChartExamType1HistoryBinding).tvTitleUnitType.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        (binding as ActivityChartExamType1HistoryBinding).chart.apply {
            // Touch stays on so values can be highlighted, while drag, pinch and scale are off, so
            // the chart always shows its whole fixed range.
            setTouchEnabled(true)
            setPinchZoom(false)
            isDragEnabled = false
            setScaleEnabled(false)
            description.isEnabled = false
            setDrawGridBackground(false)
            setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.v2_chart_bg))
            // Offsets and text sizes are pixel dimensions divided by density, which turns them
            // back into dp-sized numbers.
            setExtraBottomOffset(resources.getDimension(R.dimen.size_10) / density)
            setExtraTopOffset(resources.getDimension(R.dimen.size_10) / density)
            // With an empty no-data text, a screen whose JSON yields no results shows a blank
            // chart area, because populateData then sets no data.
            setNoDataText("")
            axisLeft.apply {
                setLabelCount(6)
                forceLabels = true
                useAutoScaleRestrictionMax = false
                drawLabels = true
                drawGridLines = true
                drawAxisLine = true
                setTextSize(resources.getDimension(R.dimen.text_size_15) / density)
                setAxisLineColor(ContextCompat.getColor(applicationContext, R.color.gray_9))
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                resetAxisLineWidth()
                setGridColor(ContextCompat.getColor(applicationContext, R.color.v2_chart_grid))
                drawLimitLinesBehindData = true
            }
            // Only the left axis is drawn; its range is set later in populateData.
            axisRight.isEnabled = false
            xAxis.apply {
                resetAxisLineWidth()
                position = XAxis.XAxisPosition.BOTTOM
                drawGridLines = true
                drawAxisLine = true
                drawLabels = true
                setTextSize(resources.getDimension(R.dimen.text_size_15) / density)
                setAxisLineColor(ContextCompat.getColor(applicationContext, R.color.gray_9))
                setTextColor(ContextCompat.getColor(applicationContext,R.color.black_3))
                isEnabled = true
                // The x axis runs to 11, which fits the placeholder points at 0 to 10 and the
                // result points at 1 to 10; 11 labels give one per position.
                setAxisMaximum(11f)
                setLabelCount(11)
                setGridColor(ContextCompat.getColor(applicationContext, R.color.v2_chart_grid))
            }
            // Two markers are attached, the data marker through the marker property and the
            // pointer marker through setMarkerViewPointer, and both are built on this chart.
            val mv = CMarkerViewDataExamType1History(applicationContext, this)
            marker = mv
            val markerPointer = CMarkerViewPointerExamType1History(applicationContext, this)
            // the pointer marker is only shown for highlighted values
            setHighlightMarkerPoint(true)
            setMarkerViewPointer(markerPointer)
            // Each axis gets its own ThousandsFloatFormatter instance with a different mode.
            xAxis.valueFormatter = ThousandsFloatFormatter().apply { mode = 1001 }
            axisLeft.valueFormatter = ThousandsFloatFormatter().apply { mode = 1010 }
            legend.isEnabled = false
        }
        // populateData runs only after the axes are configured, because it then sets the left axis
        // range and assigns the chart data.
        populateData()
    }

    /**
     * Formats point values with the pattern "#,###.###", which groups thousands and keeps at most
     * three decimals. For example, 1234.5 and -1234.5 both become 1,234.5 where the grouping
     * separator is a comma.
     */
    class ChartValueFormatter : ValueFormatter() {
        val mFormat: DecimalFormat = FormatUtils.createDecimalFormat("#,###.###")

        override fun getFormattedValue(f: Float): String {
            val decimalFormat = mFormat
            // negative values are shown without their sign
            if (f < 0) {
                return decimalFormat.format(Math.abs(f).toDouble())
            }

            return decimalFormat.format(f.toDouble())
        }
    }

    /**
     * Does nothing when the JSON yields no results, leaving the chart and list empty. Otherwise it
     * trims, reverses, looks up item info, sizes the left axis and builds the data sets in that
     * order, since each step reads the list as the previous one left it.
     */
    override fun populateData() {
        dataChartList = DoctorJsonParser.parseExamItems(jsonType1)

        if (dataChartList.isNotEmpty()) {
            // keep at most 10 results
            while (dataChartList.size >= 11) {
                // Removing from the end keeps the first ten parsed results; for example, 14
                // results lose their last four.
                dataChartList.removeAt(dataChartList.size - 1)
            }
            // Reversal happens after trimming, so the ten kept results appear in reverse parsed
            // order, and the last element afterwards supplies nRange.
            CountryListHelper.reverse(dataChartList)
            // The double-bang turns a missing name into a NullPointerException, and the same
            // happens when findItem returns null below.
            val examName = ExamDataManager.getFirstLabel(dataChartList)!!
            val nRange = if (dataChartList.isEmpty()) "NR_DHO" else dataChartList[dataChartList.size - 1].nRange
            itemInfoObject = ExamDataManager.instance.findItem(examName, nRange)!!
            val sample = dataChartList

            // The unit type decides which column is charted: "cu" uses cuValue, and any other type
            // uses siValue in the data lines.
            val unitType = StringUtils.trim(itemInfoObject.unitType).toString()
            var maxValue = 0f

            // When the stored area group is "2", the axis height comes from enValue, while the
            // data lines below still use the cu or si values. Values are trimmed and parsed with
            // toFloat, so a non-numeric entry throws NumberFormatException.
            if (StringUtils.textEquals(SharedPrefs.getString("area_group", ""), "2")) {
                for (i in sample.indices) {
                    if (!StringUtils.isEmpty(sample[i].enValue)) {
                        val value = StringUtils.trim(sample[i].enValue).toString().toFloat()
                        if (value > maxValue) {
                            maxValue = value
                        }
                    }
                }
            } else {
                for (i in sample.indices) {
                    // For the axis height, a unit type other than "cu" or "si" reads no values,
                    // which leaves maxValue at 0.
                    if (unitType == "cu") {
                        if (!StringUtils.isEmpty(sample[i].cuValue)) {
                            val value = StringUtils.trim(sample[i].cuValue).toString().toFloat()
                            if (value > maxValue) {
                                maxValue = value
                            }
                        }
                    } else if (unitType == "si") {
                        if (!StringUtils.isEmpty(sample[i].siValue)) {
                            val value = StringUtils.trim(sample[i].siValue).toString().toFloat()
                            if (value > maxValue) {
                                maxValue = value
                            }
                        }
                    }
                }
            }
            // A floor of 6 keeps a usable axis when every value is small, empty or not read.
            if (maxValue < 6) {
                maxValue = 6f
            }

            // axis maximum: next multiple of 5 above the highest value
            val labelCount = (Math.ceil(Math.ceil(maxValue.toDouble()) / 5.0 + 1) * 5.0).toInt()

            (binding as ActivityChartExamType1HistoryBinding).chart.axisLeft.apply {
                // At the floor of 6 the formula gives ceil(6 / 5 + 1) * 5 = 15, and a highest
                // value of 23.4 gives ceil(24 / 5 + 1) * 5 = 30. maxOf keeps the top at 11 or
                // more, and the bottom is pinned to 0.
                axisMaximum = maxOf(labelCount, 11).toFloat()
                axisMinimum = 0f
            }

            // groups of consecutive entries that have a value
            val entryGroups = ArrayList<ArrayList<ExamType1Entry>>()
            val dataSets = ArrayList<LineDataSet>()

            // 11 hidden placeholder points so the x axis always shows every position
            val listAll11 = ArrayList<ExamType1Entry>()
            // Each placeholder has y 0, x from 0 to 10, value text "0" and isAbnormal false.
            for (i in 0 until 11) {
                listAll11.add(
                    ExamType1Entry(
                        0f,
                        "0", i, "", "", false,
                        false
                    )
                )
            }

            // The placeholder line is styled gray_9, with a size taken from text_size_3 / density,
            // and it is added as the first data set.
            val line11Normal = LineDataSet("", listAll11)
            line11Normal.setLineWidth(1f)
            line11Normal.setColor(ContextCompat.getColor(applicationContext,R.color.gray_9))
            line11Normal.setCircleColor(ContextCompat.getColor(applicationContext,R.color.gray_9))
            line11Normal.setCircleRadius(resources.getDimension(R.dimen.text_size_3) / density)
            line11Normal.circleHoleColor = ContextCompat.getColor(applicationContext,R.color.gray_9)
            line11Normal.drawCircles = true
            line11Normal.fillAlpha = 0
            line11Normal.isHighlightEnabled = false

            line11Normal.highLightColor = Color.TRANSPARENT
            dataSets.add(line11Normal)

            if (dataChartList.size > 0) {
                val maxSize = dataChartList.size
                val examUnitType = StringUtils.trim(itemInfoObject.unitType).toString()

                val strcutita = IntArray(maxSize)
                // The user's sex is read once and passed to every range check below.
                val isMale = !HealthyApplication.holder.getInstance().isFemaleMember()

                val isCu = if (examUnitType == "cu") true else false

                for (i in 0 until maxSize) {
                    // itemName is parsed as an integer on every pass and passed to both
                    // formatDisplayValue and the range check; a non-numeric name throws
                    // NumberFormatException.
                    val examNumberItemEdited = itemInfoObject.itemName.toInt()
                    val examCuValue = dataChartList[i].cuValue
                    val examCuString = dataChartList[i].cuString
                    val examSiValue = dataChartList[i].siValue
                    val examSiString = dataChartList[i].siString

                    // currentValue is this result's display form, built from both unit columns,
                    // and it is the value the range check tests.
                    val currentValue = ExamDataManager.formatDisplayValue(
                        examUnitType,
                        examCuValue,
                        examNumberItemEdited,
                        examCuString,
                        examSiValue,
                        examSiString
                    )
                    // 1 when the value is within the normal range
                    strcutita[i] = if (isCu) {
                        // Results in cu units are checked against valueB, valueA, valueD and
                        // valueC, in that argument order.
                        val examHeight = itemInfoObject.itemCode
                        val examAge = itemInfoObject.itemName.toInt()
                        val examSiNegative = itemInfoObject.siNegative
                        val examValueB = itemInfoObject.valueB
                        val examValueA = itemInfoObject.valueA
                        val examValueD = itemInfoObject.valueD
                        val examValueC = itemInfoObject.valueC
                        if (ExamDataManager.isInRangeExcludingCodes(examHeight, isMale, currentValue, examAge, examSiNegative, examValueB, examValueA, examValueD, examValueC)) 1 else 0
                    } else {
                        // Other units use valueF, valueE, valueH and valueG in the same argument
                        // positions.
                        val examHeight = itemInfoObject.itemCode
                        val examAge = itemInfoObject.itemName.toInt()
                        val examSiNegative = itemInfoObject.siNegative
                        val examValueF = itemInfoObject.valueF
                        val examValueE = itemInfoObject.valueE
                        val examValueH = itemInfoObject.valueH
                        val examValueG = itemInfoObject.valueG
                        if (ExamDataManager.isInRangeExcludingCodes(examHeight, isMale, currentValue, examAge, examSiNegative, examValueF, examValueE, examValueH, examValueG)) 1 else 0
                    }
                    // The label stored in each entry is siValueAlt for cu items and siValue
                    // otherwise.
                    var text = if (isCu) itemInfoObject.siValueAlt else itemInfoObject.siValue
                    // Despite its name, cuPreview holds whichever column is charted, and it
                    // decides whether this result gets a point.
                    val cuPreview = if (isCu) dataChartList[i].cuValue else dataChartList[i].siValue
                    // an empty value starts a new group, breaking the line
                    if (entryGroups.size > 0) {
                        // For charted values 5, 7, empty, 6, the groups go [5, 7], then a new
                        // group opens at the gap and receives 6, giving [5, 7] and [6]. Two gaps
                        // in a row leave an empty group, which is skipped when the data sets are
                        // built.
                        if (StringUtils.isEmpty(cuPreview)) {
                            entryGroups.add(ArrayList())
                        } else {
                            val per = StringUtils.trim(if (isCu) dataChartList[i].cuValue else dataChartList[i].siValue).toString().toFloat()
                            // Entries take x = i + 1, so results sit at positions 1 to 10 of the
                            // 11-wide x axis.
                            entryGroups[entryGroups.size - 1].add(
                                ExamType1Entry(
                                    per.toFloat(),
                                    (if (isCu) dataChartList[i].cuValue else dataChartList[i].siValue),
                                    i + 1, dataChartList[i].examDate, text, true,
                                    strcutita[i] == 1
                                )
                            )
                        }
                    } else {
                        // The first result always opens a group, even an empty one, so later
                        // results have a group to join.
                        val group = ArrayList<ExamType1Entry>()
                        if (!StringUtils.isEmpty(cuPreview)) {
                            val per = StringUtils.trim((if (isCu) dataChartList[i].cuValue else dataChartList[i].siValue)).toString().toFloat()
                            group.add(
                                ExamType1Entry(
                                    per.toFloat(),
                                    (if (isCu) dataChartList[i].cuValue else dataChartList[i].siValue),
                                    i + 1,
                                    dataChartList[i].examDate,
                                    text,
                                    true,
                                    strcutita[i] == 1
                                )
                            )
                        }

                        entryGroups.add(group)
                    }
                }
            }

            if (entryGroups.size > 0) {
                for (dat in entryGroups) {
                    // Empty groups left by gaps are skipped. Each remaining group becomes its own
                    // line, so the drawn line breaks wherever a result is missing.
                    if (dat.size > 0) {
                        val colors = IntArray(dat.size)
                        for (i in dat.indices) {
                            // A point is black_3 when its result is in range and red otherwise,
                            // and the colors are then copied into a list in point order.
                            colors[i] = ContextCompat.getColor(applicationContext, if(dat[i].isNormal) R.color.black_3 else R.color.red)
                        }
                        val lineDataSet = LineDataSet("", dat)
                        lineDataSet.setLineWidth(2f)
                        lineDataSet.drawCircleHole = false
                        lineDataSet.drawCircles = true
                        val circleColors = ArrayList<Int>()
                        for (color in colors) {
                            circleColors.add(color)
                        }
                        lineDataSet.circleColors = circleColors
                        lineDataSet.setCircleRadius(resources.getDimension(R.dimen.text_size_4) / density)
                        lineDataSet.fillAlpha = 0
                        lineDataSet.isHighlightEnabled = true
                        lineDataSet.highLightColor = Color.TRANSPARENT
                        lineDataSet.setColor(ContextCompat.getColor(applicationContext,R.color.gray_9))
                        lineDataSet.setValueFormatter(ChartValueFormatter())

                        dataSets.add(lineDataSet)
                    }
                }
            }

            // The placeholder set comes first in dataSets, followed by the group lines in result
            // order.
            val lineData = EntryDataSet3(dataSets)

            (binding as ActivityChartExamType1HistoryBinding).chart.data = lineData
            (binding as ActivityChartExamType1HistoryBinding).chart.setMaxHighlightDistance(12F)
            (binding as ActivityChartExamType1HistoryBinding).chart.invalidate()

            (binding as ActivityChartExamType1HistoryBinding).tvTitleUnitType.text =
                FormatUtils.toSpannedHtml(itemInfoObject.getLocalizedUnitLabel())

            // The adapter gets the same trimmed and reversed list, so its rows follow the chart's
            // point order.
            val examHistoryAdapter = ExamHistoryAdapter(dataChartList, itemInfoObject)
            (binding as ActivityChartExamType1HistoryBinding).lvInfo.adapter = examHistoryAdapter
        }
    }

    /**
     * After super.onDestroy, it empties the data-set list held by the chart's data, tells that
     * data it changed, then redraws and clears the chart.
     */
    override fun onDestroy() {
        super.onDestroy()
        (binding as ActivityChartExamType1HistoryBinding).chart.data?.also {
            it.dataSets?.let { set ->
                set.clear()
            }
        }?.notifyDataChanged()
        (binding as ActivityChartExamType1HistoryBinding).chart.invalidate()
        (binding as ActivityChartExamType1HistoryBinding).chart.clear()
    }
}

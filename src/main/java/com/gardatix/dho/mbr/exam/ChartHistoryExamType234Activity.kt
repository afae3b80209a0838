/*
 * Shows the history of one exam item of type 2, 3 or 4 as a combined bar-and-line chart, with the
 * list of results under it. loadData reads the raw JSON and a starting item type from the intent.
 * initViews styles the toolbar, axes and marker, then calls populateData. populateData parses the
 * results, picks the left-axis range and label formatter from the item type, and turns each result
 * into a signed bar plus invisible line points. Those points reserve vertical room above and below
 * each bar so its value label fits, and a gray line of dots marks the axis floor. itemType,
 * density and itemInfoObject are shared across these steps and set in that order.
 */
package com.gardatix.dho.mbr.exam

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.components.MarkerView
import unnamed.XAxis
import unnamed.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import unnamed.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import unnamed.LineDataSet
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.chart.CCombinedChartExamType234
import com.gardatix.dho.mbr.chart.entry.ExamType234Entry
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataExamType234History
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.AxisFormatter
import unnamed.ChartHistoryExamType234Binding
import unnamed.Collections2
import unnamed.DoctorJsonParser
import unnamed.ExamHistoryAdapter
import unnamed.ExamResult2
import unnamed.FormatUtils
import unnamed.ItemInfo
import unnamed.SignLabelFormatter
import unnamed.ThousandsFloatFormatter
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

/**
 * The base activity drives the hooks below. initViews divides pixel dimensions by density, so it
 * relies on loadData having run first; otherwise density is 0 and the sizes become infinite.
 */
class ChartHistoryExamType234Activity : BaseActionBarActivity() {

    /**
     * Starts as the intent extra (default 2), which initViews uses to choose the left-axis label
     * count. populateData then replaces it with the parsed item name, which selects the axis
     * range, the per-row branch and whether bar values are drawn.
     */
    var itemType: Int = 0
    /**
     * Display density, used to turn pixel dimension resources back into density-independent sizes
     * before handing them to the chart. It stays 0 until loadData runs.
     */
    var density = 0F
    /**
     * Raw exam-result JSON handed unchanged to DoctorJsonParser.parseExamItems. It is null when
     * the intent carries no such extra.
     */
    var jsonType: String? = null
    /**
     * Assigned only in populateData and only when the parsed list is non-empty, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var itemInfoObject: ItemInfo

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Inflates the layout and looks up the four required children in a fixed order: chart, lvExam,
     * toolBar, tvTitleUnitType. id is moved forward before each lookup, so when one comes back
     * null the exception names exactly that view. The root view is cast to LinearLayout, so the
     * layout's root must be one.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_chart_exam_type234_history, null, false)
        // Starts at the chart id so that a failed first lookup is reported by name too.
        var id = R.id.chart
        val chart = ViewBindings.findChildViewById<CCombinedChartExamType234>(view, R.id.chart)
        if (chart != null) {
            id = R.id.lvExam
            val lvExam = ViewBindings.findChildViewById<ListView>(view, R.id.lvExam)
            if (lvExam != null) {
                id = R.id.toolBar
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                if (toolBarView != null) {
                    // The toolbar is an included layout, so it is wrapped in its own binding
                    // rather than used as a plain view.
                    val toolBar = ToolbarBinding.bind(toolBarView)
                    id = R.id.tvTitleUnitType
                    val tvTitleUnitType = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleUnitType)
                    if (tvTitleUnitType != null) {
                        return ChartHistoryExamType234Binding(
                            view as LinearLayout,
                            chart,
                            lvExam,
                            toolBar,
                            tvTitleUnitType
                        )
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; id still holds that view's
        // id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Only reads inputs and does not touch views. The item type defaults to 2 when the extra is
     * absent, which selects the five-label axis in initViews.
     */
    override fun loadData() {
        val launchIntent = intent
        jsonType = launchIntent.getStringExtra("bundle.extra.jsontype234")
        itemType = launchIntent.getIntExtra("bundle.extra.item_type_exam", 2)
        val metrics = resources.displayMetrics
        // Cached for initViews and populateData, which divide every dimension resource by it.
        density = metrics.density
    }

    /**
     * Configures the chart once: a bottom x axis fixed at 11, a left axis only, a custom marker,
     * no legend and no description. It then fills it through populateData. Axis ranges are left to
     * populateData because they depend on the parsed item.
     */
    override fun initViews() {
        val binding = getBinding() as ChartHistoryExamType234Binding

        val toolbar = binding.toolBar.toolbar as Toolbar
        val toolbarBuilder = Toolbar.Builder(this)
        toolbarBuilder.setTitle(R.string.STR_HISTORY_EXAM_DATA_ACTIVITY_HISTORY)
        // The navigation button returns through onBackPressed.
        toolbarBuilder.setNavigationClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                onBackPressed()
            }
        })
        // The builder is handed over only after title and listener are set on it.
        toolbar.setBuilder(toolbarBuilder)

        val chart = binding.chart
        // Touch stays on so tapping a bar can show the marker, while pinch and scaling are off so
        // the fixed x layout cannot be stretched.
        chart.setTouchEnabled(true)
        chart.setPinchZoom(false)
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.setScaleEnabled(false)
        val description = chart.description
        description.isEnabled = false
        chart.alpha = 1f
        chart.setDrawGridBackground(false)
        // A solid background color is combined with the grid background turned off.
        chart.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.v2_chart_bg))
        // Extra bottom space, taken from the size_10 dimension and converted with density like
        // every other size here.
        chart.extraBottomOffset = resources.getDimension(R.dimen.size_10) / density
        // An empty text means nothing is printed while the chart has no data, including when the
        // parsed list is empty.
        chart.setNoDataText("")

        val xAxis = chart.xAxis
        xAxis.resetAxisLineWidth()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawLabels(true)
        xAxis.textSize = resources.getDimension(R.dimen.text_size_15) / density
        xAxis.axisLineColor = ContextCompat.getColor(applicationContext, R.color.gray_9)
        xAxis.textColor = ContextCompat.getColor(applicationContext, R.color.black_3)
        // Results sit at x = 1..10 (at most ten rows) and the floor dots at x = 0..10. With ten
        // rows the trailing label point lands at x = 11, exactly this maximum.
        xAxis.axisMaximum = 11f
        xAxis.setEnabled(true)
        xAxis.labelCount = 11
        xAxis.gridColor = ContextCompat.getColor(applicationContext, R.color.v2_chart_grid)

        val axisLeft = chart.axisLeft
        axisLeft.setDrawAxisLine(true)
        axisLeft.setDrawLabels(true)
        axisLeft.axisLineColor = ContextCompat.getColor(applicationContext, R.color.gray_9)
        axisLeft.gridColor = ContextCompat.getColor(applicationContext, R.color.gray_9)
        axisLeft.spaceTop = 25F
        // Labels are drawn outside the plotting area, on the left.
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        axisLeft.spaceBottom = 25F
        axisLeft.setDrawGridLines(true)
        // A zero line in the axis-line color separates upward (positive) bars from downward
        // (negative) ones.
        axisLeft.setDrawZeroLine(true)
        axisLeft.zeroLineColor = ContextCompat.getColor(applicationContext, R.color.gray_9)
        axisLeft.zeroLineWidth = 1f
        axisLeft.setEnabled(true)
        axisLeft.textSize = resources.getDimension(R.dimen.text_size_15) / density
        axisLeft.resetAxisLineWidth()
        axisLeft.gridColor = ContextCompat.getColor(applicationContext, R.color.v2_chart_grid)
        // This still uses the intent's itemType, because populateData has not replaced it yet. The
        // count is forced, so labels are evenly spaced over the range set later. For example, type
        // 2 on -120..120 with 5 labels gives steps of 60, while type 4 on -240..240 with 9 labels
        // also gives steps of 60.
        if (2 == itemType || 3 == itemType) {
            axisLeft.setLabelCount(5, true)
        } else {
            axisLeft.setLabelCount(9, true)
        }

        val axisRight = chart.axisRight
        // Only the left axis is shown, so all bars and points are scaled against it.
        axisRight.setEnabled(false)

        // The marker receives the chart in its constructor and again through setChartView before
        // being installed.
        val markerView: MarkerView = CMarkerViewDataExamType234History(applicationContext, chart)
        markerView.setChartView(chart)
        chart.marker = markerView

        // The x labels get their own formatter.
        val formats = ThousandsFloatFormatter()
        formats.mode = 1001
        xAxis.valueFormatter = formats

        val legend = chart.legend
        legend.setEnabled(false)

        // Called last, so the left axis range and formatter it sets are applied on top of the
        // styling above.
        populateData()
    }


    /**
     * Parses the results, keeps at most ten, sorts them and resolves the item definition. It sets
     * the left axis from the item type, then walks the rows to build bar entries with parallel
     * color lists and two lists of invisible line points. It either swaps the bar values into
     * existing chart data or builds the full CombinedData, then fills the unit title and the
     * result list. An empty parse leaves the chart, title and list untouched.
     */
    override fun populateData() {
        val binding = getBinding() as ChartHistoryExamType234Binding

        // Everything below, including the assignment of itemInfoObject, happens only when this
        // list has at least one row.
        val list = DoctorJsonParser.parseExamItems(jsonType!!)
        if (list.isNotEmpty()) {
            // keep at most 10 entries, dropping them from the end.
            while (list.size >= 11) list.removeAt(list.size - 1)
            // Trimming happens before sorting, so the rows dropped are the last ones in parser
            // order, not in sorted order.
            Collections2.sort(list)
            // The non-null assertion throws when no usable name is found in the list.
            val idx = ExamDataManager.getFirstLabel(list)!!
            // The reference-range key is read at index 1, or from the only row when there is no
            // second one. A missing item definition throws through the non-null assertion.
            itemInfoObject = ExamDataManager.instance.findItem(
                idx,
                (list.getOrNull(1) ?: list[0]).nRange
            )!!
            // The item's name must be a plain integer, or parseInt throws NumberFormatException. A
            // value other than 2, 3 or 4 leaves all three flags false, so no bars or label points
            // are built and only the floor dots are drawn.
            itemType = Integer.parseInt(itemInfoObject.itemName)

            val leftAxis = binding.chart.axisLeft
            // Exactly one flag is set by the when below, and each flag picks one per-row branch in
            // the loop: ranged1 for type 2, ranged2 for type 4 and ranged3 for type 3.
            var ranged1 = false
            var ranged2 = false
            var ranged3 = false
            when (itemType) {
                2 -> {
                    // Fixed range of ±120. Sign-only bars of ±60 therefore reach half of it.
                    leftAxis.axisMaximum = 120f
                    leftAxis.axisMinimum = -120f
                    val ssF = SignLabelFormatter(2)
                    leftAxis.valueFormatter = ssF
                    ranged1 = true
                }

                3 -> {
                    // Type 3 sizes its axis from the data. Minimum and maximum start at 0, so the
                    // range always includes zero even when all values share a sign.
                    val cnt = list.size
                    val unitType = itemInfoObject.unitType.trim()
                    var minimum = 0F
                    var maximum = 0F
                    var i = 0
                    while (i < cnt) {
                        val item = list[i]
                        i++
                        // the cu value is used for cu units when present, otherwise the si value.
                        val value: Float
                        // Both spellings of the cu unit use cuValue when it is present, otherwise
                        // siValue. toFloat throws NumberFormatException on non-numeric text.
                        if (("cu (+/-)" == unitType || "cu(+/-)" == unitType) && !item.cuValue.isBlank()) {
                            value = item.cuValue.trim().toFloat()
                        } else {
                            // Rows with neither a usable cu value nor an si value are left out of
                            // the scan.
                            if (item.siValue.isBlank()) {
                                continue
                            }
                            value = item.siValue.trim().toFloat()
                        }
                        if (value < minimum) minimum = value
                        if (value > maximum) maximum = value
                    }
                    // The range is symmetric around zero with 20% headroom over the larger
                    // magnitude. For values -30 and 50, max(30, 50) = 50, so the limit is 60 and
                    // the axis runs -60..60, giving 5 labels at steps of 30. When every value is 0
                    // or none were read, the limit is 1.2 × 120 = 144.
                    val limit = 1.2f * (if (0.0f == maximum && 0.0f == minimum) 120.0f else Math.max(
                        Math.abs(minimum),
                        maximum
                    ))
                    leftAxis.axisMinimum = -limit
                    leftAxis.axisMaximum = limit
                    // The formatter is built from the bounds just computed, unlike types 2 and 4,
                    // which pass their item number.
                    val vf1 = SignLabelFormatter(
                        leftAxis.axisMinimum,
                        leftAxis.axisMaximum
                    )
                    leftAxis.valueFormatter = vf1
                    ranged3 = true
                }

                4 -> {
                    // Fixed range of ±240, which holds the fixed bars of 60, 120 and 180 with room
                    // above the 180 bar.
                    leftAxis.axisMinimum = -240f
                    leftAxis.axisMaximum = 240f
                    val formatter = SignLabelFormatter(4)
                    leftAxis.valueFormatter = formatter
                    ranged2 = true
                }
            }
            // valuePlus holds the main bar of every row in either direction. valueMinus holds only
            // the downward half of "+/-" readings. The two Double lists are invisible line points
            // that stretch the drawn range above and below each bar. Each bar list has a color
            // list (bar fill) and a Double color list (value-label color), and each is appended in
            // the same step as its bar, so they stay index-aligned.
            val valuePlus = ArrayList<ExamType234Entry>()
            val valueMinus = ArrayList<ExamType234Entry>()
            val valuePlusDouble = ArrayList<Entry>()
            val valueMinusDouble = ArrayList<Entry>()
            val plusBarColors: MutableList<Int> = ArrayList()
            val plusBarColorsDouble: MutableList<Int> = ArrayList()
            val minusBarColors: MutableList<Int> = ArrayList()
            val minusBarColorsDouble: MutableList<Int> = ArrayList()
            val colorBlack = Color.rgb(0, 0, 0)
            val colorRed = Color.rgb(0xD3, 0x4A, 0x58)
            // Alpha 1 of 255 is practically invisible. It hides zero-height bars and the labels of
            // sign-only bars.
            val colorTransparent = Color.argb(1, 255, 255, 255)
            val colorPink = Color.rgb(241, 88, 116)
            val colorGray = Color.rgb(153, 153, 153)
            val cnt = list.size
            // True unless the stored member is female. It selects the male or female limits inside
            // isInRange.
            val isM = !HealthyApplication.holder.getInstance().isFemaleMember
            val unitType = itemInfoObject.unitType.trim()
            // Reassigned for every bar added, so after the loop it is the bar with the largest x.
            var newEntryForPlus: ExamType234Entry? = null
            var i = 0
            // i is incremented before x is taken, so row 0 sits at x = 1 and the tenth row at x =
            // 10.
            while (i < cnt) {
                val item = list[i]
                // Fields are trimmed once here, so the sign checks below compare bare text.
                val cuString = item.cuString.trim()
                val cuValue = item.cuValue.trim()
                val examDate = item.examDate
                i++
                val value = i.toFloat()

                // Type 2 draws only for the unit "(+/-)". Other units add neither a bar nor points
                // for the row.
                if (ranged1) { // (itemType == 2)
                    when (unitType) {
                        "(+/-)" -> {
                            // "+" gives a fixed red bar of 60 and "-" a fixed black bar of -60.
                            // Any other sign text adds nothing for the row.
                            if (cuString.isNotEmpty()) {
                                if (cuString.equals("+", ignoreCase = true)) {
                                    // for plus bar
                                    newEntryForPlus = ExamType234Entry(
                                        value,
                                        60F,
                                        60F.toString(),
                                        examDate
                                    )
                                    // The bar and both its colors are added together to keep the
                                    // three lists aligned.
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorRed)
                                    plusBarColorsDouble.add(colorRed)

                                    // invisible points that keep room above and below the bar
                                    val v = if (60F > leftAxis.axisMaximum.div(5)) 75f
                                    else leftAxis.axisMaximum.div(4)
                                    // On the ±120 axis, 120 / 5 = 24 is below 60, so the upper
                                    // point is 75 (1.25 × the bar). The lower point is -120 / 5 =
                                    // -24.
                                    valuePlusDouble.add(Entry(value, v))
                                    valueMinusDouble.add(Entry(value, leftAxis.axisMinimum.div(5)))
                                } else if (cuString.equals("-", ignoreCase = true)) {
                                    // for plus bar
                                    newEntryForPlus = ExamType234Entry(
                                        value,
                                        -60F,
                                        (-60F).toString(),
                                        examDate
                                    )
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorBlack)
                                    plusBarColorsDouble.add(colorBlack)

                                    // invisible points that keep room above and below the bar
                                    val v = leftAxis.axisMaximum.div(5)
                                    // Mirror of the "+" case: with the ±120 axis the upper point
                                    // is 24, and since -60 < -24 the lower point is -75.
                                    valuePlusDouble.add(Entry(value, v))
                                    val w = if (-60F < leftAxis.axisMinimum.div(5)) -75f
                                    else leftAxis.axisMinimum.div(4)
                                    valueMinusDouble.add(Entry(value, w))
                                }
                            } else {
                                // not measured: only the invisible points
                                val e = Entry(value, leftAxis.axisMaximum.times(0.2f))
                                // An empty sign still gets points at ±24 (0.2 × each bound), so
                                // the x slot keeps the same vertical extent as a measured row.
                                valuePlusDouble.add(e)
                                val em = Entry(value, leftAxis.axisMinimum.times(0.2f))
                                valueMinusDouble.add(em)
                            }
                        }
                    }
                } else if (ranged2) { // (itemType == 4)
                    // Type 4 draws only for the unit "(+++)". Every row adds a lower point of
                    // -180, and each sign sets the upper point.
                    when (unitType) {
                        "(+++)" -> {
                            // Unmeasured row: upper point 0.2 × 240 = 48, lower point -180.
                            if (cuString.isBlank()) {
                                // not measured: only the invisible points
                                valuePlusDouble.add(Entry(value, leftAxis.axisMaximum.times(0.2f)))
                                valueMinusDouble.add(Entry(value, -180f))
                            } else {
                                when (cuString.trim()) {
                                    "+" -> {
                                        // for plus bar
                                        newEntryForPlus = ExamType234Entry(
                                            value,
                                            60F,
                                            60F.toString(),
                                            examDate
                                        )
                                        valuePlus.add(newEntryForPlus)
                                        plusBarColors.add(colorRed)
                                        plusBarColorsDouble.add(colorRed)

                                        // On ±240, 240 / 5 = 48 is below 60, so the label point is
                                        // 75.
                                        val s = if (60F > leftAxis.axisMaximum.div(5)) 75f
                                        else leftAxis.axisMaximum.div(4)
                                        valuePlusDouble.add(Entry(value, s))
                                        valueMinusDouble.add(Entry(value, -180f))
                                    }

                                    "-" -> {
                                        // for plus bar
                                        newEntryForPlus = ExamType234Entry(
                                            value,
                                            -60F,
                                            (-60F).toString(),
                                            examDate
                                        )
                                        valuePlus.add(newEntryForPlus)
                                        plusBarColors.add(colorBlack)
                                        plusBarColorsDouble.add(colorBlack)

                                        // A "-" bar of -60 keeps the upper point at 240 / 5 = 48.
                                        val s = leftAxis.axisMaximum.div(5)
                                        val e = Entry(value, s)
                                        valuePlusDouble.add(e)
                                        valueMinusDouble.add(Entry(value, -180f))
                                    }

                                    "++" -> {
                                        // for plus bar
                                        newEntryForPlus = ExamType234Entry(
                                            value,
                                            120F,
                                            120F.toString(),
                                            examDate
                                        )
                                        valuePlus.add(newEntryForPlus)
                                        plusBarColors.add(colorRed)
                                        plusBarColorsDouble.add(colorRed)

                                        // 120 is above 48, so the label point is 150.
                                        val f = if (120F > leftAxis.axisMaximum.div(5)) 150.0F
                                        else leftAxis.axisMaximum.div(4)
                                        val e = Entry(value, f)
                                        valuePlusDouble.add(e)
                                        valueMinusDouble.add(Entry(value, -180f))
                                    }

                                    "+++" -> {
                                        // for plus bar
                                        newEntryForPlus =
                                            ExamType234Entry(value, 180F, 180F.toString(), examDate)
                                        valuePlus.add(newEntryForPlus)
                                        plusBarColors.add(colorRed)
                                        plusBarColorsDouble.add(colorRed)

                                        // 180 is above 48, so the label point is 225, still inside
                                        // the 240 maximum.
                                        val y = if (180F > leftAxis.axisMaximum.div(5)) 225.0F
                                        else leftAxis.axisMaximum.div(4)
                                        val e = Entry(value, y)
                                        valuePlusDouble.add(e)
                                        valueMinusDouble.add(Entry(value, -180f))
                                    }

                                    "+/-", "-/+" -> {
                                        // for plus bar
                                        val m = leftAxis.axisMaximum
                                        // A mixed sign splits into two bars of a quarter of the
                                        // maximum: on ±240, a red bar of 60 up in valuePlus and a
                                        // black bar of -60 down in valueMinus. Only an upper point
                                        // of 60 × 1.25 = 75 is added, so this row has no entry in
                                        // valueMinusDouble.
                                        val v = m.div(4)
                                        newEntryForPlus = ExamType234Entry(value, v, v.toString(), examDate)
                                        valuePlus.add(newEntryForPlus)
                                        plusBarColors.add(colorRed)
                                        plusBarColorsDouble.add(colorRed)

                                        // for minus bar
                                        val c = -v
                                        // This goes to valueMinus, which feeds the second bar set,
                                        // whose values are never drawn.
                                        val minusEntry = ExamType234Entry(value, c, c.toString(), examDate)
                                        minusBarColors.add(colorBlack)
                                        minusBarColorsDouble.add(colorBlack)
                                        valueMinus.add(minusEntry)

                                        val f = v.times(1.25f)
                                        val d = Entry(value, f)
                                        valuePlusDouble.add(d)
                                    }
                                }
                            }
                        }
                    }
                } else if (ranged3) { // (itemType == 3)
                    // Type 3 handles the cu and si families with the same four cases: sign and
                    // value, value only, sign only, and neither.
                    when (unitType) {
                        "cu (+/-)", "cu(+/-)" -> {
                            // When both are present, the sign sets the direction and the value
                            // sets the height.
                            if (cuString.isNotEmpty() && cuValue.isNotEmpty()) {
                                if (cuString.equals("+", ignoreCase = true)) {
                                    // for plus bar
                                    val e = cuValue.toFloat()
                                    newEntryForPlus = ExamType234Entry(value, e, cuValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorRed)
                                    plusBarColorsDouble.add(colorRed)

                                    // On a ±60 axis, 60 / 5 = 12. A value of 50 gets a label point
                                    // at 62.5, while a value of 5 gets 60 / 4 = 15, so small bars
                                    // still have room.
                                    val v = if (e > leftAxis.axisMaximum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMaximum.div(4)
                                    valuePlusDouble.add(Entry(value, v))
                                    val d = leftAxis.axisMinimum.div(5)
                                    valueMinusDouble.add(Entry(value, d))
                                } else if (cuString.equals("-", ignoreCase = true)) {
                                    // for plus bar, drawn below zero; a zero value gets an almost invisible bar
                                    var e = cuValue.toFloat()
                                    // A zero reading becomes a -0.0001 bar with an almost
                                    // invisible fill. It still occupies the slot and carries a
                                    // black label.
                                    if (0.0f == e) {
                                        plusBarColors.add(colorTransparent)
                                        e = -0.0001f
                                    } else {
                                        // Negated so that a "-" reading points downward. Its text
                                        // stays cuValue as read.
                                        e = -e
                                        plusBarColors.add(colorBlack)
                                    }
                                    newEntryForPlus = ExamType234Entry(value, e, cuValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColorsDouble.add(colorBlack)

                                    val v = leftAxis.axisMaximum.div(5)
                                    valuePlusDouble.add(Entry(value, v))
                                    // On a ±60 axis, -60 / 5 = -12. A bar of -50 gets a lower
                                    // point at -62.5, and a bar of -5 gets -15.
                                    val w = if (e < leftAxis.axisMinimum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMinimum.div(4)
                                    valueMinusDouble.add(Entry(value, w))
                                }
                            } else if (cuString.isEmpty() && cuValue.isNotEmpty()) {
                                // without a sign the reference range decides the direction
                                val result = ExamDataManager.isInRange(
                                    isM,
                                    cuValue,
                                    itemInfoObject.siNegative,
                                    itemInfoObject.valueB,
                                    itemInfoObject.valueA,
                                    itemInfoObject.valueD,
                                    itemInfoObject.valueC
                                )
                                // A false result draws the value as a red upward bar. A true
                                // result draws it as a black downward bar, using the same zero
                                // handling as a "-" sign.
                                if (!result) {
                                    // for plus bar
                                    val e = cuValue.toFloat()
                                    newEntryForPlus = ExamType234Entry(value, e, cuValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorRed)
                                    plusBarColorsDouble.add(colorRed)

                                    val v = if (e > leftAxis.axisMaximum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMaximum.div(4)
                                    valuePlusDouble.add(Entry(value, v))
                                    valueMinusDouble.add(Entry(value, leftAxis.axisMinimum.div(5)))
                                } else {
                                    // for plus bar, drawn below zero
                                    var e = cuValue.toFloat()
                                    // Same zero rule as above: a practically transparent bar just
                                    // below zero.
                                    if (0.0f == e) {
                                        plusBarColors.add(colorTransparent)
                                        e = -0.0001f
                                    } else {
                                        e = -e
                                        plusBarColors.add(colorBlack)
                                    }
                                    newEntryForPlus = ExamType234Entry(value, e, cuValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColorsDouble.add(colorBlack)

                                    val v = leftAxis.axisMaximum.div(5)
                                    valuePlusDouble.add(Entry(value, v))
                                    val y = if (e < leftAxis.axisMinimum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMinimum.div(4)
                                    valueMinusDouble.add(Entry(value, y))
                                }
                            } else if (cuString.isNotEmpty() && cuValue.isEmpty()) {
                                // With a sign but no number, the bar takes half of the axis bound.
                                // The label color is practically transparent, so the height is not
                                // shown as a value.
                                if (cuString.equals("+", ignoreCase = true)) {
                                    // sign only: half of the axis maximum
                                    val e = leftAxis.axisMaximum.div(2)
                                    newEntryForPlus = ExamType234Entry(
                                        value,
                                        e,
                                        e.toString(),
                                        examDate
                                    )
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorPink)
                                    plusBarColorsDouble.add(colorTransparent)

                                    // On a ±60 axis, e = 30 gives an upper point at 37.5 and a
                                    // lower point at -7.5.
                                    valuePlusDouble.add(Entry(value, e.times(1.25f)))
                                    valueMinusDouble.add(Entry(value, -e * 0.25f))
                                } else if (cuString.equals("-", ignoreCase = true)) {
                                    // sign only: half of the axis minimum
                                    val e = leftAxis.axisMinimum.div(2)
                                    newEntryForPlus = ExamType234Entry(
                                        value,
                                        e,
                                        e.toString(),
                                        examDate
                                    )
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorGray)
                                    plusBarColorsDouble.add(colorTransparent)

                                    // On a ±60 axis, e = -30 gives an upper point at 7.5 (-e ×
                                    // 0.25) and a lower point at -37.5.
                                    valuePlusDouble.add(Entry(value, -e * 0.25f))
                                    valueMinusDouble.add(Entry(value, e.times(1.25f)))
                                }
                            } else {
                                // not measured: only the invisible points
                                val v = leftAxis.axisMaximum.times(0.2f)
                                // Neither sign nor value: only points at 0.2 × each bound, so the
                                // slot stays empty but scaled like its neighbours.
                                valuePlusDouble.add(Entry(value, v))
                                val y = leftAxis.axisMinimum.times(0.2f)
                                valueMinusDouble.add(Entry(value, y))
                            }
                        }

                        "si", "si (+/-)", "si(+/-)" -> {
                            // The si family repeats the cu logic on siString and siValue, judged
                            // against the si limits.
                            val siString = item.siString.trim()
                            val siValue = item.siValue.trim()
                            if (siString.isNotEmpty() && siValue.isNotEmpty()) {
                                if (siString.equals("+", ignoreCase = true)) {
                                    // for plus bar
                                    val e = siValue.toFloat()
                                    newEntryForPlus = ExamType234Entry(value, e, siValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorRed)
                                    plusBarColorsDouble.add(colorRed)

                                    // For example, on ±60 an si value of 50 puts the label point
                                    // at 62.5, while 5 puts it at 15.
                                    val v = if (e > leftAxis.axisMaximum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMaximum.div(4)
                                    valuePlusDouble.add(Entry(value, v))
                                    val w = leftAxis.axisMinimum.div(5)
                                    valueMinusDouble.add(Entry(value, w))
                                } else if (siString.equals("-", ignoreCase = true)) {
                                    // for plus bar, drawn below zero; a zero value gets an almost invisible bar
                                    var e = siValue.toFloat()
                                    // A zero reading becomes a -0.0001 bar with an almost
                                    // invisible fill and a black label.
                                    if (0.0f == e) {
                                        plusBarColors.add(colorTransparent)
                                        e = -0.0001f
                                    } else {
                                        e = -e
                                        plusBarColors.add(colorBlack)
                                    }
                                    newEntryForPlus = ExamType234Entry(value, e, siValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColorsDouble.add(colorBlack)

                                    val v = leftAxis.axisMaximum.div(5)
                                    valuePlusDouble.add(Entry(value, v))
                                    // A negated bar of -50 on ±60 gets a lower point at -62.5.
                                    val y = if (e < leftAxis.axisMinimum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMinimum.div(4)
                                    valueMinusDouble.add(Entry(value, y))
                                }
                            } else if (siString.isEmpty() && siValue.isNotEmpty()) {
                                // without a sign the reference range decides the direction
                                val result = ExamDataManager.isInRange(
                                    isM,
                                    siValue,
                                    itemInfoObject.siPositive,
                                    itemInfoObject.valueF,
                                    itemInfoObject.valueE,
                                    itemInfoObject.valueH,
                                    itemInfoObject.valueG
                                )
                                // A false result goes up in red. A true result goes down in black,
                                // with zero turned into -0.0001.
                                if (!result) {
                                    // for plus bar
                                    val e = siValue.toFloat()
                                    newEntryForPlus = ExamType234Entry(value, e, siValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorRed)
                                    plusBarColorsDouble.add(colorRed)

                                    val v: Float = if (e > leftAxis.axisMaximum.div(5)) {
                                        e.times(1.25f)
                                    } else {
                                        leftAxis.axisMaximum.div(4)
                                    }
                                    valuePlusDouble.add(Entry(value, v))
                                    valueMinusDouble.add(Entry(value, leftAxis.axisMinimum.div(5)))
                                } else {
                                    // for plus bar, drawn below zero
                                    var e = siValue.toFloat()
                                    // Same zero handling as the signed case.
                                    if (0.0f == e) {
                                        plusBarColors.add(colorTransparent)
                                        e = -0.0001f
                                    } else {
                                        e = -e
                                        plusBarColors.add(colorBlack)
                                    }
                                    newEntryForPlus = ExamType234Entry(value, e, siValue, examDate)
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColorsDouble.add(colorBlack)

                                    val v = leftAxis.axisMaximum.div(5)
                                    valuePlusDouble.add(Entry(value, v))
                                    val y = if (e < leftAxis.axisMinimum.div(5)) e.times(1.25f)
                                    else leftAxis.axisMinimum.div(4)
                                    valueMinusDouble.add(Entry(value, y))
                                }
                            } else if (siString.isNotEmpty() && siValue.isEmpty()) {
                                // Sign only: pink bar at half the maximum or gray bar at half the
                                // minimum, each with a practically transparent label.
                                if (siString.equals("+", ignoreCase = true)) {
                                    // sign only: half of the axis maximum
                                    val e = leftAxis.axisMaximum.div(2)
                                    newEntryForPlus = ExamType234Entry(
                                        value,
                                        e,
                                        e.toString(),
                                        examDate
                                    )
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorPink)
                                    plusBarColorsDouble.add(colorTransparent)

                                    // On ±60 the points sit at 37.5 and -7.5.
                                    valuePlusDouble.add(Entry(value, e.times(1.25f)))
                                    valueMinusDouble.add(Entry(value, -e * 0.25f))
                                } else if (siString.equals("-", ignoreCase = true)) {
                                    // sign only: half of the axis minimum
                                    val e = leftAxis.axisMinimum.div(2)
                                    newEntryForPlus = ExamType234Entry(
                                        value,
                                        e,
                                        e.toString(),
                                        examDate
                                    )
                                    valuePlus.add(newEntryForPlus)
                                    plusBarColors.add(colorGray)
                                    plusBarColorsDouble.add(colorTransparent)

                                    // On ±60 the points sit at 7.5 and -37.5.
                                    valuePlusDouble.add(Entry(value, -e * 0.25f))
                                    valueMinusDouble.add(Entry(value, e.times(1.25f)))
                                }
                            } else {
                                // not measured: only the invisible points
                                val v = leftAxis.axisMaximum.times(0.2f)
                                // No si data: points at ±0.2 of the bounds only.
                                valuePlusDouble.add(Entry(value, v))
                                val y = leftAxis.axisMinimum.times(0.2f)
                                valueMinusDouble.add(Entry(value, y))
                            }
                        }
                    }
                }
            }


            // one more point right of the last bar so its value label stays inside the chart.
            if (null != newEntryForPlus) {
                // The extra point sits one x step right of the last bar, at its height. Ten rows
                // put it at x = 11.
                val x = newEntryForPlus.getX() + 1
                val y = newEntryForPlus.getY()
                val a = Entry(x, y)
                valuePlusDouble.add(a)
            }

            // points along the bottom of the left axis.
            val vv = ArrayList<Entry>()
            // The dots sit on the axis minimum, at x = 0..10, one per slot including the empty
            // slot 0.
            val en = leftAxis.axisMinimum
            for (i in 0..10) {
                val entry = Entry(en)
                entry.data = false
                entry.x = i.toFloat()
                vv.add(entry)
            }
            var linedouble: LineDataSet
            val chart = binding.chart
            // When the chart already holds data, only the bar values are swapped: index 1 gets
            // valuePlus and index 0 gets valueMinus, matching the order set2 then set1 is added
            // below. Colors, formatters and the line sets are not rebuilt on this path.
            if (chart.data != null && chart.data.dataSetCount > 0) {
                var set: BarDataSet
                set = chart.data.getDataSetByIndex(1) as BarDataSet
                set.values = valuePlus
                set = chart.data.getDataSetByIndex(0) as BarDataSet
                set.values = valueMinus
                // Both the data object and the chart are notified so that ranges and drawing are
                // recomputed from the new values.
                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                // Main bars: colors and label colors come from the lists filled alongside
                // valuePlus, one per bar.
                val set1 = BarDataSet("set", valuePlus)
                set1.w0()
                set1.colors = plusBarColors
                set1.setValueTextColors(plusBarColorsDouble)
                set1.setDrawValues(true)
                set1.highLightColor = Color.TRANSPARENT
                set1.barBorderColor = Color.TRANSPARENT
                // Second bar set for the downward halves of "+/-" readings, with values hidden.
                val set2 = BarDataSet(
                    "setDouble",
                    valueMinus
                )
                set1.w0()
                set2.colors = minusBarColors
                set2.setValueTextColors(minusBarColorsDouble)
                set2.highLightColor = Color.TRANSPARENT
                set2.barBorderColor = Color.TRANSPARENT
                set2.setDrawValues(false)
                val scaleSet = BarData()
                // Added before set1 so that it sits at index 0, the index the update path relies
                // on.
                scaleSet.addDataSet(set2)
                scaleSet.addDataSet(set1)
                // Text size for the bar value labels, converted like the other sizes.
                val textSize =
                    resources.getDimension(R.dimen.text_size_10) / density
                scaleSet.m(textSize)
                scaleSet.n(null)
                // One formatter instance is shared by both bar sets.
                val formatter = AxisFormatter(0)
                for (set3 in scaleSet.dataSets) {
                    set3.setValueFormatter(formatter)
                }
                scaleSet.scaleFactor = 0.4f
                // Only type 3 shows bar values. This overrides the earlier setDrawValues calls on
                // both sets.
                val bool = 3 == itemType
                for (set3 in scaleSet.dataSets) {
                    set3.setDrawValues(bool)
                }
                val dataSetsToShow = ArrayList<LineDataSet>()
                // The transparent line, no circles, zero fill alpha and transparent highlight keep
                // these points out of view while they still widen the chart's value range above
                // the bars.
                linedouble = LineDataSet(
                    "",
                    valuePlusDouble
                )
                linedouble.lineWidth = 1.0f
                linedouble.color = ContextCompat.getColor(
                    applicationContext,
                    R.color.transparent
                )
                linedouble.circleRadius = 1f
                linedouble.setDrawCircles(false)
                linedouble.highLightColor = Color.TRANSPARENT
                linedouble.setDrawValues(true)
                linedouble.fillAlpha = 0
                dataSetsToShow.add(linedouble)
                // The same invisible setup is repeated for the points below the bars.
                linedouble = LineDataSet(
                    "",
                    valueMinusDouble
                )
                linedouble.lineWidth = 1.0f
                linedouble.color = ContextCompat.getColor(
                    applicationContext,
                    R.color.transparent
                )
                linedouble.circleRadius = 1f
                linedouble.setDrawCircles(false)
                linedouble.highLightColor = Color.TRANSPARENT
                linedouble.setDrawValues(true)
                linedouble.fillAlpha = 0
                dataSetsToShow.add(linedouble)
                // Visible floor line: gray with filled gray circles sized from text_size_3_5, and
                // no values.
                val line1 = LineDataSet(
                    "",
                    vv
                )
                line1.lineWidth = 1.0f
                line1.color = ContextCompat.getColor(applicationContext, R.color.gray_9)
                line1.setCircleColor(ContextCompat.getColor(applicationContext, R.color.gray_9))
                val cr = resources.getDimension(R.dimen.text_size_3_5) / density
                line1.circleRadius = cr
                line1.circleHoleColor = ContextCompat.getColor(applicationContext, R.color.gray_9)
                line1.setDrawCircles(true)
                line1.highLightColor = Color.TRANSPARENT
                line1.setDrawValues(false)
                line1.fillAlpha = 0
                dataSetsToShow.add(line1)
                val dataSet = LineData(dataSetsToShow)
                // Bars and lines go into one CombinedData, so the chart scales them together
                // against the left axis.
                val data = CombinedData()
                data.setData(scaleSet)
                data.setData(dataSet)
                chart.data = data
                chart.invalidate()
            }
            val tv = binding.tvTitleUnitType
            // The unit label is rendered as HTML through FormatUtils.
            tv.setText(FormatUtils.toSpannedHtml(itemInfoObject.localizedUnitLabel))

            // The adapter receives the same trimmed and sorted list the chart was built from,
            // together with the resolved item.
            val adapter = ExamHistoryAdapter(list, itemInfoObject)
            binding.lvExam.adapter = adapter
        }
    }
}

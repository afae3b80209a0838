/*
 * Draws a blood pressure history chart. reloadData fills allItems from the server response,
 * applyOutOfRangeRules flags each exam, and the base class's populateData redraws. setHistoryRange
 * builds systolic, diastolic and pulse line data from filteredItems, while setupChart fixes touch,
 * axis and legend behaviour. binding is assigned only in createBinding, so every member that reads
 * the chart depends on that call coming first. The remaining overrides supply the base class with
 * the title, prompt, series count, tip key and the setup and input screens.
 */
package com.gardatix.dho.mbr.lifecare.bloodpressure

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.google.gson.JsonSyntaxException
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.chart.entry.BPEntry
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataBPHistory
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewPointerBPHistory
import com.gardatix.dho.mbr.databinding.ActivityChartBloodPressureHistoryBinding
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.model.examdata.ExamBloodPressureObject
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.ApiRequests
import unnamed.BloodPressureRecord
import unnamed.DateUtils
import unnamed.DecimalValueFormatter
import unnamed.EntryDataSet3
import unnamed.ErrorCallback2
import unnamed.GlucoseRange3
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.LineDataSet
import unnamed.Measurement
import unnamed.MultiLayoutBinding
import unnamed.SessionState
import unnamed.SuggestionManager
import unnamed.XAxis
import unnamed.YAxis

class ChartHistoryBloodPressureActivity : ChartHistoryMeasureActivity<ExamBloodPressureObject>() {

    /**
     * lateinit: reading it before createBinding has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityChartBloodPressureHistoryBinding

    override fun createBinding(): ViewBinding {
        binding = ActivityChartBloodPressureHistoryBinding.inflate(layoutInflater)
        // examMeasureBinding wraps the same root view, so the base class reaches the shared history
        // layout through it.
        examMeasureBinding = MultiLayoutBinding.bindHistoryLayout(binding.root)
        return binding
    }

    override fun setHistoryRange(maxValues: Int) {
        // Smaller icons are used for long ranges
        val useSimpleIcons = maxValues > 14

        // Clearing first drops the previous data sets before they are rebuilt below.
        binding.chart.clear()
        binding.chart.invalidate()

        // These seven range specs are handed to setDisplayYValueLeft after the data is set, and
        // they shape the left-axis value display.
        val limitRanges = ArrayList<Measurement>()

        limitRanges.add(GlucoseRange3.CU_0.toRangeSpec())
        limitRanges.add(GlucoseRange3.CU_20.toRangeSpec())
        limitRanges.add(GlucoseRange3.CU_60.toRangeSpec())
        limitRanges.add(GlucoseRange3.CU_90.toRangeSpec())
        limitRanges.add(GlucoseRange3.CU_140.toRangeSpec())
        limitRanges.add(GlucoseRange3.CU_180.toRangeSpec())
        limitRanges.add(GlucoseRange3.CU_200.toRangeSpec())

        // Hidden data set that spans the whole x range
        val limitEntries = ArrayList<BPEntry>()
        // Entries run from x = 0 to x = maxValues; for example, maxValues 7 gives 8 entries
        // (0..7). This keeps the x range covering the whole period even with fewer exams.
        for (i in 0 until (maxValues + 1)) {
            limitEntries.add(BPEntry(i))
        }

        val limit1 = LineDataSet("Pressure", limitEntries)
        limit1.axisDependency = YAxis.AxisDependency.LEFT
        // The set is invisible, and the final loop also disables highlighting on it because its
        // label is not Sys, Dia or Pul.
        limit1.isVisible = false

        val data = EntryDataSet3(limit1)
        data.setValueTextColorBlack()
        data.setValueTextSize(9f)

        val dataList = filteredItems
        if (dataList.size > 0) {
            val btSysEntries = ArrayList<BPEntry>()
            val btDiaEntries = ArrayList<BPEntry>()
            val btPulEntries = ArrayList<BPEntry>()

            // At most maxValues exams are plotted. For example, 20 exams with maxValues 14 give 14
            // points at x = 1..14, and x = 0 stays empty.
            val dataLimit = Math.min(dataList.size, maxValues)

            for (i in 0 until dataLimit) {
                // The cast throws ClassCastException if filteredItems holds any other type.
                val examObject = dataList[i] as ExamBloodPressureObject

                // Add BT_SYS entry
                val sys = examObject.itemSys.cuValue.toFloat()
                val btSysDisplayString = examObject.itemSys.cuString
                val btSysCalendarString = examObject.examTime
                // Each series has a pair of drawables; the first of each pair is chosen when
                // maxValues is above 14.
                val drawable = ResourcesCompat.getDrawable(resources, if (useSimpleIcons) R.drawable.ic_chart_sys_point_simple else R.drawable.ic_chart_sys_point, theme)
                // The last argument tags the series (3 systolic, 2 diastolic, 1 pulse), and each
                // point carries its display string and exam time.
                btSysEntries.add(BPEntry(sys, i + 1, btSysDisplayString, btSysCalendarString, drawable, 3))

                // Add BT_DIA entry
                val dia = examObject.itemDia.cuValue.toFloat()
                val btDiaDisplayString = examObject.itemDia.cuString
                val btDiaCalendarString = examObject.examTime
                val drawable1 = ResourcesCompat.getDrawable(resources, if (useSimpleIcons) R.drawable.ic_chart_dia_point_simple else R.drawable.ic_chart_dia_point, theme)
                btDiaEntries.add(BPEntry(dia, i + 1, btDiaDisplayString, btDiaCalendarString, drawable1, 2))

                // Add BT_PUL entry
                val pul = examObject.itemHeart.cuValue.toFloat()
                val btHeartDisplayString = examObject.itemHeart.cuString
                val btHeartCalendarString = examObject.examTime
                val drawable2 = ResourcesCompat.getDrawable(resources, if (useSimpleIcons) R.drawable.ic_chart_pulse_point_simple else R.drawable.ic_chart_pulse_point, theme)
                btPulEntries.add(BPEntry(pul, i + 1, btHeartDisplayString, btHeartCalendarString, drawable2, 1))
            }

            // Create line data sets
            val btSysDataSet = LineDataSet("Sys", btSysEntries)
            btSysDataSet.axisDependency = YAxis.AxisDependency.LEFT
            btSysDataSet.color = ContextCompat.getColor(applicationContext, R.color.chart_SYS)
            btSysDataSet.setCircleColor(ContextCompat.getColor(applicationContext, R.color.chart_SYS))
            btSysDataSet.lineWidth = 1f
            btSysDataSet.circleRadius = -1f
            btSysDataSet.setDrawCircles(false)
            btSysDataSet.setCircleHoleColor(ContextCompat.getColor(applicationContext, R.color.chart_SYS))
            btSysDataSet.setDrawCircleHole(false)

            val btDiaDataSet = LineDataSet("Dia", btDiaEntries)
            btDiaDataSet.axisDependency = YAxis.AxisDependency.LEFT
            btDiaDataSet.color = ContextCompat.getColor(applicationContext, R.color.chart_DIA)
            btDiaDataSet.setCircleColor(ContextCompat.getColor(applicationContext, R.color.chart_DIA))
            btDiaDataSet.lineWidth = 1f
            btDiaDataSet.circleRadius = -1f
            btDiaDataSet.setDrawCircles(false)
            btDiaDataSet.setCircleHoleColor(ContextCompat.getColor(applicationContext, R.color.chart_DIA))
            btDiaDataSet.setDrawCircleHole(false)

            val btPulDataSet = LineDataSet("Pul", btPulEntries)
            btPulDataSet.axisDependency = YAxis.AxisDependency.LEFT
            // The pulse line is coloured transparent with a negative width, so no pulse line is
            // visible, yet the set keeps the Pul label that enables highlighting.
            btPulDataSet.color = ContextCompat.getColor(applicationContext, R.color.transparent)
            btPulDataSet.setCircleColor(ContextCompat.getColor(applicationContext, R.color.chart_PUL))
            btPulDataSet.lineWidth = -1f
            btPulDataSet.circleRadius = -1f
            btPulDataSet.setDrawCircles(false)
            btPulDataSet.setCircleHoleColor(ContextCompat.getColor(applicationContext, R.color.transparent))
            btPulDataSet.setDrawCircleHole(false)

            data.addDataSet(btSysDataSet)
            data.addDataSet(btDiaDataSet)
            data.addDataSet(btPulDataSet)
        }

        binding.chart.setMaxHighlightDistance(12f)

        // Setup marker views
        binding.chart.marker = CMarkerViewDataBPHistory(applicationContext, binding.chart, useSimpleIcons)
        // Both markers receive useSimpleIcons, the same switch that picks the point drawables.
        val pointer = CMarkerViewPointerBPHistory(applicationContext, binding.chart, useSimpleIcons)
        binding.chart.highlightMarkerPoint = true
        binding.chart.markerViewPointer = pointer

        // Data must be set before xMax is read. With maxValues 7, xMax is 7 and the axis ends at
        // 7.6, leaving a gap to the right of the last point.
        binding.chart.data = data
        binding.chart.xAxis.axisMaximum = data.xMax + 0.6f

        // Setup Y axis display
        binding.chart.setDisplayYValueLeft(limitRanges)

        for (set in binding.chart.data.dataSets) {
            val ds = set as LineDataSet
            val setName = ds.label
            ds.setHighLightColor(Color.TRANSPARENT)
            ds.setDrawValues(false)
            ds.setDrawCircles(false)
            // Only the three measurement series respond to highlighting; the hidden Pressure set
            // never does.
            ds.isHighlightEnabled = "Dia" == setName || "Pul" == setName || "Sys" == setName
        }
    }

    /**
     * Touch stays on for tap and drag highlighting, while pinch, scale, drag and double-tap zoom
     * are off. The view is therefore fixed, and touches only pick points.
     */
    override fun setupChart() {
        binding.chart.setTouchEnabled(true)
        binding.chart.setPinchZoom(false)
        binding.chart.setScaleEnabled(false)
        binding.chart.isDragEnabled = false
        binding.chart.setScaleEnabled(false)
        binding.chart.isDoubleTapToZoomEnabled = false
        binding.chart.setDrawGridBackground(false)

        binding.chart.isHighlightPerDragEnabled = true
        binding.chart.isHighlightPerTapEnabled = true

        binding.chart.isAutoScaleMinMaxEnabled = false
        binding.chart.setDragDecelerationFrictionCoef(0.9f)

        val description = binding.chart.description
        description.isEnabled = false

        binding.chart.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.gray_e))
        binding.chart.notifyDataSetChanged()
        binding.chart.setNoDataText("")

        val xAxis = binding.chart.xAxis
        xAxis.typeface = typeface
        xAxis.textSize = resources.getDimension(R.dimen.text_size_12) / density
        xAxis.textColor = Color.BLACK
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = DecimalValueFormatter()
        xAxis.setLabelCount(7)
        xAxis.resetAxisLineWidth()

        val leftAxis = binding.chart.axisLeft
        leftAxis.typeface = typeface
        leftAxis.textSize = resources.getDimension(R.dimen.text_size_12) / density
        leftAxis.textColor = Color.rgb(51, 181, 229)
        // The left axis is fixed at 0 to 210 whatever the data, with autoscaling off, so readings
        // above 210 lie beyond the axis maximum.
        leftAxis.axisMaximum = 210f
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawZeroLine(true)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setLabelCount(210)
        leftAxis.setDrawGridLines(true)
        leftAxis.resetAxisLineWidth()
        leftAxis.resetGridLineWidth()

        // Only the left axis is shown, and every data set is bound to it.
        val rAxis = binding.chart.axisRight
        rAxis.isEnabled = false

        val legend = binding.chart.legend
        legend.isEnabled = false
    }

    /**
     * Wraps the raw JSON object in a BloodPressureRecord for the base class.
     */
    override fun requestSession(data: JsonObject2): SessionState? {
        return BloodPressureRecord(data)
    }

    override val headerText: String
        get() = getString(R.string.STR_BLOOD_PRESSURE_DATA)

    override val messageResId: Int
        get() = R.string.STR_LET_INPUT_BLOOD_PRESSURE_DATA

    override val toolbar: Toolbar
        get() = binding.toolBar.toolbar as Toolbar

    override val ocrTitle: String
        get() = "BPM"

    /**
     * The three series are systolic, diastolic and pulse.
     */
    override val viewType: Int
        get() = 3

    override fun getActivityInstance(): BaseActionBarActivity = this

    /**
     * healthServiceId is appended directly to the fixed prefix; for example, id 2 gives
     * chart_history_measure_tip2.
     */
    override val preferenceKey: String
        get() = "chart_history_measure_tip" + healthServiceId

    override val detailClass: Class<*>
        get() = SetupBloodPressureActivity::class.java

    override val targetClass: Class<*>
        get() = InputBloodPressureActivity::class.java

    override fun reloadData() {
        // An empty message shows the progress indicator, and both callbacks hide it by passing
        // null.
        showProgress(activityInstance, "")

        val healthServiceIdLocal = ownerId
        val examTypeLocal = healthServiceId
        val pageCount = serviceType
        // The range type is derived from the exam type and sent with the period in the request.
        val rangeType = SuggestionManager.getRangeHistoryType(examTypeLocal)
        ApiRequests.getExamsHistoryForChart(
            this,
            healthServiceIdLocal,
            examTypeLocal,
            pageCount,
            rangeType,
            object : ErrorCallback2 {
                override fun onError2(errorCode: Int, result: String?, shouldLogout: Boolean) {
                    // Only code 911 clears allItems and redraws; other errors leave the current
                    // list and chart as they were.
                    if (errorCode == 911) {
                        allItems.clear()
                        populateData()
                    }

                    showProgress(activityInstance, null)
                }

                override fun onSuccess(result: String) {
                    // The list is cleared before parsing. If parsing throws, allItems stays empty
                    // and the catch redraws the chart empty.
                    allItems.clear()
                    try {
                        val parsed = JsonParser2(result).parse()
                        // A top-level value that is not an object is rejected with JsonException,
                        // which the catch below handles.
                        if (parsed !is JsonObject2) {
                            throw JsonException("Value " + parsed + " of type " + parsed!!.javaClass.name + " cannot be converted to JSONObject")
                        }
                        var dataValue = parsed.map["data"]
                        // An absent data field and a JSON null are treated alike. If there is no
                        // data object or no health_service_exams array, nothing is added.
                        if (dataValue == null || dataValue === JsonObject2.NULL) {
                            dataValue = null
                        }
                        val data = dataValue as? JsonObject2
                        val steps = data?.getJsonArray("health_service_exams")
                        if (steps != null) {
                            allItems.addAll(ExamBloodPressureObject.BloodPressureObjectFactory.parseList(steps))
                        }

                        // The flags must be set before populateData so that the redraw sees them.
                        applyOutOfRangeRules(this@ChartHistoryBloodPressureActivity)
                        populateData()
                    } catch (e: JsonException) {
                        e.printStackTrace()
                        populateData()
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        populateData()
                    }

                    showProgress(activityInstance, null)
                }
            }
        )
    }

    companion object {
        const val DEFAULT_RESULT = 0

        /**
         * Sets both out-of-range flags on every item in allItems. activity.suggestionGlucose must be a
         * non-null SuggestionBloodPressureObject and every item must be non-null, or the call
         * throws.
         */
        fun applyOutOfRangeRules(activity: ChartHistoryBloodPressureActivity) {
            val suggestion = activity.suggestionGlucose as SuggestionBloodPressureObject?
            val bpRules = suggestion!!.bpRules
            for (i in activity.allItems.indices) {
                val object1 = activity.allItems[i] as ExamBloodPressureObject?
                val chronicRenalDisease = object1!!.chronicRenalDisease()
                val diaBete = object1.isDiaBete()
                val medication = object1.isMedication
                val birthday = object1.birthday
                // Age is computed from each exam's own birthday value.
                val age = DateUtils.calculateAge(birthday)
                val sysValue = object1.itemSys.cuValue
                val diaValue = object1.itemDia.cuValue
                // The rule is chosen from renal disease, diabetes, medication, age and the
                // systolic and diastolic values. When no rule matches, the pair is left unflagged.
                val m = SuggestionManager.findBloodPressureRule(
                    chronicRenalDisease, diaBete, medication, age, sysValue, diaValue, bpRules
                )
                object1.isOutOfRangeValueSysDia =
                    if (m == null) false else m.isOutOfRangeValue
                // Heart rate is checked against bpRules on its own, regardless of the rule found
                // above.
                val heartValue = object1.itemHeart.cuValue
                object1.isOutOfRangeValueHeart = SuggestionManager.isHeartRateOutOfRange(heartValue, bpRules)
            }
        }
    }
}

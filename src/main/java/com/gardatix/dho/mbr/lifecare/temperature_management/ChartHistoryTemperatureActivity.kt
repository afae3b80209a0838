/*
 * Shows a person's temperature history as a line chart, built on the shared measure-history
 * activity. createBinding finds the chart and toolbar views by hand. setupChart fixes the axes and
 * the touch behaviour. loadData fetches the history, refills allItems and calls populateData.
 * drawChart turns filteredItems into plotted points. Every chart and toolbar method casts
 * binding to the object that createBinding returns, so they depend on binding holding that object.
 */
package com.gardatix.dho.mbr.lifecare.temperature_management

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.chart.CLineChart
import com.gardatix.dho.mbr.chart.entry.TempEntry
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataTempHistory
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewPointerTempHistory
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject
import com.gardatix.dho.mbr.view.Toolbar
import unnamed.ActivityChartTemperatureHistoryBinding
import unnamed.AxisFormatter
import unnamed.MultiLayoutBinding
import unnamed.DecimalValueFormatter
import unnamed.EntryDataSet3
import unnamed.EntryLineDataSet
import unnamed.ErrorCallback2
import unnamed.ApiRequests
import unnamed.SessionState
import unnamed.GlucoseChartStyle
import unnamed.HealthServiceItem
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.Legend
import unnamed.LineDataSetInfo
import unnamed.Measurement
import unnamed.SuggestionManager
import unnamed.TemperatureRecord
import unnamed.ToolbarBinding
import unnamed.XAxis
import unnamed.YAxis

class ChartHistoryTemperatureActivity : ChartHistoryMeasureActivity<ExamTemperatureObject>() {

    companion object {
        const val INITIAL_ZERO = 0
    }

    /**
     * Looks up the chart first and then the toolbar; missingId always names the first view not
     * found, so the thrown message reports the missing ID. The same LinearLayout root is passed
     * both as the binding root and as its layout field, and examMeasureBinding is bound from that root
     * as well.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_chart_temperature_history, null, false)
        var missingId = R.id.chart
        val chart = ViewBindings.findChildViewById<CLineChart>(view, R.id.chart)
        if (chart != null) {
            val layout = view as LinearLayout
            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
            if (toolBarView != null) {
                val toolbarBinding = ToolbarBinding.bind(toolBarView)
                val viewBinding =
                    ActivityChartTemperatureHistoryBinding(layout, chart, layout, toolbarBinding)
                examMeasureBinding = MultiLayoutBinding.bindHistoryLayout(layout)
                return viewBinding
            }
            missingId = R.id.toolBar
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Redraws the chart from scratch with two data sets: a hidden placeholder that fixes the x
     * range, and the real points. For example, with personalMaxEntryCount 7 and 3 exams, the
     * placeholder holds x 0..7 and the real points sit at x 1, 2 and 3.
     */
    override fun setHistoryRange(personalMaxEntryCount: Int) {
        // Above 14 slots the value text uses text_size_3 instead of text_size_4.
        val isWideMode =
            personalMaxEntryCount > 14
        (binding as ActivityChartTemperatureHistoryBinding).chart.clear()
        (binding as ActivityChartTemperatureHistoryBinding).chart.invalidate()
        val listTypeLine: ArrayList<Measurement> = ArrayList()

        // These eleven styles are not drawn as data; at the end they are handed to the chart as
        // displayYValueLeft.
        listTypeLine.add(GlucoseChartStyle.CU_32.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_33.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_34.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_35.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_36.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_37.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_38.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_39.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_40.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_41.createStyle())
        listTypeLine.add(GlucoseChartStyle.CU_42.createStyle())

        // Placeholder data set that spans every x position of the chart
        val emptyEntries: MutableList<TempEntry> = ArrayList()
        // Runs personalMaxEntryCount + 1 times, so x 0 through personalMaxEntryCount always exists
        // even when few exams are present, and the real points never stretch the axis. The set is
        // invisible and cannot be highlighted, so taps never select it.
        for (x in 0 until personalMaxEntryCount + 1) {
            emptyEntries.add(TempEntry(x))
        }
        val dataSet = EntryLineDataSet("Temperature Empty", emptyEntries)
        val axisDependency = YAxis.AxisDependency.LEFT
        dataSet.axisDependency = axisDependency
        dataSet.isVisible = false
        dataSet.highLightColor = Color.TRANSPARENT
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.isHighlightEnabled = false

        val entries: MutableList<TempEntry> =
            ArrayList()
        var index: Int
        var entry: TempEntry
        // One colour per slot. Slots past the real data keep the value 0.
        var colors = IntArray(personalMaxEntryCount)
        val measureObjectGlucoseList = filteredItems
        if (measureObjectGlucoseList.size > 0) {
            val realSizeData = measureObjectGlucoseList.size
            // Only the first personalMaxEntryCount exams are plotted and any extra are ignored.
            // With fewer exams, the remaining iterations add nothing.
            for (i in 0 until personalMaxEntryCount) {
                if (i < realSizeData) {
                    val examObj = measureObjectGlucoseList[i]
                    val ggExamObject = examObj as ExamTemperatureObject

                    // Cu value
                    val isOutOfRange = ggExamObject.isOutOfRange
                    // Out-of-range readings get red circles and all others get black_3.
                    index =
                        if (!isOutOfRange) R.color.black_3 else R.color.red
                    colors[i] = ContextCompat.getColor(applicationContext, index)

                    // Entry
                    val ps = ggExamObject.cuValue.toFloat()
                    // Points start at x 1, leaving x 0 to the placeholder alone.
                    val xIndex = i + 1
                    entry =
                        TempEntry(ps, xIndex, ggExamObject)
                    entries.add(entry)
                }
            }
        }
        val setEntryObject = EntryLineDataSet("Temperature", entries)
        setEntryObject.axisDependency = axisDependency
        setEntryObject.lineWidth = 2f
        setEntryObject.color = ContextCompat.getColor(applicationContext, R.color.gray_9)
        colors = colors.copyOf(personalMaxEntryCount)
        val circleColors = ArrayList<Int>()
        // Converts the array to the list that circleColors takes. The list length is
        // personalMaxEntryCount, not the number of entries.
        for (color in colors) {
            circleColors.add(color)
        }
        setEntryObject.circleColors = circleColors
        setEntryObject.valueTextSize = if (isWideMode) resources.getDimension(R.dimen.text_size_3) / density else resources.getDimension(
            R.dimen.text_size_4
        ) / density
        setEntryObject.setDrawCircles(true)
        ContextCompat.getColor(applicationContext, R.color.chart_DIA)
        setEntryObject.setDrawCircleHole(false)
        setEntryObject.highLightColor = Color.TRANSPARENT
        setEntryObject.setDrawValues(false)
        // Only this set can be selected. The highlight colour is 0, and the marker view and
        // pointer set up below show the selection instead.
        setEntryObject.isHighlightEnabled = true
        val dataSets: Array<LineDataSetInfo> =
            arrayOf(setEntryObject, dataSet)
        // The real set comes first and the placeholder second.
        val data: EntryDataSet3 = EntryDataSet3(*dataSets)
        data.setValueTextColorBlack()
        data.setValueTextSize(9f)
        (binding as ActivityChartTemperatureHistoryBinding).chart.maxHighlightDistance = 12f
        // Create marker view
        val mv =
            CMarkerViewDataTempHistory(applicationContext, (binding as ActivityChartTemperatureHistoryBinding).chart)
        // The marker also gets the chart reference directly, besides the chart passed to its
        // constructor.
        mv.chartView = (binding as ActivityChartTemperatureHistoryBinding).chart
        (binding as ActivityChartTemperatureHistoryBinding).chart.marker = mv

        // Create marker pointer
        val pointer = CMarkerViewPointerTempHistory(applicationContext, (binding as ActivityChartTemperatureHistoryBinding).chart)
        (binding as ActivityChartTemperatureHistoryBinding).chart.highlightMarkerPoint = true
        (binding as ActivityChartTemperatureHistoryBinding).chart.markerViewPointer = pointer
        (binding as ActivityChartTemperatureHistoryBinding).chart.xAxis.axisMaximum = data.getXMax() + 0.6f
        (binding as ActivityChartTemperatureHistoryBinding).chart.data = data

        // Value labels for the left Y axis
        (binding as ActivityChartTemperatureHistoryBinding).chart.setDisplayYValueLeft(listTypeLine)
    }

    /**
     * Taps and drags highlight points, but zoom, scaling, panning and double-tap zoom are all off,
     * so the full range stays on screen. X labels are hidden, and the left axis is fixed rather
     * than auto-scaled to the data.
     */
    override fun setupChart() = with(binding as ActivityChartTemperatureHistoryBinding) {
        chart.setTouchEnabled(true)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.dragDecelerationFrictionCoef = 0.9f
        chart.setDrawGridBackground(false)
        chart.setHighlightPerDragEnabled(true)
        chart.setHighlightPerTapEnabled(true)
        chart.isAutoScaleMinMaxEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.description.isEnabled = false
        chart.setNoDataText("")
        chart.notifyDataSetChanged()
        val xAxis = chart.xAxis
        xAxis.typeface = typeface
        xAxis.textSize = resources.getDimension(R.dimen.text_size_12) / density
        xAxis.textColor = Color.BLACK
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = DecimalValueFormatter()
        xAxis.setLabelCount(7)
        xAxis.resetAxisLineWidth()
        val leftAxis = chart.axisLeft
        leftAxis.typeface = typeface
        leftAxis.textSize = resources.getDimension(R.dimen.text_size_12) / density
        leftAxis.textColor = Color.rgb(51, 181, 229)
        // Fixed range of 32 to 42.5. Because auto-scaling is disabled, readings outside it are not
        // brought into view.
        leftAxis.axisMaximum = 42.5f
        leftAxis.axisMinimum = 32f
        leftAxis.setDrawLabels(true)
        leftAxis.resetAxisLineWidth()
        leftAxis.resetGridLineWidth()
        leftAxis.setDrawZeroLine(true)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.valueFormatter = AxisFormatter(1)
        chart.axisRight.isEnabled = false
        val legend: Legend = chart.legend
        legend.isEnabled = false
    }

    /**
     * Wraps each JSON record in a TemperatureRecord for the base class.
     */
    override fun requestSession(e: JsonObject2): SessionState? {
        return TemperatureRecord(
            e
        )
    }

    override val viewType: Int
        get() = 9

    override val ocrTitle: String
        get() = "BTM"

    /**
     * Shows the progress indicator, then requests history starting from the range
     * SuggestionManager gives for serviceCode. Both callback paths hide the indicator again,
     * whatever the outcome.
     */
    override fun reloadData() {
        // show loading indicator
        showProgress(this, "")

        // start loading
        val userId = ownerId
        val serviceCode = healthServiceId
        val examType = serviceType
        val startDate = SuggestionManager.getRangeHistoryType(serviceCode)
        ApiRequests.getExamsHistoryForChart(
            this, userId, serviceCode, examType,
            startDate, object : ErrorCallback2 {
                override fun onError2(errorCode: Int, errorMessage: String, isRetryable: Boolean) {
                    // Only error code 911 empties the list and redraws. Any other error leaves the
                    // current chart data as it was.
                    if (errorCode == 911) {
                        allItems.clear()
                        populateData()
                    }
                    // hide loading indicator
                    showProgress(this@ChartHistoryTemperatureActivity, null)
                }

                // This callback receives the response body and parses it as the loaded history.
                override fun onFailure(responseBody: String) {

                    // handle data loaded without network issue
                    allItems.clear()
                    try {
                        val responseJson =
                            JsonParser2(responseBody).nextValue()
                        // A top-level value that is not an object is turned into a JsonException,
                        // which the catch below handles.
                        if (responseJson !is JsonObject2) {
                            throw JsonException(
                                "Value $responseJson of type ${responseJson.javaClass.name} cannot be converted to JSONObject"
                            )
                        }
                        var dataValue = responseJson.map["data"]
                        // A missing key and a JSON null both become null. The exam list then stays
                        // empty, but populateData still runs.
                        if (dataValue == null || dataValue === JsonObject2.NULL) {
                            dataValue = null
                        }
                        val data = dataValue as? JsonObject2
                        // Only for lifeCareType 9009, the cached service's lastExam is replaced
                        // from last_exam when that object is present and cleared when it is
                        // absent. A serviceCode with no cached service is skipped through the safe
                        // call.
                        if (lifeCareType == 9009) {
                            val exam = data?.optJsonObject("last_exam")
                            if (exam != null) {
                                val plasmaGlucose = exam.optString("plasma_glucose_status", "")

                                val lastExam = HealthServiceItem.LastExam()
                                lastExam.cuValue = ""
                                lastExam.glucoseStatus = plasmaGlucose
                                val service = SuggestionManager.instance.getServiceById(serviceCode)
                                service?.lastExam = lastExam
                            } else {
                                val service = SuggestionManager.instance.getServiceById(serviceCode)
                                service?.lastExam = null
                            }
                        }
                        // When health_service_exams is absent, nothing is added and the chart
                        // draws with no points.
                        val examHistories = data?.optJsonArray("health_service_exams")
                        if (examHistories != null) {
                            allItems.addAll(
                                ExamTemperatureObject.Companion.parseList(
                                    examHistories
                                ) as ArrayList<ExamTemperatureObject>
                            )
                        }

                        // handling data
                        populateData()
                    } catch (ex: JsonException) {
                        // The error is printed, the chart is redrawn from the cleared list, and
                        // the indicator below is still hidden.
                        ex.printStackTrace()
                        populateData()
                    }

                    // hide loading indicator
                    showProgress(this@ChartHistoryTemperatureActivity, null)
                }
            })
    }

    override val targetClass: Class<*>
        get() {
        return InputTEMPActivity::class.java
    }

    /**
     * The key is per service, for example a healthServiceId of 5 gives chart_history_measure_tip5.
     */
    override val preferenceKey: String
        get() = "chart_history_measure_tip" + healthServiceId

    override val detailClass: Class<*>
        get() {
        return SetupTEMPActivity::class.java
    }

    override val messageResId: Int
        get() {
        return R.string.STR_LET_INPUT_TEMPERATURE
    }

    override val headerText: String
        get() {
        return getString(R.string.STR_TEMPERATURE)
    }

    override val toolbar: Toolbar
        get() {
        // Takes the toolbar from the included toolbar layout and casts it to the app's Toolbar.
        // The cast fails if the layout holds a different view type.
        return (binding as ActivityChartTemperatureHistoryBinding).toolbarBinding.toolbar as Toolbar
    }

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }
}

/*
 * Shows a data card for a selected temperature entry on a line chart. The card shows the value
 * with its unit (red when out of range), the measurement type, the normal range and the exam date.
 * draw centers the card on the point but keeps it within the chart's width, and moves it below the
 * point near the top without checking the bottom edge. It sets isAbove, which pointer markers on
 * the same chart can copy. One textBuilder is cleared and reused for each string.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CLineChart
import com.gardatix.dho.mbr.chart.entry.TempEntry
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.FormatUtils
import unnamed.Highlight
import unnamed.PooledPoint
import unnamed.SuggestionManager

class CMarkerViewDataTempHistory(context: Context, chart: CLineChart) :
    CMarkerView(context, chart, R.layout.marker_view_data_chart_temp_history) {

    private val rootLayout: LinearLayout = findViewById(R.id.viewRoot)
    private val dateView: TextView = findViewById(R.id.tvDate)
    private val temperatureView: TextView = findViewById(R.id.tv_temperature)
    private val typeMeasureView: TextView = findViewById(R.id.tvTypeMeasure)
    private val typeMeasureLabelView: TextView = findViewById(R.id.tv_type_measure_label)
    private val normalView: TextView = findViewById(R.id.tv_normal)
    private val textBuilder: StringBuilder = StringBuilder()

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {

        val chart = chartView
        val offset = getOffset()
        val x: Float
        // The card is centered on posX unless that would cross a chart edge. In that case x shifts
        // it to start at 0 or to end at chart.width.
        x = if (posX > chart.width + offset.pointX) {
            chart.width + offset.pointX - posX + offset.pointX
        } else if (posX < width / 2.0f) {
            width / 2.0f - posX + offset.pointX
        } else {
            offset.pointX
        }

        val drawPosX = posX + x // Position x của marker

        val height = measuredHeight.toFloat()
        val drawPosY: Float
        // When the card is taller than the space above the point, it goes below: posY +
        // offset.pointY + height equals posY when offset.pointY is minus that same height.
        // isClipped is not changed here.
        isAbove = height > posY
        drawPosY = if (isAbove) {
            posY + offset.pointY + height
        } else {
            posY + offset.pointY
        }
        canvas.translate(drawPosX, drawPosY)
        draw(canvas)
        canvas.translate(-drawPosX, -drawPosY)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val eObj = e as TempEntry
        val hasIcon = eObj.hasIcon

        // With no icon, the card keeps its space but is hidden; super.refreshContent still runs.
        if (!hasIcon) {
            rootLayout.visibility = View.INVISIBLE
            super.refreshContent(e, highlight)
            return
        }

        rootLayout.visibility = View.VISIBLE//visiable view

        // The cast requires temperatureObject to be an ExamTemperatureObject and throws otherwise.
        val tempObj = eObj.temperatureObject as ExamTemperatureObject
        val cuValueString = tempObj.cuValue

        //value string
        val alertStringBuilder = textBuilder
        alertStringBuilder.setLength(0)
        val temperature = eObj.temperatureObject
        // Out-of-range readings are wrapped in a red font tag before the space and device unit are
        // appended.
        if (temperature != null && !temperature.isOutOfRange) {
            alertStringBuilder.append(cuValueString)
        } else {
            alertStringBuilder.append(DialogUtils.wrap("<font color='#ff0000'>", cuValueString, "</font>"))
        }
        alertStringBuilder.append(" ")
        //unit
        alertStringBuilder.append(tempObj.cuUomDevice)
        val cuValueUnit = alertStringBuilder.toString() // +dv
        temperatureView.text = FormatUtils.fromHtml(cuValueUnit)


        val ctx = context
        val typeDevice = tempObj.typeDevice
        // When the type label wraps to two lines, a newline is added so the value also takes two
        // lines. lineCount reflects the label's last layout, so it is 0 before the first layout
        // pass.
        val typeMeasureStringBuf = if (typeMeasureLabelView.lineCount == 2) {
            String.format("%1\$s%2\$s", SuggestionManager.getTemperatureName(ctx, typeDevice), "\n")
        } else {
            SuggestionManager.getTemperatureName(ctx, typeDevice)
        }
        typeMeasureView.text = typeMeasureStringBuf

        //Range
        alertStringBuilder.setLength(0)
        // The range text is cuRangeDevice, then a space, then the same device unit used for the
        // value.
        val normalString = alertStringBuilder
            .append(tempObj.cuRangeDevice)
            .append(" ")
            .append(tempObj.cuUomDevice)
            .toString()
        normalView.text = FormatUtils.fromHtml(normalString)

        //date
        val date = DateUtils.formatMillisToLocalDate(context, tempObj.examTime)
        dateView.text = date

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): PooledPoint {
        return PooledPoint(-(width / 2f), -height.toFloat())
    }
}

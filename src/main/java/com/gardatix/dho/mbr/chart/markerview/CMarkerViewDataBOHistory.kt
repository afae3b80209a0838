/*
 * Shows a blood-oxygen history entry as a marker with a title column and a value column.
 * highlighted on the entry chooses whether oxygen saturation or pulse rate is shown. Each column
 * has a reading row and a reference-range row. Entries without a drawable make the view invisible.
 * draw keeps the view inside the chart on both axes, the same way the BMI marker does.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CCombinedChart
import com.gardatix.dho.mbr.chart.entry.BOEntry
import unnamed.DateUtils
import unnamed.FormatUtils
import unnamed.Highlight
import unnamed.MapUtils
import unnamed.PooledPoint

class CMarkerViewDataBOHistory(context: Context, chart: CCombinedChart): CMarkerView(context, chart, R.layout.marker_view_data_chart_bo_history) {
    private val rootLayout = findViewById<LinearLayout>(R.id.viewRoot)
    private val dateView = findViewById<TextView>(R.id.tvDate)
    private val titleView = findViewById<TextView>(R.id.tvTitle)
    private val valueView = findViewById<TextView>(R.id.tvValue)
    private val builder = StringBuilder()

    override fun getOffset(): PooledPoint {
        return PooledPoint(-(width/2f), -height.toFloat())
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // offset.pointX is -width/2. The view is centred on posX, except near the right edge,
        // where its right side is pinned to chart.width, and near the left edge, where its left
        // side starts at 0.
        val offsetX = if (posX > (chart.width + offset.pointX)) {
            (((chart.width + offset.pointX) - posX) + offset.pointX)
        } else {
            if (posX < (width/2f)) {
                (((width/2f) - posX) + offset.pointX)
            } else {
                offset.pointX
            }
        }

        val offsetY: Float
        val measuredHeight = measuredHeight
        // When the point is nearer the top than the view is tall, the view is drawn from the point
        // downward. If that would pass the chart bottom, it is lifted to end at chartHeight.
        isAbove = (measuredHeight > posY)
        isClipped = false
        offsetY = if (isAbove) {
            val chartHeight = chart.height.toFloat()
            if ((measuredHeight + posY) > chartHeight) {
                isClipped = true
                ((chartHeight + offset.pointY) - posY) + posY
            } else {
                (measuredHeight + offset.pointY) + posY
            }
        } else {
            offset.pointY + posY
        }

        val pos = posX + offsetX
        canvas.translate(pos, offsetY)
        draw(canvas)
        canvas.translate(-pos, -offsetY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val e = e as BOEntry
        // hasDrawable false gives INVISIBLE rather than GONE, so the view keeps its measured
        // space.
        if (e.hasDrawable) {
            val oxygenData = e.oxygenData
            val chartBO = chart as CCombinedChart
            // Only the x test applies here: the marker is hidden when the last highlight is beyond
            // countLabelX + 0.8, whatever its y.
            isOffChart = chartBO.lastHighlight != null && (chartBO.countLabelX.toDouble() + 0.8) < chartBO.lastHighlight!!.x
            if (isOffChart) {
                rootLayout.visibility = View.GONE
                super.refreshContent(e, highlight)
                return
            }
            val tvTitle: String
            val tvValue: String
            // Highlighted entries show oxygen saturation; all others show pulse rate. Both use the
            // second title row to label the reference range.
            if (e.highlighted) {
                builder.setLength(0)
                tvTitle = builder.append("""<font color='#00ffffff'>體</font>""").append(chartBO.resources.getString(R.string.STR_OXYGEN))
                        .append("<br>")
                        .append("""<font color='#00ffffff'>體</font>""").append(chartBO.resources.getString(R.string.STR_NORMAL)).toString()
                builder.setLength(0)
                val v = oxygenData.bloodOxygenValue
                val unit = FormatUtils.fromHtml("%").toString()
                // Oxygen colour is picked in order: red for range type 3, orange for type 2,
                // otherwise dark grey. A value that is both type 3 and type 2 shows red.
                MapUtils.appendAll(builder, (if (oxygenData.isBoRangeType3()) MapUtils.wrap(v, "<font color='#ff0000'>", "</font>") else MapUtils.wrap(v, if (oxygenData.isBoRangeType2()) "<font color='#f7941d'>" else "<font color='#333333'>", "</font>")), " ", unit, """<font color='#00ffffff'>體</font>""")
                // The reference row prints a fixed ">96 %" in dark grey, whatever the reading.
                MapUtils.appendAll(builder, "<br>", "<font color='#333333'>>96 ", unit, "</font>")
                tvValue = builder.append("""<font color='#00ffffff'>體</font>""")
                        .toString()
            } else {
                builder.setLength(0)
                tvTitle = builder.append("""<font color='#00ffffff'>體</font>""").append(chartBO.resources.getString(R.string.STR_PULSE_RATE))
                        .append("<br>")
                        .append("""<font color='#00ffffff'>體</font>""").append(chartBO.resources.getString(R.string.STR_NORMAL)).toString()
                builder.setLength(0)
                val v = oxygenData.pulseRate
                val unit = FormatUtils.fromHtml("bpm").toString()
                // Any pulse outside range type 1 is red. The reference row below always shows "60
                // - 100 bpm".
                MapUtils.appendAll(builder, (if (!oxygenData.isPulseRangeType1()) MapUtils.wrap(v, "<font color='#ff0000'>", "</font>") else MapUtils.wrap(v, "<font color='#333333'>", "</font>")), " ", unit, """<font color='#00ffffff'>體</font>""")
                MapUtils.appendAll(builder, "<br>", "<font color='#333333'>60 - 100 ", unit, "</font>")
                tvValue = builder.append("""<font color='#00ffffff'>體</font>""")
                        .toString()
            }
            titleView.text = FormatUtils.fromHtml(tvTitle)
            valueView.text = FormatUtils.fromHtml(tvValue)
            dateView.text = DateUtils.formatMillisToLocalDate(context, oxygenData.examTime)
            rootLayout.visibility = View.VISIBLE
        } else {
            // super.refreshContent runs on every path, including the invisible and off-chart ones.
            rootLayout.visibility = View.INVISIBLE
        }
        super.refreshContent(e, highlight)
    }
}

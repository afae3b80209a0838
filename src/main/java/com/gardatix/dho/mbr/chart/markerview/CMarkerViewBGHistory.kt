/*
 * Shows one glucose reading from a bar chart as a floating marker. refreshContent fills the date
 * and the value text, or hides the root view. draw then places the layout above the touched point,
 * shifted sideways so it stays inside the chart.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CBarChart
import com.gardatix.dho.mbr.chart.entry.BGEntry
import java.text.DecimalFormat
import unnamed.DateUtils
import unnamed.FormatUtils
import unnamed.Highlight
import unnamed.PooledPoint

class CMarkerViewBGHistory(context: Context, chart: CBarChart): CMarkerView(context, chart, R.layout.marker_view_data_chart_glucose_history) {
    private val rootView = findViewById<View>(R.id.viewRoot)
    private val dateView = findViewById<TextView>(R.id.tvDate)
    private val valueView = findViewById<TextView>(R.id.tvItemValue)
    private val valueFormat = DecimalFormat("###")

    override fun getOffset(): PooledPoint {
        return PooledPoint((-(width/2f)), (-height.toFloat()))
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // offset.pointX is -width/2. For a 400 px chart, a 100 px marker and posX 380, the point
        // is past 350, so offsetX is (350-380)-50 = -80 and the marker spans 300..400. For posX
        // 20, which is below 50, offsetX is (50-20)-50 = -20 and the marker starts at 0.
        val offsetX = if (posX > (chart.width + offset.pointX)) {
            (((chart.width + offset.pointX) - posX) + offset.pointX)
        } else {
            if (posX < (width/2f)) {
                ((width/2f) - posX) + offset.pointX
            } else {
                offset.pointX
            }
        }

        val offsetY = offset.pointY
        val pos = posX + offsetX
        val y = posY + offsetY
        // With offset.pointY at -height, the marker's bottom edge sits on the touched point; the
        // second translate restores the canvas origin for later chart drawing.
        canvas.translate(pos, y)
        draw(canvas)
        canvas.translate(-pos, -y)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val e = e as BGEntry
        // An entry whose x or y is exactly zero hides the marker.
        if (e.x != 0f && e.y != 0f) {
            val chart = chart as CBarChart
            // The marker is hidden when the last highlight lies above the entry's y or beyond
            // countLabelX + 0.8 on x; super.refreshContent is still called on that early return.
            isOffChart = chart.lastHighlight != null && (e.y < chart.lastHighlight!!.y || (chart.countLabelX.toDouble() + 0.8) < chart.lastHighlight!!.x)
            if (isOffChart) {
                rootView.visibility = View.GONE
                super.refreshContent(e, highlight)
                return
            }
            val timestamp = e.timestamp
            val d = e.glucose
            dateView.text = "${DateUtils.formatMillisToLocalDate(context, timestamp)}: "
            // DecimalFormat("###") prints no fraction digits, so a glucose of 98.6 shows as "99",
            // and the note follows the bold value.
            valueView.text = FormatUtils.fromHtml("<b>${valueFormat.format(d)}</b> ${e.note}")
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
        super.refreshContent(e, highlight)
    }
}

/*
 * Draws a pointer dot and cursor at a selected BMI entry, alongside the chart's main marker.
 * refreshContent copies isAbove, and the combined clipped-or-hidden state, from that main marker.
 * The main marker must therefore be refreshed first for the same highlight, or this pointer
 * follows stale state. The dot's drawable shows whether the BMI is over range, and the cursor
 * image switches with isAbove.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CCombinedChart
import com.gardatix.dho.mbr.chart.entry.BMIEntry
import unnamed.Highlight
import unnamed.PooledPoint

class CMarkerViewPointerBMIHistory(context: Context, chart: CCombinedChart) :
    CMarkerView(context, chart, R.layout.marker_view_point_chart_bmi_history) {

    private val rootLayout: RelativeLayout = findViewById(R.id.viewRoot)
    private val pointView: View = findViewById(R.id.vPoint)
    private val cursorView: View = findViewById(R.id.ivCursor)
    private val cursor2View: View = findViewById(R.id.ivCursor2)

    /**
     * Default state before the first refresh: first cursor and dot visible, second cursor hidden.
     */
    init {
        cursorView.visibility = View.VISIBLE
        cursor2View.visibility = View.GONE
        pointView.visibility = View.VISIBLE
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        // save and restoreToCount undo the translate after drawing. When isAbove is true, the
        // pointer moves down by the dot's full height; otherwise it moves down by half.
        val save = canvas.save()
        if (isAbove) {
            canvas.translate(posX + offset.pointX, posY + offset.pointY + pointView.height)
        } else {
            canvas.translate(posX + offset.pointX, posY + offset.pointY + pointView.height / 2f)
        }
        draw(canvas)
        canvas.restoreToCount(save)
    }


    override fun refreshContent(e: Entry, highlight: Highlight) {
        val eObj = e as BMIEntry

        // Follow the state of the chart's main marker
        val chartMarker = chartView.marker as CMarkerView
        isAbove = chartMarker.isAbove
        // A clipped or hidden main marker hides this pointer with GONE, which also removes its
        // layout space.
        isClipped = chartMarker.isClipped || chartMarker.isHidden
        if (isClipped) {
            rootLayout.visibility = View.GONE
            super.refreshContent(e, highlight)
            return
        }

        //binding data
        if (!eObj.bmiObject.isOverBMI) {
            pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_normal)
        } else {
            pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_over)
        }
        // Exactly one cursor image is shown, chosen by the side the main card is on.
        if (isAbove) {
            cursorView.visibility = View.GONE
            cursor2View.visibility = View.VISIBLE
        } else {
            cursorView.visibility = View.VISIBLE
            cursor2View.visibility = View.GONE
        }
        rootLayout.visibility = View.VISIBLE//visiable view
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): PooledPoint {
        return PooledPoint(-(width / 2f), -height.toFloat())
    }
}

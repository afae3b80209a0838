/*
 * Draws a pointer dot and cursor at a selected blood-oxygen entry, following the chart's main
 * marker. refreshContent copies isAbove, and the combined clipped-or-hidden state, from that
 * marker, so the main marker must be refreshed first. Entries without a drawable are hidden.
 * Otherwise the dot's drawable depends on whether the entry is highlighted and on its oxygen range
 * flags. draw offsets the pointer by the dot height, as the other pointer markers do.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CCombinedChart
import com.gardatix.dho.mbr.chart.entry.BOEntry
import unnamed.Highlight
import unnamed.PooledPoint

class CMarkerViewPointerBOHistory(context: Context, chart: CCombinedChart) :
    CMarkerView(context, chart, R.layout.marker_view_point_chart_bo_history) {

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
        // The canvas state is saved and restored around the translate. The pointer moves down by
        // the full dot height when isAbove is true, otherwise by half.
        val offset = getOffsetForDrawingAtPoint(posX, posY)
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
        val eObj = e as BOEntry

        val data = eObj.oxygenData

        // Follow the state of the chart's main marker
        val chartMarker = chartView.marker as CMarkerView
        isAbove = chartMarker.isAbove
        // A clipped or hidden main marker hides this pointer with GONE. This check runs before the
        // drawable check, so it takes priority.
        isClipped = chartMarker.isClipped || chartMarker.isHidden
        if (isClipped) {
            rootLayout.visibility = View.GONE
            super.refreshContent(e, highlight)
            return
        }

        // Entries without a drawable keep their space (INVISIBLE), but nothing is shown.
        if (!eObj.hasDrawable) {
            rootLayout.visibility = View.INVISIBLE
            super.refreshContent(e, highlight)
            return
        }

        //binding data
        if (eObj.highlighted) {
            if (data.isBoRangeType3) {
                pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_over)
            } else if (data.isBoRangeType2) {
                pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_warning)
            } else {//normal
                pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_normal)
            }
        } else {
            if (data.isPulseRangeType1) {
                pointView.setBackgroundResource(R.drawable.ic_not_selected_show_marker_chart1_pulse)
            } else {
                pointView.setBackgroundResource(R.drawable.ic_not_selected_show_marker_chart1_blood)
            }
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

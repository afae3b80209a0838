/*
 * Draws a pointer dot and cursor at a selected entry on the exam type 1 line chart, following the
 * chart's main marker. refreshContent copies isAbove, and the combined clipped-or-hidden state,
 * from that marker, so the main marker must be refreshed first for the same highlight. Only
 * entries with isAbnormal set reach the drawable choice. draw offsets the pointer by the dot
 * height like the other pointer markers.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CLineChartExamType1
import com.gardatix.dho.mbr.chart.entry.ExamType1Entry
import unnamed.Highlight
import unnamed.PooledPoint

class CMarkerViewPointerExamType1History(context: Context, type: CLineChartExamType1) :
    CMarkerView(context, type, R.layout.marker_view_point_chart_exam_type1) {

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
        val eObj = e as ExamType1Entry

        // Follow the state of the chart's main marker
        val chartMarker = chartView.marker as CMarkerView
        isAbove = chartMarker.isAbove
        // A clipped or hidden main marker hides this pointer with GONE, before any entry flag is
        // checked.
        isClipped = chartMarker.isClipped || chartMarker.isHidden
        if (isClipped) {
            rootLayout.visibility = View.GONE
            super.refreshContent(e, highlight)
            return
        }

        // Entries whose isAbnormal is false keep their space (INVISIBLE) but show nothing.
        if (!eObj.isAbnormal) {
            rootLayout.visibility = View.INVISIBLE
            super.refreshContent(e, highlight)
            return
        }

        //binding data
        if (eObj.isNormal) {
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

/*
 * Shows a pointer marker on PEF history chart points that follows the chart's main marker.
 * refreshContent copies the above and clipped/hidden flags from chartView.marker, then sets which
 * cursor view shows and whether the root is visible, invisible or gone. draw uses that same
 * isAbove value to place the view, so it must run after refreshContent for the same entry.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CCombinedChart
import com.gardatix.dho.mbr.chart.entry.PEFEntry
import unnamed.Highlight
import unnamed.PooledPoint

@SuppressLint("ViewConstructor")
class CMarkerViewPointerPEFHistory constructor(
  context: Context,
  chartView: CCombinedChart,
) : CMarkerView(context, chartView, R.layout.marker_view_point_chart_pef_history) {

  private val rootView by lazy {
    findViewById<RelativeLayout>(R.id.viewRoot)
  }

  private val pointView by lazy {
    findViewById<View>(R.id.vPoint)
  }

  private val cursorView by lazy {
    findViewById<View>(R.id.ivCursor)
  }

  private val cursorView2 by lazy {
    findViewById<View>(R.id.ivCursor2)
  }

  init {
    cursorView.apply {
      this.visibility = View.VISIBLE
    }
    cursorView2.apply {
      this.visibility = View.GONE
    }

    pointView.apply {
      this.visibility = View.VISIBLE
    }
  }

  override fun draw(canvas: Canvas, posX: Float, posY: Float) {
    val offset = getOffsetForDrawingAtPoint(posX, posY)

    // Saving here and restoring to saveId afterwards keeps this translation from shifting anything
    // the chart draws later.
    val saveId = canvas.save()
    val xPos = posX + offset.pointX

    // Flipped shifts down by the full point height, otherwise by half. With a 20 px point, that is
    // 20 px versus 10 px beyond the offset.
    if (isAbove) {
      val yPos = posY + offset.pointY + pointView.height

      canvas.translate(xPos, yPos.toFloat())
    } else {
      val yPos = posY + offset.pointY

      canvas.translate(xPos, yPos + pointView.height / 2f)
    }

    this.draw(canvas)

    canvas.restoreToCount(saveId)
  }

  override fun refreshContent(e: Entry?, highlight: Highlight?) {
    val data = e as PEFEntry?

    val markerView = chartView.marker as CMarkerView

    isAbove = markerView.isAbove

    isClipped = markerView.isClipped || markerView.isHidden

    when {
      // Is skipped?
      isClipped -> {
        // GONE drops the root from layout entirely. The no-icon case below uses INVISIBLE, which
        // hides it but keeps its space.
        rootView.visibility = View.GONE

        super.refreshContent(e, highlight)
        return
      }

      // Has no icon to present?
      !data!!.hasIcon -> {
        rootView.visibility = View.INVISIBLE

        super.refreshContent(e, highlight)
        return
      }
    }

    if (isAbove) {
      cursorView.visibility = View.GONE
      cursorView2.visibility = View.VISIBLE
    } else {
      cursorView.visibility = View.VISIBLE
      cursorView2.visibility = View.GONE
    }

    rootView.visibility = View.VISIBLE

    super.refreshContent(e, highlight)
  }

  override fun getOffset(): PooledPoint {
    val offsetX = -(width.toFloat()) / 2
    val offsetY = -height.toFloat()

    return PooledPoint(offsetX, offsetY)
  }
}

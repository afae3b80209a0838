/*
 * Shows a pointer marker on temperature history line chart points that follows the chart's main
 * marker and tints the point by range. refreshContent copies the above and clipped/hidden flags
 * from chartView.marker and returns early for empty or icon-less entries. Otherwise it picks the
 * point background and the cursor for the flip state. draw reuses that flip state to place
 * the view, so the two must be called in that order.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CLineChart
import com.gardatix.dho.mbr.chart.entry.TempEntry
import unnamed.Highlight
import unnamed.PooledPoint

@SuppressLint("ViewConstructor")
class CMarkerViewPointerTempHistory constructor(
  context: Context,
  chartView: CLineChart,
) : CMarkerView(context, chartView, R.layout.marker_view_point_chart_temp_history) {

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

  /**
   * Both cursors start in the unflipped arrangement until refreshContent sets them for an entry.
   */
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

    val saveId = canvas.save()
    val xPos = posX + offset.pointX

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
    val data = e as TempEntry?

    val markerView = chartView.marker as CMarkerView

    // The cast above requires the chart's marker to be a CMarkerView, or it throws
    // ClassCastException. Copying its flags keeps this pointer hidden and flipped exactly when
    // that marker is.
    isAbove = markerView.isAbove

    isClipped = markerView.isClipped || markerView.isHidden

    when {
      // Is skipped?
      isClipped -> {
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

    // Only an explicit false gives the normal drawable. A true result and a null temperatureObject
    // both fall through to the over drawable.
    when(data.temperatureObject?.isOutOfRange()) {
      false -> {
        pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_normal)
      }

      else -> {
        pointView.setBackgroundResource(R.drawable.ic_selected_show_marker_chart1_over)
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
    // Centers the view horizontally and lifts it by its full height, so a 40 by 60 view gives
    // (-20, -60).
    val offsetX = -(width.toFloat()) / 2
    val offsetY = -height.toFloat()

    return PooledPoint(offsetX, offsetY)
  }
}

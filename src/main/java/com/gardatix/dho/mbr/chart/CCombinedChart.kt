/*
 * Extends the charting library's CombinedChart. r() rebuilds W, a0, i and the renderers b0, c0 and
 * f0 around them, sets q to a CombinedBarLineRenderer, and installs a gesture listener that records the touched
 * highlight. When highlightMarkerPoint is on and a markerViewPointer is set, m() draws that marker
 * after the base drawing, at the first usable highlight. The two label setters pass Measurement
 * lists to the renderers made in r().
 */
package com.gardatix.dho.mbr.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import unnamed.CYAxisRenderer
import unnamed.Measurement
import unnamed.OnChartGestureListener
import unnamed.XAxis
import unnamed.XAxisRenderer
import unnamed.ChartTouchListener
import unnamed.YAxis
import unnamed.CombinedBarLineRenderer
import unnamed.ValuePoint
import unnamed.ChartEntryDataSet

/**
 * The type C combined chart.
 */
class CCombinedChart : CombinedChart {
  /**
   * Null until an onChartSingleTapped callback resolves the touch point through c(YAxis.AxisDependency.LEFT).
   */
  var lastHighlight: ValuePoint? = null

  var countLabelX = 0
  /**
   * A marker is drawn in m() only when this is true and markerViewPointer is non-null.
   */
  var highlightMarkerPoint: Boolean = false
  var markerViewPointer: MarkerView? = null
  /**
   * Instantiates a new C combined chart.
   *
   * @param context the context
   */
  constructor(context: Context?) : super(context) {}

  /**
   * Instantiates a new C combined chart.
   *
   * @param context the context
   * @param attrs   the attrs
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

  /**
   * Instantiates a new C combined chart.
   *
   * @param context  the context
   * @param attrs    the attrs
   * @param defStyle the def style
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

  /**
   * Runs super.m first, so the marker is painted on top of what the base chart drew.
   */
  override fun m(canvas: Canvas) {
    super.m(canvas)
    var entry: Entry?
    if (highlightMarkerPoint && markerViewPointer != null && C && u()) {
      for (highlight in A) {
        // The cast assumes the dataset for highlight.dataSetIndex is a data set of Entry.
        val set = b_3.getDataSetByIndex(highlight.dataSetIndex) as ChartEntryDataSet<Entry>
        entry = b_3.getEntryForHighlight(highlight)

        // check bounds
        val entryIndex = set.getIndexOfEntry(entry)
        // A null entry, or one whose index exceeds set.getEntryCount(), is skipped and the next highlight is
        // tried.
        if ((entry == null || entryIndex > set.getEntryCount() * 1.0f)) {
          continue
        }

        // The marker is anchored at the highlight's drawX and drawY values, not at coordinates recomputed
        // from the entry.
        val pos = floatArrayOf(highlight.drawX, highlight.drawY)

        // check if x-value is in bounds
        if (!t.isInBounds(pos[0], pos[1])) {
          // A position failing t.isInBounds is skipped and the next highlight is tried.
          continue
        }
        markerViewPointer!!.b(entry, highlight)
        markerViewPointer!!.a(canvas, pos[0], pos[1])
        // At most one marker is drawn per pass, for the first highlight that passes both checks.
        break
      }
    }
  }

  override fun r() {
    super.r()
    // W and a0 are created before the renderers so b0 and c0 wrap these new instances; reversing
    // the order would leave the renderers holding the old ones.
    W = YAxis(YAxis.AxisDependency.LEFT)
    a0 = YAxis(YAxis.AxisDependency.RIGHT)
    i = XAxis()
    b0 = CYAxisRenderer(t, W, d0)
    c0 = CYAxisRenderer(t, a0, d0)
    // f0 takes the i built just above, for the same reason.
    f0 = XAxisRenderer(t, i, d0)

    q = CombinedBarLineRenderer(this, u, t)

    setOnChartGestureListener(object : OnChartGestureListener {
      override fun onChartLongPressed(me: MotionEvent) {
      }

      override fun onChartGestureStart(event: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture) {
      }

      override fun onChartDoubleTapped(event: MotionEvent?) {
      }

      override fun onChartSingleTapped(me: MotionEvent) {
        val chart = this@CCombinedChart
        chart.lastHighlight = chart.c(YAxis.AxisDependency.LEFT).c(me.x, me.y)
        // the touched point is expected to resolve
        chart.lastHighlight!!
        chart.lastHighlight!!
      }

      override fun onChartDragged(me: MotionEvent) {
      }

      override fun onChartScrolled(me: MotionEvent) {
      }

      override fun onChartFling(me1: MotionEvent, me2: MotionEvent) {
      }

      override fun onChartGestureEnd(event: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture) {
      }
    })
  }

  /**
   * Sets display y value left.
   *
   * @param labels the labels
   */
  fun setDisplayYValueLeft(labels: List<Measurement>?) {
    // Requires r() to have set b0 to a CYAxisRenderer; otherwise the cast throws.
    j()
    (b0 as CYAxisRenderer).displayValues = labels
  }

  /**
   * Sets display y value right.
   *
   * @param labels the labels
   */
  fun setDisplayYValueRight(labels: List<Measurement>?) {
    // Same contract as the left setter, but for c0, the renderer built from a0.
    j()
    (c0 as CYAxisRenderer).displayValues = labels
  }
}

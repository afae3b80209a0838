/*
 * Extends the charting library's BarChart. After the base r() setup, it replaces b0 with a
 * CYAxisRenderer and q with an BarDataRenderer, both built from the chart's own fields. It also installs a
 * gesture listener whose d callback stores the highlight found at the touch point in
 * lastHighlight. setDisplayYValueLeft passes Measurement labels to that renderer, so it relies
 * on r() having installed it first.
 */
package com.gardatix.dho.mbr.chart

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import unnamed.CYAxisRenderer
import unnamed.Measurement
import unnamed.OnChartGestureListener
import unnamed.ChartTouchListener
import unnamed.YAxis
import unnamed.BarDataRenderer
import unnamed.ValuePoint

/**
 * The type C bar chart.
 */
class CBarChart : BarChart {
  /**
   * Null until the gesture listener's onChartSingleTapped runs, then holds the highlight resolved through
   * c(YAxis.AxisDependency.LEFT) at the touch coordinates.
   */
  var lastHighlight: ValuePoint? = null
  /**
   * Instantiates a new C bar chart.
   *
   * @param context the context
   */
  constructor(context: Context?) : super(context) {}

  /**
   * Instantiates a new C bar chart.
   *
   * @param context the context
   * @param attrs   the attrs
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

  /**
   * Instantiates a new C bar chart.
   *
   * @param context  the context
   * @param attrs    the attrs
   * @param defStyle the def style
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

  override fun r() {
    super.r()
    // Built after super.r() so it overrides whatever the base setup assigned to b0.
    b0 = CYAxisRenderer(t, W, d0)
    q = BarDataRenderer(this, u, t)
    setOnChartGestureListener(object : OnChartGestureListener {
      override fun onChartLongPressed(me: MotionEvent) {
      }

      override fun onChartGestureStart(event: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture) {
      }

      override fun onChartDoubleTapped(event: MotionEvent?) {
      }

      override fun onChartSingleTapped(me: MotionEvent) {
        val chart = this@CBarChart
        // The touch x and y are looked up against YAxis.AxisDependency.LEFT only, whatever dataset lies under the
        // finger.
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

  var countLabelX = 0
  /**
   * Sets display y value left.
   *
   * @param labels the labels
   */
  fun setDisplayYValueLeft(labels: List<Measurement>?) {
    // j() runs before the labels change; the cast assumes b0 still holds the CYAxisRenderer set in
    // r(), and otherwise throws ClassCastException.
    j()
    (b0 as CYAxisRenderer).displayValues = labels
  }
}

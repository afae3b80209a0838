/*
 * Extends the charting library's LineChart. r() swaps in a CYAxisRenderer for b0 and a w90 for q,
 * built from the chart's own fields. m() adds an optional marker after the base drawing. When
 * highlightMarkerPoint is true and markerViewPointer is set, the marker is drawn at the first
 * highlight whose entry is found and whose position passes t.c. setDisplayYValueLeft passes
 * DisplayYValue labels to the renderer installed by r().
 */
package com.gardatix.dho.mbr.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import unnamed.CYAxisRenderer
import unnamed.DisplayYValue
import unnamed.w90
import unnamed.x90

class CLineChart : LineChart {
  /**
   * Both this flag and a non-null markerViewPointer are needed before m() draws anything.
   */
  var highlightMarkerPoint: Boolean = false
  var markerViewPointer: MarkerView? = null
  /**
   * Instantiates a new C line chart.
   *
   * @param context the context
   */
  constructor(context: Context?) : super(context) {}

  /**
   * Instantiates a new C line chart.
   *
   * @param context the context
   * @param attrs   the attrs
   */
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

  /**
   * Instantiates a new C line chart.
   *
   * @param context  the context
   * @param attrs    the attrs
   * @param defStyle the def style
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

  override fun m(canvas: Canvas) {
    super.m(canvas)
    var entry: Entry?
    if (highlightMarkerPoint && markerViewPointer != null && C && u()) {
      for (highlight in A) {
        // The cast assumes b_3 is an x90; the dataset is picked by the highlight's f value.
        val set = (b_3 as x90).d(highlight.f)
        entry = b_3.g(highlight)

        // check bounds
        val entryIndex = set.l(entry)
        // Highlights with no entry, or an index past set.w0(), are passed over.
        if ((entry == null || entryIndex > set.w0() * 1.0f)) {
          continue
        }

        val pos = floatArrayOf(highlight.h, highlight.i)

        // check if x-value is in bounds
        if (!t.c(pos[0], pos[1])) {
          // A position outside t.c stops the search rather than moving to the next highlight.
          break
        }
        markerViewPointer!!.b(entry, highlight)
        markerViewPointer!!.a(canvas, pos[0], pos[1])
        // Only the first qualifying highlight gets the marker.
        break
      }
    }
  }

  override fun r() {
    super.r()
    // Built after super.r() so it overrides the base assignment to b0.
    b0 = CYAxisRenderer(t, W, d0)
    q = w90(this, u, t)
  }

  /**
   * Sets display y value left.
   *
   * @param labels the labels
   */
  fun setDisplayYValueLeft(labels: List<DisplayYValue>?) {
    // Calls j() first, and the cast relies on b0 still being the CYAxisRenderer set in r().
    j()
    (b0 as CYAxisRenderer).displayValues = labels
  }
}

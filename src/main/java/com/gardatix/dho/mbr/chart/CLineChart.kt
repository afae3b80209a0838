/*
 * Extends the charting library's LineChart. r() swaps in a CYAxisRenderer for b0 and a LineDataRenderer for q,
 * built from the chart's own fields. m() adds an optional marker after the base drawing. When
 * highlightMarkerPoint is true and markerViewPointer is set, the marker is drawn at the first
 * highlight whose entry is found and whose position passes t.isInBounds. setDisplayYValueLeft passes
 * Measurement labels to the renderer installed by r().
 */
package com.gardatix.dho.mbr.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import unnamed.CYAxisRenderer
import unnamed.Measurement
import unnamed.LineDataRenderer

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
        // The dataset is picked by the highlight's dataSetIndex.
        val set = b_3.getDataSetByIndex(highlight.dataSetIndex)
        entry = b_3.getEntryForHighlight(highlight)

        // check bounds
        val entryIndex = set.getIndexOfEntry(entry)
        // Highlights with no entry, or an index past set.getCircleColorCount(), are passed over.
        if ((entry == null || entryIndex > set.getCircleColorCount() * 1.0f)) {
          continue
        }

        val pos = floatArrayOf(highlight.drawX, highlight.drawY)

        // check if x-value is in bounds
        if (!t.isInBounds(pos[0], pos[1])) {
          // A position outside t.isInBounds stops the search rather than moving to the next highlight.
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
    q = LineDataRenderer(this, u, t)
  }

  /**
   * Sets display y value left.
   *
   * @param labels the labels
   */
  fun setDisplayYValueLeft(labels: List<Measurement>?) {
    // Calls j() first, and the cast relies on b0 still being the CYAxisRenderer set in r().
    j()
    (b0 as CYAxisRenderer).displayValues = labels
  }
}

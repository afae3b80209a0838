/*
 * Shows a BMI history entry from a combined chart as a marker with three aligned HTML columns:
 * titles, values and units. refreshContent builds each column in one shared StringBuilder, colours
 * out-of-range values red and sets a normal or warning label. draw positions the measured view,
 * keeping it inside the chart on both axes. refreshContent must run before draw so the measured
 * size matches the text.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CCombinedChart
import com.gardatix.dho.mbr.chart.entry.BMIEntry
import kotlin.math.max
import unnamed.DateUtils
import unnamed.DialogUtils
import unnamed.FormatUtils
import unnamed.Highlight
import unnamed.MapUtils
import unnamed.PooledPoint

class CMarkerViewDataBMIHistory(context: Context, chart: CCombinedChart): CMarkerView(context, chart, R.layout.marker_view_data_chart_bmi_history) {
    private val rootLayout = findViewById<LinearLayout>(R.id.viewRoot)
    private val dateView = findViewById<TextView>(R.id.tvDate)
    private val titleView = findViewById<TextView>(R.id.tvTitle)
    private val valueView = findViewById<TextView>(R.id.tvValue)
    private val unitView = findViewById<TextView>(R.id.tvUnit)
    private val warningView = findViewById<TextView>(R.id.tvWarning)
    private val builder = StringBuilder()

    override fun getOffset(): PooledPoint {
        return PooledPoint(-(width/2f), -height.toFloat())
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The horizontal clamp matches the glucose marker: offset.pointX is -width/2, so the view
        // is centred on posX and pinned to whichever chart edge it would cross.
        val offsetX = if (posX > (chart.width + offset.pointX)) {
            (((chart.width + offset.pointX) - posX) + offset.pointX)
        } else {
            if (posX < (width/2f)) {
                (((width/2f) - posX) + offset.pointX)
            } else {
                offset.pointX
            }
        }

        val offsetY: Float
        val measuredHeight = measuredHeight
        // isAbove is true when there is less room above the point than the measured height. In
        // that case the view is drawn starting at the point instead of ending there.
        isAbove = (measuredHeight > posY)
        isClipped = false
        offsetY = if (isAbove) {
            val chartHeight = chart.height.toFloat()
            // The clipped branch reduces to chartHeight + offset.pointY, so the view's bottom edge
            // rests on the chart's bottom edge. With chartHeight 500, height 120 and posY 450,
            // offsetY is 380.
            if ((measuredHeight + posY) > chartHeight) {
                isClipped = true
                ((chartHeight + offset.pointY) - posY) + posY
            } else {
                (measuredHeight + offset.pointY) + posY
            }
        } else {
            offset.pointY + posY
        }

        val pos = posX + offsetX
        canvas.translate(pos, offsetY)
        draw(canvas)
        canvas.translate(-pos, -offsetY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val e = e as BMIEntry
        val bmiData = e.bmiObject
        // Maps the fat ratio onto the chart's scale only when it is positive: fatRValue 25 gives
        // 25*40/100+10 = 20; zero or below gives 0.
        val fatRTop = if (0.0 < bmiData.fatRValue) (bmiData.fatRValue * 40f / 100 + 10f).toDouble() else 0.0
        val y = e.y
        val max = max(
            fatRTop,
            y.toDouble()
        )
        // With y 22 and fatRTop 20, top is 22*1.1 = 24.2; if neither value exceeds 2, top falls
        // back to 10.
        val top = if (max > 2.0) {
            max * 1.1f
        } else {
            10.0
        }
        val chart = chart as CCombinedChart
        // Unlike the glucose marker, this tests the scaled top rather than the raw y, so a
        // highlight below the taller of BMI or fat ratio still shows the marker.
        isOffChart = chart.lastHighlight != null && (top < chart.lastHighlight!!.y || (chart.countLabelX.toDouble() + 0.8) < chart.lastHighlight!!.x)
        if (isOffChart) {
            rootLayout.visibility = View.GONE
            super.refreshContent(e, highlight)
            return
        }
        val format = bmiData.bmi.displayValue
        // showFR also accepts exactly zero, although fatRTop above only counts values above zero.
        val showFR = (0.0 <= bmiData.fatRValue)
        builder.setLength(0)
        // Title rows are weight, height, an optional FATR row and BMI. The value and unit strings
        // below repeat the same fragments and line breaks, so row n lines up across the three
        // TextViews.
        builder.append("""<font color='#00ffffff'>體</font>""").append(chart.resources.getString(R.string.STR_WEIGHT)).append("""<sup><small><font color='#00ffffff'>2</font></small></sup>""").append("<br>")
        builder.append("""<font color='#00ffffff'>體</font>""").append(chart.resources.getString(R.string.STR_HEIGHT)).append("""<sup><small><font color='#00ffffff'>2</font></small></sup>""").append("<br>")
        builder.append("""<font color='#00ffffff'>體</font>""")
                .append(if (showFR) """FATR<sup><small><font color='#00ffffff'>2</font></small></sup><br><font color='#00ffffff'>體</font>""" else "")
                .append("""BMI""")
                .append("""<sup><small><font color='#00ffffff'>2</font></small></sup>""")
        val tvTitle = builder.toString()

       builder.setLength(0)
        // The fat ratio uses "###.#", so 27.0 prints as "27" and 23.46 as "23.5". It is red when
        // isOverFATR, otherwise it is passed through DialogUtils.appendUnit with "%".
        builder.append("""<font color='#00ffffff'>體</font>""").append(bmiData.weight.displayValue).append("""<sup><small><font color='#00ffffff'>2</font></small></sup>""").append("<br>")
        builder.append("""<font color='#00ffffff'>體</font>""").append(bmiData.height.displayValue).append("""<sup><small><font color='#00ffffff'>2</font></small></sup>""").append("<br>")
                .append("""<font color='#00ffffff'>體</font>""")
                .append(if (showFR) (if (bmiData.isOverFATR()) DialogUtils.wrapHtml("<font color='#ff0000'>", FormatUtils.createDecimalFormat("###.#").format(bmiData.fatRValue), "%</font>") else DialogUtils.appendUnit(FormatUtils.createDecimalFormat("###.#").format(bmiData.fatRValue), "%")) else "")
                .append(if (showFR) """<sup><small><font color='#00ffffff'>2</font></small></sup><br>""" else "")
                .append(if (bmiData.isOverBMI()) DialogUtils.wrapHtml("<font color='#ff0000'>", format, "</font>") else format)
                .append("""<sup><small><font color='#00ffffff'>2</font></small></sup>""")
        val tvValue = builder.toString()

        val weightUnit = bmiData.weight.displayUnit
        val heightUnit = bmiData.height.displayUnit
        builder.setLength(0)
        builder.append(weightUnit).append("""<font color='#00ffffff'>體</font>""")
        // The unit column gives weight and height their display units. The optional fat-ratio row
        // gets no unit text, and BMI always gets kg/m² as HTML superscript.
        MapUtils.appendAll(builder, """<sup><small><font color='#00ffffff'>2</font></small></sup>""", "<br>", heightUnit, """<font color='#00ffffff'>體</font>""")
        MapUtils.appendAll(builder, (if (showFR) """<sup><small><font color='#00ffffff'>2</font></small></sup><br><font color='#00ffffff'>體</font>""" else ""), """<sup><small><font color='#00ffffff'>2</font></small></sup>""", "<br>", "kg/m<sup><small>2</small></sup>")
        val tvUnit = builder.append("""<font color='#00ffffff'>體</font>""")
                .toString()

        titleView.text = FormatUtils.fromHtml(tvTitle)
        valueView.text = FormatUtils.fromHtml(tvValue)
        unitView.text = FormatUtils.fromHtml(tvUnit)
        dateView.text = DateUtils.formatMillisToLocalDate(context, bmiData.examTime)
        builder.setLength(0)
        // builder is cleared again because it still holds the unit string.
        if (!bmiData.isOverBMI()) {
            warningView.setTextColor(ContextCompat.getColor(context, R.color.black_3))
            warningView.text = builder.append("(").append(chart.resources.getString(R.string.STR_NORMAL)).append(")").toString()
        } else {
            warningView.setTextColor(ContextCompat.getColor(context, R.color.red))
            // When isOverBMI is true, a y below 18.5 is labelled underweight and any other value
            // overweight, both in red.
            warningView.text = builder.append("(").append(chart.resources.getString(if (y < 18.5f) R.string.STR_UNDERWEIGHT else R.string.STR_OVERWEIGHT)).append(")").toString()
        }
        rootLayout.visibility = View.VISIBLE
        super.refreshContent(e, highlight)
    }
}

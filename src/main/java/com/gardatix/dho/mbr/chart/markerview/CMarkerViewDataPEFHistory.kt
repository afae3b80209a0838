/*
 * Shows a floating data card for a selected PEF entry on a combined chart. The card lists weight,
 * height, PEF and a colored rate value, plus the exam date. refreshContent decides whether the
 * card is shown and fills three HTML-styled text columns and the date. draw places the card around
 * the touched point, keeping it inside the chart's width and moving it below the point when it is
 * near the top. It sets isAbove, isClipped and isHidden, which the pointer markers on the same
 * chart copy when they refresh.
 */
package com.gardatix.dho.mbr.chart.markerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.data.Entry
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chart.CCombinedChart
import com.gardatix.dho.mbr.chart.entry.PEFEntry
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject
import unnamed.DateUtils
import unnamed.FormatUtils
import unnamed.Highlight
import unnamed.PooledPoint

class CMarkerViewDataPEFHistory(context: Context, chart: CCombinedChart) :
    CMarkerView(context, chart, R.layout.marker_view_data_chart_pef_history) {

    private val rootLayout: ConstraintLayout = findViewById(R.id.clRootView)
    private val dateView: TextView = findViewById(R.id.tvDate)
    private val titleView: TextView = findViewById(R.id.tvTitle)
    private val valueView: TextView = findViewById(R.id.tvValue)
    private val unitView: TextView = findViewById(R.id.tvUnit)
    /**
     * Scratch buffer reused for every string in a refresh; each string is copied out with toString
     * before the buffer is cleared for the next one.
     */
    private val textBuilder: StringBuilder = StringBuilder()

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val chart = chartView
        val offset = getOffset()
        val x: Float
        // x is the shift from the touch point to the card's left edge. With card width 200 and
        // chart width 1000, offset.pointX is -100. At posX 950, x is -150, so the card starts at
        // 800 and ends at the chart edge. At posX 40, x is -40, so it starts at 0. Otherwise x is
        // -100 and the card is centered on the point.
        x = if (posX > chart.width + offset.pointX) {
            chart.width + offset.pointX - posX + offset.pointX
        } else if (posX < width / 2.0f) {
            width / 2.0f - posX + offset.pointX
        } else {
            offset.pointX
        }

        val drawPosX = posX + x // Position x của marker

        // This local height shadows the view's height property and holds the measured height.
        val height = measuredHeight.toFloat()
        // isAbove is true when the card is taller than the space above the point. The card is then
        // drawn below the point.
        isAbove = height > posY /*marker render trên đỉnh chart*/
        var y: Float
        isClipped = false
        if (isAbove) {
            // If a card drawn below the point would run past the chart bottom, it is marked
            // clipped. posY + (chart.height - posY + offset.pointY) reduces to chart.height +
            // offset.pointY, which pins the card's bottom to the chart bottom.
            if (posY + height > chart.height) {
                isClipped = true
                val maxHeight = chart.height.toFloat() - posY + offset.pointY
                y = posY + maxHeight
            } else {
                // offset.pointY is minus the view height, so with equal heights the card's top
                // sits at posY. For example, height 120 and posY 50 give y 50.
                y = posY + height + offset.pointY
            }
        } else {
            // Usual case: the card ends at the point. For example, posY 300 and height 120 give y
            // 180.
            y = posY + offset.pointY
        }
        val drawPosY = y//position của marker

        // The translate is reversed after drawing so the chart's later drawing on the same canvas
        // is not shifted.
        canvas.translate(drawPosX, drawPosY)
        draw(canvas)
        canvas.translate(-drawPosX, -drawPosY)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val eObj = e as PEFEntry
        val hasIcon = eObj.hasIcon

        // Entries without an icon keep the card's space but hide it. super.refreshContent runs on
        // every path, including the early returns.
        if (!hasIcon) {
            rootLayout.visibility = View.INVISIBLE
            super.refreshContent(e, highlight)
            return
        }

        val pefObj = eObj.pefObject as ExamPEFObject
        val pefAlert = pefObj.pfm
        // Eight times the pfm cuValue; parseDouble throws if that string is not a number.
        val cuNoDevice = java.lang.Double.parseDouble(pefAlert.cuValue) * 8
        val cuValue: Double = eObj.y.toDouble()
        // maxValue is the larger of 8×cuValue and the entry's y, multiplied by 1.1 when above 40
        // and otherwise set to 100. For example, cuValue "6" with y 30 gives 48, then 52.8.
        // cuValue "4" with y 20 gives 32, then 100.
        var maxValue = if (cuValue < cuNoDevice) cuNoDevice else cuValue
        if (maxValue > 40) {
            maxValue *= 1.1f
        } else {
            maxValue = 100.0
        }

        val chart = chartView as CCombinedChart

        val lastHighlight = chart.lastHighlight
        // When a last highlight exists, the card is hidden if that highlight's y exceeds maxValue
        // or its x exceeds countLabelX + 0.8. GONE also removes its layout space, and pointer
        // markers read isHidden to hide themselves.
        isHidden = lastHighlight != null && //
            (maxValue < lastHighlight.y || chart.countLabelX + 0.8 < lastHighlight.x)
        if (isHidden) {
            rootLayout.visibility = View.GONE
            super.refreshContent(e, highlight)
            return
        }

        val resource = chart.resources
        val alertStringBuilder = textBuilder
        alertStringBuilder.setLength(0)
        // Each of the four title lines starts with the same glyph in the '#00ffffff' font color,
        // matching the prefix on the value lines so that rows line up.
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append(resource.getString(R.string.STR_WEIGHT))
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append(resource.getString(R.string.STR_HEIGHT))
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append("PEF")
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append(resource.getString(R.string.STR_RATE))
        val alertString = alertStringBuilder.toString()


        //value string
        val cuString = pefAlert.cuValue
        // Status "0" picks the first color and "1" the second; any other value, including null,
        // gets the third. The chosen color is applied to the rate line in both the value and unit
        // columns.
        val colorName = when (pefObj.plasmaGlucoseStatus) {
            "0" -> "#07CE3F"
            "1" -> "#F7C71D"
            else -> "#FF0000"
        }
        alertStringBuilder.setLength(0)
        // The value lines must follow the title order: weight, height, pefr, then the rate from
        // pfm.cuValue.
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append(pefObj.weight.cuValue)
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append(pefObj.height.cuValue)
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append(pefObj.pefr)
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append("<font color='")
        alertStringBuilder.append(colorName)
        alertStringBuilder.append("'>")
        alertStringBuilder.append(cuString)
        alertStringBuilder.append("</font>")
        val valueString = alertStringBuilder.toString()

        //unit string
        val unitWeight = pefObj.weight.cuString
        val unitHeight = pefObj.height.cuString
        alertStringBuilder.setLength(0)
        // Each unit line puts the filler glyph after the unit. The last line is a colored percent
        // sign followed by one filler glyph and four '0' characters in the same font color.
        alertStringBuilder.append(unitWeight)
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append("<br>")
        alertStringBuilder.append(unitHeight)
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("L/min")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append("<br>")
        alertStringBuilder.append("<font color='")
        alertStringBuilder.append(colorName)
        alertStringBuilder.append("'>")
        alertStringBuilder.append("%")
        alertStringBuilder.append("</font>")
        alertStringBuilder.append("<font color='#00ffffff'>體</font>")
        alertStringBuilder.append("<font color='#00ffffff'>0</font>")
        alertStringBuilder.append("<font color='#00ffffff'>0</font>")
        alertStringBuilder.append("<font color='#00ffffff'>0</font>")
        alertStringBuilder.append("<font color='#00ffffff'>0</font>")
        val unitString = alertStringBuilder.toString()


        //binding data
        titleView.text = FormatUtils.fromHtml(alertString)
        valueView.text = FormatUtils.fromHtml(valueString)
        unitView.text = FormatUtils.fromHtml(unitString)

        val date = DateUtils.formatMillisToLocalDate(context, pefObj.examTime)
        dateView.text = date

        // The card becomes visible only after all text is bound.
        rootLayout.visibility = View.VISIBLE//visiable view

        super.refreshContent(e, highlight)
    }

    /**
     * The offset moves the card half its width to the left and its full height up from the point.
     * A new PooledPoint is created on each call.
     */
    override fun getOffset(): PooledPoint {
        return PooledPoint(-(width / 2f), -height.toFloat())
    }
}

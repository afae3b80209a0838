/*
 * Builds a three-row display of systolic pressure, diastolic pressure and heart rate from one
 * shared row layout. This layout is richer than the suggestion variant: each row also has a
 * converted-value line and a background image. initViews fills each row with its icon, title,
 * colored placeholder value, unit, converted text and background, then adds the rows in a fixed
 * order. The row fields are private, so only code in this class can change them once the view is
 * built.
 */
package com.gardatix.dho.mbr.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.gardatix.dho.mbr.R
import unnamed.FormatUtils

class DetailBloodPressureView : LinearLayout {

    lateinit var vSys: View
    lateinit var vDia: View
    lateinit var vHeart: View

    val decimalFormat = FormatUtils.createDecimalFormat("###")

    constructor(context: Context) : super(context){
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Three separate inflations give three independent trees, since a single inflated view
        // cannot have several parents.
        vSys = LayoutInflater.from(context).inflate(R.layout.view_detail_value_type_blood_pressure, null, false)
        vDia = LayoutInflater.from(context).inflate(R.layout.view_detail_value_type_blood_pressure, null, false)
        vHeart = LayoutInflater.from(context).inflate(R.layout.view_detail_value_type_blood_pressure, null, false)

        //region vSys
        val sysIconDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
            R.drawable.ic_bp_sys,
            context.theme
        )
        vSys.findViewById<TextView>(R.id.tvTitleValue).setCompoundDrawablesWithIntrinsicBounds(sysIconDrawable, null, null, null)
        vSys.findViewById<TextView>(R.id.tvTitleValue).text = resources.getString(R.string.STR_BLOOD_PRESSURE_SYSTOLIC_BP)
        // The converted line pairs the mmHg reading with a figure in pascals in parentheses,
        // starting as zero for both.
        vSys.findViewById<TextView>(R.id.tvConvertValue).text = "0 mmHg (0 Pa)"
        vSys.findViewById<TextView>(R.id.tvItemValue).setTextColor(ContextCompat.getColor(context, R.color.chart_SYS))
        vSys.findViewById<TextView>(R.id.tvItemValue).text = "0"
        vSys.findViewById<TextView>(R.id.tvItemUnit).text = "mmHg"
        // Each row gets its own background image, so the three rows look different even though
        // they share one layout.
        vSys.findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.bg_bp_sys)
        //endregion

        //region vDia
        val diaIconDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
            R.drawable.ic_bp_dia,
            context.theme
        )
        vDia.findViewById<TextView>(R.id.tvTitleValue).setCompoundDrawablesWithIntrinsicBounds(diaIconDrawable, null, null, null)
        vDia.findViewById<TextView>(R.id.tvTitleValue).text = resources.getString(R.string.STR_BLOOD_PRESSURE_DIASTOLIC_BP)
        vDia.findViewById<TextView>(R.id.tvConvertValue).text = "0 mmHg (0 Pa)"
        vDia.findViewById<TextView>(R.id.tvItemValue).setTextColor(ContextCompat.getColor(context, R.color.chart_DIA))
        vDia.findViewById<TextView>(R.id.tvItemValue).text = "0"
        vDia.findViewById<TextView>(R.id.tvItemUnit).text = "mmHg"
        vDia.findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.bg_bp_dia)
        //endregion

        //region vHeart
        val heartIconDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
            R.drawable.ic_bp_heart,
            context.theme
        )
        vHeart.findViewById<TextView>(R.id.tvTitleValue).setCompoundDrawablesWithIntrinsicBounds(heartIconDrawable, null, null, null)
        vHeart.findViewById<TextView>(R.id.tvTitleValue).text = resources.getString(R.string.STR_BLOOD_PRESSURE_HEART_RATE)
        // The heart-rate converted line has no pascal part, because a rate per minute is not a
        // pressure.
        vHeart.findViewById<TextView>(R.id.tvConvertValue).text = "0 /min"
        vHeart.findViewById<TextView>(R.id.tvItemValue).setTextColor(ContextCompat.getColor(context, R.color.chart_PUL))
        vHeart.findViewById<TextView>(R.id.tvItemValue).text = "0"
        vHeart.findViewById<TextView>(R.id.tvItemUnit).text = "/min"
        vHeart.findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.bg_bp_heart)
        //endregion

        addView(vSys)
        addView(vDia)
        // Adding order fixes the display order: systolic, diastolic, then heart rate.
        addView(vHeart)
    }
}

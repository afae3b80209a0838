/*
 * Builds a three-row summary of systolic pressure, diastolic pressure and heart rate. It inflates
 * the same row layout three times and gives each copy its own icon, title, value color and unit.
 * Every row starts with the value "0". The rows are public fields, so callers write real readings
 * into them after construction.
 */
package com.gardatix.dho.mbr.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.gardatix.dho.mbr.R

class DetailBloodPressureType2View : LinearLayout {

    /**
     * The three rows share child ids such as tvItemValue, so a caller must look a child up through
     * the specific row field; findViewById on this view would return the first row's match.
     */
    lateinit var vSys: View
    lateinit var vDia: View
    lateinit var vHeart: View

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
        // Three separate inflations give three independent trees, as one view can have only one
        // parent and so cannot be added three times.
        vSys = LayoutInflater.from(context).inflate(R.layout.view_detail_value_type_2_blood_pressure, null, false)
        vDia = LayoutInflater.from(context).inflate(R.layout.view_detail_value_type_2_blood_pressure, null, false)
        vHeart = LayoutInflater.from(context).inflate(R.layout.view_detail_value_type_2_blood_pressure, null, false)

        //region vSys
        val sysIconDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
            R.drawable.ic_bp_sys,
            context.theme
        )
        // Puts the icon at the start of the title at its own intrinsic size; if getDrawable
        // returns null, no icon is shown.
        vSys.findViewById<TextView>(R.id.tvTitleValue).setCompoundDrawablesWithIntrinsicBounds(sysIconDrawable, null, null, null)
        vSys.findViewById<TextView>(R.id.tvTitleValue).text = resources.getString(R.string.STR_BLOOD_PRESSURE_SYSTOLIC_BP_SUGGESTION)
        vSys.findViewById<TextView>(R.id.tvItemValue).setTextColor(ContextCompat.getColor(context, R.color.chart_SYS))
        // Starts at "0" until a caller writes a reading.
        vSys.findViewById<TextView>(R.id.tvItemValue).text = "0"
        vSys.findViewById<TextView>(R.id.tvItemUnit).text = "mmHg"
        //endregion

        //region vDia
        val diaIconDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
            R.drawable.ic_bp_dia,
            context.theme
        )
        vDia.findViewById<TextView>(R.id.tvTitleValue).setCompoundDrawablesWithIntrinsicBounds(diaIconDrawable, null, null, null)
        vDia.findViewById<TextView>(R.id.tvTitleValue).text = resources.getString(R.string.STR_BLOOD_PRESSURE_DIASTOLIC_BP_SUGGESTION)
        vDia.findViewById<TextView>(R.id.tvItemValue).setTextColor(ContextCompat.getColor(context, R.color.chart_DIA))
        vDia.findViewById<TextView>(R.id.tvItemValue).text = "0"
        vDia.findViewById<TextView>(R.id.tvItemUnit).text = "mmHg"
        //endregion

        //region vHeart
        val heartIconDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
            R.drawable.ic_bp_heart,
            context.theme
        )
        vHeart.findViewById<TextView>(R.id.tvTitleValue).setCompoundDrawablesWithIntrinsicBounds(heartIconDrawable, null, null, null)
        vHeart.findViewById<TextView>(R.id.tvTitleValue).text = resources.getString(R.string.STR_BLOOD_PRESSURE_HEART_RATE_SUGGESTION)
        vHeart.findViewById<TextView>(R.id.tvItemValue).setTextColor(ContextCompat.getColor(context, R.color.chart_PUL))
        vHeart.findViewById<TextView>(R.id.tvItemValue).text = "0"
        // Heart rate is shown per minute, unlike the two pressure rows, which use mmHg.
        vHeart.findViewById<TextView>(R.id.tvItemUnit).text = "/min"
        //endregion

        addView(vSys)
        // The order of addView calls sets the on-screen order: systolic, then diastolic, then
        // heart rate.
        addView(vDia)
        addView(vHeart)
    }
}

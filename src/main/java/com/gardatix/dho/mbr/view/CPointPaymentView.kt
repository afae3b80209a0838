/*
 * Builds a point-payment box from its own inflated layout and fills three text fields from XML
 * attributes. It tints two rounded backgrounds and the texts with one of two stored color
 * resources. The constructors run initViews, which finds the child views, reads the texts and both
 * color ids, applies the secondary color and then adds the inflated tree as the only child.
 * Afterwards applyPrimaryColor and applySecondaryColor switch between the stored colors.
 */
package com.gardatix.dho.mbr.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardatix.dho.mbr.R
import unnamed.AttrStyleable

class CPointPaymentView : FrameLayout {
    private lateinit var rlPointParent: RelativeLayout
    private lateinit var lnPointChild: LinearLayout
    private lateinit var tvPointValue: TextView
    private lateinit var tvPointLabel: TextView
    private lateinit var tvMoney: TextView
    private var primaryColorId = 0
    private var secondaryColorId = 0

    /**
     * Passes null attrs, so the views are still inflated, but the texts stay as the layout sets
     * them and both color ids stay 0, which makes both apply methods do nothing.
     */
    constructor(context: Context) : this(context, null)

    fun applyPrimaryColor() {
        // An id of 0 (no attrs) or -1 (attribute missing, the getResourceId default) fails this
        // test, so no color is applied.
        if (primaryColorId > 0) {
            applyColor(primaryColorId)
        }
    }

    /**
     * Both backgrounds must be GradientDrawable or the casts throw; the outer box gets the size_2
     * stroke and the inner one the size_05 stroke, both are filled white, and all three texts take
     * the stroke color.
     */
    private fun applyColor(primary: Int) {
        (rlPointParent.background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.size_2), ContextCompat.getColor(context, primary))
        (rlPointParent.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.white))

        (lnPointChild.background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.size_05), ContextCompat.getColor(context, primary))
        (lnPointChild.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.white))
        tvPointValue.setTextColor(ContextCompat.getColor(context, primary))
        tvPointLabel.setTextColor(ContextCompat.getColor(context, primary))
        tvMoney.setTextColor(ContextCompat.getColor(context, primary))
    }

    fun applySecondaryColor() {
        if (secondaryColorId > 0) {
            applyColor(secondaryColorId)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // the tree joins this view only through addView at the end.
        val root = LayoutInflater.from(context).inflate(R.layout.item_point_payment, null, false)

        rlPointParent = root.findViewById(R.id.rl_point_parent)
        lnPointChild = root.findViewById(R.id.ln_point_child)
        tvPointValue = root.findViewById(R.id.tv_point_value)
        tvPointLabel = root.findViewById(R.id.tv_point_label)
        tvMoney = root.findViewById(R.id.tv_money)

        if (attrs != null) {
            // Indexes into the AttrStyleable.CPointPaymentView array as read below: 0 primary
            // color, 1 secondary color, 2 label, 3 money, 4 value.
            val typedAttrs = this.context.obtainStyledAttributes(attrs, AttrStyleable.CPointPaymentView)

            val value = typedAttrs.getString(4)
            val label = typedAttrs.getString(2)
            val money = typedAttrs.getString(3)
            primaryColorId = typedAttrs.getResourceId(0, -1)
            secondaryColorId = typedAttrs.getResourceId(1, -1)

            tvPointValue.text = value ?: ""
            tvPointLabel.text = label ?: ""
            tvMoney.text = money ?: ""

            // The secondary color is the look a new view starts with; applyPrimaryColor must be
            // called to switch.
            applySecondaryColor()

            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used after recycle.
            typedAttrs.recycle()
        }
        addView(root)
    }

    /**
     * A null money leaves the field showing no text.
     */
    fun setMoney(money: String?) {
        tvMoney.text = money
    }
}

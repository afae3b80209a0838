/*
 * Holds a bar whose direct children are LinearLayout groups, and changes only the TextView items
 * inside those groups. It can mark one item as selected or turn every item on or off. Each of its
 * methods walks two levels down and skips any child that is not a TextView.
 */
package com.gardatix.dho.mbr.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.gardatix.dho.mbr.R
import unnamed.ThrottledClickListener

class BottomBar : LinearLayout {

  /**
   * Six items when the tablet resource flag is true, otherwise five.
   */
  var columnCount = if (resources.getBoolean(R.bool.isTablet)) 6 else 5

  var items: ArrayList<IntPair>? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs){

  }

  class IntPair( val id: Int,  val iconRes: Int)

  /**
   * Selection is exclusive: a TextView is selected only when its id equals id, so an id that
   * matches no item clears every selection.
   */
  fun selectItem(id: Int) {
    val childCount = childCount
    for (i in 0 until childCount) {
      // Every direct child must be a LinearLayout, or this cast throws ClassCastException; the
      // same holds in setEnabledAllItem.
      val menu = getChildAt(i) as LinearLayout
      for (j in 0 until menu.childCount) {
        val view = menu.getChildAt(j)
        if (view is TextView) {
          view.isSelected = id == view.id
        }
      }
    }
  }

  fun setEnabledAllItem(enabled: Boolean) {
    val childCount = childCount
    for (i in 0 until childCount) {
      val menu = getChildAt(i) as LinearLayout
      for (j in 0 until menu.childCount) {
        val view = menu.getChildAt(j)
        if (view is TextView) {
          view.isEnabled = enabled
        }
      }
    }
  }

  fun setCOnClickListener(clickListener: ThrottledClickListener?){
    this.itemClickListener = clickListener
  }

  var itemClickListener: ThrottledClickListener? = null


}

/*
 * Runs one of three layout steps on InputMeasureActivity, chosen by index: 1 installs a
 * soft-keyboard listener, 0 resizes valueEditText, and any other value sets the visibility of
 * formLayout.
 */
package unnamed

import android.widget.RelativeLayout

import com.gardatix.dho.mbr.lifecare.InputMeasureActivity
import com.gardatix.dho.mbr.view.CLinearLayout

internal class MeasureRunnable(private val activity: InputMeasureActivity, private val index: Int) : Runnable {
    override fun run() {
        if (index == 1) {
            val linearLayoutValue = activity.contentLayout.value as CLinearLayout
            val listener = InputMeasureActivity.FormVisibilityListener(activity)
            val measuredHeight = activity.toolbar.measuredHeight
            // The threshold adds two measured heights, so this must run after layout has measured
            // formLayout and toolbar; before that both read 0.
            linearLayoutValue.setOnSoftKeyboardListener(listener, activity.formLayout.measuredHeight + measuredHeight)
            return
        }
        if (index == 0) {
            // Makes the view a square as high as the input layout.
            val valueLayoutParams = activity.valueEditText.layoutParams as RelativeLayout.LayoutParams
            valueLayoutParams.width = activity.inputLayout.height
            valueLayoutParams.height = activity.inputLayout.height
            activity.valueEditText.layoutParams = valueLayoutParams
            return
        }
        // Reached for every index other than 0 and 1.
        activity.formLayout.setVisibility(0)
    }
}

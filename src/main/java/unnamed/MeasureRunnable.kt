/*
 * Runs one of three layout steps on InputMeasureActivity, chosen by index: 1 installs a
 * soft-keyboard listener, 0 resizes the camera icon, and any other value sets the visibility of
 * formLayout.
 */
package unnamed

import android.view.View
import android.widget.RelativeLayout

import com.gardatix.dho.mbr.lifecare.FormVisibilityListener
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity
import com.gardatix.dho.mbr.view.CLinearLayout

internal class MeasureRunnable(private val activity: InputMeasureActivity, private val index: Int) : Runnable {
    override fun run() {
        if (index == 1) {
            val linearLayoutValue = activity.contentLayout.value as CLinearLayout
            val listener = FormVisibilityListener(activity)
            val measuredHeight = activity.toolbar.measuredHeight
            // The threshold adds two measured heights, so this must run after layout has measured
            // formLayout and toolbar; before that both read 0.
            linearLayoutValue.setOnSoftKeyboardListener(listener, activity.getFormLayout().measuredHeight + measuredHeight)
            return
        }
        if (index == 0) {
            // Makes the camera icon a square as high as the value field.
            val valueLayoutParams = activity.getPhotoView().layoutParams as RelativeLayout.LayoutParams
            valueLayoutParams.width = activity.getValueEditText().height
            valueLayoutParams.height = activity.getValueEditText().height
            activity.getPhotoView().layoutParams = valueLayoutParams
            return
        }
        // Reached for every index other than 0 and 1.
        activity.getFormLayout().setVisibility(View.VISIBLE)
    }
}

/*
 * Shows a one-time tip dialog with the message and icon held by a Builder. Tapping the guide image
 * stores true under the Builder's key in SharedPrefs and closes the dialog. For keys containing
 * "chart_history_measure_tip", the viewFormat view gets a 330dp top margin.
 */
package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity

class TipDialog(
    val config: Builder
) : BaseBindingDialog(config.activity, R.style.TipDialog) {

    override fun createBinding(): ViewBinding = TipDialogBinding.inflate(layoutInflater)

    class Builder(
        val activity: BaseActionBarActivity
    ) {
        var key: String = ""
        @DrawableRes var iconResId: Int = 0
        var message: String? = null

        // Resolves the string immediately through the Builder's activity.
        fun setMessageResId(@StringRes resId: Int) {
            message = activity.getString(resId)
        }

    }

    override fun setUpViews() {

    }

    override fun setUpListeners() {
        (binding as TipDialogBinding).ivGuide.setOnClickListener(object : ClickListener() {
            override fun onThrottledClick(v: View?) {
                // The key is saved before dismiss, so a true value remains even if dismissing
                // fails.
                SharedPrefs.putBoolean(config.key, true)
                dismiss()
            }
        })

        // Only the top margin is set; the other three are zeroed.
        if (config.key.contains("chart_history_measure_tip")) {
            val viewFormat = findViewById<View>(R.id.viewFormat)
            val tabLp = viewFormat.layoutParams as ConstraintLayout.LayoutParams

            tabLp.setMargins(
                0, ChartSettings.INSTANCE.toPx(330f).toInt(),
                0, 0
            )
            viewFormat.layoutParams = tabLp
        }

        (binding as TipDialogBinding).tvTip.text = config.message
        (binding as TipDialogBinding).ivIcon.setImageResource(config.iconResId)

    }

}

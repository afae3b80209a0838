/*
 * Builds and wires up a dialog that asks the user to pick either the named account or the option
 * to add one. createBinding inflates the layout, checks that every required view is present, and
 * wraps the ones the dialog uses in a SelectGoogleAccountBinding. setUpListeners then attaches
 * click handlers, sets typefaces, and tracks the radio choice in selectedOption. It also re-checks
 * the matching radio button, so a choice made earlier is shown again.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView

class AccountPickerDialog(activity: BackupAndRestoreActivity, val accountName: String, @JvmField val callback: Listener) : BaseBindingDialog(activity) {
    // 0 = existing account, 1 = add account, -1 = nothing selected yet
    @JvmField
    var selectedOption = -1
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getDialogHeight(): Int = -1

    /**
     * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    override fun getDialogWidth(): Int = -2

    /**
     * Each nested check first sets missingId to the ID it is about to look up, so a failed lookup
     * leaves that ID behind for the error. For example, if ivIcon is absent, missingId stays
     * R.id.ivIcon and the exception names it. Some views are only checked for presence; only the
     * captured ones reach the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_select_google_account, null, false)
        var missingId = R.id.btnNegative
        if (ViewBindings.findChildViewById<CButton>(view, R.id.btnNegative) != null) {
            missingId = R.id.btnPositive
            if (ViewBindings.findChildViewById<CButton>(view, R.id.btnPositive) != null) {
                missingId = R.id.ivIcon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivIcon) != null) {
                    missingId = R.id.rdAddAccount
                    if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.rdAddAccount) != null) {
                        missingId = R.id.rdNameAccount
                        val nameAccountButton =
                            ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.rdNameAccount)
                        if (nameAccountButton != null) {
                            missingId = R.id.rdgAccount
                            val accountGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.rdgAccount)
                            if (accountGroup != null) {
                                missingId = R.id.tvTitle
                                if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitle) != null) {
                                    missingId = R.id.viewBetweenButton
                                    val viewBetweenButton =
                                        ViewBindings.findChildViewById<View>(view, R.id.viewBetweenButton)
                                    if (viewBetweenButton != null) {
                                        missingId = R.id.view_format
                                        val viewFormat = ViewBindings.findChildViewById<View>(view, R.id.view_format)
                                        if (viewFormat != null) {
                                            missingId = R.id.viewFormatControlButton
                                            val viewFormatControlButton =
                                                ViewBindings.findChildViewById<View>(view, R.id.viewFormatControlButton)
                                            if (viewFormatControlButton != null) {
                                                missingId = R.id.viewLineTitle
                                                if (ViewBindings.findChildViewById<View>(view, R.id.viewLineTitle) != null) {
                                                    // The cast requires the layout's root to be a
                                                    // ConstraintLayout; any other root throws
                                                    // ClassCastException here.
                                                    val layout = view as ConstraintLayout
                                                    return SelectGoogleAccountBinding(
                                                        layout,
                                                        nameAccountButton,
                                                        accountGroup,
                                                        viewBetweenButton,
                                                        viewFormat,
                                                        viewFormatControlButton
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null, and missingId then holds that
        // view's ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {}

    override fun setUpListeners() {
        // The three views share one listener class and differ only by the integer code passed with
        // this dialog.
        findViewById<View>(R.id.viewRoot).setOnClickListener(DialogButtonListener2(this, 0))
        findViewById<View>(R.id.btnPositive).setOnClickListener(DialogButtonListener2(this, 1))
        findViewById<View>(R.id.btnNegative).setOnClickListener(DialogButtonListener2(this, 2))

        // The cast holds because createBinding is the only producer of this binding and always
        // returns a SelectGoogleAccountBinding.
        val binding = binding as SelectGoogleAccountBinding
        // Both branches set the same three views, the title and the two radio buttons, so each
        // gets a typeface either way.
        if (FeatureFlags.isCustomFontEnabled()) {
            (findViewById<View>(R.id.tvTitle) as TextView).typeface =
                FontLoader.loadTypeface(context, "Roboto_Medium.ttf")
            binding.rdNameAccount.typeface = FontLoader.loadTypeface(context, "Roboto_Regular.ttf")
            (findViewById<View>(R.id.rdAddAccount) as RadioButton).typeface =
                FontLoader.loadTypeface(context, "Roboto_Regular.ttf")
        } else {
            (findViewById<View>(R.id.tvTitle) as TextView).typeface = Typeface.DEFAULT
            binding.rdNameAccount.typeface = Typeface.DEFAULT
            (findViewById<View>(R.id.rdAddAccount) as RadioButton).typeface = Typeface.DEFAULT
        }

        // Check IDs other than the two buttons are ignored, including -1 from a cleared group, so
        // selectedOption keeps its last value.
        binding.rdgAccount.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.rdNameAccount) {
                selectedOption = 0
            } else if (checkedId == R.id.rdAddAccount) {
                selectedOption = 1
            }
        }
        // The name label is set before the saved choice is re-checked below.
        binding.rdNameAccount.text = accountName

        // The group listener is already registered, so check() fires it and writes back the same
        // value. For example, a saved 1 checks rdAddAccount, and the listener sets 1 again. The
        // initial -1 matches neither case, so nothing is checked.
        when (selectedOption) {
            0 -> binding.rdgAccount.check(R.id.rdNameAccount)
            1 -> binding.rdgAccount.check(R.id.rdAddAccount)
        }
    }

    /**
     * What the backup screen does with the choice: keep the current account, or sign in with
     * another one.
     */
    interface Listener {
        fun onSelectNew()

        fun onConfirm()
    }
}

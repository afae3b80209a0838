// The app's message dialog under the name the scan and chat screens use: a ConfirmDialog, with a Kotlin builder whose button actions are plain functions.
package unnamed

import android.content.Context
import android.view.View

open class CommonDialog(builder: ConfirmDialog.DialogBuilder) : ConfirmDialog(builder) {

    enum class Type { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    enum class DialogButtons { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    /** The builder of ConfirmDialog, for Java callers. */
    open class DialogBuilder(context: Context, type: Enum<*>) : ConfirmDialog.DialogBuilder(context, type)

    /** Builder whose buttons run the given functions; show() builds and shows the dialog. */
    class Builder(val context: Context, val type: Enum<*>) {
        var title: CharSequence? = null
        var message: CharSequence? = null
        var positiveTextId: Int = 0
        var negativeTextId: Int = 0
        var positiveListener: (() -> Unit)? = null
        var negativeListener: (() -> Unit)? = null
        var cancelable: Boolean = true

        fun show(): CommonDialog {
            val builder = ConfirmDialog.DialogBuilder(context, type)
            builder.title = title
            builder.message = message
            builder.positiveTextId = positiveTextId
            builder.negativeTextId = negativeTextId
            builder.cancelable = cancelable
            positiveListener?.let { action -> builder.positiveListener = View.OnClickListener { action() } }
            negativeListener?.let { action -> builder.negativeListener = View.OnClickListener { action() } }
            val dialog = CommonDialog(builder)
            dialog.show()
            return dialog
        }
    }
}

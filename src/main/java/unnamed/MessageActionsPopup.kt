/*
 * Handles taps in a message's action popup: delete, share, unsend, and copy or save. Each action
 * works on the message in messageRec and on the activity reached through listener. Delete and
 * unsend first show a two-button CommonDialog, and they call the activity's deleteMessage or
 * unsendMessage only from its positive button. Share and copy-or-save read actionType and copyMode
 * to choose between handling text and loading the message's file through FileDownloader with a
 * callback. messageRec and listener must be set before any click, and every click closes the
 * popup.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.chat.BaseChatActivity
import com.gardatix.dho.mbr.chat.TextShareCallback
import com.gardatix.dho.mbr.chat.ImageSaveCallback
import com.gardatix.dho.mbr.chat.ImageShareCallback
import com.gardatix.dho.mbr.view.CTextView
import java.util.Calendar

class MessageActionsPopup(context: Context) : PopupWindow(context), View.OnClickListener {

    lateinit var textTitle: CTextView
    lateinit var textPrimary: CTextView
    lateinit var textSecondary: CTextView
    lateinit var textCancel: CTextView
    lateinit var textConfirm: CTextView
    lateinit var rootLayout: View
    /**
     * Read on every action branch, so a click before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageRec: ChatMessage

    // 0 copies the text, 1 saves the file
    @JvmField
    var copyMode: Int = 0

    // kind of content to share: 0 text, 1 and 3 downloaded files
    @JvmField
    var actionType: Int = 0

    lateinit var listener: OnActionListener

    // The long-pressed row's position and view type, -1 when none; set by BaseChatActivity.
    @JvmField
    var selectedPosition: Int = -1
    @JvmField
    var selectedType: Int = -1

    // The action views of popup_menu_chat, looked up by BaseChatActivity.initViews.
    lateinit var tvCopySave: TextView
    lateinit var tvCopySaveAlone: TextView
    lateinit var vCopySave: View
    lateinit var tvDelete: TextView
    lateinit var tvUnsend: TextView
    lateinit var tvShare: TextView

    /** Gives the actions the chat screen they work on. */
    interface OnActionListener {
        val activity: BaseChatActivity
    }

    /**
     * Picks the action from the clicked view's id, and falls through to dismiss() for every id,
     * including ones that match no branch.
     */
    override fun onClick(v: View) {
        val dialogType = CommonDialog.Type.CONFIRM_TWO_BUTTON
        when (v.id) {
            R.id.tvDelete -> {
                val activity = listener.activity
                // Copied to a local so the confirm lambda deletes the message shown now, even if
                // messageRec is reassigned before the user answers.
                val message = messageRec
                val builder = CommonDialog.Builder(activity.getActivityInstance(), dialogType)
                builder.message = activity.getString(R.string.STR_SURE_TO_DELETE_MESSAGE)
                builder.positiveTextId = R.string.STR_DELETE
                builder.positiveListener = { activity.deleteMessage(message) }
                builder.negativeTextId = R.string.STR_BTN_CANCEL
                builder.negativeListener = { }
                builder.show()
            }

            R.id.tvShare -> {
                val activity = listener.activity
                val message = messageRec
                // Only 0, 1 and 3 are handled; any other value shares nothing, but the popup still
                // closes.
                when (actionType) {
                    0 -> {
                        val context = activity.getActivityInstance()
                        // Newlines become <br> before trimming, so a trailing newline is kept:
                        // "hi\n" becomes "hi<br>" before it is passed to FormatUtils.fromHtml.
                        val text = FormatUtils.fromHtml(message.content.replace("\n", "<br>").trim()).toString()
                        val intent = Intent()
                        intent.action = "android.intent.action.SEND"
                        intent.putExtra("android.intent.extra.TEXT", text)
                        intent.type = "text/plain"
                        // A null title still shows the system chooser rather than sending straight
                        // to a default app.
                        context.startActivity(Intent.createChooser(intent, null))
                    }

                    1 -> {
                        try {
                            val applicationContext = activity.applicationContext
                            // The base path and file name are joined directly, with no separator
                            // added here.
                            val path = (if (message.isImage()) FileUtils.getChatImagesDir() else FileUtils.getVoicesChatPath()) + message.title
                            FileDownloader.load(applicationContext, path, ImageShareCallback(message, activity))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    3 -> {
                        try {
                            val applicationContext = activity.applicationContext
                            val path = (if (message.isImage()) FileUtils.getChatImagesDir() else FileUtils.getVoicesChatPath()) + message.title
                            FileDownloader.load(applicationContext, path, TextShareCallback(activity, message))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            R.id.tvUnsend -> {
                val activity = listener.activity
                val message = messageRec
                // a message can only be unsent within 30 minutes
                if (Calendar.getInstance().timeInMillis / 1000L - message.timestamp > 1800L) {
                    ToastUtils.showToast(activity.getActivityInstance(), activity.getString(R.string.STR_TIME_TO_UNSEND_MESSAGE))
                } else {
                    val builder = CommonDialog.Builder(activity.getActivityInstance(), dialogType)
                    builder.message = activity.getString(R.string.STR_SURE_TO_UNSEND_MESSAGE)
                    builder.positiveTextId = R.string.STR_UNSEND
                    builder.positiveListener = { activity.unsendMessage(message) }
                    builder.negativeTextId = R.string.STR_BTN_CANCEL
                    builder.negativeListener = { }
                    builder.show()
                }
            }

            R.id.vCopySave -> {
                val activity = listener.activity
                val message = messageRec
                when (copyMode) {
                    0 -> {
                        val applicationContext = activity.applicationContext
                        val text = FormatUtils.fromHtml(message.content.replace("\n", "<br>").trim()).toString()
                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                        val clipboard = applicationContext.getSystemService("clipboard") as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text))
                        val string = applicationContext.getString(R.string.STR_MESSAGE_COPY_SUCCESS)
                        ToastUtils.showToast(applicationContext, string, Toast.LENGTH_SHORT)
                    }

                    1 -> {
                        val applicationContext = activity.applicationContext
                        val path = (if (message.isImage()) FileUtils.getChatImagesDir() else FileUtils.getVoicesChatPath()) + message.title
                        // Unlike the share branches, this load is not wrapped in a try, so an
                        // exception here escapes onClick before dismiss().
                        FileDownloader.load(applicationContext, path, ImageSaveCallback(activity))
                    }
                }
            }

            else -> {}
        }

        // Runs right after dialogs are shown or loads are started, so the popup closes before any
        // of them finish.
        dismiss()
    }
}

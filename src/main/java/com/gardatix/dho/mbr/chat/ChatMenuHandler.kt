/*
 * Reacts to chat message events on behalf of a BaseChatActivity. It posts a ChatRunnable when an
 * updated message matches a list entry, fills and shows the long-press popup menu, toggles
 * voice-note playback, routes a sent message either to the activity's handler or to direct
 * delivery, and opens a zoomable image preview. All state lives in the activity: the message list,
 * the popup, the current voice, the playing flag and the handlers. Playback progress comes from
 * the activity's scrollTask (a PlaybackProgressTask), which playVoice posts and cancels on the UI handler.
 */
package com.gardatix.dho.mbr.chat

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.gardatix.dho.mbr.R
import unnamed.ChatBinding
import unnamed.ChatMessage
import unnamed.DialogUtils
import unnamed.FileUtils
import unnamed.StringUtils
import unnamed.ChatRunnable
import unnamed.SingletonTag
import unnamed.ZoomImageDialog
import com.gardatix.dho.mbr.utility.SystemUtils
import java.io.File

class ChatMenuHandler(@JvmField val chatActivity: BaseChatActivity, @JvmField val activity: BaseChatActivity) {

    /**
     * Does nothing unless the screen is visible and the list is non-empty. The entry compared is
     * the one DialogUtils.getItemAt returns for argument 1, matched by localId. Only a match posts
     * ChatRunnable code 5 to the content panel, so it runs on the UI thread after the current
     * work.
     */
    fun refreshLastMessage(message: ChatMessage) {
        if (!chatActivity.isPaused) {
            if (!chatActivity.readonly.isEmpty()) {
                val lastMessage = DialogUtils.getItemAt(chatActivity.readonly, 1) as ChatMessage
                if (lastMessage.localId == message.localId) {
                    val binding = chatActivity.getBinding() as ChatBinding
                    binding.contentPanel.post(ChatRunnable(chatActivity, 5))
                }
            }
        }
    }

    /**
     * Does nothing when the activity has no messageMenu. The message, copyMode and actionType are
     * stored on the menu before it is shown, so its buttons can act on them later.
     */
    fun showMessageMenu(view: View, message: ChatMessage, isOwnMessage: Boolean, copyMode: Int, actionType: Int) {
        if (chatActivity.menuPopup != null) {
            SystemUtils.hideKeyboard(activity)
            val menu = chatActivity.menuPopup!!
            val root = (chatActivity.getBinding() as ChatBinding).rootView
            menu.messageRec = message
            menu.copyMode = copyMode
            menu.actionType = actionType
            // Mode 0 copies text, any other mode saves the content
            val copyFlag = if (copyMode == 0) 1 else 0
            var textRes = if (copyFlag != 0) R.string.STR_VIEW_CHAT_COPY else R.string.STR_BTN_SAVE
            var iconRes = if (copyFlag != 0) R.drawable.ico_chat_copy else R.drawable.ico_chat_save

            // Your own messages never show Share, and copyMode 2 hides copy/save entirely.
            if (isOwnMessage) {
                menu.tvShare.visibility = View.GONE
                if (copyMode == 2) {
                    menu.tvCopySave.visibility = View.GONE
                    menu.vCopySave.visibility = View.GONE
                } else {
                    menu.tvCopySave.text = root.resources.getString(textRes)
                    menu.tvCopySave.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                    menu.tvCopySave.visibility = View.VISIBLE
                    menu.vCopySave.visibility = View.VISIBLE
                }
                // playbackPosition doubles as a send status here. The values -1 and 1 are the ones
                // SendMessageCallback and ResendListener assign, and both hide Delete and Unsend.
                // Unsend also needs a non-empty summary, which SendMessageCallback derives from
                // the SDK message id.
                val status = message.playbackPosition
                if (status == -1 || status == 1) {
                    menu.tvDelete.visibility = View.GONE
                    menu.tvUnsend.visibility = View.GONE
                } else {
                    menu.tvDelete.visibility = View.VISIBLE
                    menu.tvUnsend.visibility = if (TextUtils.isEmpty(message.summary)) View.GONE else View.VISIBLE
                }
            } else {
                // Other users' messages always offer copy/save and never Delete or Unsend. Share
                // appears only for contentType 4 with actionType 0, 1 or 3.
                menu.tvCopySave.text = root.resources.getString(textRes)
                menu.tvCopySave.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                menu.tvCopySave.visibility = View.VISIBLE
                menu.vCopySave.visibility = View.VISIBLE
                menu.tvDelete.visibility = View.GONE
                menu.tvUnsend.visibility = View.GONE
                if (message.contentType == 4 && (actionType == 0 || actionType == 1 || actionType == 3)) {
                    menu.tvShare.visibility = View.VISIBLE
                } else {
                    menu.tvShare.visibility = View.GONE
                }
            }

            // When copy/save is the only action, show it in the standalone view instead
            if (menu.tvCopySave.visibility != View.VISIBLE || menu.tvDelete.visibility != View.GONE || menu.tvUnsend.visibility != View.GONE || menu.tvShare.visibility != View.GONE) {
                menu.tvCopySaveAlone.visibility = View.GONE
                menu.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                menu.update()
                return
            } else {
                // Reaching here means copy/save is the only visible entry, for example another
                // user's text whose contentType is not 4. The row button is made INVISIBLE rather
                // than GONE while the standalone view takes its place.
                if (!copyFlag.equals(0)) {
                    textRes = R.string.STR_VIEW_CHAT_COPY
                }
                menu.tvCopySaveAlone.text = root.resources.getString(textRes)
                if (!copyFlag.equals(0)) {
                    iconRes = R.drawable.ico_chat_copy
                }
                menu.tvCopySaveAlone.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                menu.tvCopySave.visibility = View.INVISIBLE
                menu.tvCopySaveAlone.visibility = View.VISIBLE
                menu.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                menu.update()
                return
            }
        }
    }

    /**
     * Acts only when the activity is ready.
     */
    fun playVoice(message: ChatMessage) {
        if (SystemUtils.isActivityAlive(activity)) {
            val tag = SingletonTag.INSTANCE
            // Any clip in progress is released and its pending progress tick cancelled first, so
            // two playback tasks never run together.
            if (activity.isPlaying && tag.sourcePath != null) {
                activity.uiHandler!!.removeCallbacks(activity.scrollTask)
                tag.release()
            }
            val record = activity.playingMessage
            // Tapping the clip that is already playing works as a stop toggle.
            if (activity.isPlaying && record != null && record.localId == message.localId) {
                activity.isPlaying = false
                activity.updateMessage(record, true, false)
            } else {
                activity.playingMessage = message
                activity.isPlaying = false
                // The local file is found by the message title under the voices folder. If the
                // file is missing, nothing plays, but playingMessage still points at this message.
                val joinPath = DialogUtils.joinPath(FileUtils.getVoicesChatPath(), message.title)
                val file = File(joinPath)
                if (file.exists()) {
                    val sourcePath = tag.sourcePath
                    if (sourcePath != null && !StringUtils.isEmpty(sourcePath)) {
                        tag.release()
                    }
                    try {
                        tag.playFile(joinPath)
                        // sourcePath is set to the message's defaultUrl under the same lock that
                        // PlaybackProgressTask uses to read the player. That task keeps ticking
                        // only while playingMessage.defaultUrl equals this value.
                        synchronized(tag) { tag.sourcePath = activity.playingMessage!!.defaultUrl }
                        activity.isPlaying = true
                        activity.uiHandler!!.post(activity.scrollTask)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // playingMessage is non-null in both branches here, and its isNew flag mirrors the
            // playing flag.
            activity.playingMessage!!.isNew = activity.isPlaying
        }
    }

    /**
     * Runs under the activity lock. When the network check and the memory check both pass and
     * defaultUrl is not the literal "-9999", the message goes to the activity handler as what 511
     * and refreshMessage is skipped. With "-9999", ChatRunnable code 2 is posted first and
     * delivery follows. A failed check goes straight to refreshMessage (the row is redrawn).
     */
    fun onMessageSent(message: ChatMessage) {
        synchronized(activity) {
            if (DialogUtils.checkNetwork(activity, null)) {
                if (SystemUtils.hasEnoughMemory()) {
                    val defaultUrl = message.defaultUrl
                    if ("-9999" != defaultUrl) {
                        val obtainMessage = activity.obtainWorkerMessage()
                        obtainMessage.what = 511
                        obtainMessage.obj = message
                        activity.sendToWorker(obtainMessage)
                        return
                    }
                    val mainHandler = activity.uiHandler
                    mainHandler!!.post(ChatRunnable(activity, 2))
                }
            }
            activity.refreshMessage(message)
        }
    }

    /**
     * The preview opens only when the activity is ready and the path is a non-empty file. The
     * dialog includes a save button.
     */
    fun previewImage(path: String) {
        if (SystemUtils.isActivityAlive(activity)) {
            if (FileUtils.isNonEmptyFile(path)) {
                val dialog = ZoomImageDialog(
                    activity,
                    R.style.AppTheme
                )
                dialog.showSaveButton = true
                dialog.showImage(path)
            }
        }
    }
}

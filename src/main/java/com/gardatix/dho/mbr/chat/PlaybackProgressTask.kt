/*
 * Runs about once a second on the activity's UI handler while a voice note plays. It rewrites the
 * current voice message's ownerName with the remaining time and stops playback when the clip ends
 * or another source has been loaded. It relies on playVoice having set playingMessage and
 * sourcePath, and every run ends by asking the activity to redraw the player.
 */
package com.gardatix.dho.mbr.chat

import unnamed.MessageDao
import unnamed.FormatUtils
import unnamed.StringUtils
import unnamed.SingletonTag

class PlaybackProgressTask(private val activity: BaseChatActivity) : Runnable {

    /**
     * Restores the label to the clip's full length from content, showing "00:60" as "01:00", and
     * drops any queued tick.
     */
    private fun resetPlayback() {
        activity.isPlaying = false
        activity.playingMessage!!.isNew = false
        activity.uiHandler!!.removeCallbacks(this)
        if (activity.playingMessage!!.content == "00:60") {
            activity.playingMessage!!.ownerName = "01:00"
        } else {
            activity.playingMessage!!.ownerName = activity.playingMessage!!.content
        }
    }

    override fun run() {
        if (activity.playingMessage!!.defaultUrl == SingletonTag.INSTANCE.sourcePath) {
            // The duration is read under the player lock, and counts as 0 when there is no player.
            var duration = synchronized(SingletonTag.INSTANCE) {
                SingletonTag.INSTANCE.player?.duration ?: 0
            }
            val currentPosition = SingletonTag.INSTANCE.position
            if (duration > 0) {
                // A message with no stored length gets one from the player, and the content column
                // is saved.
                if (StringUtils.isEmpty(activity.playingMessage!!.content)) {
                    val formatMinutesShort = FormatUtils.formatMinutesShort(duration)
                    activity.playingMessage!!.content = formatMinutesShort
                    MessageDao.INSTANCE.updateRecord(activity.playingMessage!!, "m_msg_content")
                }
            }
            if (duration > currentPosition) {
                activity.playingMessage!!.isNew = true
                // Remaining playback time in seconds
                duration = ((duration - currentPosition) / 1000L).toInt()
                // Example: a duration of 45000 and a position of 12300 leave 32 whole seconds. The
                // clip ends only when a tick computes 0 and the previous label was already
                // "00:00". Otherwise another tick is queued 1000 ms later.
                val previousRemaining = activity.playingMessage!!.ownerName
                activity.playingMessage!!.ownerName = FormatUtils.formatMinutesShort(duration)
                if (duration == 0 && "00:00" == previousRemaining) {
                    SingletonTag.INSTANCE.release()
                    resetPlayback()
                } else {
                    activity.uiHandler!!.postDelayed(this, 1000L)
                }
            } else {
                SingletonTag.INSTANCE.release()
                resetPlayback()
            }
        } else {
            resetPlayback()
        }
        activity.updateMessage(activity.playingMessage, true, false)
    }
}

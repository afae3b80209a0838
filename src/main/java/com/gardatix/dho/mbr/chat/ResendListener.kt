/*
 * On retry, sets playbackPosition to -1, a value that hides the menu's Delete and Unsend, then
 * calls resendMessage.
 */
package com.gardatix.dho.mbr.chat

import com.gardatix.dho.mbr.model.ChatMessage
import com.gardatix.dho.mbr.utility.RetryCallback

class ResendListener(private val message: ChatMessage, private val activity: BaseChatActivity) :
    RetryCallback {

    override fun onRetry() {
        message.playbackPosition = -1
        activity.resendMessage(message)
    }
}

/*
 * On retry, sets playbackPosition to -1, a value that hides the menu's Delete and Unsend, then
 * sends it again through the worker (511).
 */
package com.gardatix.dho.mbr.chat

import unnamed.ChatMessage
import com.gardatix.dho.mbr.utility.RetryCallback

class ResendListener(private val message: ChatMessage, private val activity: BaseChatActivity) :
    RetryCallback {

    override fun onRetry() {
        message.playbackPosition = -1
        // The message is sent again through the worker's send case, 511.
        val workerMessage = activity.obtainWorkerMessage()
        workerMessage.what = 511
        workerMessage.obj = message
        activity.sendToWorker(workerMessage)
    }
}

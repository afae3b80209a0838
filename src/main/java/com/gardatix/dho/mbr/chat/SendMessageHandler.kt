/*
 * When a task succeeds, this fetches the server time and hands the task arguments to
 * SendMessageCallback, which builds and sends the message. The stored message then comes back
 * through saveMessage to launch its send coroutine. Errors are ignored.
 */
package com.gardatix.dho.mbr.chat

import androidx.lifecycle.lifecycleScope
import unnamed.ChatMessage
import unnamed.ApiRequestUtil
import unnamed.TaskLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendMessageHandler(private val activity: BaseChatActivity) : TaskLauncher.TaskListener {

    override fun onSuccess(vararg params: Any?) {
        val baseActivity = activity.activityInstance
        ApiRequestUtil.requestServerTime(baseActivity, SendMessageCallback(params, activity, this))
    }

    override fun onError(e: Exception?) {}

    fun saveMessage(message: ChatMessage?) {
        if (message == null) return
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A null message, passed after a failure, is dropped.
                sendMsgCoroutine(message, activity)
            }
        }
    }
}

/*
 * Finishes a message send on the main dispatcher, running at once when already on it. It deletes
 * the temporary beauty-image file, adds the message to the chat activity's list and, for titled
 * messages marked over the size limit, shows a toast.
 */
package com.gardatix.dho.mbr.chat

import com.gardatix.dho.mbr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileUtils
import unnamed.ChatMessage
import unnamed.ToastUtil

/**
 * entity must be a ChatMessage; any other value throws ClassCastException after the temporary file
 * is already deleted.
 */
suspend fun sendMsgCoroutine(entity: Any?, activity: BaseChatActivity) {
   withContext (Dispatchers.Main.immediate, block = {
        val tempFile = FileUtils.getBeautyImageFile()
        tempFile.delete()
        val msgEntity: ChatMessage = entity as ChatMessage
        // the stored message joins the list (the two-argument call is addMessage's form)
        activity.addMessage(msgEntity, false)
        if (!msgEntity.title.isBlank()) {
            // "-9999" marks a message refused for exceeding the size limit
            if (("-9999" == msgEntity.defaultUrl)) {
                ToastUtil.showMessageToast(
                    activity.getActivityInstance(),
                    activity.getString(R.string.STR_CHAT_NOT_ALLOW_SEND_MESSAGE_BY_OVER_LIMIT_SIZE)
                )
                return@withContext
            }
            return@withContext
        }
        return@withContext
    })
}

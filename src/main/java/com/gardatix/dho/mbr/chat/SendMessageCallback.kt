/*
 * Turns the arguments of a send task into a stored, sent chat message once the server time is
 * known. The first argument is the text, and an optional second argument is a file path. The text
 * is trimmed to fit an encoded size limit, image files are copied under an encrypted name, audio
 * files are named from their path, and a JSON payload with the member's identity is built. The
 * message goes out through FreeppSDK under the application lock, is inserted through MessageDao
 * and is passed to SendMessageHandler.saveMessage. Early failures call saveMessage(null), which
 * does nothing.
 */
package com.gardatix.dho.mbr.chat

import com.quarovex.freeppsdk.FreeppSDK
import com.gardatix.dho.mbr.HealthyApplication
import unnamed.MessageDao
import unnamed.ChatMessage
import unnamed.AesCrypto
import unnamed.ApiRequestUtil
import unnamed.FileUtils
import unnamed.JsonObject2
import unnamed.JsonException
import unnamed.MimeType2
import unnamed.SessionHolder
import unnamed.StringUtils
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class SendMessageCallback(
    private val params: Array<out Any?>,
    private val activity: BaseChatActivity,
    private val handler: SendMessageHandler
) : ApiRequestUtil.TimeCallback {

    override fun onTimeReceived(serverTime: Long) {
        val ownerId: String? = HealthyApplication.holder.getInstance().ownerFreeppId
        // A file path is taken only when exactly two arguments arrive; any other count sends text
        // only.
        var text = params[0].toString()
        var hasFile = false
        var filePath: String?
        if (params.size == 2) {
            filePath = params[1].toString()
            hasFile = true
        } else {
            filePath = null
        }
        var time = serverTime
        // Shorten the text until its URL-encoded form fits the limit
        try {
            // Each pass drops the last ten characters. For example, 3005 plain letters encode to
            // 3005 characters, one pass leaves 2995, and the loop stops. Spaces encode to one
            // character and non-ASCII characters to several, so the limit applies to the encoded
            // size.
            while (URLEncoder.encode(text, "UTF-8").length >= 3000) {
                text = text.substring(0, text.length - 10)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val message = ChatMessage(HealthyApplication.holder.getInstance().ownerDhoId ?: "")
        var detectedType: MimeType2? = MimeType2.TEXT_PLAIN
        var mimeType = detectedType

        if (hasFile) {
            val extension = FileUtils.getExtension(filePath!!)
            detectedType = MimeType2.fromExtension(extension)
            mimeType = detectedType
            val file = File(filePath)
            // An unknown extension or a missing file aborts the send.
            if (mimeType != null && file.exists()) {
                if ("image" == mimeType.major) {
                    // The stored name is the activity's generated name encrypted with AesCrypto,
                    // with newlines removed and ".aws" appended. If encryption throws, the plain
                    // name is kept. The file is copied into imageDir under that name, and the path
                    // handed to the SDK becomes SessionHolder.resolveFile of it. If that call
                    // throws, the original path is kept.
                    val buildFileName = activity.createFileName(mimeType.extension)
                    var fileName = buildFileName
                    try {
                        if (!StringUtils.isEmpty(fileName)) {
                            fileName = StringUtils.replace(
                                AesCrypto.encrypt(fileName!!),
                                "\n",
                                ""
                            ) + ".aws"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    FileUtils.copyFile(file, activity.imageDir + fileName)
                    var storedName = ""
                    if (fileName != null) {
                        storedName = fileName
                    }
                    message.title = storedName
                    try {
                        filePath = SessionHolder.resolveFile(storedName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if ("audio" == mimeType.major) {
                    var audioName: String?
                    if (!StringUtils.isEmpty(filePath)) {
                        // The audio title is everything after the separator position that
                        // StringUtils.indexOfFrom returns with argument 6. No match, or an empty
                        // remainder, gives an empty title. Files of other types keep the default
                        // title.
                        val separatorIndex =
                            StringUtils.indexOfFrom(6, filePath, File.separator)
                        audioName = if (separatorIndex != -1) {
                            filePath.substring(separatorIndex + 1)
                        } else {
                            null
                        }
                        if (StringUtils.isEmpty(audioName)) {
                            audioName = null
                        }
                    } else {
                        audioName = null
                    }
                    if (audioName == null) {
                        audioName = ""
                    }
                    message.title = audioName
                }
            } else {
                handler.saveMessage(null)
                return
            }
        }

        val payload = JsonObject2()
        try {
            // Any JsonException while building the payload aborts the send before anything reaches
            // the SDK.
            val member = HealthyApplication.holder.getInstance().member
            val displayName = member!!.fullName
            payload.putOpt(displayName, "name")
            payload.putOpt(displayName, "first_name")
            payload.putObject("msg", text)
            // mimeType stays MimeType2.TEXT_PLAIN when no file was given.
            payload.putObject("type", mimeType.toString())
            payload.putOpt(member.id, "id")
            payload.putInt(1, "group_type")
        } catch (e: JsonException) {
            handler.saveMessage(null)
            return
        }

        message.contentType = activity.getChatType()
        message.mimeType = mimeType.toString()
        message.secondaryMimeType = mimeType.toString()
        message.content = text
        // imageUrl holds the current chat target and is passed first to sendMessage. thumbnailUrl
        // holds the owner's id. Both fall back to an empty string.
        message.imageUrl = if (activity.destFreePpId != null) activity.destFreePpId!! else ""
        message.thumbnailUrl = ownerId ?: ""

        // Sending, timestamping and the insert all run under HealthyApplication.lock, so two sends
        // through this path cannot interleave these steps.
        synchronized(HealthyApplication.lock) {
            val messageId = FreeppSDK.getInstance().sendMessage(
                message.imageUrl,
                message.mimeType,
                payload.toString(),
                filePath,
                null
            )

            // Keep timestamps strictly increasing after the last message
            if (activity.readonly.isNotEmpty()) {
                // Example: a last timestamp of 1700 and a server time of 1650 give 1701.
                val lastTimestamp = activity.readonly[activity.readonly.size - 1].timestamp
                if (lastTimestamp >= time) {
                    time = lastTimestamp + 1
                }
            }
            message.defaultUrl = messageId!!
            // summary is the id up to the position that StringUtils.indexOfFrom returns for "-"
            // with argument 6. The menu offers Unsend only when summary is non-empty.
            message.summary = messageId.substring(
                0,
                StringUtils.indexOfFrom(6, messageId, "-")
            )
            message.timestamp = time
            // The literal id "-9999" gives the message status -1, and any other id gives 1.
            // onMessageSent checks defaultUrl against the same literal.
            if ("-9999" != messageId) {
                message.playbackPosition = 1
            } else {
                message.playbackPosition = -1
            }
            // localId takes the row id returned by the insert, and that id also keys the send
            // coroutine.
            message.localId = MessageDao.INSTANCE.insertRecord(message).toInt()
            handler.saveMessage(message)
        }
    }
}

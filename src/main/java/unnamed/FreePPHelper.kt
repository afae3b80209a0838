/*
 * Mirrors FreePP SDK events into the local message and contact tables on two background handler
 * threads, and reports each change with a broadcast to FreePPReceiver. SendResultThread takes
 * queued send outcomes and updates either the matching sent message or a pending unsend record.
 * MessageThread parses the JSON body of an incoming OneToOneMessage, creates or updates the
 * sender's contact and chat row, starts attachment downloads and raises notification broadcasts.
 * The helper itself is a lazily created singleton whose `state` field gates SDK work: startSession
 * sets 1, a missing token or a cancelled logout sets 0, and nickname calls reach the SDK only when
 * it is 3.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.work.Data
import com.quarovex.freeppsdk.FreeppSDK
import com.quarovex.freeppsdk.OneToOneMessage
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.service.FreePPReceiver
import com.gardatix.dho.mbr.utility.SystemUtils

class FreePPHelper {
    /**
     * startSession launches the sync task only when this is non-null; otherwise it drops state
     * back to 0.
     */
    @JvmField
    var app: HealthyApplication? = null
    var sendThread: SendResultThread? = null
    var messageThread: MessageThread? = null
    /**
     * Values set in this class are 0 and 1. ensureLoggedIn treats 0 and 2 as idle, and the
     * nickname methods require 3.
     */
    @JvmField
    var state = 0

    /**
     * Runs on its own looper, so send results are handled one at a time in the order queueResult
     * was called.
     */
    class SendResultThread(name: String) : HandlerThread(name), Handler.Callback {
        var handler: Handler? = null

        /**
         * Packs the three values into a Bundle under fixed keys. handleMessage reads them back by
         * the same keys, so a key must be renamed in both places at once.
         */
        fun queueResult(messageId: String, sendResult: Int, timestamp: Long) {
            if (handler == null) {
                // The Handler is bound to this thread's looper on the first call. The thread must
                // already be started, because before that `looper` is null and the Handler cannot
                // be built.
                handler = Handler(looper, this)
            }

            val bundle = Bundle().apply {
                putString("messageId", messageId)
                putInt("sendResult", sendResult)
                putLong("timestamp", timestamp)
            }

            // obtainMessage takes a pooled Message already targeted at this handler, and
            // sendToTarget enqueues it for handleMessage on this thread.
            handler!!.obtainMessage().apply {
                data = bundle
            }.sendToTarget()
        }

        /**
         * Resolves the id in two stages: first as an ordinary sent message, then as a pending
         * unsend request. Each matching branch writes the database and broadcasts. The method
         * always returns false, so Handler's own handleMessage also runs after it.
         */
        override fun handleMessage(message: Message): Boolean {
            val data = message.data
            // A message queued without "messageId" throws here on the looper thread.
            val msgId = data.getString("messageId")!!
            val sendResult = data.getInt("sendResult")
            val timestamp = data.getLong("timestamp")
            val app = HealthyApplication.holder.instance
            // The owner id must already be set on the application, or this throws.
            val ownerDho = app.ownerDhoId!!

            // Only the listed columns are loaded, so only those fields are reliable on chatMsg.
            val chatMsg = MessageDao.INSTANCE.findFirstByMsgId(
                msgId,
                "m_id", "m_msg_id", "m_dst_freepp_id", "m_src_freepp_id", "m_owner_dho_id", "m_msg_status", "m_peer_group_type", "m_msg_time"
            )

            if (chatMsg != null) {
                chatMsg.toString()

                // Status values written: -24 gives 1, 0 gives 2, any other result gives -1. For
                // example, sendResult 7 marks the message -1.
                if (sendResult == -24) {
                    chatMsg.playbackPosition = 1
                    if (timestamp > 0L) chatMsg.timestamp = timestamp
                } else {
                    // On a non -24 result, the server timestamp replaces the stored time only for
                    // a "text" major type or a "json" minor type. Media messages keep their local
                    // time, and an unknown subtype keeps it too.
                    if (timestamp > 0L) {
                        val subtype = chatMsg.mimeType
                        val info = MimeType2.of(subtype)
                        if (info != null) {
                            val major = info.major
                            val minor = info.minor
                            if ("text" == major || "json" == minor) {
                                chatMsg.timestamp = timestamp
                            }
                        }
                    }
                    chatMsg.playbackPosition = if (sendResult == 0) 2 else -1
                }

                // A positive timestamp also moves the contact's last-contact time. The message's
                // imageUrl is passed as the FreePP id to ownerAndPeerClause. A failure here is
                // only printed, so the message update below still happens.
                if (timestamp > 0L) {
                    val myFreeppId = chatMsg.imageUrl
                    val db = HealthDatabaseHelper.instance.writableDb
                    try {
                        val whereClause = ContactDao.ownerAndPeerClause(myFreeppId, ownerDho)
                        ContactDao.INSTANCE.updateWithValues(
                            db, whereClause, null,
                            arrayOf("mc_last_contact_time"),
                            arrayOf<Any>(timestamp)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Only the id, status and time columns are written back.
                MessageDao.INSTANCE.updateRecord(chatMsg, "m_id", "m_msg_status", "m_msg_time")

                val context = app.applicationContext
                // Carries the raw send result and the message id (defaultUrl) under the
                // "msg.sender" action.
                val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                    "com.gardatix.dho.mbr.freepp.broadcast",
                    "extra_action", "com.gardatix.dho.mbr.action.msg.sender")
                intent.putExtra("com.gardatix.dho.mbr.action.msg.send_result", sendResult)
                intent.putExtra("extra_msgid", chatMsg.defaultUrl)
                context.sendBroadcast(intent)
                // A matched sent message ends processing, so the unsend lookup below runs only
                // when no message has this id.
                return false
            }

            // Fallback: the id may belong to an unsend request. Such a row is found by m_vars
            // holding the id, m_msg_remove_type 3, and an owner that is the current one or null.
            val projection = arrayOf(
                "m_id", "m_msg_id", "m_dst_freepp_id", "m_src_freepp_id", "m_owner_dho_id",
                "m_msg_attach_file", "em_msg_attach_file_2", "m_peer_group_type"
            )
            val whereClause = IntentUtils.joinValues(
                "m_vars='", msgId, "' AND m_msg_remove_type=3 AND (m_owner_dho_id='", ownerDho,
                "' OR m_owner_dho_id is null)"
            )

            val db = HealthDatabaseHelper.instance.readableDb
            val items = MessageDao.INSTANCE.queryWithDb(db, whereClause, "m_id", "1", projection, CursorRowMapper3(MessageDao.INSTANCE, 4), true)
            // The query is limited to one row ordered by m_id. Only that first row is used.
            val unsendChatMsg = if (items != null && items.isNotEmpty()) items[0] as ChatMessage else null

            if (unsendChatMsg != null) {
                // A successful unsend sets remove type 2, empties content and both attachment
                // fields, and deletes the local file. A failed one sets remove type 0 and blanks
                // the remark, writing m_msg_remove_type and m_vars.
                if (sendResult == 0) {
                    var attachmentPath = unsendChatMsg.title
                    // The attachment path is taken from title, or from description when title is
                    // empty. It is captured before both fields are blanked.
                    if (StringUtils.isEmpty(attachmentPath)) attachmentPath = unsendChatMsg.description

                    unsendChatMsg.unreadCount = 2
                    unsendChatMsg.title = ""
                    unsendChatMsg.description = ""
                    unsendChatMsg.content = ""

                    // The file is deleted before the row is rewritten. A row whose update fails
                    // could therefore point at a file that is already gone.
                    if (!StringUtils.isEmpty(attachmentPath)) {
                        FileUtils.deleteFile(attachmentPath)
                    }

                    MessageDao.INSTANCE.updateRecord(unsendChatMsg,
                        "m_msg_content", "m_msg_attach_file", "em_msg_attach_file_2", "m_msg_remove_type")
                } else {
                    unsendChatMsg.unreadCount = 0
                    unsendChatMsg.remark = ""
                    MessageDao.INSTANCE.updateRecord(unsendChatMsg, "m_msg_remove_type", "m_vars")
                }

                val context = app.applicationContext
                val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                    "com.gardatix.dho.mbr.freepp.broadcast",
                    "extra_action", "com.gardatix.dho.mbr.action.msg.sender")
                intent.putExtra("com.gardatix.dho.mbr.action.msg.send_result", sendResult)
                // Listeners receive the new remove type, 2 on success and 0 on failure, plus the
                // peer group type, to update the unsent bubble.
                intent.putExtra("extra_remove_type", unsendChatMsg.unreadCount)
                intent.putExtra("extra_msgid", unsendChatMsg.defaultUrl)
                intent.putExtra("extra_peer_group_type", unsendChatMsg.contentType)
                context.sendBroadcast(intent)
            }

            return false
        }
    }

    /**
     * Consumes Messages whose obj is a OneToOneMessage and turns them into contact and chat rows.
     */
    class MessageThread(name: String) : HandlerThread(name), Handler.Callback {
        var handler: Handler? = null

        override fun handleMessage(message: Message): Boolean {
            // A null obj passes this cast but throws at the mime-type read below.
            val msgObj = message.obj as OneToOneMessage?
            val app = HealthyApplication.holder.instance

            val context = app.applicationContext
            val subtype = msgObj!!.getMimeType().value
            // A mime type that MimeType2 does not recognise skips everything and returns false.
            val messageType = MimeType2.of(subtype)

            if (messageType != null) {
                val major = messageType.major
                val minor = messageType.minor
                val sendType = messageType.mimeValue

                var sendTime = msgObj.getCreateTime()
                val msgSenderId = msgObj.getSender()
                val msgId = msgObj.getMessageId()
                val postData = msgObj.getTextContent()

                // The create time is in seconds. A missing or non-positive value falls back to
                // now, e.g. 12_345_678 ms becomes 12_345 s.
                if (sendTime <= 0L) {
                    sendTime = System.currentTimeMillis() / 1000L
                }

                // A body that is not valid JSON is dropped without any database change.
                val jsonData: JsonObject2 = try {
                    JsonObject2(postData)
                } catch (ignored: Exception) {
                    return false
                }

                val keySet = jsonData.map.keys
                val ownerDho = app.ownerDhoId!!

                // A "text/plainhold" message is a placeholder for a held message. It either
                // creates a new row, or fills id, owner and file size into the row previously
                // stored under the hold id. No broadcast is sent in either case.
                if ("text" == major && "plainhold" == minor) {
                    val peerGroupType = jsonData.optInt(0, "group_type")
                    val messageTypeVal = jsonData.optInt(0, "message_type")
                    val broadcastType = jsonData.optInt(0, "caring_type")
                    val broadcastSubject = jsonData.optString("caring_subject", "")
                    val heldMsgId = jsonData.optString("holdmsgid", "")

                    // The sender is added as a contact on first sight. The name falls back to ""
                    // when fetchNickname returns null.
                    if (ContactDao.INSTANCE.findContact(msgSenderId, ownerDho) == null) {
                        val newContact = Contact().apply {
                            ownerDhoId = ownerDho
                            peerFreePpId = msgSenderId
                            peerFullname = Instance.getInstance().fetchNickname(msgSenderId) ?: ""
                            lastContactTime = sendTime
                        }
                        ContactDao.INSTANCE.insertContact(newContact)
                    }

                    // With an empty hold id there is no lookup, so a fresh row is always inserted.
                    var chatMsg = if (!StringUtils.isEmpty(heldMsgId)) {
                        MessageDao.INSTANCE.findByHolder(ownerDho, heldMsgId, msgSenderId)
                    } else null

                    if (chatMsg == null) {
                        chatMsg = ChatMessage(ownerDho).apply {
                            playbackPosition = 1
                            defaultUrl = msgId
                            thumbnailUrl = msgSenderId
                            imageUrl = app.ownerFreeppId!!
                            timestamp = sendTime
                            plainText = heldMsgId
                            // The id prefix before the "-" that StringUtils.indexOfFrom finds is
                            // kept as msgIdPrefix and summary. The regular-message path later uses
                            // the same prefix to find this row with findByHolder.
                            val idPrefix = msgId.substring(0, StringUtils.indexOfFrom(6, msgId, "-"))
                            subPath = idPrefix
                            summary = idPrefix
                            mimeType = sendType
                            secondaryMimeType = jsonData.optString("filetype", "")
                            status = jsonData.optInt(0, "filesize")
                            contentType = peerGroupType
                            mediaWidth = messageTypeVal
                            mediaHeight = broadcastType
                            subtitle = broadcastSubject
                        }
                        MessageDao.INSTANCE.insertRecord(chatMsg)
                        return false
                    }

                    chatMsg.defaultUrl = msgId
                    val idPrefix = msgId.substring(0, StringUtils.indexOfFrom(6, msgId, "-"))
                    chatMsg.subPath = idPrefix
                    chatMsg.summary = idPrefix
                    chatMsg.status = jsonData.optInt(0, "filesize")
                    chatMsg.ownerDhoId = ownerDho

                    MessageDao.INSTANCE.updateRecord(chatMsg, "m_msg_id", "m_owner_dho_id", "m_msg_hold_id", "m_msg_file_size")
                    return false
                }

                // All other types read "type" and "msg" from the JSON body. "msg" is the message
                // text, or the target id for an unsend.
                val typeStr = jsonData.optString("type", "")
                val content = jsonData.optString("msg", "")

                // An unsend from the peer looks up the local copy whose m_msg_id_sync equals the
                // content. It clears that copy the same way a successful local unsend does, then
                // broadcasts the "received" action with remove type 2.
                if ("text/unsend".equals(typeStr, true)) {
                    val projection = arrayOf(
                        "m_id", "m_msg_id", "m_dst_freepp_id", "m_src_freepp_id", "m_owner_dho_id",
                        "m_msg_attach_file", "em_msg_attach_file_2", "m_peer_group_type"
                    )
                    // Quotes in the received message id are doubled so they stay inside the SQL literal
                    val selection = "m_msg_id_sync='${content.replace("'", "''")}' AND (m_owner_dho_id='$ownerDho' OR m_owner_dho_id is null)"
                    val db = HealthDatabaseHelper.instance.readableDb
                    val items = MessageDao.INSTANCE.queryWithDb(db, selection, "m_id", "1", projection, CursorRowMapper3(MessageDao.INSTANCE, 2), true)
                    val unsendMsg = if (items != null && items.isNotEmpty()) items[0] as ChatMessage else null

                    if (unsendMsg != null) {
                        var attachmentPath = unsendMsg.title
                        if (StringUtils.isEmpty(attachmentPath)) attachmentPath = unsendMsg.description

                        unsendMsg.unreadCount = 2
                        unsendMsg.title = ""
                        unsendMsg.description = ""
                        unsendMsg.content = ""

                        if (!StringUtils.isEmpty(attachmentPath)) {
                            FileUtils.deleteFile(attachmentPath)
                        }

                        MessageDao.INSTANCE.updateRecord(unsendMsg,
                            "m_msg_content", "m_msg_attach_file", "em_msg_attach_file_2", "m_msg_remove_type")

                        val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                            "com.gardatix.dho.mbr.freepp.broadcast",
                            "extra_action", "com.gardatix.dho.mbr.action.msg.received")
                        intent.putExtra("extra_msgid", unsendMsg.defaultUrl)
                        intent.putExtra("extra_senderid", msgSenderId)
                        intent.putExtra("extra_remove_type", unsendMsg.unreadCount)
                        intent.putExtra("extra_peer_group_type", unsendMsg.contentType)
                        context.sendBroadcast(intent)
                        return false
                    }
                    // An unsend with no matching local row is ignored.
                    return false
                }

                val flagPaid = jsonData.optBoolean("flag_paid", false)
                var peerGroupType = jsonData.optInt(0, "group_type")
                val messageTypeVal = jsonData.optInt(0, "message_type")
                val broadcastType = jsonData.optInt(0, "caring_type")
                val broadcastSubject = jsonData.optString("caring_subject", "")

                val module = jsonData.optInt(0, "module")
                // Modules up to 14, including the default 0 and any negative value, count as
                // system messages. Only those raise unread counts and broadcasts. For example,
                // module 15 is still stored, but silently.
                val isSystem = module <= 14
                val healthId = jsonData.optString("id", "")

                // Authorize and bind/unbind messages that carry no group type are filed under
                // group type 2.
                if (peerGroupType == 0 &&
                    ("text/authorize".equals(typeStr, true) || "text/bind_unbind_user".equals(typeStr, true))
                ) {
                    peerGroupType = 2
                }

                var nickname = jsonData.optString("name", "")
                // The sender name comes from "name", or from "first_name" when "name" is empty.
                if (StringUtils.isEmpty(nickname)) nickname = jsonData.optString("first_name", "")

                // The more specific "<br />r" is replaced first so its trailing "r" is removed.
                // For example, "a<br />rb<br />c" becomes "a<br/>b<br/>c".
                val msgContent = StringUtils.replace(
                    StringUtils.replace(content, "<br />r", "<br/>"),
                    "<br />", "<br/>"
                )

                // Keys are checked in this order and the first present one wins. A body with both
                // "exam_id" and "notify_id" uses exam_id.
                val structId = when {
                    keySet.contains("referral_id") -> jsonData.optString("referral_id", "")
                    keySet.contains("exam_id") -> jsonData.optString("exam_id", "")
                    keySet.contains("general_id") -> jsonData.optString("general_id", "")
                    keySet.contains("notify_id") -> jsonData.optString("notify_id", "")
                    keySet.contains("module_id") -> jsonData.optString("module_id", "")
                    else -> ""
                }

                // notice_status takes priority over referral_type. If neither key is present, the
                // status is 0.
                val structStatus = when {
                    keySet.contains("notice_status") -> jsonData.optInt(0, "notice_status")
                    keySet.contains("referral_type") -> jsonData.optInt(0, "referral_type")
                    else -> 0
                }

                var peer = ContactDao.INSTANCE.findContact(msgSenderId, ownerDho)

                if (peer == null) {
                    peer = Contact().apply {
                        peerFreePpId = msgSenderId
                        this.peerDhoId = healthId
                        peerFullname = nickname
                        lastContactTime = sendTime
                        ownerDhoId = ownerDho

                        // For an authorize message the status is 1 when "msg" is 1 and 0
                        // otherwise, and the unread count is left alone. Bind/unbind messages
                        // never raise the unread count.
                        if ("text/authorize".equals(typeStr, true)) {
                            authorizeStatus = if (jsonData.optInt(0, "msg") == 1) 1 else 0
                        } else if (!"text/bind_unbind_user".equals(typeStr, true) && isSystem) {
                            unreadCount++
                        }
                    }
                    ContactDao.INSTANCE.insertContact(peer)
                } else {
                    peer.peerDhoId = healthId
                    peer.lastContactTime = sendTime
                    if (!StringUtils.isEmpty(nickname)) peer.peerFullname = nickname

                    if ("text/authorize".equals(typeStr, true)) {
                        peer.authorizeStatus = if (jsonData.optInt(0, "msg") == 1) 1 else 0
                    } else if (!"text/bind_unbind_user".equals(typeStr, true) && isSystem) {
                        peer.unreadCount++
                    }

                    // A set unbind flag is cleared by any later message. Otherwise, a bind/unbind
                    // message with content "2" sets it and removes the exclusive clinic entry for
                    // this health id.
                    if (peer.unbindFlag) {
                        peer.unbindFlag = false
                    } else if ("text/bind_unbind_user".equals(typeStr, true) && "2" == msgContent) {
                        peer.unbindFlag = true
                        val mbr = app.member
                        mbr?.removeIfNeedExclusiveClinic(healthId)
                    }

                    // A save error is only printed, so the chat message below is still stored.
                    try {
                        ContactDao.INSTANCE.saveContact(peer,
                            "mc_peer_dho_id", "mc_last_contact_time", "mc_authorize_status", "mc_unread_count", "mc_unbind_flag")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                var chatMsg: ChatMessage? = null
                // Only messages that are neither "text" major nor "json" minor look for an
                // existing row by id prefix, such as a row left by the plainhold path.
                val isRegularMessage = "text" != major && "json" != minor
                if (isRegularMessage) {
                    val uniqueId = msgId.substring(0, StringUtils.indexOfFrom(6, msgId, "-"))
                    chatMsg = MessageDao.INSTANCE.findByHolder(ownerDho, uniqueId, msgSenderId)
                }

                // exists records whether the row came from the database. The attachment branches
                // use it to choose update over insert.
                val exists = if (chatMsg == null) {
                    chatMsg = ChatMessage(ownerDho).apply {
                        playbackPosition = 1
                        defaultUrl = msgId
                        summary = msgId.substring(0, StringUtils.indexOfFrom(6, msgId, "-"))
                        this.content = msgContent
                        thumbnailUrl = msgSenderId
                        imageUrl = HealthyApplication.holder.instance.ownerFreeppId!!
                        mimeType = sendType
                        secondaryMimeType = sendType
                        timestamp = sendTime
                        isDeleted = flagPaid
                        contentType = peerGroupType
                        mediaWidth = messageTypeVal
                        mediaHeight = broadcastType
                        subtitle = broadcastSubject
                        this.messageType = module
                        targetId = structId
                        position = structStatus
                    }
                    false
                } else {
                    chatMsg.ownerDhoId = ownerDho
                    chatMsg.defaultUrl = msgId
                    chatMsg.summary = msgId.substring(0, StringUtils.indexOfFrom(6, msgId, "-"))
                    chatMsg.content = msgContent
                    chatMsg.mimeType = sendType
                    chatMsg.isDeleted = flagPaid
                    chatMsg.contentType = peerGroupType
                    chatMsg.mediaWidth = messageTypeVal
                    chatMsg.mediaHeight = broadcastType
                    chatMsg.subtitle = broadcastSubject
                    true
                }

                // Routing depends on MimeType2's declaration order. Reordering the enum changes
                // which branch a type reaches.
                when (messageType.ordinal) {
                    0 -> {
                        MessageDao.INSTANCE.insertRecord(chatMsg)
                        if (isSystem) {
                            val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                                "com.gardatix.dho.mbr.freepp.broadcast",
                                "extra_action", "com.gardatix.dho.mbr.action.msg.received")
                            intent.putExtra("extra_msgid", chatMsg.defaultUrl)
                            intent.putExtra("extra_senderid", peer.peerFreePpId)
                            intent.putExtra("extra_peer_group_type", peerGroupType)
                            context.sendBroadcast(intent)
                        }
                    }
                    // This branch stores the row only for a positive module, but still broadcasts
                    // the JSON type, content and unbind id lists for system messages.
                    19 -> {
                        if (module > 0) {
                            MessageDao.INSTANCE.insertRecord(chatMsg)
                        }
                        if (isSystem) {
                            val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                                "com.gardatix.dho.mbr.freepp.broadcast",
                                "extra_action", "com.gardatix.dho.mbr.action.msg.received")
                            intent.putExtra("extra_msgid", chatMsg.defaultUrl)
                            intent.putExtra("extra_senderid", peer.peerFreePpId)
                            intent.putExtra("extra_healthid", peer.peerDhoId)
                            intent.putExtra("extra_message_application_json_type", typeStr)
                            intent.putExtra("extra_message_application_json_value", chatMsg.content)
                            intent.putExtra("extra_nurse_unbind_freeppids", jsonData.optString("unbind_nurse_freepp_ids", ""))
                            intent.putExtra("extra_nurse_unbind_ids", jsonData.optString("unbind_nurse_ids", ""))
                            if ("text/authorize".equals(typeStr, true)) {
                                intent.putExtra("extra_request_authorize", true)
                            }
                            intent.putExtra("extra_peer_group_type", peerGroupType)
                            context.sendBroadcast(intent)
                        }
                    }
                    // The row is saved before the download starts, so it exists under the
                    // encrypted ".aws" title when the SDK writes the file.
                    2, 3, 4, 5 -> {
                        var fileName = DialogUtils.buildFileName(chatMsg.defaultUrl, ".", minor)
                        try {
                            if (!StringUtils.isEmpty(fileName)) {
                                // The encrypted name has newlines stripped so it is usable as a
                                // file name. If encryption throws, the plain name is kept.
                                fileName = StringUtils.replace(AesCrypto.encrypt(fileName), "\n", "") + ".aws"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        chatMsg.title = fileName

                        if (exists) MessageDao.INSTANCE.updateRecord(chatMsg, "") else MessageDao.INSTANCE.insertRecord(chatMsg)

                        // On API 28 or lower without storage permission, -77 stands in for the SDK
                        // result. Otherwise the SDK's download return value is used.
                        val result = if (SystemUtils.isAtMostApi28Compat() && !PermissionUtils.hasAllPermissions(context, PermissionUtils.getStoragePermissions())) {
                            -77
                        } else {
                            FreeppSDK.getInstance().downloadMessageAttachment(chatMsg.getDisplayPath(), 0, FileUtils.getChatImagesDir() + chatMsg.title)
                        }

                        // A zero result needs no further step here. Any other value is stored as
                        // the status and, for system messages, broadcast with extra_download_file
                        // 2.
                        if (result != 0) {
                            chatMsg.playbackPosition = result
                            MessageDao.INSTANCE.updateRecord(chatMsg, "m_msg_status")
                            if (isSystem) {
                                val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                                    "com.gardatix.dho.mbr.freepp.broadcast",
                                    "extra_action", "com.gardatix.dho.mbr.action.msg.received")
                                intent.putExtra("extra_msgid", chatMsg.defaultUrl)
                                intent.putExtra("extra_senderid", peer.peerFreePpId)
                                intent.putExtra("extra_peer_group_type", peerGroupType)
                                intent.putExtra("extra_download_file", 2)
                                context.sendBroadcast(intent)
                            }
                        }
                    }
                    // These types keep an unencrypted "<id>.<minor>" file name and download into
                    // the voices chat path.
                    6, 7, 8, 9 -> {
                        val fileName = chatMsg.defaultUrl + "." + minor
                        chatMsg.title = fileName

                        if (exists) MessageDao.INSTANCE.updateRecord(chatMsg, "") else MessageDao.INSTANCE.insertRecord(chatMsg)

                        val result = if (SystemUtils.isAtMostApi28Compat() && !PermissionUtils.hasAllPermissions(context, PermissionUtils.getStoragePermissions())) {
                            -77
                        } else {
                            FreeppSDK.getInstance().downloadMessageAttachment(chatMsg.getDisplayPath(), 0, FileUtils.getVoicesChatPath() + chatMsg.title)
                        }

                        if (result != 0) {
                            chatMsg.playbackPosition = result
                            MessageDao.INSTANCE.updateRecord(chatMsg, "m_msg_status")
                            if (isSystem) {
                                val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                                    "com.gardatix.dho.mbr.freepp.broadcast",
                                    "extra_action", "com.gardatix.dho.mbr.action.msg.received")
                                intent.putExtra("extra_msgid", chatMsg.defaultUrl)
                                intent.putExtra("extra_senderid", peer.peerFreePpId)
                                intent.putExtra("extra_peer_group_type", peerGroupType)
                                intent.putExtra("extra_download_file", 2)
                                context.sendBroadcast(intent)
                            }
                        }
                    }
                    else -> {
                        // These types only broadcast. The row built above is not written here.
                        if (isSystem) {
                            val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                                "com.gardatix.dho.mbr.freepp.broadcast",
                                "extra_action", "com.gardatix.dho.mbr.action.msg.received")
                            intent.putExtra("extra_msgid", chatMsg.defaultUrl)
                            intent.putExtra("extra_senderid", peer.peerFreePpId)
                            intent.putExtra("extra_peer_group_type", peerGroupType)
                            context.sendBroadcast(intent)
                        }
                    }
                }

                // Counts unread group-type-4 messages per own FreePP id in preferences, e.g. a
                // stored 3 becomes 4. Authorize and bind/unbind messages are excluded.
                if (4 == peerGroupType && !"text/authorize".equals(typeStr, true) && !"text/bind_unbind_user".equals(typeStr, true) && isSystem) {
                    val myId = HealthyApplication.holder.instance.ownerFreeppId!!
                    val key = "PREF_COUNT_MARKETING_MESSAGE_UNREAD_" + myId
                    val count = SharedPrefs.getInt(0, key)
                    SharedPrefs.putInt(count + 1, key)
                }

                // A second broadcast for system messages, with its own action and keys, carrying
                // everything needed to show a notification for the sender.
                if (isSystem) {
                    val intent = IntentUtils.createIntent(context, FreePPReceiver::class.java,
                        "action.show.message.member.notification", "key.message.sender.freeppid.notification", msgSenderId)
                    intent.putExtra("key.message.sender.name.notification", nickname)
                    intent.putExtra("key.message.id.notification", msgId)
                    intent.putExtra("key.message.mime.type.notification", sendType)
                    intent.putExtra("key.message.broadcast.type.notification", broadcastType)
                    intent.putExtra("key.message.broadcast.subject.notification", broadcastSubject)
                    intent.putExtra("key.message.message.type.notification", messageTypeVal)
                    intent.putExtra("key.message.json.type.notification", typeStr)
                    intent.putExtra("extra_peer_group_type", peerGroupType)
                    intent.putExtra("key.message.type.module.notification", module)
                    intent.putExtra("key.message.content.notification", msgContent)
                    context.sendBroadcast(intent)
                }
            }

            return false
        }
    }

    /**
     * Creates the shared helper on the first call and stores it in the companion's instance field,
     * so every caller shares one state value.
     */
    object Instance {
        @JvmStatic
        fun getInstance(): FreePPHelper {
            if (FreePPHelper.instance == null) {
                FreePPHelper.instance = FreePPHelper()
            }
            return FreePPHelper.instance as FreePPHelper
        }
    }

    /**
     * Used by logout to report whether the SDK logout returned a positive value.
     */
    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    companion object {
        // Java callers reach the shared helper as FreePPHelper.Companion.getInstance(), so the
        // getter creates it on first use just as Instance.getInstance() does.
        var instance: FreePPHelper? = null
            get() {
                if (field == null) field = FreePPHelper()
                return field
            }

        /**
         * Does nothing for a null or empty nickname, or when state is not 3. A null SDK argument
         * falls back to the SDK singleton, and errors are only printed.
         */
        @JvmStatic
        fun applyNickname(freeppSDK: FreeppSDK?, nickname: String?) {
            if (nickname == null || StringUtils.isEmpty(nickname)) return
            if (Instance.getInstance().state == 3) {
                try {
                    val sdk = freeppSDK ?: FreeppSDK.getInstance()
                    sdk.setNickName(nickname)
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.toString()
                }
            }
        }

        /**
         * Returns false only when state is neither 0 nor 2 and a session already exists. Otherwise
         * it starts a session and returns true. For example, state 3 with a session returns false,
         * state 3 without one starts directly, and state 0 with a session logs out first.
         */
        @JvmStatic
        fun ensureLoggedIn(tag: String): Boolean {
            val freeppSDK = FreeppSDK.getInstance()
            val session = freeppSDK.getParameter("session")
            val state = Instance.getInstance().state

            if (state != 0 && state != 2) {
                if (!StringUtils.isEmpty(session)) return false
            }

            // An existing session is logged out first, then a new one is started
            if (!StringUtils.isEmpty(session)) {
                Instance.getInstance()
                // The restart runs whether or not logout succeeded. A cancelled logout never calls
                // back and only resets state to 0.
                logout(object : ResultCallback {
                    override fun onResult(success: Boolean) {
                        Instance.getInstance().startSession(tag)
                    }
                }, true)
                return true
            }

            Instance.getInstance().startSession(tag)
            return true
        }

        /**
         * Runs on the IO launcher. Cached database helpers are closed, the network receiver is
         * unregistered and the SDK account is logged out, and the result reaches the callback on
         * post-execute.
         */
        @JvmStatic
        fun logout(callback: ResultCallback?, clearAccount: Boolean) {
            TaskLauncher.runOnDefaultDispatcher(object : TaskLauncher.TaskCallback {
                override fun onCancelled() {
                    Instance.getInstance().state = 0
                }

                override fun onPostExecute(result: Any?) {
                    if (result !is Int) return
                    // Any positive SDK result counts as success. The -99999 used when
                    // logoutAppAccount throws counts as failure.
                    val success = result > 0
                    callback?.onResult(success)
                }

                override fun doInBackground(vararg params: Any?): Any {
                    // Close and drop every cached database helper
                    val helpers = DatabaseManager.Cache.helpers
                    // Every cached helper is closed and the cache emptied before logout, so later
                    // access opens new helpers.
                    for (key in helpers.keys) {
                        val helper = helpers[key]
                        helper?.close()
                    }
                    helpers.clear()

                    try {
                        FreeppSDK.getInstance().unResgisterNetworkReceiver()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Without a network, the task pauses 100 ms before calling the SDK logout.
                    if (!NetworkCheck.isNetworkAvailable(null)) {
                        try {
                            Thread.sleep(100L)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }

                    var result: Int
                    try {
                        result = FreeppSDK.getInstance().logoutAppAccount(clearAccount)
                    } catch (e: Exception) {
                        result = -99999
                        e.message
                    }

                    return result
                }
            })
        }
    }

    /**
     * Returns the profile nickname, null when there is no profile, and "" when state is not 3 or
     * the SDK throws. Callers must treat null and "" alike, as the contact code does with its `?:
     * ""`.
     */
    fun fetchNickname(freeppId: String): String? {
        if (state == 3) {
            try {
                val freeppSDK = FreeppSDK.getInstance()
                val userProfile = freeppSDK.GetUserProfile(freeppId)
                if (userProfile != null) return userProfile.getNickname()
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                e.toString()
                return ""
            }
        }
        return ""
    }

    /**
     * Marks the session as starting (state 1) before any token work. The IO sync task runs only
     * with a non-empty token and a set app. In every other case state returns to 0.
     */
    fun startSession(tag: String) {
        state = 1
        val sessionToken = SessionStore.token
        val clientToken: String

        // The in-memory session token wins. Otherwise the "health_token" preference is decrypted,
        // and a missing value or a decryption error leaves the token "".
        if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
            clientToken = sessionToken
        } else {
            clientToken = try {
                val tokenPair = SharedPrefs.getString("health_token", null)
                if (tokenPair != null && !StringUtils.isEmpty(tokenPair)) {
                    AesCrypto.decrypt(tokenPair)
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        var inputData: Data? = null
        // The token only decides whether the task runs. The work input carries just the stored
        // FreePP account and name, either of which may be null.
        if (!StringUtils.isEmpty(clientToken)) {
            val freeppAccount = SharedPrefs.getString("freepp_account", null)
            val keyName = SharedPrefs.getString("key.name", null)
            val builder = Data.Builder()
            builder.putString("extra_account", freeppAccount)
            builder.putString("extra_name", keyName)
            inputData = builder.build()
        }

        if (inputData != null && app != null) {
            val context = HealthyApplication.holder.instance.applicationContext
            TaskLauncher.runOnDefaultDispatcher(SyncTask(context, inputData))
        } else {
            state = 0
        }
    }
}

/*
 * Posts and cancels the app's status-bar notifications for backup/restore results and incoming
 * chat messages, and keeps the launcher badge in step with them. Both show methods build a
 * broadcast PendingIntent aimed at NotificationReceiver, make sure the default channel exists on
 * Android O and later, and post through the shared NotificationManager. Counted ids are recorded
 * in notificationIds. cancelNotification reverses this: it drops the id from that set, sets the
 * badge to the set's new size and marks the id read. The set is the only shared state, so its size
 * is always what the badge is set to.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.service.NotificationReceiver

object NotificationHelper
{
	// The object itself, for callers that reach it as NotificationHelper.instance.
	@JvmField
	val instance: NotificationHelper = this
	private val notification = Notification()
	// Resolved once, when the object is first touched, so HealthyApplication.holder.instance must
	// already be set by then.
	val notificationManager =
		HealthyApplication.holder.instance
			.applicationContext
			.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	// Ids currently counted toward the badge; being a set, re-posting the same id never raises the
	// count.
	val notificationIds = HashSet<Int>()
	private const val NOTIFICATION_ID_BACKUP_RESTORE = 20048102
	// Every group-type-4 message posts under this one id, so they collapse into a single
	// notification.
	private const val BROADCAST_MESSAGE_NOTIFICATION_ID = 20042018

	fun cancelNotification(notificationId:Int)
	{
		notificationManager.cancel(notificationId)
		notificationIds.remove(notificationId)
		// Only the shared broadcast id has a per-owner unread counter in SharedPrefs, keyed by the
		// prefix plus ownerFreeId.
		if (notificationId == BROADCAST_MESSAGE_NOTIFICATION_ID)
		{
			val globalSettings = HealthyApplication.holder.instance
			SharedPrefs
				.remove("PREF_COUNT_MARKETING_MESSAGE_UNREAD_".plus(globalSettings.ownerFreeppId!!))
		}
		// The badge is updated after the removal so it shows what remains, e.g. ids {12, 34},
		// cancel 12, badge 1.
		BadgeUtils.updateBadge(HealthyApplication.holder.instance.applicationContext, notificationIds.size)
		HealthyApplication.holder.instance.notificationStatusManager.markRead(notificationId.toString())
	}

	// Posts a fixed-id notification saying a backup or restore succeeded: type 7 picks the backup
	// wording and any other value the restore wording.
	fun showBackupRestoreNotification(type:Int)
	{
		// The in-memory session token is preferred; otherwise the stored "health_token" is decoded,
		// with an empty string when it is missing, blank or decoding throws.
		val cachedToken = SessionHolder.token
		val healthyToken:String = if (cachedToken != null && !StringUtils.isBlank(cachedToken))
		{
			cachedToken
		}
		else
		{
			try
			{
				val token = SharedPrefs.getString("health_token", null)
				if (token != null && !StringUtils.isBlank(token))
					AesCrypto.decrypt(token) else
				{ "" }
			} catch (e:Exception)
			{
				e.printStackTrace()
				""
			}
		}

		// Without a token nothing is posted.
		if (StringUtils.isBlank(healthyToken))
		{
			return
		}

		val isBackup = type == 7

		val context = HealthyApplication.holder.instance.applicationContext
		val viewIntent = IntentUtils.buildIntent(
			context, NotificationReceiver::class.java, "com.gardatix.dho.mbr.notify.broadcast",
			"com.gardatix.dho.mbr.notify.action", "action.click.notification.backup"
		)

		// The request code equals the notification id, so repeated calls reuse one PendingIntent.
		// Android S and later require a mutability flag, so FLAG_MUTABLE is passed there.
		val contentIntent = PendingIntent.getBroadcast(
			context,
			NOTIFICATION_ID_BACKUP_RESTORE,
			viewIntent, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_MUTABLE
		)

		// Runs on every call; creating a channel whose id already exists updates it rather than
		// adding another.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notificationManager.createNotificationChannel(
				NotificationJobUtils.createDefaultChannel())
		}

		val builder = NotificationCompat.Builder(
			context,
			"DHO Member"
		)
			.setSmallIcon(R.mipmap.favicon_doctor_notification_status)
			.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.favicon_member_lage))
			.setContentText(
				context.getString(
					if (isBackup) R.string.STR_MESSAGES_BACK_UP_SUCCESSFULLY else R.string.STR_MESSAGES_RESTORE_SUCCESSFULLY
				)
			)
			.setAutoCancel(false)
			.setContentIntent(contentIntent)
			.setColor(ContextCompat.getColor(context, R.color.purple))
			.setTicker(context.getString(if (isBackup) R.string.STR_BACKUP else R.string.STR_RESTORE))
			.setContentTitle(context.getString(if (isBackup) R.string.STR_BACKUP else R.string.STR_RESTORE))
			.setDefaults(20)

		// Vibration is left out while a call is active.
		if (!SoundPlayer.isCallActive())
		{
			builder.setVibrate(longArrayOf(500, 300, 300))
		}

		// The id is fixed, so a later backup or restore replaces the earlier notification and the
		// set add changes nothing.
		notificationManager.notify(NOTIFICATION_ID_BACKUP_RESTORE, builder.build())
		notificationIds.add(NOTIFICATION_ID_BACKUP_RESTORE)
	}

	// Turns a message broadcast's extras into a notification. It returns without posting when a
	// password change is pending, when the sender id extra is absent, or for
	// "text/bind_unbind_user" payloads. It also posts nothing when imOn (the open chat) matches the sender
	// (for group type 4, the shared key), except that "text/authorize" messages from a non-group-4
	// sender still show.
	fun showMessageNotification(intent:Intent)
	{
		var notificationId = BROADCAST_MESSAGE_NOTIFICATION_ID
		val globalSettings = HealthyApplication.holder.instance
		if (HealthyApplication.isPasswordChangeRequired())
		{
			return
		}

		val context = globalSettings.applicationContext
		val msgid = intent.getStringExtra("key.message.id.notification")
		val senderId = intent.getStringExtra(
			"key.message.sender.freeppid.notification"
		)
			?: return
		var senderName = intent.getStringExtra("key.message.sender.name.notification")
		var content = intent.getStringExtra("key.message.content.notification")
		val mimeType = intent.getStringExtra("key.message.mime.type.notification")
		val messageType = intent.getIntExtra("key.message.message.type.notification", -1)
		val broadcastType = intent.getIntExtra("key.message.broadcast.type.notification", -1)
		val type = intent.getStringExtra("key.message.json.type.notification")
		val callMediaType = intent.getIntExtra("key.media.type", 1)
		val peerGroupType = intent.getIntExtra(
			"extra_peer_group_type",
			0
		)
		val messageModuleType = intent.getIntExtra("key.message.type.module.notification", 0)
		if (!"text/bind_unbind_user".equals(type, ignoreCase = true)
		) {
				// Example: imOn "55", senderId "55", type text gives false and nothing is
				// posted; the same with type "text/authorize" gives true.
				if (StringUtils.isBlank(globalSettings.imOn)
				|| if (peerGroupType == 4) {
					globalSettings.imOn != "20042018"
				}
				else
				{
					(!StringUtils.isEqual(
					globalSettings.imOn,
					senderId
				)
						|| "text/authorize".equals(type, ignoreCase = true))
				}
			) {
				// Group type 4 gets a fixed title, read key and id. Other senders get the numeric
				// sender id as notification id, so each new message from a sender replaces that
				// sender's notification.
				if (4 == peerGroupType)
				{
					senderName = context.getString(
						R.string.STR_MRS_CARING_TITLE
					)
					globalSettings.notificationStatusManager.markSent("20042018", msgid)
					notificationId = BROADCAST_MESSAGE_NOTIFICATION_ID
				}
				else
				{
					globalSettings.notificationStatusManager.markSent(senderId, msgid)
					notificationId = senderId.toInt()
				}

				// Module types 1, 11 and 13 and authorize messages replace the body with fixed
				// strings, ahead of any mime-type handling.
				if (1 == messageModuleType)
				{
					content = context.resources.getString(R.string.STR_REFERRAL)
				}
				else if (11 == messageModuleType
					|| 13 == messageModuleType)
				{
					content = context.resources.getString(R.string.STR_PRODUCT_RECOMMENDATION)
				}
				else if ("text/authorize".equals(type, ignoreCase = true))
				{
					// For authorize messages the content is a flag: "1" selects the request text,
					// any other value the off text.
					content = if (content != null && content.toInt() == 1)
						context.getString(R.string.STR_NOTIFICATION_REQUEST_AUTHORIZE) else context.getString(
						R.string.STR_AUTHORIZE_OFF)
				}
				else
				{
					// A null mime type is passed as an empty string.
					when (MessageType.fromString(if (mimeType != null) mimeType else ""))
					{
						MessageType.TEXT ->
						{
							if (1 == broadcastType && peerGroupType == 4)
							{
								content = DialogUtils.joinStrings(
									intent.getStringExtra(
										"key.message.broadcast.subject.notification"
									),
									" ",
									content
								)
							}
						}
						// Media shows a fixed label. For group type 4 it is prefixed with the
						// broadcast subject when broadcast type is 1, or with the original content
						// for message types 3 and 4.
						MessageType.VIDEO, MessageType.IMAGE, MessageType.VOICE, MessageType.AUDIO ->
						{
							if (peerGroupType == 4)
							{
								content = if (1 == broadcastType)
								{
									DialogUtils.joinStrings(
										intent.getStringExtra("key.message.broadcast.subject.notification"),
										" ",
										context.getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED)
									)
								}
								else if (messageType == 3
									|| messageType == 4)
								{
									DialogUtils.joinStrings(
										content,
										" ",
										context.getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED)
									)
								}
								else
								{
									context.getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED)
								}
							}
							else
							{
								content = context.getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED)
							}

						}
						// ACTION messages change only when the module type is positive and the
						// message is a group-type-4 broadcast of type 1.
						MessageType.ACTION -> if (messageModuleType > 0)
						{
							if (peerGroupType == 4)
							{
								if (1 == broadcastType)
								{
									content = DialogUtils.joinStrings(
										intent.getStringExtra("key.message.broadcast.subject.notification"),
										" ",
										content
									)
								}
							}
						}
						else -> {
						}
					}
				}

				// The click intent carries the message and routing extras plus the notification
				// id, so the receiver can act without the original Intent.
				var readIntent = IntentUtils.buildIntent(
					context,
					NotificationReceiver::class.java, "com.gardatix.dho.mbr.notify.broadcast",
					"com.gardatix.dho.mbr.notify.action", "action.click.message.notification"
				)
				readIntent.putExtra("extra_msgid", msgid)
				readIntent.putExtra("extra_senderid", senderId)
				readIntent.putExtra("extra_sender_name", senderName)
				readIntent.putExtra("extra_msg_type", messageType)
				readIntent.putExtra("extra_msg_json_type", type)
				readIntent.putExtra("extra_call_media_type", callMediaType)
				readIntent.putExtra("extra_peer_group_type", peerGroupType)
				readIntent.putExtra("key.message.type.module.notification", messageModuleType)
				val msgIdTmp = notificationId

				readIntent.putExtra("extra_notification_id", msgIdTmp)
				var delIntent = IntentUtils.buildIntent(
					context,
					NotificationReceiver::class.java, "com.gardatix.dho.mbr.notify.broadcast",
					"com.gardatix.dho.mbr.notify.action", "action.del.message.notification"
				)
				delIntent.putExtra("extra_notification_id", msgIdTmp)

				val propFlag = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

				// Request codes id and id+1 keep the click and delete PendingIntents apart, e.g.
				// id 55 uses 55 and 56.
				val contentIntent = PendingIntent.getBroadcast(
					context,
					msgIdTmp, readIntent, propFlag
				)
				val deleteIntent = PendingIntent.getBroadcast(
					context, msgIdTmp + 1, delIntent, propFlag
				)

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					notificationManager.createNotificationChannel(
						NotificationJobUtils.createDefaultChannel())
				}

				// Group-type-4 content is rendered as HTML; other content only has "<br/>"
				// replaced by spaces.
				val builder = NotificationCompat.Builder(context, "DHO Member")
					.setSmallIcon(
						if (peerGroupType == 4) R.mipmap
							.ic_ava_mrscaring_notification_status else R.mipmap.favicon_doctor_notification_status)
					.setLargeIcon(
						BitmapFactory.decodeResource(
							context.resources,
							R.mipmap.favicon_member_lage
						)
					)
					.setContentText(
						if (4 == peerGroupType) FormatUtils.fromHtml(
							StringUtils.replace(
								content!!,
								"<br/>",
								" "
							)
						) else StringUtils.replace(
							content!!,
							"<br/>",
							" "
						)
					)
					.setColor(ContextCompat.getColor(context, R.color.purple))
					.setAutoCancel(false).setContentIntent(contentIntent)
					.setDeleteIntent(deleteIntent).setContentTitle(senderName)
					.setDefaults(20)

				// The timestamp is applied only when the extra is present and positive; the -1
				// default leaves the builder's own time.
				val time = intent.getLongExtra("key.message.when.notification", -1)
				if (time > 0)
				{
					builder.setWhen(time)
				}

				if (!SoundPlayer.isCallActive())
				{
					builder.setVibrate(longArrayOf(500, 300, 300))
				}

				notificationManager.notify(msgIdTmp, builder.build())
				// Authorize notifications are posted but never counted. For type 2 the sender id
				// is counted only if the shared broadcast id is not already counted. Type 4 counts
				// the shared id, and other group types are not counted.
				if (!"text/authorize".equals(type, ignoreCase = true))
				{
					if (2 == peerGroupType)
					{
						if (!notificationIds.contains(senderId.toInt()) && !notificationIds.contains
								(BROADCAST_MESSAGE_NOTIFICATION_ID))
						{
							notificationIds.add(senderId.toInt())
						}
					}
					else if (4 == peerGroupType)
					{
						notificationIds.add(notificationId)
					}

					// The badge is refreshed only while the app is in the background.
					if (!globalSettings.inForeground)
					{
						BadgeUtils.updateBadge(context, notificationIds.size)
					}
				}
			}
		}
	}
}

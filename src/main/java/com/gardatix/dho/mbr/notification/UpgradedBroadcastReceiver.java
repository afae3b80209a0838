/*
 * Runs when this app's own package is replaced. It stores the new version code and, only if the
 * stored code was below 158, shows again the message notifications still pending in the
 * notification status manager. It looks up the pending messages by id, then finds their senders
 * among the owner's contacts in one SQL IN query, and posts one notification intent per message
 * with the sender's name attached. All work is synchronous inside onReceive, and any lookup that
 * finds nothing ends it without posting.
 */
package com.gardatix.dho.mbr.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.gardatix.dho.mbr.HealthyApplication;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ChatMessage;
import unnamed.Contact;
import unnamed.ContactDao;
import unnamed.DelegatingRowMapper;
import unnamed.HealthDatabaseHelper;
import unnamed.Intrinsics;
import unnamed.MessageDao;
import unnamed.NotificationHelper;
import unnamed.NotificationStore;
import unnamed.SharedPrefs;

public final class UpgradedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // A missing stored code reads as 0 and counts as older. The new code 158 is written
            // before the check, so a stored 150 goes on to re-post, while a later delivery sees
            // 158 and returns.
            int storedVersionCode = SharedPrefs.getInt(0, "key.version_code");
            SharedPrefs.putInt(158, "key.version_code");
            // Pending message notifications are shown again only when upgrading from an older version
            if (158 <= storedVersionCode) {
                return;
            }
            // The pending map's values are copied into a new list, so the lookup works from a
            // snapshot of the map.
            ArrayList pendingMsgIds = new ArrayList(HealthyApplication.holder.getInstance().getNotificationStatusManager().pendingNotifications.values());
            if (!pendingMsgIds.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                MessageDao messageDao = MessageDao.INSTANCE;
                String msgIdList = NotificationStore.joinQuoted(pendingMsgIds, sb);
                ArrayList messages = messageDao.findAllByMsgIds(msgIdList);
                if (messages != null && !messages.isEmpty()) {
                    // sb was used for the message id list and is cleared here so it can hold the
                    // sender id list.
                    sb.setLength(0);
                    ContactDao contactDao = ContactDao.INSTANCE;
                    String senderIdList;
                    if (messages.isEmpty()) {
                        senderIdList = "";
                    } else {
                        int messageCount = messages.size();
                        // Joins each message's thumbnailUrl as an escaped SQL literal with commas
                        // between them, giving 'a','b' for two messages. The same field is matched
                        // against mc_peer_freepp_id below and sent as the sender's freepp id.
                        for (int index = 0; index < messageCount; index++) {
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(((ChatMessage) messages.get(index)).thumbnailUrl)));
                            if (index < messageCount - 1) {
                                sb.append(",");
                            }
                        }
                        String joined = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
                        senderIdList = joined;
                    }
                    String ownerDhoId = HealthyApplication.holder.getInstance().getOwnerDhoId();
                    // A missing owner id becomes empty so the query still builds. The query then
                    // matches only contacts whose owner id is the empty string.
                    if (ownerDhoId == null) {
                        ownerDhoId = "";
                    }
                    String[] columns = {"mc_peer_dho_id", "mc_peer_freepp_id", "mc_peer_fullname"};
                    // The WHERE text reads mc_peer_freepp_id IN (list) AND
                    // mc_owner_dho_id='owner', and only the three listed columns are requested.
                    ArrayList contacts = contactDao.queryWithDb(HealthDatabaseHelper.instance.getReadableDatabase(),
                            "mc_peer_freepp_id IN (" + senderIdList + ") AND mc_owner_dho_id=" + DatabaseUtils.sqlEscapeString(ownerDhoId), null, null, columns,
                            new DelegatingRowMapper(contactDao, 3), true);
                    if (contacts != null && !contacts.isEmpty()) {
                        // Maps freepp id to full name. If two contacts share an id the later one
                        // wins, and a sender with no matching contact gets a null name extra.
                        HashMap namesByFreeppId = new HashMap();
                        int contactCount = contacts.size();
                        for (int index = 0; index < contactCount; index++) {
                            Contact contact = (Contact) contacts.get(index);
                            namesByFreeppId.put(contact.peerFreePpId, contact.peerFullname);
                        }
                        int messageCount = messages.size();
                        // Every found message gets its own intent and its own
                        // showMessageNotification call, even when several come from one sender.
                        for (int index = 0; index < messageCount; index++) {
                            ChatMessage chatMessage = (ChatMessage) messages.get(index);
                            Intent notifyIntent = new Intent();
                            notifyIntent.setAction("action.show.message.member.notification");
                            notifyIntent.putExtra("key.message.sender.freeppid.notification", chatMessage.thumbnailUrl);
                            notifyIntent.putExtra("key.message.sender.name.notification", (String) namesByFreeppId.get(chatMessage.thumbnailUrl));
                            notifyIntent.putExtra("key.message.id.notification", chatMessage.defaultUrl);
                            notifyIntent.putExtra("key.message.mime.type.notification", chatMessage.mimeType);
                            notifyIntent.putExtra("key.message.broadcast.type.notification", chatMessage.mediaHeight);
                            notifyIntent.putExtra("key.message.broadcast.subject.notification", chatMessage.subtitle);
                            notifyIntent.putExtra("key.message.message.type.notification", chatMessage.mediaWidth);
                            notifyIntent.putExtra("extra_peer_group_type", chatMessage.contentType);
                            notifyIntent.putExtra("key.message.type.module.notification", chatMessage.messageType);
                            notifyIntent.putExtra("key.message.content.notification", chatMessage.content);
                            // The stored timestamp is scaled by 1000, from seconds to
                            // milliseconds, so 5 becomes 5000.
                            notifyIntent.putExtra("key.message.when.notification", chatMessage.timestamp * 1000L);
                            NotificationHelper.INSTANCE.showMessageNotification(notifyIntent);
                        }
                    }
                }
            }
        }
    }
}

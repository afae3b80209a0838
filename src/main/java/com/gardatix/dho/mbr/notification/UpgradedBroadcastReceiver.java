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
        Intrinsics.e(context, "context");
        Intrinsics.e(intent, "intent");
        if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            // A missing stored code reads as 0 and counts as older. The new code 158 is written
            // before the check, so a stored 150 goes on to re-post, while a later delivery sees
            // 158 and returns.
            int i = SharedPrefs.getInt(0, "key.version_code");
            SharedPrefs.putInt(158, "key.version_code");
            // Pending message notifications are shown again only when upgrading from an older version
            if (158 <= i) {
                return;
            }
            // The pending map's values are copied into a new list, so the lookup works from a
            // snapshot of the map.
            ArrayList arrayList = new ArrayList(HealthyApplication.holder.getInstance().getNotificationStatusManager().pendingNotifications.values());
            if (!arrayList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                MessageDao messageDao = MessageDao.INSTANCE;
                String sb2 = NotificationStore.joinQuoted(arrayList, sb);
                ArrayList findAllByMsgIds = messageDao.findAllByMsgIds(sb2);
                if (findAllByMsgIds != null && !findAllByMsgIds.isEmpty()) {
                    // sb was used for the message id list and is cleared here so it can hold the
                    // sender id list.
                    sb.setLength(0);
                    ContactDao contactDao = ContactDao.INSTANCE;
                    String str;
                    if (findAllByMsgIds.isEmpty()) {
                        str = "";
                    } else {
                        int size = findAllByMsgIds.size();
                        // Joins each message's thumbnailUrl as an escaped SQL literal with commas
                        // between them, giving 'a','b' for two messages. The same field is matched
                        // against mc_peer_freepp_id below and sent as the sender's freepp id.
                        for (int i2 = 0; i2 < size; i2++) {
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(((ChatMessage) findAllByMsgIds.get(i2)).thumbnailUrl)));
                            if (i2 < size - 1) {
                                sb.append(",");
                            }
                        }
                        String sb3 = sb.toString();
                        Intrinsics.d(sb3, "toString(...)");
                        str = sb3;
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
                    ArrayList findByFreeppId = contactDao.queryWithDb(HealthDatabaseHelper.instance.getReadableDatabase(),
                            "mc_peer_freepp_id IN (" + str + ") AND mc_owner_dho_id=" + DatabaseUtils.sqlEscapeString(ownerDhoId), null, null, columns,
                            new DelegatingRowMapper(contactDao, 3), true);
                    if (findByFreeppId != null && !findByFreeppId.isEmpty()) {
                        // Maps freepp id to full name. If two contacts share an id the later one
                        // wins, and a sender with no matching contact gets a null name extra.
                        HashMap hashMap = new HashMap();
                        int size2 = findByFreeppId.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            Contact contact = (Contact) findByFreeppId.get(i3);
                            hashMap.put(contact.peerFreePpId, contact.peerFullname);
                        }
                        int size3 = findAllByMsgIds.size();
                        // Every found message gets its own intent and its own
                        // showMessageNotification call, even when several come from one sender.
                        for (int i4 = 0; i4 < size3; i4++) {
                            ChatMessage chatMessage = (ChatMessage) findAllByMsgIds.get(i4);
                            Intent intent2 = new Intent();
                            intent2.setAction("action.show.message.member.notification");
                            intent2.putExtra("key.message.sender.freeppid.notification", chatMessage.thumbnailUrl);
                            intent2.putExtra("key.message.sender.name.notification", (String) hashMap.get(chatMessage.thumbnailUrl));
                            intent2.putExtra("key.message.id.notification", chatMessage.defaultUrl);
                            intent2.putExtra("key.message.mime.type.notification", chatMessage.mimeType);
                            intent2.putExtra("key.message.broadcast.type.notification", chatMessage.mediaHeight);
                            intent2.putExtra("key.message.broadcast.subject.notification", chatMessage.subtitle);
                            intent2.putExtra("key.message.message.type.notification", chatMessage.mediaWidth);
                            intent2.putExtra("extra_peer_group_type", chatMessage.contentType);
                            intent2.putExtra("key.message.type.module.notification", chatMessage.messageType);
                            intent2.putExtra("key.message.content.notification", chatMessage.content);
                            // The stored timestamp is scaled by 1000, from seconds to
                            // milliseconds, so 5 becomes 5000.
                            intent2.putExtra("key.message.when.notification", chatMessage.timestamp * 1000L);
                            NotificationHelper.INSTANCE.showMessageNotification(intent2);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Builds the intent that opens the voice or video call screen, and records each call's outcome
 * (missed, incoming or outgoing) in the local contact and message tables. saveMissedCall first
 * creates or updates the caller's contact row for the current owner. For missed-call MIME types it
 * also bumps that contact's unread count and sets its miss-call flag. It then builds a call
 * message whose text is a string resource chosen by MIME type. For missed calls it also sends a
 * broadcast to FreePPReceiver, and it inserts the message only when no row with the same call id
 * exists yet, so saving one call twice leaves one message.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.quarovex.freeppsdk.FreeppSDK;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.CallVideoActivity;
import com.gardatix.dho.mbr.chat.CallVoiceActivity;
import com.gardatix.dho.mbr.service.FreePPReceiver;

public final class CallNotifier {
    public static final CallNotifier INSTANCE = new CallNotifier();
    /** Why the last call ended; the call screens clear it when a call starts. */
    public static CallStore callStore;

    public static CallNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the SDK's auto_send_video parameter to "0" as a global side effect before building the
     * intent. An action of 1 targets CallVoiceActivity and any other value targets
     * CallVideoActivity; for example, action 2 opens the video screen. tag, callType and action
     * are stored, in that order, as extra_peer_call_type, extra_peer_group_type and
     * extra_call_media_type.
     */
    public static Intent createCallIntent(Context context, int tag, int callType, int action) {
        FreeppSDK.getInstance().setParameter("auto_send_video", String.valueOf(0));
        Intent key = new Intent();
        key.setComponent(new ComponentName(context, action == 1 ? CallVoiceActivity.class : CallVideoActivity.class));
        key.putExtra("extra_peer_call_type", tag);
        key.putExtra("extra_peer_group_type", callType);
        key.putExtra("extra_call_media_type", action);
        return key;
    }

    /**
     * Matching ignores case, so "TEXT/MISSCALL" counts. The voice and video miss-call types both
     * return true, and every other value, including the call-in types, returns false; a null
     * argument fails the not-null check.
     */
    public static boolean isMissCallMime(String mimeType) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        return "text/misscall".equalsIgnoreCase(mimeType) || "text/misscall_video".equalsIgnoreCase(mimeType);
    }

    /**
     * callId and callerFreePPId must be non-null, and the owner's FreePP and DHO ids must already
     * be set on the application holder, or the not-null checks throw. status is used only as
     * key.media.type in the missed-call broadcast, while peerGroupType is stored on the message.
     */
    public static void saveMissedCall(Context context, String callId, String callerFreePPId, String friendName, String mimeType, int status, long time, int peerGroupType) {
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callerFreePPId, "callerFreePPId");
        String ownerFreeppId = HealthyApplication.holder.getInstance().getOwnerFreeppId();
        Intrinsics.checkNotNull(ownerFreeppId);
        String ownerDhoId = HealthyApplication.holder.getInstance().getOwnerDhoId();
        Intrinsics.checkNotNull(ownerDhoId);
        // Contacts are looked up per owner, so the same caller has a separate contact row under
        // each DHO owner.
        Contact contact = ContactDao.INSTANCE.findContact(callerFreePPId, ownerDhoId);
        if (contact == null) {
            contact = new Contact();
            contact.peerFreePpId = callerFreePPId;
            contact.peerFreePpId = callerFreePPId;
            // friendName may be null when the contact already exists, but it must be non-null when
            // a new contact is created here.
            Intrinsics.checkNotNull(friendName);
            contact.peerFullname = friendName;
            contact.lastContactTime = time;
            contact.ownerDhoId = ownerDhoId;
            if (isMissCallMime(mimeType)) {
                contact.unreadCount++;
                contact.missCallStatus = true;
            }
            ContactDao.INSTANCE.insertContact(contact);
        } else {
            contact.lastContactTime = time;
            if (isMissCallMime(mimeType)) {
                contact.unreadCount++;
                contact.missCallStatus = true;
            }
            // Only the three changed columns are written back; a save failure is printed and
            // swallowed, so the call message below is still recorded.
            try {
                ContactDao.INSTANCE.saveContact(contact, "mc_last_contact_time", "mc_unread_count", "mc_miss_call_status");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The message fields carry call data: defaultUrl holds the call id, thumbnailUrl the
        // caller's id, imageUrl the owner's id and contentType the peer group type, and
        // playbackPosition (stored as m_msg_status) is set to 2.
        ChatMessage message = new ChatMessage(ownerDhoId);
        message.defaultUrl = callId;
        message.timestamp = time;
        message.thumbnailUrl = callerFreePPId;
        message.imageUrl = ownerFreeppId;
        message.contentType = peerGroupType;
        message.mimeType = mimeType;
        message.playbackPosition = 2;
        if (isMissCallMime(mimeType)) {
            String missCallText = context.getString(R.string.STR_CALL_ACTIVITY_MISS_CALL);
            Intrinsics.checkNotNullExpressionValue(missCallText, "getString(...)");
            message.content = missCallText;
            // The sender name comes from the stored contact, so for an existing contact its saved
            // name is used rather than friendName.
            String senderName = contact.peerFullname;
            if (isMissCallMime(message.mimeType)) {
                // The broadcast is addressed explicitly to FreePPReceiver. Its notification body
                // is STR_CALL_MISS_CALL, which is a different string from the
                // STR_CALL_ACTIVITY_MISS_CALL text stored in the message.
                Intent intent = new Intent(context, FreePPReceiver.class);
                intent.setAction("action.show.message.member.notification");
                intent.putExtra("key.message.sender.freeppid.notification", message.thumbnailUrl);
                intent.putExtra("key.message.sender.name.notification", senderName);
                intent.putExtra("key.message.id.notification", message.defaultUrl);
                intent.putExtra("key.message.mime.type.notification", message.mimeType);
                intent.putExtra("key.media.type", status);
                intent.putExtra("key.message.content.notification", context.getString(R.string.STR_CALL_MISS_CALL));
                intent.putExtra("extra_peer_group_type", message.contentType);
                context.sendBroadcast(intent);
            }
        } else if ("text/callin".equalsIgnoreCase(mimeType) || "text/callin_video".equalsIgnoreCase(mimeType)) {
            String string2 = context.getString(R.string.STR_CALL_ACTIVITY_IN_CALL);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            message.content = string2;
        } else {
            String string3 = context.getString(R.string.STR_CALL_ACTIVITY_OUT_CALL);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            message.content = string3;
        }
        MessageDao INSTANCE3 = MessageDao.INSTANCE;
        // The lookup searches rows of the current owner or with no owner, so a second save with
        // the same call id adds no duplicate history row.
        if (INSTANCE3.findByMsgId(message.defaultUrl) == null) {
            INSTANCE3.insertRecord(message);
        }
    }
}

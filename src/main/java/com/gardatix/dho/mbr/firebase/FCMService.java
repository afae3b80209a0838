/*
 * Receives Firebase Cloud Messaging events and hands them to the FreeppSDK. When a message with a
 * non-empty data payload arrives, the payload is logged and its string form is passed to the SDK.
 * If FreePPHelper's state is 0 or 2, a session is started instead and that payload is not
 * forwarded. A new registration token is stored in shared preferences and then given to the SDK.
 */
package com.gardatix.dho.mbr.firebase;

import com.quarovex.freeppsdk.FreeppSDK;
import com.quarovex.freeppsdk.util.FileLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FreePPHelper;
import unnamed.SharedPrefs;

public final class FCMService extends FirebaseMessagingService {

    /**
     * Used both as the FileLog tag and as the tag passed to FreePPHelper.startSession.
     */
    public final String logTag = "FCMService";

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Intrinsics throws at once if the platform passes a null message.
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Intrinsics.checkNotNull(notification);
            notification.getBody();
        }
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification2 = remoteMessage.getNotification();
            Intrinsics.checkNotNull(notification2);
            notification2.getTitle();
        }
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification3 = remoteMessage.getNotification();
            Intrinsics.checkNotNull(notification3);
            notification3.getClickAction();
        }
        remoteMessage.getData().size();
        remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        // A message whose data map is empty, such as a notification-only one, does nothing here
        // beyond the superclass call.
        if (!data.isEmpty()) {
            FileLog.log(this.logTag, "FREEPPSDK, Message data payload: " + remoteMessage.getData());
            // Map.toString form, for example "{k=v, k2=v2}", is what dealGcmMessages receives.
            String slogs = remoteMessage.getData().toString();
            FreePPHelper.Companion companion = FreePPHelper.Companion;
            companion.getInstance();
            int state = companion.getInstance().state;
            // In states 0 and 2 the SDK session is not ready, so a new one is started instead.
            if (state == 0 || state == 2) {
                FreePPHelper helper = companion.getInstance();
                String TAG = this.logTag;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                helper.startSession(TAG);
                // Returning here means this payload is never passed to dealGcmMessages; only the
                // session start happens.
                return;
            }
            FreeppSDK.getInstance().dealGcmMessages(slogs);
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String fcmToken) {
        Intrinsics.checkNotNullParameter(fcmToken, "fcmToken");
        super.onNewToken(fcmToken);
        FreePPHelper.Companion.getInstance();
        // The token is saved before the SDK call, so it is kept even if setGcmRegID throws.
        SharedPrefs.putString("pref.key.fcm.token", fcmToken);
        FreeppSDK.getInstance().setGcmRegID(fcmToken);
    }
}

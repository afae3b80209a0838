// The Application: the one process-wide singleton that holds the signed-in owner, the member profile, call and chat state, and the server environment.
package com.gardatix.dho.mbr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.model.SettingObject;
import com.gardatix.dho.mbr.service.FreePPReceiver;
import com.quarovex.freeppsdk.EventListener;
import com.quarovex.freeppsdk.FreeppSDK;
import com.quarovex.freeppsdk.Message;
import com.quarovex.freeppsdk.OneToOneMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AuthorizeType;
import unnamed.CallHistory;
import unnamed.CallNotifier;
import unnamed.CallStore;
import unnamed.ChatMessage;
import unnamed.EnvironmentConfig;
import unnamed.FreePPHelper;
import unnamed.IntentUtils;
import unnamed.MessageDao;
import unnamed.MimeType2;
import unnamed.NotificationStore;
import unnamed.SharedPrefs;

public class HealthyApplication extends Application implements EventListener {

    /** Told when the doctor list changed (DoctorJsonListener); name is the device/doctor name. */
    public interface MessageListener {
        void onMessageReceived(String name, boolean alert);
    }

    /** Static access to the running application; every accessor returns the same instance. */
    public static class AppState {
        public HealthyApplication getInstance() {
            HealthyApplication app = instance;
            if (app == null) {
                throw new IllegalStateException("HealthyApplication is not created yet");
            }
            return app;
        }

        public boolean isFemaleMember() {
            return getInstance().isFemaleMember();
        }

        /** Resets the per-visit state of the main screen (the first Mrs Caring prompt). */
        public void resetState() {
            firstMrsCaringShown = false;
        }
    }

    public static class InstanceHolder extends AppState {
    }

    public static final class Companion extends InstanceHolder {
    }

    public static final Companion Companion = new Companion();
    public static final Companion holder = Companion;
    public static final Companion INSTANCE = Companion;

    /** The running application, set in onCreate. */
    public static HealthyApplication instance;

    /** Guards sending, timestamping and storing chat messages. */
    public static final Object lock = new Object();

    static volatile boolean firstMrsCaringShown;

    private static final String TAG = "HealthyApplication";
    private static final String KEY_OWNER_DHO_ID = "key.id";
    private static final String KEY_OWNER_FREEPP_ID = "pref.key.owner.freepp.id";
    private static final String KEY_SERVER_TIME = "pref.key.server.time";
    private static final String KEY_SERVER_TIME_OFFSET = "pref.key.server.time.offset";

    // ---- instance state ----
    public MemberObject member;
    /** Ids of the signed-in owner (DHO account id and FreePP id); loaded from prefs in onCreate. */
    public String ownerDhoId;
    public String ownerFreeppId;
    public final Gson gson = new Gson();
    public final ArrayList<Object> messageListeners = new ArrayList<>();
    public final ArrayList<Object> callEventListeners = new ArrayList<>();
    public final HashMap<String, CallHistory> callHistoryMap = new HashMap<>();
    /** Calls that rang on this side, and calls that were answered: what a call's row says when it ends. */
    private final Set<String> incomingCallIds = ConcurrentHashMap.newKeySet();
    private final Set<String> answeredCallIds = ConcurrentHashMap.newKeySet();
    /** Id of the call in progress; also read under the name domainName. */
    public String pendingCallId = "";
    public boolean callHangupRequested;
    public Uri deepLinkUri;
    public Object pendingData;
    public Object pendingNotification;
    public boolean needsLoginCheck = true;
    /** Set to skip the session check of the next screens (BaseActionBarActivity). */
    public boolean loginCheckSkipped;
    public boolean inForeground;
    public String previousActivityName = "";
    public String currentPeerId = "";
    /** The doctor record last handed over by the doctor-change callbacks (DoctorChangeCallback). */
    public Object webrtcDoctor;
    public String activeChatPeerId = "";
    public String currentChatId = "";
    /** Peer id of the chat screen that is showing (ChatMarketingActivity), "" when none. */
    public String imOn = "";
    public boolean loggingIn;
    public int loginCaptchaCount;
    public int registerCaptchaCount;
    /** The resumed (or last created) activity, weakly held. */
    public Reference<Activity> currentActivityRef;
    private int startedActivities;
    private EnvironmentConfig environment;
    private NotificationStore notificationStore;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        environment = EnvironmentConfig.load(this);
        ownerDhoId = SharedPrefs.getString(KEY_OWNER_DHO_ID, null);
        ownerFreeppId = SharedPrefs.getString(KEY_OWNER_FREEPP_ID, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The deep-link screen only hands on: the screen it returns to stays the current one.
                if (activity instanceof com.gardatix.dho.mbr.activity.DeepLinkActivity) {
                    return;
                }
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                inForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                inForeground = true;
                if (activity instanceof com.gardatix.dho.mbr.activity.DeepLinkActivity) {
                    return;
                }
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                previousActivityName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities <= 0) {
                    startedActivities = 0;
                    inForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) {
                    currentActivityRef = null;
                }
            }
        });
        // The FreePP SDK reports to this application (BindAccountJob passes FreePPHelper's app to
        // FreeppSDK.initialize); FreePPHelper's two threads turn send results and received
        // messages into table rows and broadcasts.
        FreePPHelper helper = FreePPHelper.Instance.getInstance();
        helper.app = this;
        FreePPHelper.SendResultThread sendThread = new FreePPHelper.SendResultThread("FreePP send results");
        sendThread.start();
        helper.setSendThread(sendThread);
        FreePPHelper.MessageThread messageThread = new FreePPHelper.MessageThread("FreePP messages");
        messageThread.start();
        helper.setMessageThread(messageThread);
    }

    // ---- FreePP SDK events ----

    /** A sent message's outcome goes to FreePPHelper's send-result thread. */
    @Override
    public void onSendMessageEvent(String messageId, int result, long timestamp) {
        FreePPHelper.SendResultThread thread = FreePPHelper.Instance.getInstance().getSendThread();
        if (thread != null) {
            thread.queueResult(messageId, result, timestamp);
        }
    }

    /** A one-to-one message is handed to FreePPHelper's message thread, which stores and announces it. */
    @Override
    public void onReceiveMessageEvent(int type, Message message) {
        FreePPHelper.MessageThread thread = FreePPHelper.Instance.getInstance().getMessageThread();
        if (thread == null || !(message instanceof OneToOneMessage)) {
            return;
        }
        if (thread.getHandler() == null) {
            thread.setHandler(new Handler(thread.getLooper(), thread));
        }
        android.os.Message msg = thread.getHandler().obtainMessage();
        msg.obj = message;
        msg.sendToTarget();
    }

    /** Attachment progress and balance changes reach the chat screens through FreePPReceiver. */
    @Override
    public void onDownloadMessageAttachmentProgressEvent(String messageId, int progress) {
        relayProgress("com.gardatix.dho.doc.action.msg.download.progress", messageId, progress);
    }

    @Override
    public void onUploadMessageAttachmentProgressEvent(String messageId, int progress) {
        relayProgress("com.gardatix.dho.doc.action.msg.upload.progress", messageId, progress);
    }

    private void relayProgress(String action, String messageId, int progress) {
        Intent intent = IntentUtils.createIntent(this, FreePPReceiver.class,
                "com.gardatix.dho.mbr.freepp.broadcast", "extra_action", action);
        intent.putExtra("extra_msgid", messageId);
        intent.putExtra("extra_progress", progress);
        sendBroadcast(intent);
    }

    @Override
    public void onUpdateBalanceEvent(String peer, int balance, int flags) {
        Intent intent = IntentUtils.createIntent(this, FreePPReceiver.class,
                "com.gardatix.dho.mbr.freepp.broadcast", "extra_action", "com.gardatix.dho.mbr.action.balance.change");
        intent.putExtra("peer", peer);
        intent.putExtra("balance", balance);
        intent.putExtra("flags", flags);
        sendBroadcast(intent);
    }

    // Call events go to the call screens: a state change to each of callEventListeners (the open
    // call screens, FreePPReceiver.PlaybackEventListener) on the main thread, with the end reason
    // kept in CallNotifier.callStore for the end announcement; an incoming call opens its screen.
    // An ended call leaves its row in the chat (logCall).
    @Override
    public void onCallStateEvent(String callId, long timestamp, int state, int reason) {
        if (state == 2) {
            answeredCallIds.add(callId);
        }
        if (state == 4) {
            CallNotifier.callStore = reason >= 0 && reason < CallStore.values().length ? CallStore.values()[reason] : null;
        }
        new Handler(android.os.Looper.getMainLooper()).post(() -> {
            for (Object listener : new ArrayList<>(callEventListeners)) {
                ((FreePPReceiver.PlaybackEventListener) listener).onStateChanged(callId, state, reason, timestamp);
            }
            if (state == 4) {
                logCall(callId, timestamp);
            }
        });
    }

    /**
     * Writes the row of a call that ended (the call screen put it in callHistoryMap): an incoming
     * call never answered is missed, and its notification is posted; any other is incoming or
     * outgoing. A missed call's result 2 tells the call screens to close and keep that
     * notification.
     */
    private void logCall(String callId, long timestamp) {
        CallHistory call = callHistoryMap.remove(callId);
        boolean incoming = incomingCallIds.remove(callId);
        boolean answered = answeredCallIds.remove(callId);
        if (call == null) {
            return;
        }
        boolean video = call.mediaType != 1;
        MimeType2 type = !incoming ? (video ? MimeType2.TEXT_CALLOUT_VIDEO : MimeType2.TEXT_CALLOUT)
                : answered ? (video ? MimeType2.TEXT_CALLIN_VIDEO : MimeType2.TEXT_CALLIN)
                : (video ? MimeType2.TEXT_MISSCALL_VIDEO : MimeType2.TEXT_MISSCALL);
        CallNotifier.saveMissedCall(this, callId, call.callerId, call.callerName, type.mimeValue, call.mediaType,
                timestamp > 0 ? timestamp : System.currentTimeMillis() / 1000L, call.peerGroupType);
        if (CallNotifier.isMissCallMime(type.mimeValue)) {
            for (Object listener : new ArrayList<>(callEventListeners)) {
                ((FreePPReceiver.PlaybackEventListener) listener).onResultReceived(2, callId);
            }
        }
    }

    @Override
    public void onReceiveCallEvent(String callId, long timestamp, String phoneNumber, String displayName, int mediaType, int callType) {
        incomingCallIds.add(callId);
        Intent intent = CallNotifier.createCallIntent(this, 0, 2, mediaType == 1 ? 1 : 2);
        intent.putExtra("extra_call_id", callId);
        intent.putExtra("extra_call_caller_name", displayName);
        intent.putExtra("extra_call_caller_id", phoneNumber);
        intent.putExtra("extra_call_is_coming", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Nothing in the app joins a conference (joinConference is never called): no screen takes these. */
    @Override
    public void onConferenceStateEvent(String conferenceId, String attendeeId, String attendeeNumber, int state, int reason) {
    }

    /**
     * An attachment's download ended: its row gets its status (2 downloaded, -1 failed) and the
     * chat screens hear of it as FreePPHelper tells them of a download (extra_download_file 1
     * downloaded, 2 failed).
     */
    @Override
    public void onDownloadMessageAttachmentEvent(String messageId, int result) {
        ChatMessage message = MessageDao.INSTANCE.findByMsgId(messageId);
        if (message == null) {
            return;
        }
        message.playbackPosition = result == 0 ? 2 : -1;
        MessageDao.INSTANCE.updateRecord(message, "m_msg_status");
        Intent intent = IntentUtils.createIntent(this, FreePPReceiver.class,
                "com.gardatix.dho.mbr.freepp.broadcast", "extra_action", "com.gardatix.dho.mbr.action.msg.received");
        intent.putExtra("extra_msgid", message.defaultUrl);
        intent.putExtra("extra_senderid", message.thumbnailUrl);
        intent.putExtra("extra_peer_group_type", message.contentType);
        intent.putExtra("extra_download_file", result == 0 ? 1 : 2);
        sendBroadcast(intent);
    }

    /** The app never records a call through the SDK (startMediaRecord; voice notes use MediaRecorder): no screen takes these. */
    @Override
    public void onRecordStateEvent(String filePath, int state) {
    }

    /** The peer's video went off (0) or on (1): the call screens show it. */
    @Override
    public void onRemoteVideoStateEvent(String callId, int state) {
        new Handler(android.os.Looper.getMainLooper()).post(() -> {
            for (Object listener : new ArrayList<>(callEventListeners)) {
                ((FreePPReceiver.PlaybackEventListener) listener).onRemoteVideoStateEvent(callId, state);
            }
        });
    }

    /**
     * Event 1: the engine logged the account out; the call screens end the call and check the
     * session (state -100). No code takes the other events.
     */
    @Override
    public void onSystemEvent(int eventType) {
        if (eventType != 1) {
            return;
        }
        new Handler(android.os.Looper.getMainLooper()).post(() -> {
            for (Object listener : new ArrayList<>(callEventListeners)) {
                ((FreePPReceiver.PlaybackEventListener) listener).onStateChanged(pendingCallId, -100, 0, 0L);
            }
        });
    }

    // ---- static access ----
    public static HealthyApplication getInstance() {
        return holder.getInstance();
    }

    // ---- static session flags (kept in prefs) ----
    /** True after an email/phone change was verified but the user has not signed in again. */
    public static boolean isAccountChangeVerified() {
        return SharedPrefs.getBoolean("pref.key.verifycode.chang.account.success.butnotlogout", false);
    }

    /** True when the server asked for a password change (change_pwd). */
    public static boolean isPasswordChangeRequired() {
        return SharedPrefs.getBoolean("KEY.CHANGE.PASSWORD", false);
    }

    /** Drops the account, password and code kept during a sign-up or account change. */
    public static void clearTempSecurityData() {
        SharedPrefs.putString("pref.key.account.signup.or.change.account.temp.security", null);
        SharedPrefs.putString("pref.key.password.signup.or.change.account.temp.security", null);
        SharedPrefs.putString("pref.key.sm.code.temp.security", null);
    }

    public static void setFirstMrsCaringShown(boolean shown) {
        firstMrsCaringShown = shown;
    }

    public static boolean isFirstMrsCaringShown() {
        return firstMrsCaringShown;
    }

    /** Stores the server's clock (seconds or millis as sent) and its offset from the device clock. */
    public static void setServerTime(long serverTime) {
        SharedPrefs.putLong(serverTime, KEY_SERVER_TIME);
        if (serverTime > 0) {
            long serverMillis = serverTime < 100000000000L ? serverTime * 1000L : serverTime;
            SharedPrefs.putLong(serverMillis - System.currentTimeMillis(), KEY_SERVER_TIME_OFFSET);
        }
    }

    /** True when no session token is stored (login always stores it under "health_token", logout clears it). */
    public static boolean isSessionExpired() {
        String stored = SharedPrefs.getString("health_token", null);
        return stored == null || stored.trim().isEmpty();
    }

    /** Hangs the given call up through the engine (its row is written when it ends) and resets the call state. */
    public static void hangupAndClear(String callId) {
        HealthyApplication app = instance;
        if (app == null) {
            return;
        }
        if (callId != null && !callId.isEmpty()) {
            FreeppSDK.getInstance().hangupCall(callId);
        }
        app.resetCallState();
    }

    /** Applies the default locale to the application's resources after a language change. */
    public static void refreshLocale() {
        HealthyApplication app = instance;
        if (app == null) {
            return;
        }
        Resources res = app.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(Locale.getDefault());
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** The name of the setting whose id is the given one, or "" if none. */
    public static String findNameById(List<SettingObject> settings, int id) {
        if (settings != null) {
            for (SettingObject setting : settings) {
                if (setting != null && setting.getId() == id) {
                    return setting.getName();
                }
            }
        }
        return "";
    }

    /** Names indexed by setting id (0 offline, 1 online/consultation, 2 busy); at least three entries. */
    public static String[] splitNamesByType(List<SettingObject> settings) {
        int size = 3;
        if (settings != null) {
            for (SettingObject setting : settings) {
                if (setting != null && setting.getId() >= size) {
                    size = setting.getId() + 1;
                }
            }
        }
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = findNameById(settings, i);
        }
        return names;
    }

    /** Labels of the doctor statuses stored at login ("_doctor_status"), indexed by status id. */
    public static String[] getDoctorNames() {
        String json = SharedPrefs.getString("_doctor_status", null);
        if ("[]".equals(json) || "[[]]".equals(json)) {
            json = null;
        }
        SettingObject[] array = json == null ? null : getInstance().gson.fromJson(json, SettingObject[].class);
        List<SettingObject> list = new ArrayList<>();
        if (array != null) {
            for (SettingObject setting : array) {
                list.add(setting);
            }
        }
        return splitNamesByType(list);
    }

    // ---- owner and member ----
    public final String getOwnerDhoId() {
        return ownerDhoId;
    }

    public final void setOwnerDhoId(String id) {
        ownerDhoId = id;
    }

    public final String getOwnerFreeppId() {
        return ownerFreeppId;
    }

    public final void setOwnerFreeppId(String id) {
        ownerFreeppId = id;
    }

    public final String getMyFreeppId() {
        return getOwnerFreeppId();
    }

    /** The owner id under the names used for preference-key prefixes and queries. */
    public final String getDhoId() {
        return getOwnerDhoId();
    }

    public final String getOwnerId() {
        return getOwnerDhoId();
    }

    public final String getUserKey() {
        return getOwnerDhoId();
    }

    public final String getKeyPrefix() {
        return getOwnerDhoId();
    }

    public final String getMemberId() {
        return getOwnerDhoId();
    }

    public final MemberObject getMember() {
        return member;
    }

    public final void setMember(MemberObject member) {
        this.member = member;
    }

    public final boolean isFemaleMember() {
        MemberObject m = member;
        return m != null && m.isFemale();
    }

    /** Forgets the signed-in owner and profile held in memory. */
    public final void clearSession() {
        member = null;
        ownerDhoId = null;
        ownerFreeppId = null;
        deepLinkUri = null;
        pendingData = null;
    }

    public final void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    public final boolean isLoggingIn() {
        return loggingIn;
    }

    public final void resetLoginCaptchaCount() {
        loginCaptchaCount = 0;
    }

    public final void resetRegisterCaptchaCount() {
        registerCaptchaCount = 0;
    }

    public final void setDeepLinkUri(Uri uri) {
        deepLinkUri = uri;
    }

    public final Uri getDeepLinkUri() {
        return deepLinkUri;
    }

    /** Called by BindAccountJob once the owner's FreePP id is bound and stored. */
    public final void onFreeppBound() {
        Log.d(TAG, "FreePP account bound: " + ownerFreeppId);
    }

    public final void logOpenAppEvent(int source) {
        Log.d(TAG, "open app event " + source);
    }

    /**
     * The notice for the given request kind, naming the doctor: stopping messages, authorizing,
     * approving the doctor's request, and an authorization already given.
     */
    public final String getAuthorizationMessage(Enum<?> type, String doctorName) {
        String name = doctorName == null ? "" : doctorName;
        int textId = R.string.STR_REQUEST_FOR_YOUR_AUTHORIZATION;
        if (type == AuthorizeType.STOP_MESSAGE_TYPE) {
            textId = R.string.STR_STOP_MESSAGE_FROM_DOCTOR_ASK;
        } else if (type == AuthorizeType.AUTHORIZE_TYPE) {
            textId = R.string.STR_ALLOW_ME_VIEW_MANAGE_HEALTH_DATA;
        } else if (type == AuthorizeType.CHANGE_AUTHORIZE_TYPE) {
            textId = R.string.STR_DOCTOR_PROFILE_ACTIVITY_AGREE_THIS_DOCTOR_VIEW_YOUR_GENERAL_AND_EXAM_DATA;
        }
        String text = getString(textId);
        try {
            return String.format(text, name);
        } catch (RuntimeException e) {
            return text;
        }
    }

    // ---- calls ----
    public final boolean isCallHangupRequested() {
        return callHangupRequested;
    }

    public final void resetCallState() {
        callHangupRequested = false;
        pendingCallId = "";
    }

    public final String getDomainName() {
        return pendingCallId;
    }

    public final void setDomainName(String callId) {
        pendingCallId = callId;
    }

    // ---- activities ----
    public final Activity getCurrentActivity() {
        Reference<Activity> ref = currentActivityRef;
        return ref == null ? null : ref.get();
    }

    public final Gson getGson() {
        return gson;
    }

    public final NotificationStore getNotificationStatusManager() {
        if (notificationStore == null) {
            notificationStore = new NotificationStore();
        }
        return notificationStore;
    }

    // ---- server environment: one object under every name ----
    public final EnvironmentConfig getDomain() {
        if (environment == null) {
            environment = EnvironmentConfig.load(this);
        }
        return environment;
    }

    public final EnvironmentConfig getApiConfig() {
        return getDomain();
    }

    public final EnvironmentConfig getServerConfig() {
        return getDomain();
    }

    public final EnvironmentConfig getAppConfig() {
        return getDomain();
    }

    public final EnvironmentConfig getConfig() {
        return getDomain();
    }

    public final EnvironmentConfig getEndpointConfig() {
        return getDomain();
    }

    public final EnvironmentConfig getHostConfig() {
        return getDomain();
    }

    /** Prepares the API environment before the phone-verify requests (re-reads the server setting). */
    public final void prepareApi() {
        environment = EnvironmentConfig.load(this);
    }

    public static Context context() {
        return getInstance().getApplicationContext();
    }
}

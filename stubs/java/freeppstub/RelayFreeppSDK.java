// Stand-in for the FreePP engine, whose native libraries (libVideoEngine, libMediaEngineJni) can't
// be had: FreeppSDK.getInstance() hands it out when FreePPJNI can't load. Messages and calls go to
// the FreePP relay of the replacement server (stubserver.ChatRoutes) at the app's server address
// (setting dho.server.url), signed with the session token, attachments with their bytes; a
// background thread fetches what the relay holds for the bound FreePP id and hands it to the
// EventListener given to initialize, as the engine's threads would, and downloads attachments.
// No audio or video: call media are a device's.
package freeppstub;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarovex.freeppsdk.EventListener;
import com.quarovex.freeppsdk.FreePPCallInfo;
import com.quarovex.freeppsdk.FreeppSDK;
import com.quarovex.freeppsdk.Group;
import com.quarovex.freeppsdk.MimeType;
import com.quarovex.freeppsdk.OneToOneMessage;
import com.quarovex.freeppsdk.UserProfile;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.EnvironmentConfig;
import unnamed.SessionHolder;

/**
 * Initialize stores the listener and starts one daemon worker thread that runs fetch every 200 ms.
 * The same thread also carries out message sends, attachment downloads, pushed fetches and the
 * state callbacks of local call changes, so listener callbacks arrive one at a time and off the
 * caller's thread. Fetch polls only while an account is bound and the server address still equals
 * the one it was bound at, so a logout or a changed address stops polling without stopping the
 * thread. Calls stay in the calls map from ringing or placing until a state of 4, and hangupCall
 * picks its end reason from whether that call rang here. Groups, conferences, recording, video,
 * profiles and account lookups answer with fixed values (null, -1, 0 or empty) and never reach the
 * relay.
 */
public final class RelayFreeppSDK extends FreeppSDK {
    public static final RelayFreeppSDK INSTANCE = new RelayFreeppSDK();

    private final Map<String, String> parameters = new ConcurrentHashMap<>();
    private final Map<String, FreePPCallInfo> calls = new ConcurrentHashMap<>();
    /** Ids of the calls that rang here (this side is the callee). */
    private final Set<String> incoming = ConcurrentHashMap.newKeySet();
    private ScheduledExecutorService worker;
    private volatile EventListener listener;
    private volatile String myId;
    /** The server address the account was bound at: a later test's server (a fresh device) is not polled for it. */
    private volatile String boundAt;
    private volatile String gcmRegId;

    private RelayFreeppSDK() {
    }

    // ---- relay transport ----

    private static String baseUrl() {
        return System.getProperty(EnvironmentConfig.KEY_SERVER_URL, "");
    }

    /** Posts to a relay endpoint as the app posts to its API (form field data); null on failure. */
    private static JsonObject post(String uid, JsonObject data) {
        try {
            data.addProperty("token", SessionHolder.token == null ? "" : SessionHolder.token);
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "/" + uid).openConnection();
            c.setDoOutput(true);
            c.setConnectTimeout(3000);
            c.setReadTimeout(5000);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.has("status") && answer.get("status").getAsInt() == 1 ? answer.getAsJsonObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized ScheduledExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "FreePP relay");
                t.setDaemon(true);
                return t;
            });
            worker.scheduleWithFixedDelay(this::fetch, 200, 200, TimeUnit.MILLISECONDS);
        }
        return worker;
    }

    /** Fetches what the relay holds for the bound id and hands it to the listener. */
    public void fetch() {
        EventListener l = listener;
        String me = myId;
        if (l == null || me == null || baseUrl().isEmpty() || !baseUrl().equals(boundAt)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("me", me);
        JsonObject answer = post("freepp.fetch", data);
        if (answer == null) {
            return;
        }
        for (JsonElement element : answer.getAsJsonArray("events")) {
            JsonObject e = element.getAsJsonObject();
            try {
                deliver(l, e);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    private void deliver(EventListener l, JsonObject e) {
        String event = e.get("event").getAsString();
        if ("message".equals(event)) {
            String file = e.get("file").getAsString();
            l.onReceiveMessageEvent(0, new OneToOneMessage(MimeType.buildMimeType(e.get("mime").getAsString()),
                    e.get("from").getAsString(), e.get("msg_id").getAsString(), e.get("body").getAsString(),
                    e.get("time").getAsLong(), file.isEmpty() ? null : file, "", ""));
        } else if ("call".equals(event)) {
            FreePPCallInfo info = new FreePPCallInfo();
            info.callId = e.get("call_id").getAsString();
            info.peerNumber = e.get("from").getAsString();
            info.mediaType = e.get("media").getAsInt();
            info.state = 1;
            calls.put(info.callId, info);
            incoming.add(info.callId);
            l.onReceiveCallEvent(info.callId, now(), info.peerNumber, e.get("name").getAsString(), info.mediaType, 1);
        } else if ("call_state".equals(event)) {
            String callId = e.get("call_id").getAsString();
            int state = e.get("state").getAsInt();
            FreePPCallInfo info = calls.get(callId);
            if (info != null) {
                info.state = state;
                if (state == 4) {
                    calls.remove(callId);
                }
            }
            l.onCallStateEvent(callId, now(), state, e.get("reason").getAsInt());
        }
    }

    /** The engine's event times are in seconds. */
    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** A message id in the form the app keeps: the part before the last "-" tells messages apart on both sides. */
    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "") + "-1";
    }

    // ---- engine start, account and settings ----

    @Override
    public boolean initialize(Context context, String gcmProjectId, EventListener evListener) {
        listener = evListener;
        worker();
        return true;
    }

    @Override
    public int setParameter(String key, String avale) {
        if (key != null) {
            parameters.put(key, avale == null ? "" : avale);
        }
        return 0;
    }

    @Override
    public String getParameter(String key) {
        if ("session".equals(key)) {
            return myId == null ? "" : myId;
        }
        return parameters.getOrDefault(key, "");
    }

    @Override
    public String bindAppAccount(String appKey, boolean isRebind, String bindInfo, String sceneid) {
        JsonObject data = new JsonObject();
        data.addProperty("account", appKey);
        boundAt = baseUrl();
        JsonObject answer = post("freepp.bind", data);
        myId = answer == null ? null : answer.get("freepp_id").getAsString();
        return myId;
    }

    @Override
    public int logoutAppAccount(boolean isuninstall) {
        myId = null;
        return 0;
    }

    @Override
    public void setNickName(String user_nickname) {
        parameters.put("nickname", user_nickname == null ? "" : user_nickname);
    }

    @Override
    public void updateMyProfile(boolean bindornot) {
    }

    @Override
    public void isLoginOrGetMyProfile() {
    }

    @Override
    public void setGcmRegID(String regID) {
        gcmRegId = regID;
    }

    @Override
    public int getGcmRegID() {
        return gcmRegId == null ? -1 : 0;
    }

    /** A push message wakes the engine: it fetches what the relay holds. */
    @Override
    public void dealGcmMessages(String msg) {
        if (listener != null) {
            worker().execute(this::fetch);
        }
    }

    @Override
    public void unResgisterNetworkReceiver() {
    }

    @Override
    public int getLastErrorCode() {
        return 0;
    }

    @Override
    public long getCurrentServerTime() {
        return System.currentTimeMillis() / 1000L;
    }

    @Override
    public String getUserBalance(String payregion) {
        // {"balance": the member's points, "flags": what the peer allows}; "" when the relay can't answer
        JsonObject data = new JsonObject();
        data.addProperty("peer", payregion == null ? "" : payregion);
        JsonObject answer = post("freepp.balance", data);
        return answer == null ? "" : answer.toString();
    }

    @Override
    public UserProfile GetUserProfile(String attr) {
        return null;
    }

    @Override
    public List<UserProfile> GetUserProfiles(Set<String> users) {
        return new ArrayList<>();
    }

    @Override
    public Map<String, String> queryAppAccountByFreePPID(String[] freeppIds) {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> queryFreePPIDByAppAccount(String[] appAccounts) {
        return new HashMap<>();
    }

    // ---- calls ----

    /** Places the call on the relay; the state events of the callee's side come back through fetch. */
    @Override
    public String makeCall(String destination, int mediaType) {
        JsonObject data = new JsonObject();
        data.addProperty("from", myId == null ? "" : myId);
        data.addProperty("name", parameters.getOrDefault("nickname", ""));
        data.addProperty("to", destination == null ? "" : destination);
        data.addProperty("media", mediaType);
        JsonObject answer = post("freepp.call", data);
        if (answer == null) {
            return null;
        }
        FreePPCallInfo info = new FreePPCallInfo();
        info.callId = answer.get("call_id").getAsString();
        info.peerNumber = destination;
        info.mediaType = mediaType;
        info.state = 1;
        calls.put(info.callId, info);
        return info.callId;
    }

    @Override
    public String makeOutboundCall(String callerIdNumber, String destination) {
        return null;
    }

    private int changeCall(String callId, int state, int reason) {
        FreePPCallInfo info = callId == null ? null : calls.get(callId);
        if (info == null) {
            return -1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("from", myId == null ? "" : myId);
        data.addProperty("call_id", callId);
        data.addProperty("state", state);
        data.addProperty("reason", reason);
        if (post("freepp.callstate", data) == null) {
            return -1;
        }
        info.state = state;
        if (state == 4) {
            calls.remove(callId);
        }
        EventListener l = listener;
        if (l != null) {
            worker().execute(() -> l.onCallStateEvent(callId, now(), state, reason));
        }
        return 0;
    }

    @Override
    public int answerCall(String callId) {
        return changeCall(callId, 2, 0);
    }

    @Override
    public int hangupCall(String callId) {
        FreePPCallInfo info = callId == null ? null : calls.get(callId);
        // Before an answer, the caller's hang-up cancels the call (end reason 8) and the callee's
        // turns it down (3); after it, either side ends it normally (0).
        int reason = info != null && info.state == 1 ? (incoming.contains(callId) ? 3 : 8) : 0;
        return changeCall(callId, 4, reason);
    }

    @Override
    public int holdCall(String callId, int operateMode) {
        return calls.containsKey(callId) ? 0 : -1;
    }

    @Override
    public int muteCall(String callId, int mode) {
        return calls.containsKey(callId) ? 0 : -1;
    }

    @Override
    public int sendDTMF(String callId, String tone, int duration, int interval) {
        return 0;
    }

    @Override
    public String[] getAllCallIDList() {
        return calls.keySet().toArray(new String[0]);
    }

    @Override
    public FreePPCallInfo getCallInfo(String callId) {
        return callId == null ? null : calls.get(callId);
    }

    @Override
    public int getCallQualityLevel(String callId) {
        return 0;
    }

    @Override
    public int setAudioOutput(int audioOutput) {
        return 0;
    }

    @Override
    public void setAudioPause() {
    }

    @Override
    public int setCamera(int camIndex) {
        return 0;
    }

    @Override
    public int startVideoSend(String callId) {
        return 0;
    }

    @Override
    public int stopVideoSend(String callId, int screenOption) {
        return 0;
    }

    @Override
    public int setVideoDisplay(View localDisplay, View remotDisplay) {
        return 0;
    }

    @Override
    public View getVideoLocalDisplay() {
        return null;
    }

    @Override
    public View getVideoRemoteDisplay() {
        return null;
    }

    @Override
    public void SetVideoOrientationRotate(int previewRotate, int displayRotate) {
    }

    @Override
    public int startMediaRecord(String callId, String filePath, int fileFormat, int mediaType, int option) {
        return -1;
    }

    @Override
    public int stopMediaRecord(String filePath) {
        return -1;
    }

    @Override
    public String joinConference(String[] attendees, int mediaType, String conferenceId, String[] adminList, String conferenceName) {
        return null;
    }

    @Override
    public int ctrlConference(String conferenceId, int action, String attendee) {
        return -1;
    }

    @Override
    public int hangupConference(String conferenceId) {
        return -1;
    }

    @Override
    public int listConference(String conferenceId) {
        return -1;
    }

    @Override
    public int subConferenceVideo(String conferenceId, String attendeeId) {
        return -1;
    }

    // ---- messages ----

    /** Hands the message to the relay on the worker thread; the send result (0 sent, -1 not) reaches the listener. */
    @Override
    public String sendMessage(String id, String fileSortId, String messageBody, String filePath, String extra) {
        String msgId = extra != null && extra.indexOf('-', 6) > 0 ? extra : newId();
        String from = myId == null ? "" : myId;
        worker().execute(() -> {
            JsonObject data = new JsonObject();
            data.addProperty("from", from);
            data.addProperty("to", id == null ? "" : id);
            data.addProperty("mime", fileSortId == null ? "" : fileSortId);
            data.addProperty("body", messageBody == null ? "" : messageBody);
            data.addProperty("file", filePath == null ? "" : filePath);
            data.addProperty("msg_id", msgId);
            File file = filePath == null || filePath.isEmpty() ? null : new File(filePath);
            try {
                if (file != null && file.isFile()) {
                    data.addProperty("attachment", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObject answer = post("freepp.send", data);
            EventListener l = listener;
            if (l != null) {
                // the result comes back a round trip later, as the engine's does
                worker().schedule(() -> l.onSendMessageEvent(msgId, answer != null ? 0 : -1, now()),
                        200, TimeUnit.MILLISECONDS);
            }
        });
        return msgId;
    }

    @Override
    public String sendGroupMessage(String id, String fileSortId, String messageBody, String filePath, String extra) {
        return null;
    }

    /**
     * Starts fetching the message's attachment from the relay (0: started) on the worker thread,
     * which writes it to filePath and reports its progress and its end (0 written, -1 not) to the
     * listener.
     */
    @Override
    public int downloadMessageAttachment(String msgID, int type, String filePath) {
        worker().execute(() -> {
            EventListener l = listener;
            JsonObject data = new JsonObject();
            data.addProperty("me", myId == null ? "" : myId);
            data.addProperty("msg_id", msgID);
            JsonObject answer = post("freepp.download", data);
            int result = -1;
            if (answer != null) {
                try {
                    Files.write(new File(filePath).toPath(), Base64.getDecoder().decode(answer.get("attachment").getAsString()));
                    result = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (l != null) {
                if (result == 0) {
                    l.onDownloadMessageAttachmentProgressEvent(msgID, 100);
                }
                l.onDownloadMessageAttachmentEvent(msgID, result);
            }
        });
        return 0;
    }

    @Override
    public void clearMessage(String[] msgids) {
    }

    @Override
    public int reportMessageStatus(String freeppid, String msgid, int Status) {
        return 0;
    }

    @Override
    public void checkNewMessage() {
        worker().execute(this::fetch);
    }

    @Override
    public String createGroupChat(String groupName, String[] members) {
        return null;
    }

    @Override
    public int joinGroupChat(String groupID, String[] members) {
        return -1;
    }

    @Override
    public int leaveGroupChat(String groupID) {
        return -1;
    }

    @Override
    public Group getGroupChatInfo(String groupid) {
        return null;
    }

    @Override
    public List<Group> getGroupChatInfoList() {
        return Collections.emptyList();
    }
}

/*
 * Robolectric tests that drive the doctor chat screen end to end against a local server and its
 * chat relay. Each test opens the screen with an intent, acts through its views, dialogs and
 * popups, then checks what the relay recorded (messages, calls, attachments), what the message
 * list shows and what the message store holds. A system property set before the class picks the
 * seeded doctors and is cleared after it. setUp signs in before each test and keeps the member id
 * that relay records are compared against. The helpers share the screen and list fields that open
 * sets, so open must run before shown, shownMessage, type or longPress.
 */
package com.gardatix.dho.mbr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ChatRoutes;
import unnamed.CallNotifier;
import unnamed.CallStore;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;
import unnamed.FileUtils;
import unnamed.MessageDao;

/** Chatting with a connected doctor through the FreePP relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatDoctorActivityTest {
    /**
     * Runs once, before JUnit applies the rule for the first test, so the property is already set
     * when the server's routes read it.
     */
    @BeforeClass
    public static void useChatSeed() {
        // the chat tests' doctors (numeric FreePP ids), read by DoctorRoutes
        System.setProperty("dho.stub.doctor_seed", ChatTestSupport.SEED);
    }

    /**
     * JUnit builds a new test instance, and with it a new ServerRule, for each test method; setUp
     * then takes the relay from that rule.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Two-way handle on the relay: tests read what the app sent through its messages, calls and
     * attachments, and inject the doctor's side with message(...), which returns the relay's id
     * for that message, and callState(...).
     */
    private ChatRoutes.Relay relay;
    /**
     * The member id returned by sign-in; every message or call the app sends is expected to carry
     * it in "from".
     */
    private String me;
    /**
     * The screen from the latest open; opening again replaces it, so the helpers always act on the
     * newest screen.
     */
    private ChatDoctorActivity screen;
    /**
     * The screen's message list; shown, shownMessage, find and longPress all read it.
     */
    private RecyclerView list;

    /**
     * Clears the seed so test classes that run later in the same JVM do not inherit it.
     */
    @AfterClass
    public static void clearSeed() {
        System.clearProperty("dho.stub.doctor_seed");
    }

    @Before
    public void setUp() throws Exception {
        // Sign-in has to come before any screen is opened, because the chat sends as this member.
        me = ChatTestSupport.signInAndBind(server);
        // Fetched per test from the rule of that test, so no relay records carry over between
        // tests.
        relay = ChatTestSupport.relay(server);
    }

    /** Opens the chat as DialogHelper.openChatDoctor opens it, and waits for its first load. */
    private void open(String doctor) throws Exception {
        // The extras below are the only inputs the screen gets: peer group type 2 and the doctor's
        // id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDoctorActivity.class);
        intent.putExtra("extra_peer_group_type", 2);
        intent.putExtra("bundle.extra.doctor_freeppid", doctor);
        // setup() takes the activity through create, start and resume before the test reads its
        // views.
        screen = Robolectric.buildActivity(ChatDoctorActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        // The list gets its adapter only after the first load; the helpers below cast that adapter
        // and read its items, so they would fail before it is set.
        ChatTestSupport.waitFor(() -> list.getAdapter() != null);
    }

    /** The texts of the messages the list shows (day titles left out). */
    private List<String> shown() {
        // Walks a copy of the adapter's items, so rows added by the app while the test reads do
        // not break the loop. For rows [day title, "Hello doctor", "Take a rest"] the result is
        // ["Hello doctor", "Take a rest"].
        List<String> texts = new ArrayList<>();
        for (Object o : new ArrayList<>(((ChatMessageAdapter) list.getAdapter()).items)) {
            ChatMessage m = (ChatMessage) o;
            if (!"text/timetitle".equals(m.mimeType)) {
                texts.add(m.content);
            }
        }
        return texts;
    }

    /**
     * Returns the first row whose content or defaultUrl equals the text, or null. Photo and
     * voice-note tests pass the id that relay.message returned; their content is not that id, so a
     * match there comes through defaultUrl.
     */
    private ChatMessage shownMessage(String text) {
        for (Object o : new ArrayList<>(((ChatMessageAdapter) list.getAdapter()).items)) {
            if (text.equals(((ChatMessage) o).content) || text.equals(((ChatMessage) o).defaultUrl)) {
                return (ChatMessage) o;
            }
        }
        return null;
    }

    /**
     * Fills the input and taps send without waiting; callers poll the relay or the list for the
     * outcome.
     */
    private void type(String text) {
        ((EditText) screen.findViewById(R.id.edtInputMessage)).setText(text);
        screen.findViewById(R.id.ivSendMessage).performClick();
    }

    @Test
    public void textSentReachesTheDoctorAndTheDoctorsReplyAppears() throws Exception {
        open(ChatTestSupport.DOCTOR);
        type("Hello doctor");

        // The relay records sends asynchronously, so the test polls until exactly one message is
        // there before reading it.
        ChatTestSupport.waitFor(() -> relay.messages.size() == 1);
        JsonObject sent = relay.messages.get(0);
        assertEquals(me, sent.get("from").getAsString());
        assertEquals(ChatTestSupport.DOCTOR, sent.get("to").getAsString());
        // The relay's "body" is itself a JSON string; it is parsed a second time to read the typed
        // text from its "msg" field.
        assertEquals("Hello doctor", JsonParser.parseString(sent.get("body").getAsString()).getAsJsonObject().get("msg").getAsString());
        // shown, and marked delivered (status 2) once the relay took it
        ChatTestSupport.waitFor(() -> shownMessage("Hello doctor") != null && shownMessage("Hello doctor").playbackPosition == 2);
        // After a send the input box is expected to be empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.edtInputMessage)).getText().toString());

        // Injects the doctor's reply addressed to the member; the JSON body follows the same shape
        // the app sends, with "msg" holding the text.
        relay.message(ChatTestSupport.DOCTOR, me, "text/plain",
                "{\"msg\":\"Take a rest\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        ChatTestSupport.waitFor(() -> shown().contains("Take a rest"));
        // in the order they were written (chat times are in seconds on both sides)
        assertEquals(List.of("Hello doctor", "Take a rest"), shown());
        // The relay also records injected messages, so index 1 is the doctor's reply, and the
        // store must hold a row under that relay msg_id.
        assertNotNull(MessageDao.INSTANCE.findByMsgId(relay.messages.get(1).get("msg_id").getAsString()));
    }

    @Test
    public void doctorsNotificationOpensTheChatAfterAnEarlierAuthorizeRequest() throws Exception {
        // No screen is opened in this test; only the app's notifications and activity starts are
        // observed.
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // the doctor asks for access (that notification opens the profile), then writes: the
        // doctor's one notification now tells of the message and opens the chat
        relay.message(ChatTestSupport.DOCTOR, me, "application/json",
                "{\"msg\":\"0\",\"type\":\"text/authorize\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        // The second message is injected only once the first notification exists, so the test
        // covers an update of an existing notification and not a fresh one.
        ChatTestSupport.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        relay.message(ChatTestSupport.DOCTOR, me, "text/plain",
                "{\"msg\":\"Please call me\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        // Polls the first notification until its text carries the new message.
        ChatTestSupport.waitFor(() -> String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()).contains("Please call me"));

        // Fires the notification's PendingIntent as a tap on it would.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        Intent[] started = new Intent[1];
        // The start is read from the application, not from a screen, since no activity launched
        // it; the one-slot array lets the lambda hand the intent back.
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ChatDoctorActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void emptyMessageSendsNothing() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // An empty input with a tap on send.
        type("");
        // A fixed wait, because nothing happening cannot be polled for; after it neither the relay
        // nor the list may have anything.
        ChatTestSupport.settle(1000);
        assertEquals(0, relay.messages.size());
        assertEquals(List.of(), shown());
    }

    @Test
    public void voiceCallIconCallsTheDoctorAndTheCallScreenFollowsTheAnswer() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // The bottom bar's call icon may not exist right after the first load, hence the wait
        // before the click.
        ChatTestSupport.waitFor(() -> screen.findViewById(R.id.id_bottom_bar_chat_voice_call) != null);
        screen.findViewById(R.id.id_bottom_bar_chat_voice_call).performClick();

        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CallVoiceActivity.class.getName(), started[0].getComponent().getClassName());
        // The call id passed to the call screen is the key under which the relay recorded the
        // call.
        String callId = started[0].getStringExtra("extra_call_id");
        JsonObject call = relay.calls.get(callId);
        assertEquals(me, call.get("from").getAsString());
        assertEquals(ChatTestSupport.DOCTOR, call.get("to").getAsString());
        // Media 1 marks a voice call; the video test below expects 2.
        assertEquals(1, call.get("media").getAsInt());

        // The call screen is built by hand from the captured intent, as Robolectric does not
        // launch started activities on its own.
        CallVoiceActivity callScreen = Robolectric.buildActivity(CallVoiceActivity.class, started[0]).setup().get();
        android.widget.TextView status = callScreen.findViewById(R.id.tvStatus);
        // The relay reports state 2 for the call from the doctor's side, after which the status
        // text must switch to the speaking string.
        relay.callState(ChatTestSupport.DOCTOR, callId, 2, 0);
        ChatTestSupport.waitFor(() -> callScreen.getString(R.string.STR_CHAT_ACTIVITY_STATUS_SPEAKING).equals(status.getText().toString()));

        // the member hangs up: the doctor's side is told the call ended normally, the screen closes
        ChatTestSupport.settle(1500);
        ((unnamed.ActivityVoiceCallBinding) callScreen.getBinding()).includeVoiceController.buttonHangUpCall.performClick();
        // Polls the relay's call record until its state reaches 4 after the hang-up tap.
        ChatTestSupport.waitFor(() -> call.get("state").getAsInt() == 4);
        assertTrue(callScreen.isFinishing());
        // the call leaves its row in the chat
        ChatTestSupport.waitFor(() -> MessageDao.INSTANCE.findByMsgId(callId) != null);
        assertEquals("text/callout", MessageDao.INSTANCE.findByMsgId(callId).mimeType);
    }

    /** The view showing this text, found in the list as laid out. */
    private static View find(View root, String text) {
        // Depth-first search; a TextView matches only on exact text and only when isShown, so
        // views that are hidden or under a hidden parent are skipped. Returns null when nothing
        // matches; callers use it on the list, the toolbar and dialog windows.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A long press on a message's bubble, as a user's finger reaches it. */
    private void longPress(String text) throws Exception {
        // Lets pending work on the list run before the first layout attempt.
        ChatTestSupport.settle(300);
        ChatTestSupport.waitFor(() -> {
            // Measures and lays out the list by hand at 480 by 800 pixels on every poll, so rows
            // added since the last poll have views before find searches them.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return find(list, text) != null;
        });
        // Walks up from the matched text view to the list, long-pressing the first view that is
        // long-clickable and handles it, since the long-press handler may sit on a parent of the
        // text.
        for (View v = find(list, text); v != null && v != list; v = (View) v.getParent()) {
            if (v.isLongClickable() && v.performLongClick()) {
                return;
            }
        }
        // Reached when no view between the text and the list took the long press.
        throw new AssertionError("no long press on " + text);
    }

    private void sendAndWaitDelivered(String text) throws Exception {
        type(text);
        // Status 2 is the delivered mark used throughout these tests.
        ChatTestSupport.waitFor(() -> shownMessage(text) != null && shownMessage(text).playbackPosition == 2);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void messageRetriedUntilDeliveredIsNotSentAgainByATapOnItsStatus() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // Sends and waits for delivery first, so the relay's msg_id exists for the store lookup
        // below.
        sendAndWaitDelivered("Retry me");
        // the chat is opened again with that message stored as failed: a tap on its mark retries it
        ChatMessage stored = MessageDao.INSTANCE.findByMsgId(relay.messages.get(0).get("msg_id").getAsString());
        // Marks the stored row with status -1 and writes only that column back, so reopening the
        // chat reads it as failed.
        stored.playbackPosition = -1;
        MessageDao.INSTANCE.updateRecord(stored, "m_msg_status");
        // Opening again replaces screen and list with a new screen that loads from the store.
        open(ChatTestSupport.DOCTOR);
        ChatTestSupport.waitFor(() -> list.findViewById(R.id.tvMsgStatus) != null && list.findViewById(R.id.tvMsgStatus).isShown());
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(list.findViewById(R.id.tvMsgStatus));
        // The retry makes a second relay message, and the same row returns to status 2.
        ChatTestSupport.waitFor(() -> relay.messages.size() == 2 && shownMessage("Retry me").playbackPosition == 2);

        // the same row now reads "Sent": a tap on it sends nothing
        String sent = screen.getString(R.string.STR_MESSAGE_SENT);
        ChatTestSupport.waitFor(() -> find(list, sent) != null);
        // Advances the main looper's clock two seconds, so the next tap does not follow the retry
        // tap at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(find(list, sent));
        ChatTestSupport.settle(1000);
        // Still two: a tap on a row that is already sent must not reach the relay.
        assertEquals(2, relay.messages.size());
        assertNotNull(find(list, sent));
    }

    @Test
    public void ownMessageIsDeletedAfterConfirmingAndDoctorsMessageIsCopied() throws Exception {
        open(ChatTestSupport.DOCTOR);
        sendAndWaitDelivered("Delete me");
        relay.message(ChatTestSupport.DOCTOR, me, "text/plain",
                "{\"msg\":\"Copy me\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        ChatTestSupport.waitFor(() -> shown().contains("Copy me"));

        longPress("Delete me");
        // A long press on the member's own message opens the popup with delete shown.
        assertTrue(screen.getMenuPopup().isShowing());
        assertEquals(View.VISIBLE, screen.getMenuPopup().tvDelete.getVisibility());
        screen.getMenuPopup().tvDelete.performClick();
        // The delete tap opens a confirm dialog; the latest dialog is that one.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The button labelled with the delete string confirms.
        find(confirm.getWindow().getDecorView(), screen.getString(R.string.STR_DELETE)).performClick();
        ChatTestSupport.waitFor(() -> !shown().contains("Delete me"));
        // Deleting also removes the row from the store, looked up by the relay's id of the sent
        // message.
        assertEquals(null, MessageDao.INSTANCE.findByMsgId(relay.messages.get(0).get("msg_id").getAsString()));

        longPress("Copy me");
        // For a message from the doctor, delete is hidden.
        assertEquals(View.GONE, screen.getMenuPopup().tvDelete.getVisibility());
        // a moment later than the last tap (the popup's taps are throttled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // For a text message, this popup entry copies the text to the clipboard.
        screen.getMenuPopup().vCopySave.performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("Copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ownMessageIsUnsentAndTheDoctorsUnsendTakesBackItsMessage() throws Exception {
        open(ChatTestSupport.DOCTOR);
        sendAndWaitDelivered("Unsend me");
        // The relay's id of the sent message, which the unsend body is checked against below.
        String sentId = relay.messages.get(0).get("msg_id").getAsString();
        longPress("Unsend me");
        // Unsend confirms through a dialog, as delete does, but with the unsend label.
        screen.getMenuPopup().tvUnsend.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), screen.getString(R.string.STR_UNSEND)).performClick();

        // the doctor's side is told the id that both sides keep: the relay's id up to its "-" ending
        ChatTestSupport.waitFor(() -> relay.messages.size() == 2);
        // The second relay message is the unsend notice; its body JSON carries the type and the
        // shortened id.
        JsonObject unsend = JsonParser.parseString(relay.messages.get(1).get("body").getAsString()).getAsJsonObject();
        assertEquals("text/unsend", unsend.get("type").getAsString());
        // For a relay id such as abc-1, the body carries abc; this message's id must end in -1.
        assertEquals(sentId, unsend.get("msg").getAsString() + "-1");
        ChatTestSupport.waitFor(() -> !shown().contains("Unsend me"));
        // The row stays in the store with unreadCount 2 while the list stops showing it.
        assertEquals(2, MessageDao.INSTANCE.findByMsgId(sentId).unreadCount);

        // the doctor takes back a message the same way
        String doctorsId = relay.message(ChatTestSupport.DOCTOR, me, "text/plain",
                "{\"msg\":\"Wrong advice\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        ChatTestSupport.waitFor(() -> shown().contains("Wrong advice"));
        // Cuts the doctor's relay id at its last '-', the same shape the member's side sends.
        relay.message(ChatTestSupport.DOCTOR, me, "application/json", "{\"msg\":\"" + doctorsId.substring(0, doctorsId.lastIndexOf('-'))
                + "\",\"type\":\"text/unsend\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        ChatTestSupport.waitFor(() -> !shown().contains("Wrong advice"));
    }

    @Test
    public void doctorsPhotoIsDownloadedAndShownInTheChat() throws Exception {
        open(ChatTestSupport.DOCTOR);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // An 80 by 60 bitmap encoded as JPEG at quality 90; the width 80 identifies it in the
        // image check below.
        android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The extra byte array is the attachment the relay serves for this message.
        String id = relay.message(ChatTestSupport.DOCTOR, me, "image/jpeg",
                "{\"msg\":\"\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "photo.jpg", "", jpeg.toByteArray());

        // the row gets its file and status, and the open chat shows the photo
        ChatTestSupport.waitFor(() -> shownMessage(id) != null && shownMessage(id).playbackPosition == 2);
        ChatMessage row = MessageDao.INSTANCE.findByMsgId(id);
        assertEquals(2, row.playbackPosition);
        // The downloaded file is saved in the chat images folder under the row's title, with
        // exactly the bytes sent.
        org.junit.Assert.assertArrayEquals(jpeg.toByteArray(), java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(FileUtils.getChatImagesDir() + row.title)));
        // Lays out the list on each poll and waits until the received-image view holds a bitmap 80
        // pixels wide, which ties it to the sent photo.
        ChatTestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            android.widget.ImageView image = list.findViewById(R.id.tvMsgImageReceive);
            return image != null && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 80;
        });
    }

    @Test
    public void doctorsVoiceNoteIsDownloadedAndPlays() throws Exception {
        // Every media source reports a 3000 ms duration, so Robolectric's media player can prepare
        // and play the note.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        open(ChatTestSupport.DOCTOR);
        // The AMR file header followed by filler bytes.
        byte[] amr = "#!AMR\n0123456789".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        String id = relay.message(ChatTestSupport.DOCTOR, me, "audio/amr",
                "{\"msg\":\"0:03\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "note.amr", "", amr);
        ChatTestSupport.waitFor(() -> shownMessage(id) != null && shownMessage(id).playbackPosition == 2);
        // Voice notes are saved in the voice folder under the row's title.
        org.junit.Assert.assertArrayEquals(amr, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(FileUtils.getVoicesChatPath() + MessageDao.INSTANCE.findByMsgId(id).title)));

        // a tap on the note plays it
        ChatTestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // The note's duration text is what the row shows, and the tap goes to that view.
            return find(list, "0:03") != null;
        });
        // Advances the main looper's clock two seconds before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        find(list, "0:03").performClick();
        ChatTestSupport.waitFor(() -> screen.isPlaying());
        // The player records the relay's id of the note as its source.
        assertEquals(id, unnamed.SingletonTag.INSTANCE.getSourcePath());
    }

    @Test
    public void pointsBalanceAndTheDoctorsChargesAreShown() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // the member's 100 points (the relay's balance) in the toolbar
        ChatTestSupport.waitFor(() -> find(screen.findViewById(R.id.toolBar), "100") != null);
        List<String> charges = new ArrayList<>();
        // The screen's charge items in the order it holds them, each as type=price.
        for (unnamed.ChargeItem item : screen.menuItems) {
            charges.add(item.type + "=" + item.price);
        }
        assertEquals(List.of("vm=100", "ac=200", "vc=300"), charges);

        // the points open the member's account (top-up) screen
        ((View) find(screen.findViewById(R.id.toolBar), "100").getParent()).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.gardatix.dho.mbr.activity.billing.MyAccountActivity", next.getComponent().getClassName());
        // The account screen opens with view type 2.
        assertEquals(2, next.getIntExtra("bundle.extra.view.type", 0));
    }

    @Test
    public void videoCallDeclinedByTheDoctorEndsWithItsReason() throws Exception {
        open(ChatTestSupport.DOCTOR);
        ChatTestSupport.waitFor(() -> screen.findViewById(R.id.id_bottom_bar_chat_video_call) != null);
        screen.findViewById(R.id.id_bottom_bar_chat_video_call).performClick();

        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CallVideoActivity.class.getName(), started[0].getComponent().getClassName());
        String callId = started[0].getStringExtra("extra_call_id");
        // Media 2 marks a video call.
        assertEquals(2, relay.calls.get(callId).get("media").getAsInt());

        // Built by hand, as Robolectric does not launch the started activity.
        CallVideoActivity callScreen = Robolectric.buildActivity(CallVideoActivity.class, started[0]).setup().get();
        // the engine's remote-video events reach the screen (the stand-in sends none: no video)
        ((com.gardatix.dho.mbr.HealthyApplication) RuntimeEnvironment.getApplication()).onRemoteVideoStateEvent(callId, 0);
        // A short wait so the screen handles the event before the doctor's answer.
        ChatTestSupport.settle(200);
        // The relay reports state 4 with reason 3 for the call, which must leave the notifier in
        // CALLEE_REJECTED.
        relay.callState(ChatTestSupport.DOCTOR, callId, 4, 3);
        ChatTestSupport.waitFor(() -> CallNotifier.callStore == CallStore.CALLEE_REJECTED);
        // The call screen then shows the end-call text.
        ChatTestSupport.waitFor(() -> find(callScreen.getWindow().getDecorView(), callScreen.getString(R.string.STR_BASE_CALL_ACTIVITY_END_CALL)) != null);
    }

    @Test
    public void photoPickedFromTheGalleryIsSentToTheDoctor() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // Writes a 40 by 30 JPEG into the cache folder for the picker result to point at.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatTestSupport.waitFor(() -> screen.findViewById(R.id.id_bottom_bar_chat_picture) != null);
        screen.findViewById(R.id.id_bottom_bar_chat_picture).performClick();
        ChatTestSupport.settle(300);
        // The picture icon starts a picker for a result; the test answers it directly instead of a
        // gallery.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(picker);
        // Returns RESULT_OK with the file's Uri, as a gallery would.
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));

        // The picked photo goes to the crop dialog before anything is sent.
        ChatTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof unnamed.CropImageDialog);
        android.app.Dialog crop = ShadowDialog.getLatestDialog();
        // the photo is loaded into the crop view
        ChatTestSupport.waitFor(() -> ((com.theartofdev.edmodo.cropper.CropImageView) crop.findViewById(R.id.civContainer)).getImageUri() != null);
        ChatTestSupport.settle(200);
        crop.findViewById(R.id.tvSend).performClick();

        ChatTestSupport.waitFor(() -> relay.messages.size() == 1);
        JsonObject sent = relay.messages.get(0);
        assertTrue(sent.get("mime").getAsString().startsWith("image/"));
        // The relay gets the path of a local file, which must exist.
        assertTrue(new java.io.File(sent.get("file").getAsString()).exists());
        // the relay holds the photo's bytes for the doctor's side to download
        assertTrue(relay.attachments.get(sent.get("msg_id").getAsString()).length > 0);
        // The row shows the photo label string instead of the image.
        ChatTestSupport.waitFor(() -> shown().contains(screen.getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED)));
    }

    @Test
    public void recordedVoiceNoteIsConfirmedAndSentToTheDoctor() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // The microphone is a device's: the clip stands where VoiceRecorderPopup leaves a finished
        // 3-second recording (pendingRecord, pendingRecordInfo), then shows the confirm dialog.
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "note.amr");
        // Writes an AMR header with filler bytes into the cache folder as the finished recording.
        java.nio.file.Files.write(clip.toPath(), "#!AMR\n0123456789".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        // Switches the bottom bar to recording mode, which shows the recording panel.
        screen.findViewById(R.id.id_bottom_bar_chat_recording).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grRecordingBottomMenuDetail).getVisibility());
        // Sets the fields as the recorder popup leaves them: the duration label and the file path.
        screen.pendingRecord = "0:03";
        screen.pendingRecordInfo = clip.getPath();
        screen.confirmSendRecordDialog.show();
        // Send on the confirm dialog uploads the clip.
        screen.confirmSendRecordDialog.findViewById(R.id.btnSend).performClick();

        ChatTestSupport.waitFor(() -> relay.messages.size() == 1);
        JsonObject sent = relay.messages.get(0);
        assertTrue(sent.get("mime").getAsString().startsWith("audio/"));
        // The relay gets the clip's own path.
        assertTrue(sent.get("file").getAsString().endsWith("note.amr"));
        ChatTestSupport.waitFor(() -> shown().contains("0:03"));
    }

    @Test
    public void holdToTalkRecordsWhileHeldWithTheLevelView() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // voice notes and their recording level, as far as they run without a microphone: the recorder's level and file are a device's.
        screen.findViewById(R.id.id_bottom_bar_chat_recording).performClick();
        View talk = screen.findViewById(R.id.tvPushToTalk);
        // Both events share this down time, so the release belongs to the same gesture.
        long t = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Keeps the finger down for 1.5 seconds.
        ChatTestSupport.settle(1500);
        unnamed.VoiceRecorderPopup popup = screen.getRecordingPopup();
        assertTrue(popup.isShowing());
        // While the finger is down the popup shows and its recorder reports state 2.
        assertEquals(2, popup.recordingAnimView.recorder.state);

        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        ChatTestSupport.settle(1000);
        // After release the recorder leaves state 2.
        assertTrue(popup.recordingAnimView.recorder.state != 2);
        // The release leaves a file path in the voice folder as the pending recording.
        assertTrue(screen.pendingRecordInfo.contains("voices_chat"));
    }

    @Test
    public void doctorWhoAllowsNothingGetsNoTextAndNoCall() throws Exception {
        open("902102");
        // the relay's flags 0 for this doctor reach the member's permissions once the balance is read
        ChatTestSupport.waitFor(() -> find(screen.findViewById(R.id.toolBar), "100") != null);
        type("Are you there?");
        ChatTestSupport.settle(500);
        // The refused send shows the low-balance toast.
        assertEquals(screen.getString(R.string.SEND_MESSAGE_FAILED_BALANCE_LESS_THEN_RATE), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The input is cleared even though nothing is sent.
        assertEquals("", ((EditText) screen.findViewById(R.id.edtInputMessage)).getText().toString());

        screen.findViewById(R.id.id_bottom_bar_chat_voice_call).performClick();
        ChatTestSupport.settle(500);
        // The call icon starts no activity, and the relay records neither messages nor calls.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(0, relay.messages.size());
        assertEquals(0, relay.calls.size());
    }

    @Test
    public void productLinkFromTheDoctorOpensTheClinicStore() throws Exception {
        open(ChatTestSupport.DOCTOR);
        // a product message (module 11) of Sunrise Clinic's store (3001): id~@~store~@~source~@~title~@~text
        relay.message(ChatTestSupport.DOCTOR, me, "text/plain",
                "{\"msg\":\"3001~@~3001~@~chat~@~Vitamin C~@~Daily pack\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2,\"module\":11}", "", "");
        // The product message is the only row shown.
        ChatTestSupport.waitFor(() -> shown().size() == 1);
        ChatTestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return find(list, screen.getString(R.string.STR_VIEW_PRODUCT)) != null;
        });
        // The row's link text, found after layout.
        TextView link = (TextView) find(list, screen.getString(R.string.STR_VIEW_PRODUCT));
        android.text.Spanned text = (android.text.Spanned) link.getText();
        // Calls the first ClickableSpan directly, because a click on the TextView itself does not
        // reach a span.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(link);

        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The span opens the store page.
        assertEquals("com.gardatix.dho.mbr.activity.DHOStorePageActivity", started[0].getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void toolbarsNameAndAvatarOpenThePeersProfile() throws Exception {
        // a doctor's chat: a finger on his name opens his profile
        open(ChatTestSupport.DOCTOR);
        ChatTestSupport.waitFor(() -> find(screen.findViewById(R.id.toolBar), "Lan Pham") != null);
        // A tap on the doctor's name in the toolbar.
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(find(screen.findViewById(R.id.toolBar), "Lan Pham"));
        assertProfileOpened("2101");

        // the chat of Sunrise Clinic, the store's clinic, asks first to join the clinic (no): a
        // finger on its avatar opens the clinic's profile
        screen = Robolectric.buildActivity(ChatDoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatDoctorActivity.class)
                .putExtra("extra_peer_group_type", 2).putExtra("bundle.extra.doctor_freeppid", "903001")).setup().get();
        // This chat first shows a dialog asking to join; the test waits for its button with the no
        // label.
        ChatTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.STR_NO)) != null);
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.STR_NO)));
        // After the dialog closes the toolbar shows this peer's name.
        ChatTestSupport.waitFor(() -> find(screen.findViewById(R.id.toolBar), "Sunrise Clinic") != null);
        // The name view's labelFor holds the avatar's id, so the tap lands on the avatar and not
        // on the name.
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(screen.findViewById(find(screen.findViewById(R.id.toolBar), "Sunrise Clinic").getLabelFor()));
        assertProfileOpened("3001");
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void referralsViewProfileOpensTheReferredDoctor() throws Exception {
        // NATIVE graphics mode makes Robolectric draw real pixels, which the screen picture below
        // needs.
        open(ChatTestSupport.DOCTOR);
        // a referral (module 1) from Lan Pham to Minh Vo (2102): a finger on its link opens his profile
        relay.message(ChatTestSupport.DOCTOR, me, "text/plain",
                "{\"msg\":\"See Minh Vo\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2,\"module\":1,\"referral_id\":\"2102\"}", "", "");
        String label = screen.getString(R.string.STR_VIEW_PROFILE);
        ChatTestSupport.waitFor(() -> find(list, label) != null);
        // Saves a picture of the screen under chat_referral.
        com.gardatix.dho.mbr.testing.ScreenCheck.picture("chat_referral", screen.getWindow().getDecorView());
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(find(list, label));
        // The profile opened is the referred doctor's, carrying that doctor's name.
        assertEquals("Minh Vo", assertProfileOpened("2102").name);
    }

    private unnamed.HealthRecord2 assertProfileOpened(String id) throws Exception {
        Intent[] started = new Intent[1];
        // Waits for the next activity the current screen starts; the one-slot array hands it out
        // of the lambda.
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("com.gardatix.dho.mbr.activity.DoctorProfileActivity", started[0].getComponent().getClassName());
        // The profile travels as a serializable extra; its code must equal the expected id, and it
        // is returned so callers can check more fields.
        unnamed.HealthRecord2 profile = (unnamed.HealthRecord2) started[0].getSerializableExtra("bundle.extra.doctor_profile");
        assertEquals(id, profile.code);
        return profile;
    }
}

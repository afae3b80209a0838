/*
 * Drives incoming calls from a relay on a test server through the call screens. Each test signs
 * in, has the relay ring the user, and builds the call activity from the next intent the app
 * started. It then acts by a tap, a service callback or an application event. Finally it polls
 * until the relay's call state, the call store, the screen or the saved message row catches up. A
 * system property seeds the doctors for the whole class and is cleared once all tests are done.
 */
package com.gardatix.dho.mbr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.service.DetectKillAppService;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stubserver.ChatRoutes;
import unnamed.CallNotifier;
import unnamed.CallStore;
import unnamed.ChatMessage;
import unnamed.MessageDao;

/** Incoming voice and video calls through the FreePP relay; the call screens follow the call's state events. */
@RunWith(RobolectricTestRunner.class)
public class BaseCallActivityTest {
    /**
     * Runs once before any test instance exists, so the property is in place before each test's
     * ServerRule is created.
     */
    @BeforeClass
    public static void useChatSeed() {
        // the chat tests' doctors (numeric FreePP ids), read by DoctorRoutes
        System.setProperty("dho.stub.doctor_seed", ChatTestSupport.SEED);
    }

    @Rule
    public ServerRule server = new ServerRule();
    private Application app;
    private ChatRoutes.Relay relay;
    private String me;

    /**
     * Clears the property so later test classes do not get the chat doctors.
     */
    @AfterClass
    public static void clearSeed() {
        System.clearProperty("dho.stub.doctor_seed");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Binding has to finish before the relay is fetched; me is the user id the relay rings in
        // every test.
        me = ChatTestSupport.signInAndBind(server);
        relay = ChatTestSupport.relay(server);
    }

    @Test
    public void incomingCallRingsIsAnsweredAndEndsWhenTheDoctorHangsUp() throws Exception {
        // A last argument of 1 yields a voice call (the video test passes 2), and the returned id
        // is the key into relay.calls.
        String callId = relay.call(ChatTestSupport.DOCTOR, "Dr. Lan", me, 1);

        // A one-slot array lets the polling lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CallVoiceActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<CallVoiceActivity> controller = Robolectric.buildActivity(CallVoiceActivity.class, started[0]).setup();
        CallVoiceActivity screen = controller.get();
        View answer = screen.findViewById(R.id.itemButtonAnswerCall);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Incoming voice call", ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());

        // a finger on the round icons (not the words under them): Answer, then Mute in the call
        ScreenCheck.tap(answer.findViewById(R.id.ivItemMenu));
        // The relay's call state moves to 2 only after the tap has reached it, and the answer
        // button is hidden only then.
        ChatTestSupport.waitFor(() -> relay.calls.get(callId).get("state").getAsInt() == 2);
        ChatTestSupport.waitFor(() -> answer.getVisibility() == View.GONE);
        View mute = screen.findViewById(R.id.itemButtonAudioMute);
        ChatTestSupport.waitFor(mute::isEnabled);
        ScreenCheck.tap(mute.findViewById(R.id.ivItemMenu));
        assertFalse("muted: the button turns to Unmute", mute.isActivated());

        // The doctor ends the call with state 4 and reason 9, which the app records as
        // PEER_HANGUP; reason 8, used in the last test, records CANCELLED instead.
        relay.callState(ChatTestSupport.DOCTOR, callId, 4, 9);
        ChatTestSupport.waitFor(() -> CallNotifier.callStore == CallStore.PEER_HANGUP);
        ChatTestSupport.waitFor(() -> screen.getString(R.string.STR_BASE_CALL_ACTIVITY_END_CALL).equals(((TextView) screen.findViewById(R.id.tvStatus)).getText().toString()));
        // an answered call leaves an incoming call's row
        ChatTestSupport.waitFor(() -> MessageDao.INSTANCE.findByMsgId(callId) != null);
        // The row is written asynchronously, so it is read only after the wait above finds it.
        assertEquals("text/callin", MessageDao.INSTANCE.findByMsgId(callId).mimeType);
    }

    @Test
    public void swipingTheAppAwayInAnAnsweredCallEndsItForTheDoctorAndLeavesItsRow() throws Exception {
        String callId = relay.call(ChatTestSupport.DOCTOR, "Dr. Lan", me, 1);
        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        CallVoiceActivity screen = Robolectric.buildActivity(CallVoiceActivity.class, started[0]).setup().get();
        // performClick here skips the touch path that the first test goes through with
        // ScreenCheck.tap.
        screen.findViewById(R.id.itemButtonAnswerCall).performClick();
        ChatTestSupport.waitFor(() -> relay.calls.get(callId).get("state").getAsInt() == 2);

        // the call screen started the kill-detect service; the system tells it the task was removed
        Intent service = shadowOf(app).getNextStartedService();
        // The next started service must be the kill-detect one; any other service started in
        // between would fail this check.
        assertEquals(DetectKillAppService.class.getName(), service.getComponent().getClassName());
        // The service is created but never started, and onTaskRemoved is called on it directly, as
        // the system does when the app is swiped away.
        Robolectric.buildService(DetectKillAppService.class, service).create().get().onTaskRemoved(new Intent());
        // State 4 on the relay shows the app told the doctor's side that the call ended.
        ChatTestSupport.waitFor(() -> relay.calls.get(callId).get("state").getAsInt() == 4);
        ChatTestSupport.waitFor(() -> MessageDao.INSTANCE.findByMsgId(callId) != null);
        assertEquals("text/callin", MessageDao.INSTANCE.findByMsgId(callId).mimeType);
    }

    @Test
    public void incomingVideoCallTurnedDownReachesTheDoctorAsRejected() throws Exception {
        // Passing 2 makes the relay place a video call, so the started intent names
        // CallVideoActivity.
        String callId = relay.call(ChatTestSupport.DOCTOR, "Dr. Lan", me, 2);

        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CallVideoActivity.class.getName(), started[0].getComponent().getClassName());
        CallVideoActivity screen = Robolectric.buildActivity(CallVideoActivity.class, started[0]).setup().get();
        View reject = screen.findViewById(R.id.itemButtonRejectCall);
        assertEquals(View.VISIBLE, reject.getVisibility());
        ScreenCheck.tap(reject.findViewById(R.id.ivItemMenu)); // its round icon

        ChatTestSupport.waitFor(() -> relay.calls.get(callId).get("state").getAsInt() == 4);
        // isFinishing turns true as soon as the activity calls finish, so no further lifecycle
        // step is driven.
        ChatTestSupport.waitFor(screen::isFinishing);
    }

    @Test
    public void engineLoggingTheAccountOutEndsTheCall() throws Exception {
        String callId = relay.call(ChatTestSupport.DOCTOR, "Dr. Lan", me, 1);
        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The screen only has to exist; its controller is dropped because the hang-up comes from
        // the application, not the screen.
        Robolectric.buildActivity(CallVoiceActivity.class, started[0]).setup();

        // the engine's system event 1 (it logged the account out), as it reaches the application
        ((com.gardatix.dho.mbr.HealthyApplication) app).onSystemEvent(1);
        // The logout must still end the call on the relay side, with the same state 4 as the other
        // endings.
        ChatTestSupport.waitFor(() -> relay.calls.get(callId).get("state").getAsInt() == 4);
    }

    @Test
    public void callCancelledByTheDoctorBeforeAnAnswerClosesTheRingingScreen() throws Exception {
        String callId = relay.call(ChatTestSupport.DOCTOR, "Dr. Lan", me, 1);
        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<CallVoiceActivity> controller = Robolectric.buildActivity(CallVoiceActivity.class, started[0]).setup();
        CallVoiceActivity screen = controller.get();

        // State 4 with reason 8, sent before any answer, ends the call as CANCELLED rather than as
        // a hang-up.
        relay.callState(ChatTestSupport.DOCTOR, callId, 4, 8);
        ChatTestSupport.waitFor(() -> CallNotifier.callStore == CallStore.CANCELLED);
        // no end announcement for a cancelled call: the screen closes at once
        ChatTestSupport.waitFor(screen::isFinishing);

        // a missed call: its row in the chat with the doctor, and its notification,
        // which stays when the call screen goes
        ChatTestSupport.waitFor(() -> MessageDao.INSTANCE.findByMsgId(callId) != null);
        ChatMessage row = MessageDao.INSTANCE.findByMsgId(callId);
        assertEquals("text/misscall", row.mimeType);
        // The missed-call row carries the doctor's id in its thumbnailUrl field.
        assertEquals(ChatTestSupport.DOCTOR, row.thumbnailUrl);
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        ChatTestSupport.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        // The screen goes through pause, stop and destroy, so its teardown runs before the count
        // is checked again.
        controller.pause().stop().destroy();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}

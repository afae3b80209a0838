/*
 * Tests AppReceiver's shared static relay and pending queue: broadcasts that arrive before any
 * observer is registered wait in pendingIntents, and registering drains them in arrival order.
 * Both statics outlive a test, so setUp and tearDown clear them.
 */
package com.gardatix.dho.mbr.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** App-wide events reach the open screens, queued until one listens. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {
    private final List<String> received = new ArrayList<>();
    /**
     * Records each delivered intent's action, in delivery order.
     */
    private final Observer observer = (o, arg) -> received.add(((Intent) arg).getAction());

    @Before
    public void setUp() {
        // screens of earlier tests in this JVM may still listen
        AppReceiver.broadcastRelay.deleteObservers();
        AppReceiver.pendingIntents.clear();
    }

    @After
    public void tearDown() {
        AppReceiver.ObserverRegister.unregisterObserver(observer);
        AppReceiver.pendingIntents.clear();
    }

    private static void send(String action) {
        Context context = RuntimeEnvironment.getApplication();
        // as the Drive jobs send it
        Intent intent = new Intent(context, AppReceiver.class);
        intent.setAction("com.gardatix.dho.mbr.app.broadcast");
        intent.putExtra("com.gardatix.dho.mbr.app.action", action);
        context.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling runs onReceive before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventSentBeforeAScreenListensArrivesWhenItRegisters() {
        send("drive.download.file");
        assertEquals(1, AppReceiver.pendingIntents.size());

        AppReceiver.ObserverRegister.registerObserver(observer);

        assertEquals(List.of("drive.download.file"), received);
        assertEquals(0, AppReceiver.pendingIntents.size());
    }

    @Test
    public void eventsQueuedBeforeAScreenListensArriveInArrivalOrder() {
        send("drive.upload.file.1");
        send("drive.upload.file.2");

        AppReceiver.ObserverRegister.registerObserver(observer);

        assertEquals(List.of("drive.upload.file.1", "drive.upload.file.2"), received);
    }

    @Test
    public void eventReachesAListeningScreenAtOnceAndQueuedOnesComeFirstInArrivalOrder() {
        // older is pushed before newer, and the expected list shows the queue delivers in push
        // order.
        AppReceiver.pendingIntents.push(new Intent("older"));
        AppReceiver.pendingIntents.push(new Intent("newer"));
        // Added straight to the relay, bypassing registerObserver, so nothing is drained here; the
        // queued intents go out ahead of now when it arrives.
        AppReceiver.broadcastRelay.addObserver(observer);

        send("now");

        assertEquals(List.of("older", "newer", "now"), received);
    }
}

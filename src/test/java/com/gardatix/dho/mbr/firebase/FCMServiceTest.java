package com.gardatix.dho.mbr.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.firebase.messaging.RemoteMessage;
import com.quarovex.freeppsdk.FreeppSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.ChatRoutes;
import unnamed.DatabaseManager;
import unnamed.FreePPHelper;
import unnamed.HealthDatabaseHelper;
import unnamed.MessageDao;
import unnamed.SharedPrefs;

/** JOBS 2:60, 2:58: a push wakes the FreePP engine, the doctor's message is stored and shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    static final String DOCTOR = "902101";

    @Rule
    public ServerRule server = new ServerRule();
    private Application app;
    private String me;

    @Before
    public void setUp() throws Exception {
        server.signIn();
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from one test to the next
        HealthDatabaseHelper.instance = new HealthDatabaseHelper(app);
        DatabaseManager.Cache.helpers.clear();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void bind() {
        FreeppSDK sdk = FreeppSDK.getInstance();
        sdk.initialize(app, "", (HealthyApplication) app);
        me = sdk.bindAppAccount("member", true, "", "");
        HealthyApplication.getInstance2().setOwnerFreeppId(me);
        FreePPHelper.Companion.getInstance().state = 3;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pushBringsTheDoctorsMessageAndItsNotification() throws Exception {
        bind();
        ChatRoutes.Relay relay = ChatRoutes.relay(server.server);
        relay.message(DOCTOR, me, "text/plain", "{\"msg\":\"Your results are ready\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        String msgId = relay.messages.get(0).get("msg_id").getAsString();

        Bundle data = new Bundle();
        data.putString("from", "freepp");
        data.putString("type", "message");
        // handed over as the host hands a push (the service's Firebase start-up needs play-services-cloud-messaging, not in the build)
        FCMService service = new FCMService();
        service.onMessageReceived(new RemoteMessage(data));

        waitFor(() -> MessageDao.INSTANCE.findByMsgId(msgId) != null);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("Your results are ready")
                || String.valueOf(shadowOf(n).getBigText()).contains("Your results are ready"));
    }

    @Test
    public void newTokenIsKeptAndHandedToTheEngine() {
        // handed over as the host hands a push (the service's Firebase start-up needs play-services-cloud-messaging, not in the build)
        FCMService service = new FCMService();
        service.onNewToken("token-1");
        assertEquals("token-1", SharedPrefs.getString("pref.key.fcm.token", null));
        assertEquals(0, FreeppSDK.getInstance().getGcmRegID());
    }
}

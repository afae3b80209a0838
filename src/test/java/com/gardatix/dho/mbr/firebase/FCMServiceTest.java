package com.gardatix.dho.mbr.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.quarovex.freeppsdk.FreeppSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ChatRoutes;
import unnamed.DatabaseManager;
import unnamed.FreePPHelper;
import unnamed.HealthDatabaseHelper;
import unnamed.MessageDao;
import unnamed.SharedPrefs;

/**
 * Push and token, its notification and a push to an unbound engine that binds
 * the FreePP account through BindAccountJob. A push is handed over as the host hands it: the
 * receiver's FcmBroadcastProcessor passes it to the app's messaging service bound within the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseInstallationServiceClient.class)
public class FCMServiceTest {
    static final String DOCTOR = "902101";

    @Rule
    public ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.signIn();
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from one test to the next
        HealthDatabaseHelper.instance = new HealthDatabaseHelper(app);
        DatabaseManager.Cache.helpers.clear();
        FreePPHelper.Companion.getInstance().state = 0;
        FcmBroadcastProcessor.reset();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // WorkManager as the merged manifest starts it (the platform names the app's process after
        // its package; Robolectric leaves the name unset and WorkManager would then run no work)
        app.getApplicationInfo().processName = app.getPackageName();
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        // The system binds the manifest's messaging service when Firebase asks for it.
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FCMService.class),
                service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
    }

    /** What FirebaseInstanceIdReceiver does with a push the host delivers. */
    private void push(Intent intent) {
        new FcmBroadcastProcessor(app).process(intent.setPackage(app.getPackageName()));
    }

    private static Intent dataPush() {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "000000000000").putExtra("type", "message");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean broadcastSent(String extraAction) {
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> extraAction.equals(i.getStringExtra("extra_action")));
    }

    @Test
    public void pushBringsTheDoctorsMessageAndItsNotification() throws Exception {
        FreeppSDK sdk = FreeppSDK.getInstance();
        sdk.initialize(app, "", (HealthyApplication) app);
        String me = sdk.bindAppAccount("member", true, "", "");
        HealthyApplication.getInstance().setOwnerFreeppId(me);
        FreePPHelper.Companion.getInstance().state = 3;
        ChatRoutes.Relay relay = ChatRoutes.relay(server.server);
        relay.message(DOCTOR, me, "text/plain", "{\"msg\":\"Your results are ready\",\"name\":\"Lan Pham\",\"id\":\"2101\",\"group_type\":2}", "", "");
        String msgId = relay.messages.get(0).get("msg_id").getAsString();

        push(dataPush());

        waitFor(() -> MessageDao.INSTANCE.findByMsgId(msgId) != null);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("Your results are ready")
                || String.valueOf(shadowOf(n).getBigText()).contains("Your results are ready"));
    }

    @Test
    public void pushToAnUnboundEngineBindsTheAccountAndItsPushToken() throws Exception {
        // the FCM token this device holds from an earlier registration, in Firebase's own token store
        // (with the store's no-backup marker, without which Firebase takes the store for a restored one and clears it)
        new java.io.File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
                "{\"token\":\"fcm-token-1\",\"appVersion\":\"" + version + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();

        push(dataPush());

        waitFor(() -> broadcastSent("bundle.extra.freepp.service.ready"));
        waitFor(() -> "fcm-token-1".equals(SharedPrefs.getString("pref.key.fcm.token", null)));
        assertEquals(1, server.server.calls.get(ChatRoutes.FREEPP_BIND).get());
        assertEquals(3, FreePPHelper.Companion.getInstance().state);
        assertEquals(FreeppSDK.getInstance().getParameter("session"), SharedPrefs.getString("pref.key.owner.freepp.id", null));
    }

    @Test
    public void newTokenIsKeptAndHandedToTheEngine() throws Exception {
        FreeppSDK.getInstance().setGcmRegID(null); // the engine stand-in is a static: an earlier test's token
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        waitFor(() -> FreeppSDK.getInstance().getGcmRegID() == 0);
        assertEquals("token-1", SharedPrefs.getString("pref.key.fcm.token", null));
    }
}

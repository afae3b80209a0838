package com.gardatix.dho.mbr.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.os.Looper;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.quarovex.freeppsdk.FreeppSDK;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ChatRoutes;
import unnamed.DatabaseManager;
import unnamed.HealthDatabaseHelper;
import unnamed.SharedPrefs;

/** What the chat and call tests share: the seeded doctor, a signed-in member whose FreePP account is bound, waiting. */
final class ChatTestSupport {
    /** Lan Pham (doctor 2101) of chat-seed.json. */
    static final String DOCTOR = "902101";
    static final String DOCTOR_ID = "2101";
    static final String SEED = "stubs/java/stubserver/chat-seed.json";

    private ChatTestSupport() {
    }

    /** Signs the member in, as after the app's start, and binds the FreePP account (BindAccountJob's calls); returns the member's FreePP id. */
    static String signInAndBind(ServerRule server) throws Exception {
        server.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from one test to the next: the database helpers of an
        // earlier test point at its data directory
        HealthDatabaseHelper.instance = new HealthDatabaseHelper(app);
        DatabaseManager.Cache.helpers.clear();
        SharedPrefs.putBoolean("key_has_profile", true);
        HealthyApplication.getInstance().needsLoginCheck = false;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        // The phone is locked (Robolectric's keyguard answers an unlocked dismiss request through the callback, which the app leaves null).
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        FreeppSDK sdk = FreeppSDK.getInstance();
        sdk.initialize(app, "", (HealthyApplication) app);
        String me = sdk.bindAppAccount("member", true, "", "");
        HealthyApplication.getInstance().setOwnerFreeppId(me);
        return me;
    }

    static ChatRoutes.Relay relay(ServerRule server) {
        return ChatRoutes.relay(server.server);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the app run for a while (main looper and its threads). */
    static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}

/*
 * Starts SplashActivity with overlay drawing and notification permission granted, then checks
 * which screen it opens and which server calls it made. nextScreen waits for the screen started
 * from the application context and returns its class name. With no session it goes to
 * LoginActivity without a token check. With a stored session it checks the token once and opens
 * MainActivity, also fetching the app settings again when the server marks them changed. When
 * overlay drawing is denied, the overlay permission settings page is started first.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import stubserver.StubServer;

/** The launcher screen sends the user to sign-in, or signs a stored session in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void grantStartPermissions() {
        // Granted before each test so the splash does not stop to ask; the last test takes the
        // overlay grant back.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Waits for the next activity started from the application, takes it off the queue and returns
     * its class name, or null if none was taken.
     */
    private static String nextScreen() throws InterruptedException {
        LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutSessionLandsOnLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // The token check was never called, so the call map has no entry for it at all.
        assertEquals(null, server.server.calls.get(StubServer.CHECK_TOKEN));
    }

    @Test
    public void storedSessionIsCheckedAndOpensMain() throws Exception {
        server.signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
        // A stored session leads to exactly one token check before MainActivity opens.
        assertEquals(1, server.server.calls.get(StubServer.CHECK_TOKEN).get());
    }

    @Test
    public void listsChangedOnTheServerAreFetchedAgainAtStart() throws Exception {
        com.google.gson.JsonObject token = new com.google.gson.JsonObject();
        token.addProperty("token", server.signIn().get("token").getAsString());
        // A separate copy, so the later token check sends only the token and not the setting flag.
        com.google.gson.JsonObject changed = token.deepCopy();
        changed.addProperty("setting", "1"); // the server's lists changed for this member
        server.post(StubServer.UPDATE_SETTING, changed);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
        // The flagged change makes the splash fetch the app settings once more.
        assertEquals(1, server.server.calls.get(StubServer.GET_APP_SETTING).get());
        // the app has them again: the server stops asking
        LoginActivityTest.waitFor(() -> server.server.calls.get(StubServer.UPDATE_SETTING).get() == 2);
        assertEquals(false, server.post(StubServer.CHECK_TOKEN, token).get("setting").getAsBoolean());
    }

    @Test
    public void overlayPermissionIsAskedFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idles the main thread for a second so the splash can act before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
    }
}

/*
 * Checks how DeepLinkActivity routes a VIEW intent. A profile link starts the doctor profile with
 * the FreePP id from the query, and a chat link starts the doctor chat. A link whose path has no
 * known target brings MainActivity back with exactly the single-top and clear-top flags. With no
 * session, the splash screen starts. Each test builds the link screen through open and reads the
 * next started intent from its shadow; for profile and chat it also starts that intent to see the
 * doctor load from the server.
 */
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.MoreScreens.idle;
import static com.gardatix.dho.mbr.activity.MoreScreens.start;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SharedPrefs;

/** A Branch link (VIEW intent) opens the doctor it names; a link with no known target starts the app. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Every test begins signed in with the stored profile flag set; the signed-out test clears the
     * session itself afterwards.
     */
    @Before
    public void signIn() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
    }

    /**
     * Builds the VIEW intent explicitly for DeepLinkActivity, runs it through setup, and idles so
     * any work it posted finishes before the caller reads the started intent.
     */
    private static DeepLinkActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName());
        DeepLinkActivity a = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        idle();
        return a;
    }

    @Test
    public void linkToADoctorOpensThatDoctorsProfile() {
        DeepLinkActivity link = open("https://dho.app.link/member_open_app/profile?freepp_id=902001");
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(DoctorProfileActivity.class.getName(), next.getComponent().getClassName());
        // The FreePP id is read from the link's freepp_id query parameter and passed on under the
        // doctor extra key.
        assertEquals("902001", next.getStringExtra("bundle.extra.doctor_freeppid"));
        assertTrue(link.isFinishing());
        // The application also keeps the incoming link as deepLinkUri, equal to the URI the intent
        // carried.
        assertEquals(Uri.parse("https://dho.app.link/member_open_app/profile?freepp_id=902001"),
                HealthyApplication.getInstance().deepLinkUri);

        HealthyApplication.getInstance().needsLoginCheck = false;
        Activity profile = start(next);
        waitUntil("the doctor's profile", () -> texts(profile).contains("Alice Nguyen"));
    }

    @Test
    public void linkWithNoKnownTargetBringsTheCurrentScreenBack() {
        // the app is open on its main screen when the link arrives
        Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DeepLinkActivity link = open("https://dho.app.link/member_open_app/news?freepp_id=902001");
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Compared with equals, so any flag beyond these two on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(link.isFinishing());
    }

    @Test
    public void linkToAChatOpensTheChatWithThatDoctor() {
        // Same freepp_id as the profile link; only the chat path differs, and that path picks the
        // chat screen.
        DeepLinkActivity link = open("https://dho.app.link/member_open_app/chat?freepp_id=902001");
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(com.gardatix.dho.mbr.chat.ChatDoctorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("902001", next.getStringExtra("bundle.extra.doctor_freeppid"));

        // the chat screen loads the doctor the link names (the seed's FreePP ids are numeric, as the chat's notification id)
        HealthyApplication.getInstance().needsLoginCheck = false;
        Activity chat = start(next);
        // activeChatPeerId must become the link's id and the doctor's name must show, so the wait
        // covers both the chat's state and its screen.
        waitUntil("the chat with the doctor", () -> "902001".equals(HealthyApplication.getInstance().activeChatPeerId)
                && texts(chat).contains("Alice Nguyen"));
    }

    @Test
    public void linkWhileSignedOutStartsTheAppAtItsSplashScreen() {
        // Both the in-memory token and the stored token are cleared, so the link screen finds no
        // session in either place.
        unnamed.SessionHolder.token = null;
        SharedPrefs.putString("health_token", null);
        DeepLinkActivity link = open("https://dho.app.link/member_open_app/profile?freepp_id=902001");
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}

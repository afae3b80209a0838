// Test support for the doctor screens: a signed-in member whose app settings and profile were
// loaded the way the app does after a login (LoginController.fetchAppSettings), and small helpers
// to wait for the replacement server's answers and to find views.
package com.gardatix.dho.mbr.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.SharedPrefs;

final class DoctorScreens {
    private DoctorScreens() {
    }

    /** Signs the seed member in and loads the app settings and the member profile as a login does. */
    static void signIn(ServerRule server) throws Exception {
        // SharedPrefs keeps the first test's preferences in a static field: start each test clean.
        SharedPrefs.prefs.edit().clear().commit();
        com.gardatix.dho.mbr.DoctorRegistry.instance.clear(0);
        com.gardatix.dho.mbr.DoctorRegistry.instance.clear(1);
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        // The app was started through its launcher (SplashActivity clears the start-up redirect).
        HealthyApplication.holder.getInstance().needsLoginCheck = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginController(host).fetchAppSettings(host);
        // settings, then the member profile (the second getMemberProfile) and what its answer starts
        waitFor(() -> HealthyApplication.holder.getInstance().member != null && inFlight() == 0
                && server.server.calls.containsKey(stubserver.StubServer.GET_MEMBER_PROFILE)
                && server.server.calls.get(stubserver.StubServer.GET_MEMBER_PROFILE).get() >= 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Runs the main looper (the clock moving on 50 ms a round) until the condition holds; the
     *  server answers on other threads, so each round also gives them a few ms. Fails after 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until the server has answered count calls of the endpoint and the app has handled
     *  the answers (no request of its queue still in flight). */
    static void waitForCalls(ServerRule server, String endpoint, int count) throws InterruptedException {
        waitFor(() -> server.server.calls.containsKey(endpoint) && server.server.calls.get(endpoint).get() >= count
                && inFlight() == 0);
        idle(100);
    }

    /** Moves the clock on ms (in 50 ms rounds), then lets requests in flight land. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        waitFor(() -> inFlight() == 0);
    }

    /** Requests of the app's queue sent and not yet answered and handled. */
    static int inFlight() {
        java.util.Set<?> current = unnamed.ApiRequests.requestQueue.currentRequests;
        synchronized (current) {
            return current.size();
        }
    }

    /** The next screen an activity (or the application) started. */
    static Intent nextStarted(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** A shown view holding the text (TextView), or null. */
    static TextView findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The button showing the drawable resource (an ImageView, or the app's Toolbar's cell holding the icon and its word), or null. */
    static View iconButton(View v, int res) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == res) {
            return v.isClickable() ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = iconButton(((ViewGroup) v).getChildAt(i), res);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Posts one call to the replacement server as the signed-in member, as another screen would. */
    static com.google.gson.JsonObject post(ServerRule server, String endpoint, String... fields) throws Exception {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("token", unnamed.SessionHolder.token);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            data.addProperty(fields[i], fields[i + 1]);
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.server.getBaseUrl() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("data=" + java.net.URLEncoder.encode(data.toString(), "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}

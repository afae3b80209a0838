/*
 * Opens DisclaimerActivity against the test server in two cases. In the first, the session exists
 * only in stored preferences: the disclaimer HTML loads into the web view, and OK starts the
 * doctor search and records agreement on the member's server account. In the second, the server is
 * stopped and the loading dialog must be released. member scans the accounts the server holds, so
 * the stored agreement can be read back.
 */
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.MoreScreens.start;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SessionHolder;
import unnamed.SharedPrefs;

/** The doctor-search disclaimer page: its text loads and agreeing is stored for the member. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void agreeingWithOnlyTheStoredSessionIsSentWithThatSession() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        HealthyApplication.getInstance().needsLoginCheck = false;
        // after a restart the session is only in the stored (encrypted) token
        SessionHolder.token = null;

        DisclaimerActivity disclaimer = (DisclaimerActivity) start(new Intent(RuntimeEnvironment.getApplication(), DisclaimerActivity.class)
                .putExtra("bundle.extra.disclaimer_type", 1));
        WebView page = disclaimer.findViewById(R.id.wedViewTerms);
        waitUntil("the disclaimer text", () -> {
            // A NullPointerException while polling counts as not loaded yet, so the wait keeps
            // polling instead of failing on the first check.
            try {
                return shadowOf(page).getLastLoadDataWithBaseURL() != null;
            } catch (NullPointerException notYet) {
                return false;
            }
        });
        // data is the exact HTML string the screen passed to loadDataWithBaseURL.
        assertEquals("<html><body><p>Disclaimer</p></body></html>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        disclaimer.findViewById(R.id.btnOk).performClick();
        waitUntil("the search screen", () -> shadowOf(disclaimer).peekNextStartedActivity() != null);
        assertEquals(SearchDoctorActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        // is_dgm reads 1 on the member's server record only if the agreement reached the server
        // with the stored session.
        assertEquals("1", member().get("is_dgm").getAsString());
    }

    @Test
    public void aFailedHealthDisclaimerRequestHidesTheLoadingDialog() throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        HealthyApplication.getInstance().needsLoginCheck = false;
        // Stopping the server makes the text request fail at connection, which sends the screen
        // down its failure path.
        server.server.stop(); // the request for the text fails

        DisclaimerActivity disclaimer = (DisclaimerActivity) start(new Intent(RuntimeEnvironment.getApplication(), DisclaimerActivity.class)
                .putExtra("bundle.extra.disclaimer_type", 2));
        // Passes only once the screen has set loadingDialog back to null, not just dismissed it.
        waitUntil("the loading dialog hidden", () -> disclaimer.loadingDialog == null);
    }

    /**
     * Walks the server's account list for the seeded member's email. If no account matches, it
     * throws an AssertionError that fails the test.
     */
    private com.google.gson.JsonObject member() {
        for (com.google.gson.JsonElement a : server.server.accountList()) {
            if ("member@example.com".equals(a.getAsJsonObject().get("email").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no seed member");
    }
}

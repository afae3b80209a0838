/*
 * Tests ApiRequests against the stub server that ServerRule starts before each test, with the
 * app's statics reset and its server URL pointed at that server. Each test gets a fresh
 * LoginActivity in openScreen and one shared callback that records either the answer text or an
 * error code. After sending a request, a test pumps the main looper through ServerRule.waitFor
 * until the callback fires. It then checks the result against the server's per-endpoint call
 * counters and the app's session state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.SettingActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;


import stubserver.StubServer;

/** A request through ApiRequests to the replacement server, its envelope and error paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Context passed to most requests; openScreen rebuilds it before every test.
     */
    private LoginActivity screen;
    /**
     * Both stay null until the callback fires, so awaitAnswer stops at whichever is set first.
     */
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<Integer> error = new AtomicReference<>();

    /**
     * The answer body arrives through onFailure, as the first test shows, while onError2 carries
     * only the code.
     */
    private final ErrorCallback2 callback = new ErrorCallback2() {
        @Override
        public void onError2(int code, String message, boolean showToast) {
            error.set(code);
        }

        @Override
        public void onFailure(String response) {
            body.set(response);
        }
    };

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns after 20 s even with no answer; the asserts that follow then fail on a null value.
     */
    private void awaitAnswer() throws InterruptedException {
        ServerRule.waitFor(() -> body.get() != null || error.get() != null);
    }

    @Test
    public void answerComesBackThroughTheSuccessCallback() throws Exception {
        server.signIn();
        // Needs the signIn above so the request carries a valid token; the seed account's balance
        // is 100, and the counter proves exactly one call reached the server.
        ApiRequests.getMemberBalance(screen, callback, false);
        awaitAnswer();
        JsonObject answer = JsonParser.parseString(body.get()).getAsJsonObject();
        assertEquals(100, answer.get("balance").getAsInt());
        assertEquals(1, server.server.calls.get(StubServer.GET_MEMBER_BALANCE).get());
    }

    @Test
    public void anErrorCodeReachesOnError2() throws Exception {
        String token = server.signIn().get("token").getAsString();
        HashMap<String, String> data = new HashMap<>();
        data.put("data", "{\"token\":\"" + token + "\"}");
        // The URL is built from the domain ServerRule pointed at the stub, so only the unknown
        // path makes the server answer ERR_NOT_FOUND.
        String url = HealthyApplication.getInstance().getDomain().apiUrl + "/noSuchEndpoint";
        ApiRequests.sendRequest(callback, screen, url, "noSuchEndpoint", "noSuchEndpoint", data, null, false, token);
        awaitAnswer();
        assertEquals(Integer.valueOf(StubServer.ERR_NOT_FOUND), error.get());
    }

    @Test
    public void anInvalidTokenSignsTheUserOut() throws Exception {
        String token = server.signIn().get("token").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        // Logout makes the server reject the token the app still holds in SessionHolder and its
        // preferences.
        server.post(StubServer.LOGOUT, data); // the server ends the session (e.g. from another device)
        HealthyApplication.getInstance().needsLoginCheck = false; // the app is open on a signed-in screen
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ApiRequests.getMemberBalance(settings, callback, false);
        // Waits for an activity start instead of the callback, because this path leads to
        // sign-out, which clears health_token and opens LoginActivity.
        ServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(null, SharedPrefs.getString("health_token", null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenSignsInAgainSilentlyAndRepeatsTheRequest() throws Exception {
        String token = server.signIn().get("token").getAsString();
        // One balance call is rejected, then a silent re-login runs and the call repeats, so LOGIN
        // counts 2 (signIn plus the re-login) and GET_MEMBER_BALANCE counts 2; the callback sees
        // only the repeated answer, with a new token.
        server.server.expireToken(token);
        ApiRequests.getMemberBalance(screen, callback, false);
        awaitAnswer();
        assertEquals(100, JsonParser.parseString(body.get()).getAsJsonObject().get("balance").getAsInt());
        assertEquals(2, server.server.calls.get(StubServer.LOGIN).get());
        assertEquals(2, server.server.calls.get(StubServer.GET_MEMBER_BALANCE).get());
        assertTrue(!token.equals(SessionHolder.token));
    }

    @Test
    public void aServerThatDoesNotAnswerGivesTheTransportCode() throws Exception {
        server.signIn();
        int port;
        // Opening and closing a socket on port 0 yields a port with nothing listening, so the
        // connection is refused rather than timing out.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty(EnvironmentConfig.KEY_SERVER_URL, "http://127.0.0.1:" + port);
        // Makes the app read the changed URL property; without it, requests would still go to the
        // stub server.
        HealthyApplication.getInstance().prepareApi();
        ApiRequests.getMemberBalance(screen, callback, false);
        awaitAnswer();
        assertEquals(Integer.valueOf(18042018), error.get());
    }

    @Test
    public void theServerSettingCanComeFromTheAppsPreferences() throws Exception {
        // With the property cleared, the app's preferences are the only source of the URL; the
        // stored value's trailing slash is dropped in apiUrl, and the web URL is that base plus
        // /web.
        System.clearProperty(EnvironmentConfig.KEY_SERVER_URL);
        RuntimeEnvironment.getApplication().getSharedPreferences("health_member_V2", 0).edit()
                .putString(EnvironmentConfig.KEY_SERVER_URL, server.server.getBaseUrl() + "/").commit();
        HealthyApplication.getInstance().prepareApi();
        EnvironmentConfig config = HealthyApplication.getInstance().getDomain();
        assertEquals(server.server.getBaseUrl(), config.apiUrl);
        assertEquals(config.apiUrl, HealthyApplication.getInstance().getServerConfig().baseUrl);
        assertEquals(server.server.getBaseUrl() + "/web", ServerConfig.getWebUrl());
        server.signIn();
        ApiRequests.getMemberBalance(screen, callback, false);
        awaitAnswer();
        assertEquals(1, server.server.calls.get(StubServer.GET_MEMBER_BALANCE).get());
    }
}

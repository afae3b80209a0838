// Test helper: runs the replacement server (stubserver.StubServer) on 127.0.0.1, port 0, for one
// test and points the running app at it (setting dho.server.url; the app's cached config is dropped
// so that it reads the setting again).
package com.gardatix.dho.mbr.testing;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.model.MemberObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.PasswordHash;
import stubserver.StubServer;
import unnamed.AesCrypto;
import unnamed.AuthManager;
import unnamed.EnvironmentConfig;
import unnamed.HealthDatabaseHelper;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;

public final class ServerRule extends ExternalResource {
    /** WorkManager's threads, shared by the instances of successive tests (none is ever shut down). */
    private static final java.util.concurrent.ExecutorService WORK_THREADS = java.util.concurrent.Executors.newCachedThreadPool();

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0, Paths.get(System.getProperty(StubServer.KEY_SEED, "stubs/java/stubserver/seed.json")));
        server.start();
        // The app keeps its preferences, database and session in statics that outlive one test's
        // application: each test starts as on a fresh device, signed out, with empty tables.
        SharedPrefs.prefs.edit().clear().commit();
        android.database.sqlite.SQLiteDatabase db = HealthDatabaseHelper.instance.getWritableDb();
        try (android.database.Cursor tables = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
            while (tables.moveToNext()) {
                db.delete(tables.getString(0), null, null);
            }
        }
        SessionHolder.token = null;
        SessionHolder.accessToken = null;
        AuthManager.reauthRequested = false;
        AuthManager.reauthPending = false;
        AuthManager.tokenExpired = false;
        AuthManager.pendingRequests.clear();
        com.gardatix.dho.mbr.HealthyApplication.setFirstMrsCaringShown(false);
        unnamed.ApiConfig.useDefaults(); // the life-care settings of an earlier test's server answer
        // requests an earlier test left unanswered (its server is gone) are not this test's
        synchronized (unnamed.ApiRequests.requestQueue.currentRequests) {
            unnamed.ApiRequests.requestQueue.currentRequests.clear();
        }
        // WorkManager keeps its one instance in a static bound to the first test's application:
        // each test gets its own, as a fresh process does (a test that needs queued work to run
        // names the process, as the platform does, before its first request).
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().setExecutor(WORK_THREADS).setTaskExecutor(WORK_THREADS).build());
        // Firebase, as the manifest's FirebaseInitProvider starts it from the app's google-services
        // values (Robolectric starts no manifest provider); its app and token store are statics
        // that an earlier test's application would hold.
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.callStaticMethod(com.google.firebase.messaging.FirebaseMessaging.class, "clearStoreForTest");
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        System.setProperty(EnvironmentConfig.KEY_SERVER_URL, server.getBaseUrl());
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "environment", null);
    }

    /** Signs the seed account (member@example.com / Test1234) in on the server and keeps the session
     *  where the app's sign-in keeps it (token, ids, account flags, re-login data, member profile);
     *  returns the server's login answer. */
    public JsonObject signIn() throws Exception {
        return signIn("member@example.com", "Test1234");
    }

    public JsonObject signIn(String email, String password) throws Exception {
        JsonObject data = new JsonObject();
        String hashed = PasswordHash.hash(email, password);
        data.addProperty("email", email);
        data.addProperty("password", hashed);
        JsonObject answer = post(StubServer.LOGIN, data);
        String token = answer.get("token").getAsString();
        String id = answer.get("id").getAsString();
        // What LoginController.handleLoginResponse keeps: the token, the ids, the account flags and
        // the encrypted account and password hash used by the silent re-login.
        SessionHolder.token = token;
        SharedPrefs.putString("health_token", AesCrypto.encrypt(token));
        SharedPrefs.putString("PREF_EMAIL_SECURITY", AesCrypto.encrypt(email));
        SharedPrefs.putString("PREF_PWD_HASHED_SECURITY", AesCrypto.encrypt(hashed));
        SharedPrefs.putString("key.id", id);
        SharedPrefs.putString("pref.key.owner.freepp.id", answer.get("freepp_id").getAsString());
        SharedPrefs.putString("freepp_account", answer.get("freepp_account").getAsString());
        SharedPrefs.putString("key_acc_created_time", answer.get("created_time").getAsString());
        SharedPrefs.putBoolean("key_has_profile", "1".equals(answer.get("has_profile").getAsString()));
        SharedPrefs.putBoolean("KEY.CHANGE.PASSWORD", "1".equals(answer.get("change_pwd").getAsString()));
        HealthyApplication.getInstance().setOwnerDhoId(id);
        HealthyApplication.getInstance().setOwnerFreeppId(answer.get("freepp_id").getAsString());
        // The member profile MainActivity loads after a sign-in (getMemberProfile's item.Member).
        JsonObject tokenOnly = new JsonObject();
        tokenOnly.addProperty("token", token);
        JsonObject m = post(StubServer.GET_MEMBER_PROFILE, tokenOnly).getAsJsonObject("item").getAsJsonObject("Member");
        MemberObject member = new MemberObject();
        member.setId(m.get("id").getAsString());
        member.setFreeppId(m.get("freepp_id").getAsString());
        member.setFullName(m.get("first_name").getAsString());
        member.setEmail(m.get("email").getAsString());
        member.setGender(m.get("gender").getAsString());
        member.setBirthdate(m.get("birthdate").getAsString());
        member.setCountryCode(m.get("country_code").getAsString());
        member.setPhone(m.get("phone").getAsString());
        member.setTypeRegister(m.get("reg_type").getAsInt());
        member.setHasProfile("1".equals(m.get("has_profile").getAsString()));
        HealthyApplication.getInstance().setMember(member);
        return answer;
    }

    /** Posts one call to the server as the app does (form field data) and returns its answer. */
    public JsonObject post(String uid, JsonObject data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + uid).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the app's main looper (and the clock) until the condition holds or 20 s of real time
     *  have passed: the app's requests are answered on Volley's threads and delivered on the main looper. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end && !condition.getAsBoolean(); ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Override
    protected void after() {
        // requests still in flight would answer into the next test's screens
        unnamed.ApiRequests.cancelAllRequests();
        // work still queued would run into the next test (its WorkManager instance lives on)
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        // a bound engine's relay thread would fetch from the next test's server (from any sandbox)
        freeppstub.RelayFreeppSDK.INSTANCE.logoutAppAccount(false);
        server.stop();
        System.clearProperty(EnvironmentConfig.KEY_SERVER_URL);
    }
}

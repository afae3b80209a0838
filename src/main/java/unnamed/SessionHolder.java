// The signed-in session held in memory (the API token and the FreePP owner id) and the values kept while an account change waits for its code; plus small helpers its callers reach through it.
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardatix.dho.mbr.HealthyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public class SessionHolder {
    private static final String KEY_TOKEN = "health_token";
    private static final String KEY_TEMP_ACCOUNT = "pref.key.account.signup.or.change.account.temp.security";
    private static final String KEY_TEMP_PASSWORD = "pref.key.password.signup.or.change.account.temp.security";
    private static final String KEY_TEMP_CODE = "pref.key.sm.code.temp.security";

    /**
     * The session token as received at login (SessionStore.token, AppSession.token, ... are this
     * same field). The other names below are read by callers that fall back to the encrypted
     * "health_token" preference when they are empty, which holds the same token.
     */
    public static String token;
    public static String accessToken;
    public static String healthToken;
    public static String sessionToken;
    public static String cachedToken;
    public static String valueText;
    /** FreePP id of the owner, for callers that read it here instead of on the application. */
    public static String ownerFreeppId;

    public static final SessionHolder instance = new SessionHolder();

    /** The transcoder for a resource that already has the asked-for class: hands back its input. */
    @SuppressWarnings("rawtypes")
    public static final ResourceTranscoder IDENTITY_TRANSCODER = new IdentityTranscoder();

    protected SessionHolder() {
    }

    // ---- token ----
    /** The token in memory, or the one stored (decrypted) in prefs; "" when there is none. */
    public static String getToken() {
        String t = token;
        if (t != null && !StringUtils.isBlank(t)) {
            return t;
        }
        String stored = SharedPrefs.getString(KEY_TOKEN, null);
        if (stored == null || StringUtils.isBlank(stored)) {
            return "";
        }
        try {
            String plain = AesCrypto.decrypt(stored);
            return plain == null ? "" : plain;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSessionToken() {
        return getToken();
    }

    /** Re-reads the in-memory session values from prefs. */
    public void refresh() {
        String t = getToken();
        token = StringUtils.isEmpty(t) ? null : t;
        ownerFreeppId = SharedPrefs.getString("pref.key.owner.freepp.id", null);
    }

    /** Sends the user to the sign-in screen (a new task) when there is no session token; true if it did. */
    public static boolean ensureLoggedIn(String tag) {
        if (!StringUtils.isBlank(getToken())) {
            return false;
        }
        HealthyApplication app = HealthyApplication.getInstance();
        app.startActivity(Intent.makeRestartActivityTask(new android.content.ComponentName(
                app.getPackageName(), "com.gardatix.dho.mbr.activity.LoginActivity")));
        return true;
    }

    // ---- pending account change (kept until the verification code is answered) ----
    /** Keeps the new account (email, or code~phone) encrypted. */
    public static void setAccount(String account) {
        String value = null;
        if (account != null && !StringUtils.isBlank(account)) {
            try {
                value = AesCrypto.encrypt(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPrefs.putString(KEY_TEMP_ACCOUNT, value);
    }

    /** Keeps the (already encrypted) password of the account change. */
    public static void setPasswordEncrypted(String password) {
        SharedPrefs.putString(KEY_TEMP_PASSWORD, password);
    }

    private static String decryptPref(String key) {
        String stored = SharedPrefs.getString(key, null);
        if (stored == null || StringUtils.isBlank(stored)) {
            return null;
        }
        try {
            return AesCrypto.decrypt(stored);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The new account of the pending change. */
    public static String getAccountToken() {
        return decryptPref(KEY_TEMP_ACCOUNT);
    }

    /** The password of the pending change, as stored. */
    public static String getAccountSecret() {
        return SharedPrefs.getString(KEY_TEMP_PASSWORD, null);
    }

    /** The verification code of the pending change. */
    public static String getAccountCode() {
        return decryptPref(KEY_TEMP_CODE);
    }

    // ---- files ----
    /** Path of a chat image stored under the given name. */
    public static String getImagePath(String fileName) {
        return FileUtils.getChatImagesDir() + fileName;
    }

    public static String resolveFile(String fileName) {
        return getImagePath(fileName);
    }

    // ---- text ----
    /** Characters a member name may not hold (TextUtils2.containsNoSpecialChars checks the first eight). */
    public static final char[] specialChars = {'<', '>', '"', '\'', '&', '\\', '/', ';'};

    // ---- lists: a text with no separator becomes a one-element list ----
    public static List<String> listOf(String text) {
        return Collections.singletonList(text);
    }

    public static ArrayList<String> split(String text) {
        ArrayList<String> list = new ArrayList<>();
        list.add(text);
        return list;
    }

    public static List<String> splitToList(String text) {
        return listOf(text);
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    // ---- results forwarded to the pages of a screen ----
    public static void dispatchActivityResult(FragmentManager fm, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : fm.getFragments()) {
            // the pages take results in handleActivityResult (BaseFragment), not onActivityResult
            if (fragment instanceof com.gardatix.dho.mbr.fragment.BaseFragment && fragment.isAdded()) {
                ((com.gardatix.dho.mbr.fragment.BaseFragment) fragment).handleActivityResult(requestCode, resultCode, data);
            } else if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void dispatchPermissionResult(FragmentManager fm, int requestCode, String[] permissions) {
        int[] results = new int[permissions == null ? 0 : permissions.length];
        for (Fragment fragment : fm.getFragments()) {
            // a page that asked (LifeCareFragment's camera, 2022) takes the answer in onPermissionsResult
            if (fragment instanceof PermissionCallback && fragment.isAdded()) {
                ((PermissionCallback) fragment).onPermissionsResult(requestCode, permissions == null ? new String[0] : permissions);
            } else if (fragment != null && fragment.isAdded()) {
                fragment.onRequestPermissionsResult(requestCode, permissions == null ? new String[0] : permissions, results);
            }
        }
    }

    // ---- coroutine results: a failed Result and a CompletedExceptionally state stand for each other ----
    /** A coroutine's Result value as a job state. */
    public static Object toState(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            return new kotlinx.coroutines.CompletedExceptionally(((kotlin.Result.Failure) result).exception, false);
        }
        return result;
    }

    /** A job state as the Result value to resume a continuation with. */
    public static Object recoverResult(Object state) {
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            return kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause);
        }
        return state;
    }

    // ---- coroutines: launch(scope, context, block, defaultsMask) as kotlinx BuildersKt.launch ----
    @SuppressWarnings("unchecked")
    public static Job launch(Object scope, Object context, Object block, int mask) {
        CoroutineScope s = scope instanceof CoroutineScope ? (CoroutineScope) scope : GlobalScope.INSTANCE;
        CoroutineContext c = context instanceof CoroutineContext ? (CoroutineContext) context : EmptyCoroutineContext.INSTANCE;
        if (block instanceof Function2) {
            return BuildersKt.launch(s, c, CoroutineStart.DEFAULT, (Function2) block);
        }
        if (block instanceof Runnable) {
            Runnable r = (Runnable) block;
            return BuildersKt.launch(s, c, CoroutineStart.DEFAULT, (Function2) new RunnableBlock(r));
        }
        throw new IllegalArgumentException("not a coroutine block: " + block);
    }

    public static Job launchCoroutine(Object scope, Object context, Object block, int mask) {
        return launch(scope, context, block, mask);
    }

    public static Job launchTask(Object scope, Object context, Object block, int mask) {
        return launch(scope, context, block, mask);
    }

    /** Returns the resource it is given, unchanged. */
    private static final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
        @Override
        public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
            return toTranscode;
        }
    }

    /** Runs a Runnable as the body of a coroutine. */
    private static final class RunnableBlock implements Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
        private final Runnable runnable;

        RunnableBlock(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
            runnable.run();
            return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Runs Settings' account flows for a member whom the ServerRule signs in against the stub server
 * before each test. Most tests open a Settings row, check which screen it starts, build that
 * screen from the same Intent, fill its fields and click. They then check what the user sees (a
 * toast, a dialog or the next screen) and what the server holds, by signing in again, counting
 * calls or checking the old token.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.ConfirmDialog;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;

/** Settings' change password, change email and sign out, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The session token from setup, kept so the sign-out test can show the server no longer
     * accepts it.
     */
    private String token;

    @Before
    public void signedInWithTheAppOpen() throws Exception {
        token = server.signIn().get("token").getAsString();
        // the app is open: its first screen already ran the session check
        HealthyApplication.getInstance().needsLoginCheck = false;
    }

    /** Opens a row of Settings and returns the screen it starts. */
    private <T extends Activity> T openFromSettings(int row, Class<T> type) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        // The started screen is checked before it is built, so a row that opens the wrong screen
        // fails here.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changePasswordStoresTheNewOneAndSignsOut() throws Exception {
        ChangePasswordActivity change = openFromSettings(R.id.tvChangePassword, ChangePasswordActivity.class);
        type(change, R.id.edtOldPassword, "Test1234");
        type(change, R.id.edtNewPassword, "Better5678");
        type(change, R.id.edtRenewPassword, "Better5678");
        change.findViewById(R.id.btnOk).performClick();
        // Success lands on the login screen. Signing in with the new password then shows the
        // server stored it.
        assertEquals(LoginActivity.class.getName(), LoginActivityTest.nextScreen());
        assertEquals(change.getString(R.string.STR_TOAST_SUCCESS), ShadowToast.getTextOfLatestToast());
        server.signIn("member@example.com", "Better5678");
    }

    @Test
    public void changePasswordWithAWrongOldOneSaysSoAndGivesTheFormBack() throws Exception {
        ChangePasswordActivity change = openFromSettings(R.id.tvChangePassword, ChangePasswordActivity.class);
        type(change, R.id.edtOldPassword, "Wrong1234");
        type(change, R.id.edtNewPassword, "Better5678");
        type(change, R.id.edtRenewPassword, "Better5678");
        change.findViewById(R.id.btnOk).performClick();
        // The reply comes back asynchronously, so the test waits for the toast before comparing
        // it.
        LoginActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(change.getString(R.string.STR_MSG_CODE_905), ShadowToast.getTextOfLatestToast());
        // The button is enabled again, and no other screen was started.
        assertTrue(change.findViewById(R.id.btnOk).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void changeEmailSendsACodeAndTheCodeMovesTheAccount() throws Exception {
        ChangeEmailOrPhoneActivity change = openFromSettings(R.id.tvChangeEmail, ChangeEmailOrPhoneActivity.class);
        type(change, R.id.edtEmail, "moved@example.com");
        type(change, R.id.edtPassword, "Test1234");
        change.findViewById(R.id.btnConFirm).performClick();
        // "check your email for the code": OK goes on to the code screen
        LoginActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog sent = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(sent.messageView.getText().toString().contains("moved@example.com"));
        sent.positiveButton.performClick();
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        // The code screen is told, through the type extra 3, which verification it performs.
        assertEquals(3, next.getIntExtra("bundle.extra.type_verify_code", 0));
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, next).setup().get();
        // The code is the one issued to the old address. Entering it starts the check with no
        // click, so the test waits for the server call.
        verify.getPinEditText().setText(server.server.issuedCode("member@example.com"));
        LoginActivityTest.waitFor(() -> server.server.calls.containsKey(StubServer.VERIFY_CODE_CHANGE_EMAIL));
        // One more second lets the result dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(verify.getString(R.string.STR_YOUR_MAIL_ACCOUNT_WAS_CHANGED_SUCCESSFULLY_PLEASE_SIGN_IN_AS_NEW_EMAIL_ACCOUNT),
                ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // the account now signs in under its new email with the same password
        server.signIn("moved@example.com", "Test1234");
    }

    @Test
    public void signOutEndsTheSessionOnBothSides() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvSignout).performClick();
        assertEquals(LoginActivity.class.getName(), LoginActivityTest.nextScreen());
        // Exactly one logout call reached the server.
        assertEquals(1, server.server.calls.get(StubServer.LOGOUT).get());
        // Sign-out clears the token from memory and from the stored preferences.
        assertTrue(SessionHolder.token == null || SessionHolder.token.isEmpty());
        assertNull(SharedPrefs.getString("health_token", null));
        // the server no longer takes the old token
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("token", token);
        // Asked directly, the server answers the old token with the invalid-token error.
        assertEquals(StubServer.ERR_INVALID_TOKEN, server.post(StubServer.CHECK_TOKEN, data).get("error_code").getAsInt());
    }

    /** "Delete account" opens the guide page that tells how. */
    @Test
    public void deleteAccountOpensTheDeletionGuide() {
        UserGuideActivity guide = openFromSettings(R.id.tvDeleteAccount, UserGuideActivity.class);
        // The Intent carries the guide page's address, and the WebView is expected to load it with
        // the user's language appended.
        assertEquals("https://www.clinic-app.example/user-guide-delete-account",
                guide.getIntent().getStringExtra("bundle.extra.url"));
        // the page in the user's language (Robolectric's WebView loads nothing)
        assertEquals("https://www.clinic-app.example/user-guide-delete-account?lang=en",
                shadowOf((android.webkit.WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

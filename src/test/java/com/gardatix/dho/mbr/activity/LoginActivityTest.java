/*
 * Drives LoginActivity, and the ForgotPasswordActivity, ChangePasswordActivity and
 * VerifyCodeActivity it starts, under Robolectric against the server held by ServerRule. Each test
 * types into fields, clicks a button, solves the captcha dialog that a server-bound click opens,
 * and then waits, since answers are handled after work on other threads. Outcomes are read from
 * the latest toast, the next started activity's intent, the server's per-key call counters, and
 * account state the server reports when signed into afterwards. The package-visible static helpers
 * are shared: MainActivityTest uses waitFor.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.gardatix.dho.mbr.testing.ShadowGoogleApiAvailability;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.ReCaptchaDialog;
import unnamed.ReCaptchaStandIn;

/** The login screen's sign-in and sign-up pages against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Thin delegate so other tests in the package can wait the same way ServerRule does.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ServerRule.waitFor(condition);
    }

    /** Solves the captcha the sign-in / sign-up button asks for. */
    static void solveCaptcha() {
        // Runs the main looper so the dialog the click posted exists before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure message carries the latest toast, because a check that refuses the input
        // shows a toast instead of the captcha.
        assertTrue("captcha shown; toast " + ShadowToast.getTextOfLatestToast(), dialog instanceof ReCaptchaDialog);
        ReCaptchaStandIn.solve((ReCaptchaDialog) dialog);
    }

    static LoginActivity signInPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen opens on another page; this switches to the sign-in fields, and the
        // one-second idle lets the switch finish and passes the button's click throttle.
        login.findViewById(R.id.tvSelectSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return login;
    }

    @Test
    public void signInWithEmailAndPasswordOpensMain() throws Exception {
        LoginActivity login = signInPage();
        ((EditText) login.findViewById(R.id.edtEmailOrPhoneSignIn)).setText("member@example.com");
        ((EditText) login.findViewById(R.id.edtPasswordSignIn)).setText("Test1234");
        login.findViewById(R.id.btnSignIn).performClick();
        solveCaptcha();
        // The sign-in screen starts the next activity through the application, so its shadow is
        // polled; peek leaves the intent queued for the read below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one request under the login key: the counter map holds one counter per key.
        assertEquals(1, server.server.calls.get(StubServer.LOGIN).get());
    }

    /**
     * Returns the class name of the next started activity, or null when none was queued.
     */
    static String nextScreen() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = signInPage();
        type(login, R.id.edtEmailOrPhoneSignIn, "member@example.com");
        type(login, R.id.edtPasswordSignIn, "Wrong1234");
        login.findViewById(R.id.btnSignIn).performClick();
        solveCaptcha();
        // The server's refusal arrives as a toast once its answer is handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The wrong password maps to the app's message for code 901.
        assertEquals(login.getString(R.string.STR_MSG_CODE_901), ShadowToast.getTextOfLatestToast());
        // No screen is started, and the button is enabled again, so the user can retry.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btnSignIn).isEnabled());
    }

    @Test
    public void emptyFieldOrBadAccountIsRefusedBeforeAnyCall() throws Exception {
        LoginActivity login = signInPage();
        type(login, R.id.edtEmailOrPhoneSignIn, "member@example.com");
        // The password is still empty, so the click is refused locally with the fill-all-fields
        // toast.
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals(login.getString(R.string.STR_TOAST_INSERT_ALL_FIELDS), ShadowToast.getTextOfLatestToast());
        // Idle past the button's throttle, or the second click would be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "12ab" is neither an email nor a phone number, so the format toast is expected.
        type(login, R.id.edtEmailOrPhoneSignIn, "12ab");
        type(login, R.id.edtPasswordSignIn, "Test1234");
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals(login.getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server: no key has any count.
        assertTrue(server.server.calls.isEmpty());
    }

    @Test
    public void signUpByEmailShowsThanksAndTheNewAccountSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSelectSignUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(login, R.id.edtEmailSignUp, "new@example.com");
        type(login, R.id.edtPasswordSignUp, "Newpass123");
        type(login, R.id.edtRePasswordSignUp, "Newpass123");
        // Accepts the terms, which enables the sign-up button.
        login.findViewById(R.id.ivChoose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btnSignUp).performClick();
        solveCaptcha();
        // The thank-you panel appears only after the server answers the sign-up.
        waitFor(() -> login.findViewById(R.id.includeThankForSignUp).isShown());
        assertTrue(login.findViewById(R.id.includeThankForSignUp).isShown());
        // the server now holds the account, with the password the user chose and no profile yet
        assertEquals("0", server.signIn("new@example.com", "Newpass123").get("has_profile").getAsString());
    }

    @Test
    public void signUpByEmailNeedsTheTermsAndMatchingPasswords() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSelectSignUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(login, R.id.edtEmailSignUp, "new@example.com");
        type(login, R.id.edtPasswordSignUp, "Newpass123");
        type(login, R.id.edtRePasswordSignUp, "Newpass124");
        assertTrue(!login.findViewById(R.id.btnSignUp).isEnabled()); // until the terms are accepted
        login.findViewById(R.id.ivChoose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btnSignUp).performClick();
        // The passwords differ (Newpass123 against Newpass124), so the mismatch message for code
        // 1008 is shown before any request.
        assertEquals(login.getString(R.string.STR_ERROR_VALD_1008), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.calls.isEmpty());
    }

    @Test
    @Config(qualifiers = "zh-rTW") // phone sign-up is offered in the Chinese and Vietnamese versions
    public void signUpByPhoneAsksForTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSelectSignUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.findViewById(R.id.tv_register_by_phone_number).isShown()); // the row the Group shows
        // The phone-number option is tapped through ScreenCheck.tap rather than performClick.
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(login.findViewById(R.id.tv_register_by_phone_number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(login, R.id.edtPhoneNumberSignUp, "912345678");
        type(login, R.id.edtPasswordSignUp, "Newpass123");
        type(login, R.id.edtRePasswordSignUp, "Newpass123");
        login.findViewById(R.id.ivChoose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btnSignUp).performClick();
        solveCaptcha();
        // This flow starts the next screen from the activity, so the activity's shadow is polled,
        // not the application's.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent verify = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), verify.getComponent().getClassName());
        // Type 1 and the bare number, without a dial prefix, are passed to the code screen.
        assertEquals(1, verify.getIntExtra("bundle.extra.type_verify_code", 0));
        assertEquals("912345678", verify.getStringExtra("bundle.extra.phone_number"));
        // The test expects the server to file the sent code under +886 joined to the number by
        // "~".
        assertNotNull(server.server.issuedCode("+886~912345678"));
    }

    /** "Forgot password" on the sign-in page; the server sends the reset for a known account. */
    @Test
    public void forgotPasswordSendsTheResetAndReturnsToSignIn() throws Exception {
        LoginActivity login = signInPage();
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The forgot-password screen opens synchronously on the click, so no wait is needed.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        ((EditText) forgot.findViewById(R.id.edtEmailOrPhone)).setText("nobody@example.com");
        forgot.findViewById(R.id.btnConfirm).performClick();
        solveCaptcha();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unknown account gets the message for code 906, and the screen stays open for another
        // try.
        assertEquals(forgot.getString(R.string.STR_MSG_CODE_906), ShadowToast.getTextOfLatestToast());
        assertTrue(!forgot.isFinishing());

        // Idle past the confirm button's throttle before the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) forgot.findViewById(R.id.edtEmailOrPhone)).setText("member@example.com");
        forgot.findViewById(R.id.btnConfirm).performClick();
        solveCaptcha();
        // A known account ends the screen with RESULT_OK, a toast telling the user to check email,
        // and a code issued for that address.
        waitFor(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.STR_TOAST_CHECK_EMAIL_GET_PASSWORD), ShadowToast.getTextOfLatestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        assertNotNull(server.server.issuedCode("member@example.com"));
    }

    /** An account the server marks for a new password sets it, and accepts the terms, at its first sign-in. */
    @Test
    public void firstSignInOfAnImportedAccountSetsAPassword() throws Exception {
        // This account is seeded to ask for a new password, signed in here with its temporary one.
        LoginActivity login = signInPage();
        type(login, R.id.edtEmailOrPhoneSignIn, "imported@example.com");
        type(login, R.id.edtPasswordSignIn, "Temp1234");
        login.findViewById(R.id.btnSignIn).performClick();
        solveCaptcha();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Instead of the main screen, a flagged account is sent to ChangePasswordActivity.
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        // In this mode the change screen shows the activation button.
        assertTrue(change.findViewById(R.id.btnActive).isShown());
        ((EditText) change.findViewById(R.id.edtOldPassword)).setText("Temp1234");
        ((EditText) change.findViewById(R.id.edtNewPassword)).setText("Mine12345");
        ((EditText) change.findViewById(R.id.edtRenewPassword)).setText("Mine12345");
        assertTrue(!change.findViewById(R.id.btnActive).isEnabled()); // until the terms are accepted
        change.findViewById(R.id.ivChoose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        change.findViewById(R.id.btnActive).performClick();
        // After activation the user returns to the sign-in screen.
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // The new password now signs in, and the server no longer flags the account for a change
        // ("0").
        assertEquals("0", server.signIn("imported@example.com", "Mine12345").get("change_pwd").getAsString());
    }
}

/*
 * Registers a phone account on the stub server, then opens VerifyCodeActivity with the extras a
 * phone sign-up passes and types in the code the server issued. The right code leads to a code
 * check, a sign-in and the first-profile screen. A wrong code shows the error text, empties the
 * field and never signs in. The last test signs the new account in and changes its number from
 * Settings. The screen is reopened as verify type 2 with the code sent for the change, after which
 * the server accepts a sign-in under the new number.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.PasswordHash;
import stubserver.StubServer;

/** The SMS code of a phone sign-up, checked by the server that sent it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The country code and local number joined by "~": "+886" and "912345678" become
     * "+886~912345678", matching the extras below.
     */
    private static final String ACCOUNT = "+886~912345678";

    /** The screen as RegisterCallback opens it after a phone sign-up the server took. */
    private VerifyCodeActivity signedUpByPhone() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("email", ACCOUNT);
        data.addProperty("password", PasswordHash.hash(ACCOUNT, "Newpass123"));
        data.addProperty("reg_type", "1");
        server.post(StubServer.REGISTER, data);
        // Built only to serve as the context of the intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = new Intent(login, VerifyCodeActivity.class);
        intent.putExtra("bundle.extra.type_verify_code", 1);
        intent.putExtra("bundle.extra.phone_number", "912345678");
        intent.putExtra("bundle.extra.country_code", "+886");
        // The same hash the account was registered with.
        intent.putExtra("bundle.extra.password_encrypted", PasswordHash.hash(ACCOUNT, "Newpass123"));
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    @Test
    public void theCodeSentOpensTheAccountAndSignsIn() throws Exception {
        VerifyCodeActivity verify = signedUpByPhone();
        // No button is tapped: filling the pin field with the issued code is what sends it.
        verify.getPinEditText().setText(server.server.issuedCode(ACCOUNT));
        String next = LoginActivityTest.nextScreen();
        assertEquals(1, server.server.calls.get(StubServer.VERIFY_CODE_REGISTER_PHONE).get());
        assertEquals(1, server.server.calls.get(StubServer.LOGIN).get());
        // a new account has no profile yet: the first-profile screen follows
        assertEquals(SigninFirstProfileActivity.class.getName(), next);
    }

    @Test
    public void aWrongCodeIsSaidAndCleared() throws Exception {
        VerifyCodeActivity verify = signedUpByPhone();
        String code = server.server.issuedCode(ACCOUNT);
        // Any code that differs from the issued one: "000000", or "111111" when "000000" was
        // issued.
        verify.getPinEditText().setText(code.equals("000000") ? "111111" : "000000");
        TextView status = verify.findViewById(R.id.tvStatusConfirmCode);
        LoginActivityTest.waitFor(() -> status.getText().toString().equals(verify.getString(R.string.STR_MSG_CODE_971)));
        assertEquals(verify.getString(R.string.STR_MSG_CODE_971), status.getText().toString());
        assertEquals("", verify.getPinEditText().getText().toString());
        // A rejected code never leads to a sign-in request.
        assertTrue(server.server.calls.get(StubServer.LOGIN) == null);
    }

    /** A phone account changes its number in Settings with the SMS code sent to the new
     *  number; the notice then speaks of the mobile number. */
    @Test
    public void aPhoneAccountMovesToANewNumberWithTheCode() throws Exception {
        // the account signs up by phone and the app signs it in, as a new member does
        VerifyCodeActivity signUp = signedUpByPhone();
        signUp.getPinEditText().setText(server.server.issuedCode(ACCOUNT));
        LoginActivityTest.nextScreen();
        HealthyApplication.getInstance().needsLoginCheck = false; // the app is open

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // For a phone account, the change row reads as changing the mobile number.
        assertEquals(settings.getString(R.string.STR_CHANGE_MOBILE_NUMBER), ((TextView) settings.findViewById(R.id.tvChangeEmail)).getText().toString());
        settings.findViewById(R.id.tvChangeEmail).performClick();
        ChangeEmailOrPhoneActivity change = Robolectric.buildActivity(ChangeEmailOrPhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.edtPhoneNumber)).setText("987654321");
        ((EditText) change.findViewById(R.id.edtPassword)).setText("Newpass123");
        change.findViewById(R.id.btnConFirm).performClick();
        ServerRule.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        Intent next = shadowOf(change).getNextStartedActivity();
        // Confirming the new number opens the code screen again, now as verify type 2.
        assertEquals(2, next.getIntExtra("bundle.extra.type_verify_code", 0));
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, next).setup().get();
        // The code is looked up under the account's current identifier, ACCOUNT.
        verify.getPinEditText().setText(server.server.issuedCode(ACCOUNT));
        ServerRule.waitFor(() -> server.server.calls.containsKey(StubServer.VERIFY_CODE_CHANGE_ACCOUNT));
        // After the server has counted the change-account call, a second of idling lets the notice
        // dialog show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(verify.getString(R.string.STR_GUIDE_AFTER_CHANGE_MOBILE),
                ((unnamed.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // Ends by signing in to the server under the new identifier "+886~987654321" with the
        // unchanged password.
        server.signIn("+886~987654321", "Newpass123");
    }
}

/*
 * Registers a new account directly on the stub server, then signs in through the login page and
 * captcha, which leads to SigninFirstProfileActivity. The test fills the name, gender and birthday
 * fields and picks a country in ListCountryActivity. Because Robolectric does not deliver activity
 * results, it passes the list's result back to the profile screen by hand. After Join opens
 * MainActivity, it fetches the member profile from the server with the session token and checks
 * each stored field.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.gardatix.dho.mbr.testing.ShadowGoogleApiAvailability;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.GregorianCalendar;

import stubserver.PasswordHash;
import stubserver.StubServer;
import unnamed.DateUtils;

/** A new account's first sign-in asks for the first profile, which the server keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SigninFirstProfileActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Collects the visible text of a list row depth-first. A TextView gives its own text, a
     * ViewGroup joins its children's texts in order, and any other view gives "". For example, an
     * image followed by a TextView "Taiwan" gives "Taiwan".
     */
    private static String rowText(android.view.View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                text.append(rowText(((android.view.ViewGroup) row).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void firstProfileIsSavedAndMainOpens() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("email", "fresh@example.com");
        // The stored password is PasswordHash.hash of the same email and password typed into the
        // sign-in fields below.
        account.addProperty("password", PasswordHash.hash("fresh@example.com", "Fresh1234"));
        account.addProperty("reg_type", "0");
        server.post(StubServer.REGISTER, account);

        LoginActivity login = LoginActivityTest.signInPage();
        ((EditText) login.findViewById(R.id.edtEmailOrPhoneSignIn)).setText("fresh@example.com");
        ((EditText) login.findViewById(R.id.edtPasswordSignIn)).setText("Fresh1234");
        login.findViewById(R.id.btnSignIn).performClick();
        LoginActivityTest.solveCaptcha();
        // The next screen is started from the application context, so it is awaited there rather
        // than on the login activity.
        ServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SigninFirstProfileActivity.class.getName(), next.getComponent().getClassName());

        SigninFirstProfileActivity profile = Robolectric.buildActivity(SigninFirstProfileActivity.class, next).setup().get();
        ((EditText) profile.findViewById(R.id.edtFirstName)).setText("Fresh Member");
        ((RadioButton) profile.findViewById(R.id.rdbGenderFemale)).setChecked(true);
        // Written in the device's local date pattern so the screen can parse it back.
        // GregorianCalendar months start at 0, so month 2 is March, which gives "1991-03-04" on
        // the server.
        String birthday = new SimpleDateFormat(DateUtils.getLocalDatePattern(profile))
                .format(new GregorianCalendar(1991, 2, 4).getTime());
        ((TextView) profile.findViewById(R.id.tvDateBirthday)).setText(birthday);
        // the country comes from the country list the row opens
        profile.findViewById(R.id.ivSelectCountryRegister).performClick();
        Intent countries = shadowOf(profile).getNextStartedActivity();
        assertEquals(ListCountryActivity.class.getName(), countries.getComponent().getClassName());
        ListCountryActivity list = Robolectric.buildActivity(ListCountryActivity.class, countries).setup().get();
        RecyclerView rows = list.findViewById(R.id.rycAdvanceCountry);
        rows.measure(0, 0);
        // Lays the rows out in a tall area so the rows are created and can be searched by text
        // below.
        rows.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rowText(rows.getChildAt(i)).contains("Taiwan")) { // the seed's country 2
                rows.getChildAt(i).performClick();
                break;
            }
        }
        assertTrue(list.isFinishing());
        // The list has finished with its result, so that result is handed to the profile screen,
        // and the following idle lets the screen show the chosen country.
        shadowOf(profile).receiveResult(countries, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        profile.findViewById(R.id.btnJoin).performClick();
        ServerRule.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        JsonObject data = new JsonObject();
        // The profile is read with the token from the session the sign-in created.
        data.addProperty("token", unnamed.SessionHolder.token);
        JsonObject member = server.post(StubServer.GET_MEMBER_PROFILE, data).getAsJsonObject("item").getAsJsonObject("Member");
        assertEquals("Fresh Member", member.get("first_name").getAsString());
        // The female radio button is stored as gender "0".
        assertEquals("0", member.get("gender").getAsString());
        assertEquals("1991-03-04", member.get("birthdate").getAsString());
        assertEquals("2", member.get("country_id").getAsString());
        assertEquals("1", member.get("has_profile").getAsString());
    }
}

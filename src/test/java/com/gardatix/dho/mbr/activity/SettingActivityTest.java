/*
 * Drives the Settings screen opened from the More tab, and the country list it uses, through the
 * MoreScreens helpers against a signed-in server session. The audio test chooses a mode in a
 * dialog, checks that the FreeppSDK engine stores it, then opens a fresh Settings screen to see
 * the stored mode checked again. The country tests first fetch the app settings so the country
 * list exists in SharedPrefs. They then start ListCountryActivity the way the profile screen would
 * and either filter and pick a country or try to leave without one.
 */
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.MoreScreens.idle;
import static com.gardatix.dho.mbr.activity.MoreScreens.later;
import static com.gardatix.dho.mbr.activity.MoreScreens.openFromMore;
import static com.gardatix.dho.mbr.activity.MoreScreens.start;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;
import static com.gardatix.dho.mbr.activity.MoreScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedPrefs;

/** Audio mode, in Settings from the More tab, and country picked from the searchable list. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        server.signIn();
        // Set before any screen opens, so screens that read this flag see a member who already has
        // a profile.
        SharedPrefs.putBoolean("key_has_profile", true);
    }

    @Test
    public void audioModeIsChosenAndKept() {
        SettingActivity settings = (SettingActivity) openFromMore(R.id.viewAccountSettings);
        assertTrue(texts(settings).contains(settings.getString(R.string.STR_SETTING_ACTIVITY_SETTING)));
        settings.findViewById(R.id.tvChangeAudioMode).performClick();
        Dialog audio = ShadowDialog.getLatestDialog();
        assertTrue(audio.isShowing());
        RadioGroup modes = audio.findViewById(R.id.rdgSettingAudio);
        // -1 means no radio button is checked: the dialog shows no mode until one has been chosen.
        assertEquals(-1, modes.getCheckedRadioButtonId());
        ((RadioButton) audio.findViewById(R.id.rdMode3)).performClick();
        idle();
        // Choosing a mode closes the dialog without any further tap.
        assertFalse(audio.isShowing());
        // the engine keeps the mode: the next time the dialog opens it shows it
        assertEquals("2", com.quarovex.freeppsdk.FreeppSDK.getInstance().getParameter("key.audio.mode"));
        // A new SettingActivity reads the mode back from the engine, so its dialog opens with
        // rdMode3 already checked.
        Activity again = start(new Intent(settings, SettingActivity.class));
        again.findViewById(R.id.tvChangeAudioMode).performClick();
        assertEquals(R.id.rdMode3, ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rdgSettingAudio)).getCheckedRadioButtonId());
    }

    @Test
    public void countryIsPickedFromTheSearchableList() {
        SettingActivity host = (SettingActivity) openFromMore(R.id.viewAccountSettings);
        // the country list comes with the app settings the sign-in fetches
        new LoginController(host).fetchAppSettings(host);
        // Polls until the fetched countries have been written under "_Countries", because the list
        // screen needs them when it is built.
        waitUntil("the country list", () -> SharedPrefs.getString("_Countries", null) != null);

        // as the profile screen opens it: the current country 1, a choice required
        Intent pick = new Intent(host, ListCountryActivity.class)
                .putExtra("bundle.extra.country.id", "1")
                .putExtra("bundle.extra.country.view.type", 1);
        ListCountryActivity list = (ListCountryActivity) start(pick);
        // The collected texts serve as the failure message, so a failing run shows what the list
        // did hold.
        assertTrue(texts(list).toString(), texts(list).contains("Vietnam"));
        assertTrue(texts(list).contains("Taiwan"));
        ((EditText) list.findViewById(R.id.edSearchCountry)).setText("taiw");
        idle();
        // After idle() lets the filter run, "taiw" leaves a single country.
        assertEquals(1, list.filteredCountries.size());
        RecyclerView rows = list.findViewById(R.id.rycAdvanceCountry);
        // The RecyclerView needs a measure and layout pass before it creates view holders. later()
        // then runs the work this posts.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        later();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the only row, Taiwan, finishes the list with RESULT_OK and country id "2".
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("2", shadowOf(list).getResultIntent().getStringExtra("bundle.extra.country.id"));
    }

    @Test
    public void leavingTheCountryListWithoutAChoiceIsRefused() {
        SettingActivity host = (SettingActivity) openFromMore(R.id.viewAccountSettings);
        new LoginController(host).fetchAppSettings(host);
        waitUntil("the country list", () -> SharedPrefs.getString("_Countries", null) != null);
        ListCountryActivity list = (ListCountryActivity) start(new Intent(host, ListCountryActivity.class)
                .putExtra("bundle.extra.country.view.type", 1));
        list.onBackPressed();
        // Back with nothing chosen shows this toast and leaves the list open.
        assertEquals("You must choose at least one.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
    }
}

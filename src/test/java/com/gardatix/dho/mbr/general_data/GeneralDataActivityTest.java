/*
 * Drives the general health data form end to end against the test server: each test reaches
 * GeneralDataActivity from MainActivity's general-data menu item, edits the FormBinding, saves,
 * and checks both the call counters in server.server.calls and what the screen or server holds
 * afterwards. The second test also passes through GeneralHistoryActivity and hands its result back
 * by hand, and the third checks that saving unlocks the exam entries on the Health-manage tab.
 * Screens.settle after each tap lets queued work and server replies finish before the next step.
 */
package com.gardatix.dho.mbr.general_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FormBinding;
import unnamed.GeneralHistoryBinding;

/** The member fills in his general health data from the Health-manage tab and saves it. */
@RunWith(RobolectricTestRunner.class)
public class GeneralDataActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void savedGeneralDataIsStoredAndShownAgain() throws Exception {
        MainActivity main = Screens.main(server, 2);
        ScreenCheck.tap(main.findViewById(R.id.itemMenuGeneral));
        Screens.settle();
        GeneralDataActivity screen = Screens.next(main, GeneralDataActivity.class);
        FormBinding form = (FormBinding) screen.getBinding();
        form.alcoholGroup.setSecondChecked(true); // the gender choice (rdgGender): female
        form.genderGroup.setFirstChecked(true); // betel-nut chewing (rdgBetelChewing): no
        form.heightSpinner.setSelection(2);
        form.noteInput.setText("Allergic to penicillin");
        form.saveButton.performClick();
        Screens.settle();

        // The server's counter under this key must read exactly 1: one save, not zero and not a
        // repeat.
        assertEquals(1, server.server.calls.get("UD8tOGU9UR1qADcsCg01FMdYSelFLG").get());
        // A second, fresh GeneralDataActivity must load the stored values, which shows the save
        // reached storage and is not just the first screen's own state.
        GeneralDataActivity again = Screens.start(GeneralDataActivity.class, new android.content.Intent(main, GeneralDataActivity.class)).get();
        FormBinding form2 = (FormBinding) again.getBinding();
        assertEquals("Allergic to penicillin", form2.noteInput.getText().toString());
        assertTrue(form2.alcoholGroup.isSecondChecked());
        assertTrue(form2.genderGroup.isFirstChecked());
        assertEquals(2, form2.heightSpinner.getSelectedItemPosition());
    }

    /** A member who named a disease goes back to none; the history list's
     *  code-less "None" (the server's) stands on top, choosing it clears the disease, and the
     *  save sends none. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void memberWithADiseaseChoosesNone() throws Exception {
        server.signIn();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new LoginController(host).fetchAppSettings(host); // the sign-in's app settings: the history lists
        Screens.settle();
        // Drops whatever the host activity started during the fetch, so it cannot be taken for a
        // later screen.
        shadowOf(host).clearNextStartedActivities();
        MainActivity main = Screens.main(server, 2);
        com.google.gson.JsonObject general = new com.google.gson.JsonObject();
        // personal_history is sent as a JSON array encoded inside a string; one code in it gives
        // the member one disease.
        general.addProperty("personal_history", "[\"1\"]"); // hypertension
        // Stores that data on the server before the form opens, so the form starts from the
        // disease rather than from empty.
        Screens.call(server, "UD8tOGU9UR1qADcsCg01FMdYSelFLG", general);
        ScreenCheck.tap(main.findViewById(R.id.itemMenuGeneral));
        Screens.settle();
        GeneralDataActivity screen = Screens.next(main, GeneralDataActivity.class);
        FormBinding form = (FormBinding) screen.getBinding();
        assertEquals("Hypertension", form.labelAlcohol.getText().toString());

        ScreenCheck.tap(form.labelUnit1); // the personal-history row
        Screens.settle();
        GeneralHistoryActivity history = Screens.next(screen, GeneralHistoryActivity.class);
        RecyclerView rows = ((GeneralHistoryBinding) history.getBinding()).recyclerView;
        // The server's None entry must be row 0, which the loop below relies on.
        assertEquals("None", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        ScreenCheck.tap(rows.getChildAt(0));
        Screens.settle();
        ScreenCheck.picture("general-history-none", history.getWindow().getDecorView());
        // Choosing None must untick every other row: row 0 checked, each row above 0 unchecked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckBox box = rows.getChildAt(i).findViewById(R.id.cbChoose);
            assertEquals("row " + i, i == 0, box.isChecked()); // only None stays ticked
        }
        // Going back sets the result; Screens.until waits for the finish before the result is
        // read.
        history.onBackPressed();
        Screens.until(history::isFinishing);
        // Robolectric does not deliver an activity's result to its caller, so the history screen's
        // result code and intent are handed to the form by hand.
        shadowOf(screen).receiveResult(history.getIntent(), shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("None", form.labelAlcohol.getText().toString());
        ScreenCheck.tap(form.saveButton);
        Screens.settle();

        com.google.gson.JsonObject saved = Screens.call(server, "BYpZrQr5QG79O3LAekBcNiOP3DBk6F", new com.google.gson.JsonObject());
        // None has no code, so the saved list is a one-element array holding an empty string,
        // neither ["1"] nor an empty array.
        assertEquals("[\"\"]", saved.getAsJsonObject("data").getAsJsonObject("member").get("personal_history").getAsString());
    }

    /** A member with no general data yet sees the tab's note and the exams locked, taps
     *  General data, saves it, and back on the tab finds the exam list open. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void memberWithoutGeneralDataFillsItInAndExamsOpen() throws Exception {
        // Every seeded account gets general_status 0 before sign-in, so whichever account signs in
        // has no general data yet.
        server.server.accountList().forEach(a -> a.getAsJsonObject().addProperty("general_status", "0"));
        server.signIn();
        unnamed.SharedPrefs.putBoolean("key_has_profile", true);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Screens.start(MainActivity.class, new android.content.Intent());
        MainActivity main = c.get();
        ScreenCheck.tap(main.findViewById(R.id.itemMainTabManage));
        Screens.settle();
        TextView note = main.findViewById(R.id.tvNoteCompleteGeneralAndExam);
        ScreenCheck.picture("health-manage-general-missing", main.getWindow().getDecorView());
        assertTrue(Screens.visible(note));
        assertEquals(main.getString(R.string.STR_EXAM_LIST_FILL_GENERAL_DATA), note.getText().toString());
        // Both exam entries are disabled while general data is missing; the last assertion checks
        // that the menu entry comes back.
        assertFalse(main.findViewById(R.id.itemMenuExam).isEnabled());
        assertFalse(main.findViewById(R.id.ivAddNewExam).isEnabled());

        ScreenCheck.tap(main.findViewById(R.id.itemMenuGeneral));
        Screens.settle();
        FormBinding form = (FormBinding) Screens.next(main, GeneralDataActivity.class).getBinding();
        form.noteInput.setText("Allergic to penicillin");
        ScreenCheck.tap(form.saveButton);
        Screens.settle();
        // Pausing and resuming the main activity runs its resume path again, and the exam entry's
        // state is checked after it.
        c.pause().resume(); // back on the tab
        Screens.settle();
        assertTrue(main.findViewById(R.id.itemMenuExam).isEnabled());
    }
}

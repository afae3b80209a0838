/*
 * Exercises the blood-pressure service from its history chart: before each test the process is
 * reset, the member signs in against the test server, and service "3" is opened, which must land
 * on ChartHistoryBloodPressureActivity. Recording moves through input, preview and suggestion and
 * back to history, each screen taken from the previous one's started intent with next and brought
 * up with open. The tests then check the screens' texts, the server's call counters and the
 * readings the server stored for "m3". Other tests cover refused input, a photo note, a past
 * reading's suggestion dialog and the setup screen.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.InputBloodPressureActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.bloodpressure.SetupBloodPressureActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HealthServiceItem;

/** Blood pressure history, recording (with
 *  the common date and note), a past reading's suggestion, setup. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The chart opened by openChart; every test starts from it.
     */
    private Activity chart;

    @Before
    public void openChart() throws Exception {
        freshProcess();
        server.signIn();
        chart = openService("3");
        assertTrue(chart instanceof ChartHistoryBloodPressureActivity);
    }

    /** A reading with its date and note, previewed, its suggestion,
     *  saved and found in the history. */
    @Test
    public void recordAReadingPreviewItSeeTheSuggestionAndFindItInTheHistory() {
        RecyclerView list = view(chart, "lvHistory");
        // The seed holds 3 readings, so after one save the list must have 4.
        assertEquals(3, list.getAdapter().getItemCount());
        click(chart, "ivAddNewExam");
        androidx.fragment.app.FragmentActivity input = open(next(chart));
        assertTrue(input instanceof InputBloodPressureActivity);
        click(input, "ivDatePicker");
        // pickDate counts the month from 1: 11 is November, which the suggestion shows as
        // 11/20/2025.
        pickDate(input, 2025, 11, 20);
        type(input, "edtNote", "after a run");
        type(input, "edtValueSys", "120");
        type(input, "edtValueDia", "80");
        type(input, "edtValueHeart", "70");
        click(input, "btnSave");
        Activity preview = open(next(input));
        // 120 mmHg times the seed's factor 0.1333 is 15.996, shown rounded as 16.
        assertTrue(texts(preview).toString(), texts(preview).contains("120 mmHg (16 Pa)"));
        click(preview, "btnNext");
        Activity suggestion = open(next(preview));
        List<String> shown = texts(suggestion);
        assertTrue(shown.toString(), shown.contains("Blood pressure normal\n\nBlood pressure normal") && shown.contains("11/20/2025"));
        click(suggestion, "btnSave");
        Activity history = open(next(suggestion));

        // The save key's counter must read 1, meaning exactly one upload of the reading.
        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        list = view(history, "lvHistory");
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the newest reading, so the one just saved must be there.
        List<String> newest = row(list, 0);
        assertTrue(newest.toString(), newest.containsAll(List.of("120", "80", "70")));
        // The readings the server stored for m3; the test takes entry 0 as the one just sent.
        com.google.gson.JsonObject sent = storedReadings(server, "m3").get(0).getAsJsonObject();
        assertEquals("after a run", sent.get("img_caption").getAsString());
        java.util.Calendar day = java.util.Calendar.getInstance();
        // exam_time is in seconds and is scaled to milliseconds before Calendar reads it.
        day.setTimeInMillis(sent.get("exam_time").getAsLong() * 1000L);
        // Calendar.MONTH counts from 0, so the picked November reads back as 10.
        assertEquals(List.of(2025, 10, 20), List.of(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH)));
        // sent in mmHg and in kPa, each with its own item's factor (the seed's 0.1333 for both pressures)
        for (com.google.gson.JsonElement item : sent.getAsJsonArray("items")) {
            com.google.gson.JsonObject i = item.getAsJsonObject();
            if ("00002C-07".equals(i.get("exam_item_id").getAsString())) {
                assertEquals(80, i.get("cu_value").getAsDouble(), 0.001);
                // For the item whose value is 80 mmHg, 80 times 0.1333 gives 10.664, checked to
                // within 0.001.
                assertEquals(10.664, i.get("si_value").getAsDouble(), 0.001);
            }
        }
    }

    /** The note's photo, taken with the camera (request 102) and cropped, goes with the
     *  reading to its review; the reading's suggestion shows it. */
    @Test
    public void aPhotoTakenForTheNoteGoesWithTheReading() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        // FileProvider keeps the paths of its first application (an earlier test's files folder)
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        click(chart, "ivAddNewExam");
        InputMeasureActivity input = open(next(chart));
        click(input, "ivNote");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), input.getString(com.gardatix.dho.mbr.R.string.STR_BTN_CAMERA));
        Intent capture = next(input);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent is never carried out, so the test writes a 40 by 30 JPEG to
        // input.imagePath itself before reporting RESULT_OK.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(input.imagePath)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With RESULT_OK and no data intent, the next dialog must be the crop dialog.
        shadowOf(input).receiveResult(capture, Activity.RESULT_OK, null);
        android.app.Dialog crop = ShadowDialog.getLatestDialog();
        assertTrue(crop instanceof unnamed.CropImageDialog);
        // The crop view's image URI is set after receiveResult returns, so the test waits for it
        // before settling and tapping send.
        assertTrue(waitFor(() -> ((com.theartofdev.edmodo.cropper.CropImageView) crop.findViewById(id("civContainer"))).getImageUri() != null));
        settle();
        crop.findViewById(id("tvSend")).performClick();
        // Sending the crop fills imageNotePath; an empty path means it has not finished, and a
        // zero-length file would mean nothing was written.
        assertTrue(waitFor(() -> !input.imageNotePath.isEmpty()));
        assertTrue(new java.io.File(input.imageNotePath).length() > 0);

        type(input, "edtValueSys", "118");
        type(input, "edtValueDia", "76");
        type(input, "edtValueHeart", "66");
        click(input, "btnSave");
        Activity preview = open(next(input));
        // The photo's path travels to the preview inside the record extra, in its sessionToken
        // field.
        assertEquals(input.imageNotePath, ((unnamed.SessionState) preview.getIntent().getSerializableExtra("bundle.extra.extra_measure_record")).sessionToken);
        click(preview, "btnNext");
        Activity suggestion = open(next(preview));
        click(suggestion, "btnSave");
        Activity history = open(next(suggestion));
        settle();
        // the photo went up as the reading's file part: the server keeps it and serves it back (getImageExam)
        com.google.gson.JsonObject exam = new com.google.gson.JsonObject();
        // The server's id for the stored reading is used to ask for the exam's image URL.
        exam.addProperty("exam_id", storedReadings(server, "m3").get(0).getAsJsonObject().get("id").getAsString());
        String url = ask(server, "QvPATGwovfhQzQN9yysfrOWMEQBXvI", exam).getAsJsonObject("data").getAsJsonObject("exam").get("image").getAsString();
        // The bytes served at that URL must equal the cropped file byte for byte, so the upload
        // kept the photo unchanged.
        assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(input.imageNotePath)), new java.net.URL(url).openStream().readAllBytes());

        // the reading's suggestion, opened from the history, shows the photo
        RecyclerView list = view(history, "lvHistory");
        // Builds and binds a holder for position 0 by hand, giving a row view whose arrow can be
        // clicked without relying on the list's own layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("imgArrow")));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof unnamed.SuggestionDialog);
        // The wait ends only when the large image is visible and ivNote holds a BitmapDrawable,
        // since the photo reaches the dialog after it opens.
        assertTrue(waitFor(() -> dialog.findViewById(id("iv_large")).getVisibility() == android.view.View.VISIBLE
                && ((android.widget.ImageView) dialog.findViewById(id("ivNote"))).getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
    }

    @Test
    public void aReadingOutsideTheRulesIsRefused() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        // A systolic value of 400 is outside the allowed range, so the save shows "Invalid value."
        // and starts no preview.
        type(input, "edtValueSys", "400");
        type(input, "edtValueDia", "80");
        type(input, "edtValueHeart", "70");
        click(input, "btnSave");
        assertEquals("Invalid value.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void aPulseOfALoneDecimalPointIsRefused() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        type(input, "edtValueSys", "120");
        type(input, "edtValueDia", "80");
        // A pulse of only "." is not a number and is refused the same way as an out-of-range
        // value.
        type(input, "edtValueHeart", ".");
        click(input, "btnSave");
        assertEquals("Invalid value.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void aPastReadingShowsItsSuggestion() {
        RecyclerView list = view(chart, "lvHistory");
        // the newest seeded reading, 122/79: normal
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("imgArrow")));
        settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        List<String> shown = allTexts(dialog.getWindow().getDecorView());
        // The dialog shows the seeded reading's date, 09/01/2025, and the normal-pressure text
        // twice, joined by a blank line.
        assertTrue(shown.toString(), shown.contains("09/01/2025") && shown.contains("Blood pressure normal\n\nBlood pressure normal"));
    }

    @Test
    public void setupSavesTheAnswers() {
        // The setup screen is opened by clicking the setting entry in the chart popup's content
        // view.
        click(((ChartHistoryMeasureActivity) chart).getPopupMenu().getContentView().findViewById(id("tvServiceSetting")));
        Activity setup = open(next(chart));
        assertTrue(setup instanceof SetupBloodPressureActivity);
        click(setup, "ivSelectMedication");
        click(setup, "ivSelectHypertension");
        click(setup, "btnSave");
        settle();
        // Exactly one setup save must reach the server, after which service "3" holds the answers.
        assertEquals(1, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        HealthServiceItem.ServiceSetting saved = service("3").setting;
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Tapping each select icon once stored "1" for both medication and hypertension.
        assertEquals("1", saved.medication);
        assertEquals("1", saved.hypertension);
    }
}

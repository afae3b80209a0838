/*
 * Exercises the glucose service: each test resets the process, signs in and opens service "1",
 * which must be ChartHistoryGlucoseActivity. One test records a fasting reading through input,
 * preview and suggestion and checks what was stored, one checks the unit-conversion dialog, and
 * one saves the setup screen's medication choice.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.glucose.ChartHistoryGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.glucose.InputBloodGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.glucose.SetupGlucoseActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Glucose history, recording with the meal type and unit conversion, setup. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity chart;

    @Before
    public void openChart() throws Exception {
        freshProcess();
        server.signIn();
        chart = openService("1");
        assertTrue(chart instanceof ChartHistoryGlucoseActivity);
    }

    @Test
    public void recordAFastingReadingSeeTheSuggestionAndFindItInTheHistory() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        assertTrue(input instanceof InputBloodGlucoseActivity);
        // The fasting choice decides which of the seed's rules apply to the value.
        click(input, "iv_check_fast");
        type(input, "edtItemValue", "126");
        click(input, "btnSave");
        Activity preview = open(next(input));
        assertTrue(texts(preview).toString(), texts(preview).containsAll(List.of("126", "mg/dL")));
        click(preview, "btnNext");
        Activity suggestion = open(next(preview));
        // fasting: 126 mg/dL is over the seed's rule of 100
        List<String> shown = texts(suggestion);
        assertTrue(shown.toString(), shown.contains("Glucose high: see a doctor") && shown.contains("Dietitian: less sugar"));
        click(suggestion, "btnSave");
        Activity history = open(next(suggestion));

        // One save call, and the history then holds only this reading, so the seed has no earlier
        // glucose readings.
        assertEquals(1, server.server.calls.get("6VnrLlAOfuUkvL3EtqvIQXS6lpUZBS").get());
        RecyclerView list = view(history, "lvHistory");
        assertEquals(1, list.getAdapter().getItemCount());
        // The history row writes the unit as "Mg/dL", unlike the preview's "mg/dL".
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("126", "Mg/dL")));
        // out of the fasting range (the rules of getLifeCareService by meal status): sent as abnormal
        assertEquals("1", storedReadings(server, "m1").get(0).getAsJsonObject().get("is_abnormal").getAsString());
    }

    @Test
    public void aReadingInMmolPerLitreIsConvertedToMgPerDecilitre() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        click(input, "ivChangeUnit");
        Dialog convert = ShadowDialog.getLatestDialog();
        ((TextView) convert.findViewById(id("edtValuesUnit"))).setText("7");
        // 7 mmol/L times about 18 gives 126 mg/dL, which is written back into the input's value
        // field as a whole number.
        click(convert.findViewById(id("btnConvert")));
        assertEquals("126", ((TextView) view(input, "edtItemValue")).getText().toString());
    }

    @Test
    public void setupSavesTheAnswers() {
        click(((ChartHistoryMeasureActivity) chart).getPopupMenu().getContentView().findViewById(id("tvServiceSetting")));
        Activity setup = open(next(chart));
        assertTrue(setup instanceof SetupGlucoseActivity);
        assertTrue(allTexts(setup.findViewById(id("tvValue"))).contains("Blood glucose")); // the header names the service
        // the member opens the medication list and taps "Insulin injection": the spinner hands
        // its listener the row's view, as a phone does, and the setting keeps the row's key
        android.widget.Spinner medication = view(setup, "spMedications");
        click(medication);
        // The Spinner's popup is read through its private mPopup field to reach the open list's
        // rows.
        android.widget.ListView rows = ((androidx.appcompat.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(medication, "mPopup")).getListView();
        assertEquals(List.of("Insulin injection"), allTexts(rows.getChildAt(2)));
        // The item click passes the row's own view, position 2 and its id, as a real tap would.
        rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
        settle();
        assertEquals(List.of("Insulin injection"), allTexts(medication.getSelectedView()));
        // The row's key "2" is held before saving, and the setting read back after the save must
        // show the same key.
        assertEquals("2", ((SetupGlucoseActivity) setup).getSettingService().medication);
        click(setup, "btnSave");
        settle();
        // Exactly one setup save must reach the server, followed by a Success toast.
        assertEquals(1, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("2", service("1").setting.medication);
    }
}

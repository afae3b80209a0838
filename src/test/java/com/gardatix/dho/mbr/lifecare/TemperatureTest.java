/*
 * Drives the temperature screens of service 2 through Robolectric against the ServerRule test
 * server. Recording runs from input through a preview and a suggestion screen to the history. The
 * tests cover a fever reading, a refusal outside 32-42, typing over an entered value, and the
 * reminder switch in setup, whose result is read back from the server.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.temperature_management.ChartHistoryTemperatureActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.InputTEMPActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.PreviewSaveValueTEMPActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.SetupTEMPActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Temperature history, recording (32-42 accepted), setup. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity chart;

    @Before
    public void openChart() throws Exception {
        freshProcess();
        server.signIn();
        chart = openService("2");
        assertTrue(chart instanceof ChartHistoryTemperatureActivity);
    }

    @Test
    public void recordAFeverSeeTheSuggestionAndFindItInTheHistory() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        assertTrue(input instanceof InputTEMPActivity);
        // 38.2 lies in the accepted 32-42 range, so save moves on to the preview.
        type(input, "edtValue", "38.2");
        click(input, "btnSave");
        Activity preview = open(next(input));
        assertTrue(preview instanceof PreviewSaveValueTEMPActivity);
        assertTrue(texts(preview).toString(), texts(preview).containsAll(List.of("Tympanic temperature", "38.2")));
        // The preview's next button leads to the suggestion screen, and the history is started
        // from that screen's save button.
        click(preview, "btnNext");
        Activity suggestion = open(next(preview));
        assertTrue(texts(suggestion).toString(), texts(suggestion).containsAll(List.of("Fever: rest", "Fever: drink more")));
        click(suggestion, "btnSave");
        Activity history = open(next(suggestion));

        // One request is recorded under this key after the suggestion screen's save.
        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        RecyclerView list = view(history, "lvHistory");
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the value followed by the degree-Celsius sign.
        assertTrue(row(list, 0).toString(), row(list, 0).contains("38.2 ℃"));
    }

    @Test
    public void aTemperatureOutside32To42IsRefused() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        // 45 is above 42, so a toast appears and no screen is started.
        type(input, "edtValue", "45");
        click(input, "btnSave");
        assertEquals("Invalid value.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** A value selected whole and typed over, as a keyboard replaces a selection. */
    @Test
    public void aTemperatureTypedOverTheOldOneKeepsItsDecimalPoint() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        type(input, "edtValue", "38.2");
        android.text.Editable value = ((android.widget.TextView) view(input, "edtValue")).getEditableText();
        // Editable.replace over the whole range mimics a keyboard replacing a selection; the text
        // must come back exactly as typed, decimal point included.
        value.replace(0, value.length(), "37.5");
        assertEquals("37.5", value.toString());
    }

    /** The temperature setup has only the base controls: the reminder switch. */
    @Test
    public void setupSavesTheReminderSwitch() {
        // The setting entry is taken straight from the chart's popup menu content view and
        // clicked.
        click(((ChartHistoryMeasureActivity) chart).getPopupMenu().getContentView().findViewById(id("tvServiceSetting")));
        Activity setup = open(next(chart));
        assertTrue(setup instanceof SetupTEMPActivity);
        // Clicking the switch turns the reminder on before saving.
        click(setup, "ivAllowAlarm");
        click(setup, "btnSave");
        settle();
        assertEquals(1, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // the server keeps the reminders switched on for the service (getAlarmsHealthService)
        com.google.gson.JsonArray kept = ask(server, "EaXwcUNR8JzBGJdYW9HV56qeav6yaY", new com.google.gson.JsonObject()).getAsJsonObject("data").getAsJsonArray("setting");
        // The server reports a single setting: service 2's id "m2" with alarm_status "1".
        assertEquals(1, kept.size());
        assertEquals("m2", kept.get(0).getAsJsonObject().get("m_health_service_id").getAsString());
        assertEquals("1", kept.get(0).getAsJsonObject().get("alarm_status").getAsString());
    }
}

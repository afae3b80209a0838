/*
 * Drives the blood-oxygen screens of service 7 through Robolectric against the ServerRule test
 * server. Each test starts from the chart history that openChart opens after a fresh process and a
 * sign-in. From there it walks screen to screen: it clicks a control, takes the next started
 * intent from the current activity and opens it. Assertions read toasts, visible texts, fields of
 * the save screen and what the server recorded, so changing a control id, a shown string or a
 * request key breaks these tests.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.oxygen.ChartHistoryBOActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.InputBOActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.SaveValueBOActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.SetupBOActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.ViewDetailBOActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Blood-oxygen history, recording SpO2 with pulse, one reading's detail, setup
 *  with smoking. */
@RunWith(RobolectricTestRunner.class)
public class OxygenTest {
    /**
     * JUnit builds a new test instance, and with it a new ServerRule, for every test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private Activity chart;

    @Before
    public void openChart() throws Exception {
        freshProcess();
        server.signIn();
        // Service "7" keeps its readings on the server under "m7", as the second test reads back.
        chart = openService("7");
        assertTrue(chart instanceof ChartHistoryBOActivity);
    }

    @Test
    public void recordSpo2WithPulseAndOpenTheReadingFromTheHistory() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        assertTrue(input instanceof InputBOActivity);
        // over 100 % is refused
        type(input, "edtValueOxygen", "101");
        // 101 fails the input's check, so a toast appears and no screen is started, as the next
        // two lines prove.
        click(input, "btnSave");
        assertEquals("Invalid value.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
        type(input, "edtValueOxygen", "93");
        type(input, "edtValuePulseRate", "88");
        click(input, "btnSave");
        Activity save = open(next(input));
        assertTrue(save instanceof SaveValueBOActivity);
        // 93 % is under the seed's rule of 95: low (orange); a pulse of 88 is normal
        assertTrue(texts(save).toString(), texts(save).containsAll(List.of("93%", "88bpm", "Oxygen low: see a doctor")));
        assertTrue(((SaveValueBOActivity) save).ruleSuggestionObject.isAbNormalOrange());
        // pulseRange.normal is 1 for a pulse in range; the fast-pulse test checks that it is
        // anything but 1 for 112.
        assertEquals(1, ((SaveValueBOActivity) save).pulseRange.normal);
        click(save, "btnSave");
        Activity history = open(next(save));
        settle();

        // Exactly one request is recorded under this key once the save screen's button has been
        // pressed.
        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        // the chart: SpO2 93 % at 260 and pulse 88 at 365.7 on the shared 200-400 band
        List<Float> plotted = plotted(history);
        assertTrue(plotted.toString(), plotted.contains(260f));
        assertEquals(365.71f, java.util.Collections.max(plotted), 0.01f);
        RecyclerView list = view(history, "lvHistory");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("93%", "88")));
        // A holder for row 0 is created and bound by hand so that the row's arrow view exists and
        // can be clicked.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("imgArrow")));
        // The arrow opens the detail screen for that reading, which repeats the save screen's
        // values and advice.
        Activity detail = open(next(history));
        assertTrue(detail instanceof ViewDetailBOActivity);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("93%", "88bpm", "Oxygen low: see a doctor")));
    }

    /** A fast pulse the input accepts (112) finds its range: the save screen opens with the pulse
     *  flagged, and a normal SpO2 goes out as a normal reading. */
    @Test
    public void aFastPulseIsFlaggedAndANormalSpo2IsSentAsNormal() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        type(input, "edtValueOxygen", "97");
        type(input, "edtValuePulseRate", "112");
        click(input, "btnSave");
        SaveValueBOActivity save = open(next(input));
        // 97 % is at or above the rule of 95 noted in the first test, so the suggestion is normal.
        assertTrue(save.ruleSuggestionObject.isNormal());
        assertNotEquals(1, save.pulseRange.normal);
        assertTrue(texts(save).toString(), texts(save).containsAll(List.of("97%", "112bpm", "Oxygen normal")));
        click(save, "btnSave");
        open(next(save));
        settle();
        // The stored reading's is_abnormal comes back as the string "0", so the flagged pulse does
        // not mark the reading abnormal.
        assertEquals("0", storedReadings(server, "m7").get(0).getAsJsonObject().get("is_abnormal").getAsString());
    }

    @Test
    public void setupSavesSmoking() {
        menu(chart, "tvServiceSetting");
        Activity setup = open(next(chart));
        assertTrue(setup instanceof SetupBOActivity);
        settle();
        android.widget.Spinner smoking = view(setup, "spSmoking");
        // a user's pick: the platform reports it with the row's view (Robolectric's spinner isn't laid out)
        smoking.getOnItemSelectedListener().onItemSelected(smoking, smoking.getAdapter().getView(2, null, smoking), 2, smoking.getAdapter().getItemId(2));
        // Spinner position 2, less the blank row at 0, becomes the value "1" that the service's
        // setting holds after saving.
        click(setup, "btnSave");
        settle();
        assertEquals(1, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // "Former smoker", the second option after the blank one
        assertEquals("1", service("7").setting.smoking);
    }
}

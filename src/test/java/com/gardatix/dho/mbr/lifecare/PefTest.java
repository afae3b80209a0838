/*
 * Drives the peak-flow screens of service 6 through Robolectric against the ServerRule test
 * server. Before each test, a birthday for "m6" is stored on the server through the setup's
 * request, because the predicted PEF depends on age; then the chart history opens. The recording
 * test walks input, save, history and detail, checking the computed percentage on each screen. The
 * setup test saves the loaded settings.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.pef_management.ChartHistoryPEFActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.InputPEFActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.SaveValuePEFActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.SetupPEFActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.ViewDetailPEFActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Peak-flow history, recording PEF with weight and height, one reading's detail,
 *  setup. */
@RunWith(RobolectricTestRunner.class)
public class PefTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity chart;

    @Before
    public void openChart() throws Exception {
        freshProcess();
        server.signIn();
        // the member is 40 (the predicted PEF depends on his age): his birthday as the setup saves it
        com.google.gson.JsonObject setting = new com.google.gson.JsonObject();
        setting.addProperty("m_health_service_id", "m6");
        // Forty years and one more month back keeps the completed age at 40 on any day the test
        // runs, since this year's birthday has already passed.
        setting.addProperty("birthday", java.time.LocalDate.now().minusYears(40).minusMonths(1).toString());
        // This ask is itself a call under the setup key, which is why setupSaves expects a count
        // of 2.
        ask(server, "CJanscVfLtqXXKnGELY6dEB0Uq6IXD", setting);
        chart = openService("6");
        assertTrue(chart instanceof ChartHistoryPEFActivity);
    }

    @Test
    public void recordPeakFlowAndOpenTheReadingFromTheHistory() {
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        assertTrue(input instanceof InputPEFActivity);
        type(input, "edtValuePef", "450");
        type(input, "edtValueWeight", "70");
        type(input, "edtValueHeight", "175");
        // With 450, 70 and 175 entered, the input starts the save screen with the computed ratio.
        click(input, "btnSave");
        Activity save = open(next(input));
        assertTrue(save instanceof SaveValuePEFActivity);
        // 450 of a predicted 606.3 L/min (175 * 3.89 - 40 * 2.95 + 43.59) for a man of 175 cm and 40
        assertTrue(texts(save).toString(), texts(save).containsAll(List.of("74.2%", "Predicted standard value: 606.3 L/min")));
        click(save, "btnSave");
        Activity history = open(next(save));
        settle();

        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        // the chart: the PEF circle at 450 L/min, the bar at 74.2 % scaled by 8
        assertEquals(450f, plotted(history).get(0), 0.01f);
        // The second plotted value is the bar: 74.2 * 8 = 593.6.
        assertEquals(593.6f, plotted(history).get(1), 0.01f);
        RecyclerView list = view(history, "lvHistory");
        assertEquals(1, list.getAdapter().getItemCount());
        // The list row shows the ratio and the raw PEF with its unit.
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("74.2%", "450 L/min")));
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("imgArrow")));
        Activity detail = open(next(history));
        assertTrue(detail instanceof ViewDetailPEFActivity);
        // The detail screen, reached from the row's arrow, repeats the ratio and the labelled PEF.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("74.2%", "Peak expiratory flow rate (PEF): 450 L/min")));
    }

    @Test
    public void setupSaves() {
        menu(chart, "tvServiceSetting");
        Activity setup = open(next(chart));
        assertTrue(setup instanceof SetupPEFActivity);
        settle();
        // Save is pressed with the loaded settings left unchanged.
        click(setup, "btnSave");
        settle();
        // after the birthday set before the test
        assertEquals(2, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }
}

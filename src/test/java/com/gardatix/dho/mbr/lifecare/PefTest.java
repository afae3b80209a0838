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

/** JOBS 2:31-2:34: peak-flow history, recording PEF with weight and height, one reading's detail,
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
        click(input, "btnSave");
        Activity save = open(next(input));
        assertTrue(save instanceof SaveValuePEFActivity);
        // 450 of a predicted 585.7 L/min for a 175 cm member of 47
        assertTrue(texts(save).toString(), texts(save).containsAll(List.of("76.8%", "Predicted standard value: 585.7 L/min")));
        click(save, "btnSave");
        Activity history = open(next(save));
        settle();

        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        RecyclerView list = view(history, "lvHistory");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("76.8%", "450 L/min")));
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("imgArrow")));
        Activity detail = open(next(history));
        assertTrue(detail instanceof ViewDetailPEFActivity);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("76.8%", "Peak expiratory flow rate (PEF): 450 L/min")));
    }

    @Test
    public void setupSaves() {
        menu(chart, "tvServiceSetting");
        Activity setup = open(next(chart));
        assertTrue(setup instanceof SetupPEFActivity);
        settle();
        click(setup, "btnSave");
        settle();
        assertEquals(1, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the blood-pressure history chart's popup menu through three of its screens under
 * Robolectric, against the replacement server held by the rule. Each test starts from a cleared
 * process cache and a signed-in member and opens the chart from the Life-care tab. It then taps a
 * menu item by its view id, opens the screen the chart started, and checks what that screen shows,
 * what the server was asked, or what the app stored.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SuggestionManager;

/** The chart's menu: search a date range, delete a reading, display settings
 *  (on the blood-pressure history, which holds three seeded readings of 2025-03, -06 and -09). */
@RunWith(RobolectricTestRunner.class)
public class HistoryMenuTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity chart;

    @Before
    public void openChart() throws Exception {
        // Runs before signIn so that a former test's cached services and unanswered requests do
        // not leak into this test's sign-in.
        freshProcess();
        server.signIn();
        // Type "3" is the blood-pressure service; openService returns only after the chart screen
        // has settled.
        chart = openService("3");
    }

    @Test
    public void searchADateRange() {
        menu(chart, "tvHistoricalInquiry");
        FragmentActivity search = open(next(chart));
        assertTrue(search instanceof HistoryInquiryActivity);
        click(search, "ivDateStartPicker");
        // Months are 1-12 here. The range 2025-05-01 to 2025-12-31 keeps the June and September
        // readings and drops March, so two rows remain, newest first.
        pickDate(search, 2025, 5, 1);
        click(search, "ivDateEndPicker");
        pickDate(search, 2025, 12, 31);
        click(search, "btnConfirm");
        settle();
        RecyclerView list = view(search, "list");
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("09/01/2025", "122", "79")));
        assertTrue(row(list, 1).toString(), row(list, 1).containsAll(List.of("06/01/2025", "135", "88")));
    }

    @Test
    public void deleteAReading() {
        menu(chart, "tvDeleteData");
        Activity delete = open(next(chart));
        assertTrue(delete instanceof DeleteDataMeasureActivity);
        RecyclerView list = view(delete, "lvHistory");
        // the screen reads the page off the main thread (a coroutine), then shows it
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // The row is created and bound by hand because the list may not be laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("ivDelete")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "OK");
        // After OK the list drops from three rows to two, and the server's counter for the delete
        // request shows exactly one call.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(1, server.server.calls.get("OT9SXT5rEXNMbHGVhf586Puzdedeoj").get());
    }

    @Test
    public void displaySettingIsKeptForTheHistory() {
        menu(chart, "tvDisplaySetting");
        Activity settings = open(next(chart));
        assertTrue(settings instanceof DisplaySettingMeasureActivity);
        // Confirming the 14 option closes the screen, and the range is then read back from
        // SuggestionManager under the key "m3".
        click(settings, "rd_mode_14");
        click(settings, "btnConfirm");
        assertTrue(settings.isFinishing());
        // the history reads the range it was given
        assertEquals(14, SuggestionManager.getRangeHistoryType("m3"));
    }
}

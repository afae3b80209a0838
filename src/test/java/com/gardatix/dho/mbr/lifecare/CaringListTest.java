/*
 * Follows a shared reading from the Life-care tab to another member's history. The tab's last grid
 * tile opens CaringListActivity, whose single row names the friend and the shared service, and
 * that row opens ChartHistoryBloodPressureActivity with the friend's one reading and adding turned
 * off. The process is reset and the member signed in before the test.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The readings other members share with me: the list (the last tile of the Life-care
 *  tab), and one member's history, read only (the seed's friend shares blood pressure with the
 *  signed-in member). */
@RunWith(RobolectricTestRunner.class)
public class CaringListTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        freshProcess();
        server.signIn();
    }

    @Test
    public void openAReadingSharedWithMe() {
        // the last tile of the Life-care tab
        com.gardatix.dho.mbr.fragment.LifeCareFragment tab = lifeCareTab();
        RecyclerView grid = tab.getView().findViewById(id("recyclerView"));
        // The care list is the last tile, at index count minus one.
        int last = grid.getAdapter().getItemCount() - 1;
        assertEquals(List.of("Care list"), row(grid, last));
        // A RecyclerView has no view holder for a position it has not laid out, so the grid is
        // scrolled there and settled before the holder is looked up.
        grid.scrollToPosition(last);
        settle();
        click(grid.findViewHolderForAdapterPosition(last).itemView);
        Activity caring = open(next(tab.getActivity()));
        assertTrue(caring instanceof CaringListActivity);
        settle();
        ListView list = view(caring, "lvCaringList");
        assertEquals(1, list.getAdapter().getCount());
        // getView with no recycled view builds the row straight from the adapter, without the list
        // laying it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(List.of("Friend Member", "Blood pressure"), allTexts(row));
        click(row);
        Activity chart = open(next(caring));
        assertTrue(chart instanceof ChartHistoryBloodPressureActivity);
        settle();
        RecyclerView history = view(chart, "lvHistory");
        assertEquals(1, history.getAdapter().getItemCount());
        // The friend's one reading: 121/79 with a pulse of 70.
        assertTrue(row(history, 0).toString(), row(history, 0).containsAll(List.of("121", "79", "70")));
        // another member's history: no adding
        assertEquals(View.GONE, view(chart, "ivAddNewExam").getVisibility());
        // The friend's name shows on the chart, so the history is the friend's and not the
        // member's own.
        assertTrue(texts(chart).toString(), texts(chart).contains("Friend Member"));
    }
}

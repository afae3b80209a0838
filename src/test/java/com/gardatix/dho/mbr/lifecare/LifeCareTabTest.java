/*
 * Checks the Life-care tab against the replacement server. After sign-in the tab's grid fills with
 * the member's services and the blood-pressure tile's row shows its texts. Tapping that tile then
 * starts the blood-pressure history, and the server counts one request for it.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Life-care tab of the main screen lists the member's services with their
 *  last values; a tile fetches its suggestions and opens its history. */
@RunWith(RobolectricTestRunner.class)
public class LifeCareTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        freshProcess();
        server.signIn();
    }

    @Test
    public void tabListsServicesAndATileOpensItsChart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "itemMainTabLifecare");
        RecyclerView grid = main.lifeCareFragment.getView().findViewById(id("recyclerView"));
        // The grid fills only after the server answers off the main thread, so the count of seven
        // tiles is polled rather than read once.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 7));
        // Tiles follow the order of SuggestionManager's service list, so the blood-pressure tile's
        // position is looked up there instead of being assumed.
        int bp = unnamed.SuggestionManager.instance.serviceList.indexOf(service("3"));
        assertEquals(List.of("Blood pressure", "--", "Shared list"), row(grid, bp));

        Intent chart = tapTile(main.lifeCareFragment, "3");
        assertEquals(ChartHistoryBloodPressureActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(1, server.server.calls.get("BXXwEczGtDypUoIDDMUZVCGzZ0ktiG").get());
    }
}

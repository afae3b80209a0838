package com.gardatix.dho.mbr.screens;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Life care: a signed-in member walks the Life-care tab's screens on a phone from the
 *  main screen, tapping only what shows: each service's history, guide, input, review or save,
 *  suggestion, detail and setup, the history's menu and its screens, sharing and the care list.
 *  Each screen, popup and dialog shows its controls with a size and a word or picture, none under
 *  another (pictures in target/screens). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LifeCareWalkTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> faults = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        freshProcess();
        server.signIn();
    }

    /** Looks at a window: its picture, and what a user can't see or tap on it. */
    private void see(String name, View root) {
        settle();
        ScreenCheck.picture(name, root);
        for (String fault : ScreenCheck.problems(root)) {
            faults.add(name + ": " + fault);
        }
    }

    private <T extends Activity> T see(String name, T screen) {
        see(name, screen.getWindow().getDecorView());
        return screen;
    }

    /** Taps a control of the screen once it was seen usable, and returns the screen it opens. */
    private Activity go(Activity screen, String control) {
        click(screen, control);
        return open(next(screen));
    }

    /** The newest shown dialog of this kind (a progress dialog may come after it). */
    private static android.app.Dialog dialog(Class<?> kind) {
        android.app.Dialog found = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) {
                found = d;
            }
        }
        assertTrue("no " + kind.getSimpleName() + " is shown", found != null);
        return found;
    }

    /** The newest window (a popup the screen showed). */
    private static View topWindow() {
        List<View> views = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /** A service's history chart, opened from its Life-care tile, and its guide popup. */
    private Activity history(String name, String type, boolean guide) {
        Activity chart = see(name + "-history", open(tapTile(lifeCareTab(), type)));
        if (guide) {
            clickIcon(chart, R.drawable.ic_instruction_6dabb9);
            see(name + "-guide", topWindow());
            topWindow().findViewById(id("viewRoot")).performClick();
        }
        return chart;
    }

    /** The chart's "more" menu, shown as its icon shows it; then one of its rows. */
    private Activity menu(Activity chart, String item) {
        clickIcon(chart, R.drawable.ic_top_more_draw_6dabb9);
        View menu = ((ChartHistoryMeasureActivity<?>) chart).getPopupMenu().getContentView();
        see("history-menu", menu);
        click(menu.findViewById(id(item)));
        return open(next(chart));
    }

    /** The newest reading's row of a history, as the list shows it. */
    private View firstRow(Activity screen, String list) {
        RecyclerView rows = view(screen, list);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        settle();
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void bloodPressureWithItsMenuAndSharing() {
        LifeCareFragment tab = lifeCareTab();
        see("life-care-tab", tab.getView());
        Activity chart = history("bp", "3", true);
        Activity input = see("bp-input", go(chart, "ivAddNewExam"));
        type(input, "edtValueSys", "120");
        type(input, "edtValueDia", "80");
        type(input, "edtValueHeart", "70");
        Activity preview = see("bp-review", go(input, "btnSave"));
        Activity suggestion = see("bp-suggestion", go(preview, "btnNext"));
        Activity history = see("bp-history-saved", go(suggestion, "btnSave"));
        click(firstRow(history, "lvHistory").findViewById(id("imgArrow")));
        android.app.Dialog suggestionDialog = dialog(unnamed.SuggestionDialog.class);
        see("bp-suggestion-dialog", suggestionDialog.getWindow().getDecorView());
        click(suggestionDialog.findViewById(id("ivClose")));

        see("bp-setup", menu(history, "tvServiceSetting"));
        see("display-setting", menu(history, "tvDisplaySetting"));
        Activity delete = menu(history, "tvDeleteData");
        firstRow(delete, "lvHistory");
        see("delete-data", delete);
        // the search screen is another test's layout; its result rows are this test's
        Activity search = menu(history, "tvHistoricalInquiry");
        click(search, "btnConfirm");
        firstRow(search, "list");
        see("search-result", view(search, "list"));

        Activity shareList = see("share-list", menu(history, "tvShare"));
        clickIcon(shareList, 2131231018);
        android.app.Dialog choice = dialog(unnamed.ShareSelectDialog.class);
        see("share-choice", choice.getWindow().getDecorView());
        click(choice.findViewById(id("btnOk")));
        android.content.Intent invite = next(shareList);
        Activity member = see("share-member", open(invite));
        type(member, "edtSearch", "friend@example.com");
        click(member, "ivSearch");
        see("share-member-found", member);
        click(member, "btnInvite");
        settle();
        // the share list, told the invite went through, lists the member with the button that stops the share
        org.robolectric.Shadows.shadowOf(shareList).receiveResult(invite, Activity.RESULT_OK, new android.content.Intent());
        see("share-list-row", shareList);
        assertTrue(view(shareList, "img_delete_item").isShown());
        assertEquals(List.of(), faults);
    }

    @Test
    public void glucoseAndTemperature() {
        Activity chart = history("glucose", "1", true);
        Activity input = see("glucose-input", go(chart, "ivAddNewExam"));
        click(input, "iv_check_fast");
        type(input, "edtItemValue", "126");
        Activity preview = see("glucose-review", go(input, "btnSave"));
        see("glucose-suggestion", go(preview, "btnNext"));
        see("glucose-setup", menu(chart, "tvServiceSetting"));

        chart = history("temperature", "2", false);
        input = see("temperature-input", go(chart, "ivAddNewExam"));
        type(input, "edtValue", "38.2");
        preview = see("temperature-review", go(input, "btnSave"));
        see("temperature-suggestion", go(preview, "btnNext"));
        see("temperature-setup", menu(chart, "tvServiceSetting"));
        assertEquals(List.of(), faults);
    }

    @Test
    public void weightOxygenAndPeakFlow() {
        Activity chart = history("weight", "5", true);
        Activity input = see("weight-input", go(chart, "ivAddNewExam"));
        type(input, "edtValueWeight", "70");
        type(input, "edtValueHeight", "175");
        Activity history = see("weight-history-saved", go(see("weight-save", go(input, "btnSave")), "btnSave"));
        click(firstRow(history, "lvHistory").findViewById(id("imgArrow")));
        see("weight-detail", open(next(history)));
        see("weight-setup", menu(history, "tvServiceSetting"));

        chart = history("oxygen", "7", true);
        input = see("oxygen-input", go(chart, "ivAddNewExam"));
        type(input, "edtValueOxygen", "93");
        type(input, "edtValuePulseRate", "88");
        history = see("oxygen-history-saved", go(see("oxygen-save", go(input, "btnSave")), "btnSave"));
        click(firstRow(history, "lvHistory").findViewById(id("imgArrow")));
        see("oxygen-detail", open(next(history)));
        see("oxygen-setup", menu(history, "tvServiceSetting"));

        chart = history("peak-flow", "6", true);
        input = see("peak-flow-input", go(chart, "ivAddNewExam"));
        type(input, "edtValuePef", "450");
        type(input, "edtValueWeight", "70");
        type(input, "edtValueHeight", "175");
        history = see("peak-flow-history-saved", go(see("peak-flow-save", go(input, "btnSave")), "btnSave"));
        click(firstRow(history, "lvHistory").findViewById(id("imgArrow")));
        see("peak-flow-detail", open(next(history)));
        see("peak-flow-setup", menu(history, "tvServiceSetting"));
        assertEquals(List.of(), faults);
    }

    @Test
    public void careList() {
        LifeCareFragment tab = lifeCareTab();
        RecyclerView grid = tab.getView().findViewById(id("recyclerView"));
        int last = grid.getAdapter().getItemCount() - 1;
        grid.scrollToPosition(last);
        settle();
        click(grid.findViewHolderForAdapterPosition(last).itemView);
        see("care-list", open(next(tab.getActivity())));
        assertEquals(List.of(), faults);
    }
}

/*
 * Covers adding an exam through the input screen reached from the main screen's add button. The
 * helpers open that screen and type values into rows found by item name. fillAndSave sets the name
 * and date and presses the save button on the last row. The tests then check how often the upload
 * route was called and which toast or screen followed. The last test shows that an area-group
 * setting can stop the add button before the screen opens.
 */
package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityEditExamDataBinding;

/** The member adds an exam from the Health-manage tab (area group and template loaded first). */
@RunWith(RobolectricTestRunner.class)
public class NewExamDataActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /** Opens the new-exam screen as the member does: the tab's add button. */
    static NewExamDataActivity openNewExam(ServerRule server) throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.click(main, "ivAddNewExam");
        return Screens.next(main, NewExamDataActivity.class);
    }

    /** Types a value into the row of the named item (scrolling the list to it). */
    static void enterValue(NewExamDataActivity screen, String itemName, String value) throws Exception {
        RecyclerView list = ((ActivityEditExamDataBinding) screen.getBinding()).listExam;
        // A RecyclerView binds only rows inside its laid-out area. So each position is scrolled to
        // and laid out at 480 by 4000 before its holder is looked up.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            // A row can have no holder yet, and header or footer rows lack an item name. Both give
            // a null name and are skipped.
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tvItemName);
            if (name != null && itemName.equals(name.getText().toString())) {
                ((EditText) holder.itemView.findViewById(R.id.edtItemValue)).setText(value);
                return;
            }
        }
        // Reached only when no row bears the name, so a misspelt item fails here rather than
        // silently leaving the value out.
        throw new AssertionError("no row " + itemName);
    }

    /** Fills the header (name, date as the date picker sets it) and the given item values, then saves. */
    static void fillAndSave(NewExamDataActivity screen, String name, int year, int month, int day, String... itemValues) throws Exception {
        RecyclerView list = ((ActivityEditExamDataBinding) screen.getBinding()).listExam;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_exam_name)).setText(name);
        // Calls the date callback directly, with the values a date picker would pass, instead of
        // opening the dialog.
        screen.onDateSet(year, month, day);
        // itemValues alternates item name and value, so its length must be even; an odd count
        // reads past the end on i + 1.
        for (int i = 0; i < itemValues.length; i += 2) {
            enterValue(screen, itemValues[i], itemValues[i + 1]);
        }
        int last = list.getAdapter().getItemCount() - 1;
        // The save button lives in the last row, which must be scrolled to and laid out again
        // before its holder exists.
        list.scrollToPosition(last);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btnSave).performClick();
        Screens.settle();
    }

    @Test
    public void addedExamIsSentAndShown() throws Exception {
        NewExamDataActivity screen = openNewExam(server);
        fillAndSave(screen, "City Hospital", 2026, 10, 3, "Body temperature", "36.6", "Fasting glucose", "5.2");

        // The calls map counts requests per route, and one save produces exactly one upload.
        assertEquals(1, server.server.calls.get("o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn").get());
        ShowExamDataActivity shown = Screens.next(screen, ShowExamDataActivity.class);
        assertNotNull(shown);
    }

    @Test
    public void bodyTemperatureBelow32IsRefused() throws Exception {
        NewExamDataActivity screen = openNewExam(server);
        fillAndSave(screen, "City Hospital", 2026, 10, 3, "Body temperature", "31.5");

        assertEquals(screen.getString(R.string.STR_MESSAGE_TOAST_TEMPERATURE_MUST_NOT_BE_LOWER_THAN_33), Screens.toast());
        // A route that was never called has no entry in the map, so null means the refused value
        // sent nothing.
        assertEquals(null, server.server.calls.get("o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn"));
    }

    @Test
    public void areaGroupStillInDevelopmentStopsWithItsMessage() throws Exception {
        MainActivity main = Screens.main(server, 2);
        com.google.gson.JsonObject group = new com.google.gson.JsonObject();
        group.addProperty("country_unit_code", "m");
        group.addProperty("current_area_group", "1");
        Screens.call(server, "8bs9qzWsiV0yfYZuMEpTaocFxeToHS", group);

        Screens.click(main, "ivAddNewExam");

        assertEquals(main.getString(R.string.STR_CHOOSE_AREA_GROUP_DEVELOPING), Screens.toast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        // The add button also stops before the template request, so no route call follows the
        // toast.
        assertEquals(null, server.server.calls.get("7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo"));
    }
}

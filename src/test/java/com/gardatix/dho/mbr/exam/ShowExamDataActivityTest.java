package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityEditExamDataBinding;
import unnamed.ActivityShowExamDataBinding;

/** The member edits an exam from its result screen (a value typed, a sign picked;
 *  leaving unsaved asks to save), then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ShowExamDataActivityTest {
    @Rule public ServerRule server = new ServerRule();

    private JsonObject storedExam(String id) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("exam_id", id);
        return Screens.call(server, "x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo", q);
    }

    /** Opens the exam's edit screen with its Edit button. */
    private static EditExamDataActivity openEdit(ShowExamDataActivity shown) throws Exception {
        View toolbar = ((ActivityShowExamDataBinding) shown.getBinding()).toolbarBinding.toolbar;
        View editButton = Screens.toolbarButton(toolbar, 2131231158);
        assertTrue("the Edit button is shown", Screens.visible(editButton));
        editButton.performClick();
        Screens.settle();
        return Screens.next(shown, EditExamDataActivity.class);
    }

    /** The edit list's row at the position, scrolled into the screen as the member does. */
    private static View shownRow(RecyclerView list, int pos) throws Exception {
        list.scrollToPosition(pos);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The edit list's row of the named item. */
    private static View row(RecyclerView list, String itemName) throws Exception {
        for (int pos = 1; pos < list.getAdapter().getItemCount() - 1; pos++) {
            TextView name = shownRow(list, pos).findViewById(R.id.tvItemName);
            if (name != null && itemName.equals(name.getText().toString())) {
                return shownRow(list, pos);
            }
        }
        throw new AssertionError("no row " + itemName);
    }

    @Test
    public void examEditedThroughTheEditButtonThenDeleted() throws Exception {
        MainActivity main = Screens.main(server, 2);
        String id = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2", "00007U-01", "+");
        ShowExamDataActivity shown = Screens.openExam(main, "City Hospital");

        // the Edit button opens the edit screen; a typed value and a sign picked in its
        // spinner are saved and shown
        EditExamDataActivity edit = openEdit(shown);
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.rcListExam);
        ((EditText) row(list, "Fasting glucose").findViewById(R.id.edtItemValue)).setText("7.4");
        Spinner sign = row(list, "Urine protein").findViewById(R.id.spinner_value);
        assertEquals("+", sign.getSelectedItem().toString());
        sign.setSelection(1); // "-", as the member picks it
        Screens.settle();
        shownRow(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.btnSave).performClick();
        Screens.until(() -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivity() != null);

        String items = storedExam(id).getAsJsonObject("data").getAsJsonObject("exam").getAsJsonArray("exam_items").toString();
        assertTrue(items, items.contains("\"si_value\":\"7.4\"") && items.contains("\"si_string\":\"-\""));
        ShowExamDataActivity again = Screens.next(edit, ShowExamDataActivity.class);
        assertTrue(Screens.texts(((ActivityShowExamDataBinding) again.getBinding()).recyclerView).contains("7.4"));

        // "more", delete, confirm: the exam is removed on the server and the screen closes
        View more = Screens.toolbarButton(((ActivityShowExamDataBinding) again.getBinding()).toolbarBinding.toolbar, 2131231238);
        assertTrue(Screens.visible(more));
        more.performClick();
        Screens.settle();
        assertTrue(again.popupMenu.isShowing());
        again.popupMenu.getContentView().findViewById(R.id.tvDeleteData).performClick();
        Screens.settle();
        Screens.confirm();

        assertEquals(1, server.server.calls.get("eeCWNQVLfgf7KCoUXDSRxYYtLtLRHe").get());
        assertEquals(911, storedExam(id).get("error_code").getAsInt());
        assertTrue(again.isFinishing());
    }

    @Test
    public void leavingTheEditedExamAsksToSaveAndYesSaves() throws Exception {
        MainActivity main = Screens.main(server, 2);
        String id = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2");
        EditExamDataActivity edit = openEdit(Screens.openExam(main, "City Hospital"));
        ((EditText) row((RecyclerView) edit.findViewById(R.id.rcListExam), "Fasting glucose").findViewById(R.id.edtItemValue)).setText("6.1");

        edit.onBackPressed();
        unnamed.ConfirmDialog ask = (unnamed.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the question asks what Yes does: save
        assertEquals("Save the changes to this exam before leaving?", ask.messageView.getText().toString());
        assertEquals("Yes", ask.positiveButton.getText().toString());
        ask.positiveButton.performClick();
        Screens.settle();

        String items = storedExam(id).getAsJsonObject("data").getAsJsonObject("exam").getAsJsonArray("exam_items").toString();
        assertTrue(items, items.contains("\"si_value\":\"6.1\""));
        assertTrue(edit.isFinishing());
    }

    /** Editing an exam without a network: Save keeps the member on the edit screen with the network notice,
     *  readable on a phone (its whole message and worded buttons); its Try again leaves it up while
     *  still offline, and once back online closes it and sends the save. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void savingWithoutANetworkStaysOnTheScreenWithTheNetworkNotice() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2");
        EditExamDataActivity edit = openEdit(Screens.openExam(main, "City Hospital"));
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.rcListExam);
        ((EditText) row(list, "Fasting glucose").findViewById(R.id.edtItemValue)).setText("6.1");
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) edit.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        shownRow(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.btnSave).performClick();
        Screens.settle();
        unnamed.ConfirmDialog notice = (unnamed.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Screens.texts(notice.getWindow().getDecorView()).contains(edit.getString(R.string.STR_NETWORK_UNAVAILABLE)));
        com.gardatix.dho.mbr.testing.ScreenCheck.assertUsable("NetworkNotice", notice.getWindow().getDecorView());
        for (TextView t : new TextView[]{notice.messageView, notice.negativeButton, notice.positiveButton}) {
            assertTrue(t.getText() + " is cut", t.getLayout().getHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom());
        }
        assertFalse(edit.isFinishing());

        // Try again while still offline leaves the notice up; back online, it closes and the save goes
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(notice.positiveButton);
        assertTrue(notice.isShowing());
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) edit.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Screens.settle();
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(notice.positiveButton);
        Screens.until(() -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        assertFalse(notice.isShowing());
        assertEquals(1, server.server.calls.get("o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn").get());
    }
}

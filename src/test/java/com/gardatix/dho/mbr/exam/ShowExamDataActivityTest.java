package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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

/** JOBS 2:44, 2:45: the member edits an exam from its result screen, then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ShowExamDataActivityTest {
    @Rule public ServerRule server = new ServerRule();

    private JsonObject storedExam(String id) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("exam_id", id);
        return Screens.call(server, "x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo", q);
    }

    @Test
    public void examEditedThroughTheEditButtonThenDeleted() throws Exception {
        MainActivity main = Screens.main(server, 2);
        String id = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2");
        ShowExamDataActivity shown = Screens.openExam(main, "City Hospital");

        // JOBS 2:44: the Edit button opens the edit screen; the changed value is saved and shown
        View toolbar = ((ActivityShowExamDataBinding) shown.getBinding()).toolbarBinding.toolbar;
        View editButton = Screens.toolbarButton(toolbar, 2131231158);
        assertTrue("the Edit button is shown", Screens.visible(editButton));
        editButton.performClick();
        Screens.settle();
        EditExamDataActivity edit = Screens.next(shown, EditExamDataActivity.class);
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.rcListExam);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int pos = 1; pos < list.getAdapter().getItemCount() - 1; pos++) {
            View row = list.findViewHolderForAdapterPosition(pos).itemView;
            TextView name = row.findViewById(R.id.tvItemName);
            if (name != null && "Fasting glucose".equals(name.getText().toString())) {
                ((EditText) row.findViewById(R.id.edtItemValue)).setText("7.4");
            }
        }
        int last = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btnSave).performClick();
        Screens.until(() -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivity() != null);

        String item = storedExam(id).getAsJsonObject("data").getAsJsonObject("exam").getAsJsonArray("exam_items").get(0).toString();
        assertTrue(item, item.contains("\"si_value\":\"7.4\""));
        ShowExamDataActivity again = Screens.next(edit, ShowExamDataActivity.class);
        assertTrue(Screens.texts(((ActivityShowExamDataBinding) again.getBinding()).recyclerView).contains("7.4"));

        // JOBS 2:45: "more", delete, confirm: the exam is removed on the server and the screen closes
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
}

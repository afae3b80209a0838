package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** JOBS 1:65, 2:41, 2:43: the member opens his exam list from the Health-manage tab and an exam's
 *  results, converts a value's unit and filters them to the items with data. */
@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void listShowsTheExamsAndARowOpensItsResults() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.addExam(server, "City Hospital", "2026-10-03", "00002C-05", "36.6", "00003G-01", "5.2");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "6.8");
        Screens.click(main, "itemMenuExam");
        ExamListActivity list = Screens.next(main, ExamListActivity.class);

        RecyclerView rows = list.findViewById(R.id.rvExamList);
        assertEquals(2, rows.getAdapter().getItemCount());
        List<String> texts = Screens.texts(rows);
        assertTrue(texts.toString(), texts.contains("City Hospital") && texts.contains("Harbour Clinic"));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_root_view).performClick();
        Screens.settle();
        ShowExamDataActivity shown = Screens.next(list, ShowExamDataActivity.class);
        List<String> results = Screens.texts(((unnamed.ActivityShowExamDataBinding) shown.getBinding()).recyclerView);
        assertTrue(results.toString(), results.contains("Fasting glucose") && results.contains("6.8"));

        // a tap on the value's unit shows the value converted to the other unit
        RecyclerView resultRows = ((unnamed.ActivityShowExamDataBinding) shown.getBinding()).recyclerView;
        android.view.View unit = null;
        for (int i = 0; i < resultRows.getAdapter().getItemCount() && unit == null; i++) {
            android.view.View row = resultRows.findViewHolderForAdapterPosition(i).itemView;
            if (Screens.texts(row).contains("Fasting glucose")) {
                unit = row.findViewById(R.id.tvItemUnit);
            }
        }
        unit.performClick();
        Screens.settle();
        List<String> conversion = Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(conversion.toString(), conversion.stream().anyMatch(t -> t.startsWith("6.8 mmol/L = ") && t.endsWith(" mg/dL")));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // the filter "only items with data" leaves the items this exam holds a value for
        assertTrue(results.toString(), results.contains("Body temperature"));
        Screens.toolbarButton(((unnamed.ActivityShowExamDataBinding) shown.getBinding()).toolbarBinding.toolbar, 2131231183).performClick();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tvOnlyData).performClick();
        Screens.settle();
        filter.findViewById(R.id.btnOk).performClick();
        Screens.settle();
        results = Screens.texts(((unnamed.ActivityShowExamDataBinding) shown.getBinding()).recyclerView);
        assertTrue(results.toString(), results.contains("6.8") && !results.contains("Body temperature"));
    }
}

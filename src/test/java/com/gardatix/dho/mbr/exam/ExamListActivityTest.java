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

/** The member opens his exam list from the Health-manage tab and an exam's
 *  results, converts a value's unit and filters them to the items with data. */
@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void listShowsTheExamsAndARowOpensItsResults() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.addExam(server, "City Hospital", "2026-10-03", "00002C-05", "36.6", "00003G-01", "5.2");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "6.8", "00002C-05", "36.6");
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

        // a tap on the value's unit shows the value converted to the other unit (the template's factor
        // turns a cu value into si: 1 mg/dL = 0.0555 mmol/L; °C = °F x 5/9 - 160/9)
        RecyclerView resultRows = ((unnamed.ActivityShowExamDataBinding) shown.getBinding()).recyclerView;
        for (String[] item : new String[][]{{"Fasting glucose", "6.8 mmol/L = 122.523 mg/dL"}, {"Body temperature", "36.6 °C = 97.88 °F"}}) {
            android.view.View unit = null;
            for (int i = 0; i < resultRows.getAdapter().getItemCount() && unit == null; i++) {
                android.view.View row = resultRows.findViewHolderForAdapterPosition(i).itemView;
                if (Screens.texts(row).contains(item[0])) {
                    unit = row.findViewById(R.id.tvItemUnit);
                }
            }
            unit.performClick();
            Screens.settle();
            List<String> conversion = Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(conversion.toString(), conversion.contains(item[1]));
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }

        // the filter "only items with data" leaves the items this exam holds a value for (the urine items go)
        assertTrue(itemCodes(resultRows).contains("00007U-01"));
        Screens.toolbarButton(((unnamed.ActivityShowExamDataBinding) shown.getBinding()).toolbarBinding.toolbar, 2131231183).performClick();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tvOnlyData).performClick();
        Screens.settle();
        filter.findViewById(R.id.btnOk).performClick();
        Screens.settle();
        results = Screens.texts(((unnamed.ActivityShowExamDataBinding) shown.getBinding()).recyclerView);
        assertTrue(results.toString(), results.contains("6.8") && results.contains("36.6"));
        assertEquals(List.of("00002C-05", "00003G-01"), itemCodes(((unnamed.ActivityShowExamDataBinding) shown.getBinding()).recyclerView));
    }

    /** Two records of the same exam date and creation time sort as equal. */
    @Test
    public void recordsOfTheSameDateAndCreationCompareEqual() {
        unnamed.ExamResult a = new unnamed.ExamResult(), b = new unnamed.ExamResult();
        a.examDate = b.examDate = "2026-10-03";
        a.createdDate = b.createdDate = "1790000000";
        assertEquals(0, a.compareTo(b));
    }

    /** The item codes of the result list's item rows. */
    private static List<String> itemCodes(RecyclerView rows) {
        List<String> codes = new java.util.ArrayList<>();
        for (unnamed.ItemInfo item : ((unnamed.ExamResultAdapter) rows.getAdapter()).getItems()) {
            if (item.quantityA == 0) {
                codes.add(item.itemCode);
            }
        }
        return codes;
    }
}

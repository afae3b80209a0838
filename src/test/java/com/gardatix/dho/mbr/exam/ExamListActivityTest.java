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

/** JOBS 1:65, 2:41, 2:43: the member opens his exam list from the Health-manage tab and an exam's results. */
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
    }
}

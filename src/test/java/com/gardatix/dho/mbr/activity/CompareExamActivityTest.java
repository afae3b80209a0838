/*
 * Runs the exam comparison flow under Robolectric. Two exams are added on the server, and the
 * member goes from the main screen to the exam list's compare entry. There both rows are selected
 * and the compare button in the list's last row is pressed. The layout helper gives a RecyclerView
 * a fixed size and places it, so view holders exist before the test looks them up. The test then
 * checks that the comparison group shows and that the detail list holds both exams' values.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.CompareExamBinding;

/** Two exams compared side by side, reached from the member's exam list. */
@RunWith(RobolectricTestRunner.class)
public class CompareExamActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Measures the list at exactly 480 by 3000 pixels and places it there. Robolectric runs no
     * layout pass of its own, and without one findViewHolderForAdapterPosition finds no bound
     * rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
    }

    @Test
    public void twoChosenExamsAreComparedItemByItem() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "6.8");
        Screens.click(main, "itemMenuExam");
        ExamListActivity list = Screens.next(main, ExamListActivity.class);
        Screens.click(list, "tvExamListCompare");

        CompareExamActivity screen = Screens.next(list, CompareExamActivity.class);
        CompareExamBinding b = (CompareExamBinding) screen.getBinding();
        layout(b.rcExamList);
        for (int i = 0; i < 2; i++) {
            ((CompoundButton) b.rcExamList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cbSelect)).performClick();
        }
        // A second layout pass picks up the rows as they stand after both selections, before the
        // last position is looked up.
        layout(b.rcExamList);
        // The last adapter position is found from the item count at this point; that row holds the
        // compare button.
        int last = b.rcExamList.getAdapter().getItemCount() - 1;
        b.rcExamList.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btnCompare).performClick();
        Screens.settle();

        assertEquals(View.VISIBLE, b.groupViewComparison.getVisibility());
        layout(b.rcExamDetail);
        List<String> texts = Screens.texts(b.rcExamDetail);
        assertTrue(texts.toString(), texts.contains("5.2") && texts.contains("6.8"));
    }
}

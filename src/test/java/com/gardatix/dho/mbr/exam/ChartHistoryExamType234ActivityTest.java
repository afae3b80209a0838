/*
 * Checks the bar-chart history of sign-valued urine items. urineExam sends each exam straight to
 * the server, bypassing the input screen. The tests then open the chart through the follow-up list
 * and count one bar per exam. The first test also taps a bar to read its card, and reopens the
 * list's other item to check its type and bars.
 */
package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChartHistoryExamType234Binding;

/** A sign-valued item's history (types 2 and 4) opens as a bar chart from its follow-up row. */
@RunWith(RobolectricTestRunner.class)
public class ChartHistoryExamType234ActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /** An exam with the template's urine protein (type 2, +/-) and urine glucose (type 4, - to +++). */
    private void urineExam(String name, String date, String protein, String glucose) throws Exception {
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        // Each row pairs an item code with its reading, protein first and glucose second, so one
        // call stores both items of one exam.
        for (String[] value : new String[][] {{"00007U-01", protein}, {"00007U-02", glucose}}) {
            JsonObject item = new JsonObject();
            item.addProperty("exam_item_id", value[0]);
            // The numeric fields are left empty. The sign reading goes only in the string fields,
            // with the same text for both unit systems.
            item.addProperty("si_value", "");
            item.addProperty("cu_value", "");
            item.addProperty("si_string", value[1]);
            item.addProperty("cu_string", value[1]);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("exam_name", name);
        data.addProperty("exam_date", date);
        data.add("exam_items", items);
        Screens.call(server, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn", data);
    }

    @Test
    public void itemHistoryChartsDrawABarForEachExam() throws Exception {
        MainActivity main = Screens.main(server, 2);
        urineExam("City Hospital", "2026-10-03", "+", "-");
        urineExam("Harbour Clinic", "2026-11-20", "-", "++");
        // the server follows each abnormal value up: both items are listed
        HNSActivity list = Screens.openFollowedItemChart(main, "Urine protein");

        ChartHistoryExamType234Activity chart = Screens.next(list, ChartHistoryExamType234Activity.class);
        ChartHistoryExamType234Binding b = (ChartHistoryExamType234Binding) chart.getBinding();
        assertEquals(2, b.lvExam.getAdapter().getCount());
        // Two exams of the item give two list rows and two bars.
        assertEquals(2, b.chart.getData().getBarData().getEntryCount());

        // the member taps the Harbour Clinic bar: the chart highlights it and its card shows the exam's date
        com.gardatix.dho.mbr.chart.CCombinedChartExamType234 c = b.chart;
        c.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        c.layout(0, 0, 480, 400);
        com.gardatix.dho.mbr.chart.entry.ExamType234Entry bar = null;
        for (Object set : c.getData().getBarData().dataSets) {
            unnamed.ChartEntryDataSet<?> entries = (unnamed.ChartEntryDataSet<?>) set;
            for (int i = 0; i < entries.getEntryCount(); i++) {
                com.gardatix.dho.mbr.chart.entry.ExamType234Entry e = (com.gardatix.dho.mbr.chart.entry.ExamType234Entry) entries.getEntryForIndex(i);
                // startsWith also matches a date stored with a time after it. If no bar has that
                // date, bar stays null and the pixel lookup throws.
                if (e.date.startsWith("2026-11-20")) bar = e;
            }
        }
        // Bars are placed on the left axis here, so its transformer gives the tap position.
        unnamed.PointD at = c.getTransformer(unnamed.YAxis.AxisDependency.LEFT).getPixelForValues(bar.getX(), bar.getY());
        long now = android.os.SystemClock.uptimeMillis();
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, (float) at.x, (float) at.y, 0));
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, (float) at.x, (float) at.y, 0));
        Screens.settle();
        c.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 400, android.graphics.Bitmap.Config.ARGB_8888)));
        com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataExamType234History card = (com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataExamType234History) c.getMarker();
        assertEquals(android.view.View.VISIBLE, card.rootView.getVisibility());
        // The stored yyyy-MM-dd date 2026-11-20 is shown on the card as 11/20/2026.
        assertEquals("11/20/2026", card.dateText.getText().toString());

        // The follow-up list stays open under the first chart, so the second item's chart is
        // started from the same list.
        Screens.openItemChart(list, "Urine glucose");
        ChartHistoryExamType234Activity glucose = Screens.next(list, ChartHistoryExamType234Activity.class);
        assertEquals(4, glucose.getItemType());
        assertEquals(2, ((ChartHistoryExamType234Binding) glucose.getBinding()).chart.getData().getBarData().getEntryCount());
    }

    @Test
    public void itemHistoryOfASingleExamShowsItsBar() throws Exception {
        MainActivity main = Screens.main(server, 2);
        urineExam("City Hospital", "2026-10-03", "+", "-");
        HNSActivity list = Screens.openFollowedItemChart(main, "Urine protein");

        ChartHistoryExamType234Activity chart = Screens.next(list, ChartHistoryExamType234Activity.class);
        // A single exam still gives a chart with exactly one bar.
        assertEquals(1, ((ChartHistoryExamType234Binding) chart.getBinding()).chart.getData().getBarData().getEntryCount());
    }
}

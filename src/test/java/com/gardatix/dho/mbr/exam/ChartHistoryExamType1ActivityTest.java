/*
 * Checks the line-chart history of a numeric exam item. Two exams with the same item go to the
 * server, and the chart screen is reached through the follow-up list. The test counts the rows and
 * chart entries. It then lays the chart out at a fixed size, so values map to pixels, and taps the
 * abnormal point. Finally it draws the chart and reads the marker card.
 */
package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;


import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.chart.CLineChartExamType1;
import com.gardatix.dho.mbr.chart.entry.ExamType1Entry;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataExamType1History;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityChartExamType1HistoryBinding;
import unnamed.ChartEntryDataSet;
import unnamed.PointD;
import unnamed.YAxis;

/** An abnormal item's history opens as a line chart from its follow-up row;
 *  tapping the abnormal point shows its data card. */
@RunWith(RobolectricTestRunner.class)
public class ChartHistoryExamType1ActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void itemHistoryChartShowsEachExam() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "6.8");
        // the server follows the abnormal value up
        HNSActivity list = Screens.openFollowedItemChart(main, "Fasting glucose");

        ChartHistoryExamType1Activity chart = Screens.next(list, ChartHistoryExamType1Activity.class);
        ActivityChartExamType1HistoryBinding b = (ActivityChartExamType1HistoryBinding) chart.getBinding();
        assertEquals(2, b.lvInfo.getAdapter().getCount());
        assertTrue(b.chart.getData() != null && b.chart.getData().getEntryCount() > 0);

        // the member taps the out-of-range (6.8) point: the chart highlights it and its card shows the value
        CLineChartExamType1 c = b.chart;
        // Without a measure and layout the chart has no size, and the transformer below could not
        // turn values into real pixel positions.
        c.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        c.layout(0, 0, 480, 400);
        ExamType1Entry abnormal = null;
        YAxis.AxisDependency side = null;
        // Scans every data set and keeps the last entry not marked normal, along with its set's
        // axis side. If no entry is abnormal, abnormal stays null and the pixel lookup below
        // throws.
        for (Object set : c.getData().dataSets) {
            ChartEntryDataSet<?> entries = (ChartEntryDataSet<?>) set;
            for (int i = 0; i < entries.getEntryCount(); i++) {
                if (entries.getEntryForIndex(i) instanceof ExamType1Entry && !((ExamType1Entry) entries.getEntryForIndex(i)).isNormal) {
                    abnormal = (ExamType1Entry) entries.getEntryForIndex(i);
                    side = entries.getHighlightPaint();
                }
            }
        }
        // Uses the axis side read from the entry's own set, so the pixel point matches the scale
        // that set is drawn on.
        PointD at = c.getTransformer(side).getPixelForValues(abnormal.getX(), abnormal.getY());
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap for the chart's touch
        // handling.
        c.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) at.x, (float) at.y, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, (float) at.x, (float) at.y, 0));
        Screens.settle();
        // The card's text is read only after a full draw onto an off-screen bitmap of the laid-out
        // 480 by 400 size.
        c.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        String card = ((CMarkerViewDataExamType1History) c.getMarker()).contentText.getText().toString();
        assertTrue(card, card.contains("6.8"));
    }
}

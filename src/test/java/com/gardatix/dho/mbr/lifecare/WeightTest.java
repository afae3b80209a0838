/*
 * Drives the weight screens of service 5 through Robolectric against the ServerRule test server.
 * The recording test enters weight, height, body fat and BMR, and checks the BMI and its class on
 * the save screen. It then finds the reading in the history and opens its detail twice: from the
 * list row's arrow and from a tap on its chart point. The setup test picks a birthday through the
 * date picker, first a refused future date, then a valid one that is saved and kept on the
 * service.
 */
package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.lifecare.weight_management.ChartHistoryBMIActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.InputBMIActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.SaveValueBMIActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.SetupBMIActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.ViewDetailBMIActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Weight history, recording weight with height, body fat
 *  and BMR, one reading's detail (from its list row and its chart point), setup. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity chart;

    @Before
    public void openChart() throws Exception {
        freshProcess();
        server.signIn();
        chart = openService("5");
        assertTrue(chart instanceof ChartHistoryBMIActivity);
    }

    @Test
    public void recordWeightSeeTheBmiAndOpenTheReadingFromTheHistory() {
        // the chart's header, its HTML rendered (kg/m with a raised 2)
        assertTrue(texts(chart).toString(), texts(chart).contains("FATR (%)\t\t\tBMI (kg/m2)"));
        click(chart, "ivAddNewExam");
        Activity input = open(next(chart));
        assertTrue(input instanceof InputBMIActivity);
        type(input, "edtValueWeight", "70");
        type(input, "edtValueHeight", "175");
        type(input, "edtValueFatBody", "20");
        type(input, "edtValueBmr", "1600");
        click(input, "btnSave");
        Activity save = open(next(input));
        assertTrue(save instanceof SaveValueBMIActivity);
        // 70 / (1.75 * 1.75) = 70 / 3.0625 = 22.86, shown as 22.9 and classed Normal.
        assertTrue(texts(save).toString(), texts(save).containsAll(List.of("22.9", "Normal", "Weight: 70 kg", "Height: 175 cm")));
        click(save, "btnSave");
        Activity history = open(next(save));
        settle();

        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        // the chart: the BMI line, the body-fat bar behind it (20 % drawn at 10 + 40 * 20 / 100)
        assertEquals(List.of(22.9f, 18.0f), plotted(history).subList(0, 2));
        RecyclerView list = view(history, "lvHistory");
        assertEquals(1, list.getAdapter().getItemCount());
        // The row joins weight and height as "70 kg; 175 cm", next to the BMI and the body fat.
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("22.9", "20%", "70 kg; 175 cm")));
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(id("imgArrow")));
        Activity detail = open(next(history));
        assertTrue(detail instanceof ViewDetailBMIActivity);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("Weight: 70 kg", "Height: 175 cm", "22.9", "Normal")));

        // the same reading opened by tapping its point on the chart
        com.gardatix.dho.mbr.chart.CCombinedChart c = view(history, "chart");
        // The transformer turns the point's chart values (x 1, BMI 22.9) into screen pixels on the
        // left axis, so the touch lands on the plotted point.
        unnamed.PointD at = c.getTransformer(unnamed.YAxis.AxisDependency.LEFT).getPixelForValues(1f, 22.9f);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same pixel, 50 ms apart, make a tap that selects that point on
        // the chart.
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, (float) at.x, (float) at.y, 0));
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, (float) at.x, (float) at.y, 0));
        settle();
        // The tap starts the same detail screen that the row's arrow did.
        Activity fromChart = open(next(history));
        assertTrue(fromChart instanceof ViewDetailBMIActivity);
        assertTrue(texts(fromChart).toString(), texts(fromChart).containsAll(List.of("Weight: 70 kg", "22.9")));
    }

    @Test
    public void setupRefusesABirthdayInTheFutureAndSaves() {
        menu(chart, "tvServiceSetting");
        FragmentActivity setup = open(next(chart));
        assertTrue(setup instanceof SetupBMIActivity);
        settle();
        // 1 January of next year is always after today, whatever day the test runs.
        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        click(setup, "ivBirthday");
        pickDate(setup, nextYear, 1, 1);
        // The future date is refused with a toast, and the birthday picker is then opened again
        // for a valid date.
        assertEquals("The date cannot be later than today.", ShadowToast.getTextOfLatestToast());
        click(setup, "ivBirthday");
        // Month 6 is stored as "06", so pickDate takes months counted from 1.
        pickDate(setup, 1975, 6, 15);
        click(setup, "btnSave");
        settle();
        assertEquals(1, server.server.calls.get("CJanscVfLtqXXKnGELY6dEB0Uq6IXD").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The saved birthday is kept on service 5's setting in the form yyyy-MM-dd.
        assertEquals("1975-06-15", service("5").setting.birthday);
    }
}

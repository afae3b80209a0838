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

/** JOBS 2:49: a text-valued item's history (type 2) opens as a bar chart from its follow-up row. */
@RunWith(RobolectricTestRunner.class)
public class ChartHistoryExamType234ActivityTest {
    @Rule public ServerRule server = new ServerRule();

    private void urineExam(String name, String date, String value) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("exam_item_id", "00007U-01");
        item.addProperty("si_value", "");
        item.addProperty("cu_value", "");
        item.addProperty("si_string", value);
        item.addProperty("cu_string", value);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(item);
        JsonObject data = new JsonObject();
        data.addProperty("exam_name", name);
        data.addProperty("exam_date", date);
        data.add("exam_items", items);
        Screens.call(server, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn", data);
    }

    @Test
    public void itemHistoryChartShowsEachExam() throws Exception {
        MainActivity main = Screens.main(server, 2);
        urineExam("City Hospital", "2026-10-03", "+");
        urineExam("Harbour Clinic", "2026-11-20", "++");
        // the server follows the abnormal value up
        HNSActivity list = Screens.openFollowedItemChart(server, main, "00007U-01", "Urine protein");

        ChartHistoryExamType234Activity chart = Screens.next(list, ChartHistoryExamType234Activity.class);
        ChartHistoryExamType234Binding b = (ChartHistoryExamType234Binding) chart.getBinding();
        assertEquals(2, b.lvExam.getAdapter().getCount());
        assertTrue(b.chart.getData() != null && b.chart.getData().getEntryCount() > 0);
    }
}

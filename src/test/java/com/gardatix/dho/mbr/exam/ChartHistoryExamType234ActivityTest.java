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

/** JOBS 2:49: a sign-valued item's history (types 2 and 4) opens as a bar chart from its follow-up row. */
@RunWith(RobolectricTestRunner.class)
public class ChartHistoryExamType234ActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /** An exam with the template's urine protein (type 2, +/-) and urine glucose (type 4, - to +++). */
    private void urineExam(String name, String date, String protein, String glucose) throws Exception {
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (String[] value : new String[][] {{"00007U-01", protein}, {"00007U-02", glucose}}) {
            JsonObject item = new JsonObject();
            item.addProperty("exam_item_id", value[0]);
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
        assertEquals(2, b.chart.getData().getBarData().getEntryCount());

        Screens.openItemChart(list, "Urine glucose");
        ChartHistoryExamType234Activity glucose = Screens.next(list, ChartHistoryExamType234Activity.class);
        assertEquals(4, glucose.getItemType());
        assertEquals(2, ((ChartHistoryExamType234Binding) glucose.getBinding()).chart.getData().getBarData().getEntryCount());
    }
}

package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.HealthNotificationSettingActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChartHistoryExamType234Binding;
import unnamed.ActivityHnsBinding;
import unnamed.HealthNotificationSettingBinding;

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
        // the server follows the abnormal glucose value up
        JsonObject setting = new JsonObject();
        setting.addProperty("item_tmp_id", "00007U-01");
        setting.addProperty("item_name", "Urine protein");
        setting.addProperty("is_follow", "1");
        JsonObject data = new JsonObject();
        data.add("settings", setting);
        Screens.call(server, "gH7jt1el4xIKSHUBQDjMEo0FkyY0S7", data);

        Screens.click(main, "itemMenuHealthNotificationSetting");
        HealthNotificationSettingActivity settings = Screens.next(main, HealthNotificationSettingActivity.class);
        ((HealthNotificationSettingBinding) settings.getBinding()).specAbnormal.performClick();
        Screens.settle();
        HNSActivity list = Screens.next(settings, HNSActivity.class);
        RecyclerView rows = ((ActivityHnsBinding) list.getBinding()).lvFllow;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivChartHistoryExam).performClick();
        Screens.settle();

        ChartHistoryExamType234Activity chart = Screens.next(list, ChartHistoryExamType234Activity.class);
        ChartHistoryExamType234Binding b = (ChartHistoryExamType234Binding) chart.getBinding();
        assertEquals(2, b.lvExam.getAdapter().getCount());
        assertTrue(b.chart.getData() != null && b.chart.getData().getEntryCount() > 0);
    }
}

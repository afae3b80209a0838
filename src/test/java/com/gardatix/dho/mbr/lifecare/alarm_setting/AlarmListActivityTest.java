package com.gardatix.dho.mbr.lifecare.alarm_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AlarmEditDetailBinding;
import unnamed.AlarmListBinding;

/** JOBS 2:35, 2:36: the member adds, edits, turns off and deletes a service's reminders. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        server.signIn();
        unnamed.SharedPrefs.putBoolean("key_has_profile", true);
        // the app is running: its first screen has made the session check
        com.gardatix.dho.mbr.HealthyApplication.Companion.getInstance().needsLoginCheck = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Screens.workManager();
        Screens.freshDatabase();
    }

    /** The reminder list of the glucose service 77, as its set-up screen's alarm icon opens it. */
    private AlarmListActivity openList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmListActivity.class);
        intent.putExtra("bundle.extra.m_health_service_id", "77");
        intent.putExtra("bundle.extra.lifecare_service_type", "1");
        return Screens.start(AlarmListActivity.class, intent).get();
    }

    private List<JsonObject> storedAlarms() throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("m_health_service_id", "77");
        List<JsonObject> out = new java.util.ArrayList<>();
        Screens.call(server, "hh8Fev4tCAp79mxee5Sdlcb8xi3Cb8dP", q).getAsJsonObject("data").getAsJsonArray("settings").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Adds a one-shot reminder through the editor at the hour and the minute step (the server's interval is 30 min). */
    private AlarmEditDetailActivity addAlarm(AlarmListActivity list, int hour, int minuteStep) throws Exception {
        View toolbar = ((AlarmListBinding) list.getBinding()).toolBar.toolbar;
        Screens.toolbarButton(toolbar, R.drawable.icon_add_list).performClick();
        Screens.settle();
        AlarmEditDetailActivity editor = Screens.next(list, AlarmEditDetailActivity.class);
        AlarmEditDetailBinding b = (AlarmEditDetailBinding) editor.getBinding();
        b.whHours.setCurrentItem(hour);
        b.whMinutes.setCurrentItem(minuteStep);
        b.btnSave.performClick();
        Screens.settle();
        return editor;
    }

    @Test
    public void addedReminderIsStoredAndListed() throws Exception {
        AlarmListActivity list = openList();
        AlarmEditDetailActivity editor = addAlarm(list, 7, 1);

        List<JsonObject> stored = storedAlarms();
        assertEquals(1, stored.size());
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.onResume();
        Screens.settle();
        RecyclerView rows = ((AlarmListBinding) list.getBinding()).rvAlarm;
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).toString().contains("07:30"));
    }

    /** A list that shows one stored reminder at 07:30. */
    private AlarmListActivity listWithOneAlarm() throws Exception {
        AlarmListActivity list = openList();
        AlarmEditDetailActivity editor = addAlarm(list, 7, 1);
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.onResume();
        Screens.settle();
        RecyclerView rows = ((AlarmListBinding) list.getBinding()).rvAlarm;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return list;
    }

    private View row(AlarmListActivity list) {
        return ((AlarmListBinding) list.getBinding()).rvAlarm.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void turnedOffReminderIsSentDisabled() throws Exception {
        AlarmListActivity list = listWithOneAlarm();
        row(list).findViewById(R.id.ivEnable).performClick();
        Screens.settle();

        assertEquals(0, storedAlarms().get(0).get("enabled").getAsInt());
        assertEquals(0, list.alarmObjectList.get(0).getEnabled());
    }

    @Test
    public void deletedReminderLeavesTheServerAndTheList() throws Exception {
        AlarmListActivity list = listWithOneAlarm();
        row(list).findViewById(R.id.tvDelete).performClick();
        Screens.settle();
        Screens.confirm();

        assertEquals(0, storedAlarms().size());
        assertEquals(0, list.alarmObjectList.size());
    }

    @Test
    public void dailyReminderAtTheTimeOfAnotherIsReportedAsClashing() throws Exception {
        AlarmListActivity list = listWithOneAlarm();
        View toolbar = ((AlarmListBinding) list.getBinding()).toolBar.toolbar;
        Screens.toolbarButton(toolbar, R.drawable.icon_add_list).performClick();
        Screens.settle();
        AlarmEditDetailActivity editor = Screens.next(list, AlarmEditDetailActivity.class);
        AlarmEditDetailBinding b = (AlarmEditDetailBinding) editor.getBinding();
        b.whHours.setCurrentItem(7);
        b.whMinutes.setCurrentItem(1);
        b.tvDateSelected.performClick();
        Screens.settle();
        android.app.Dialog repeat = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (String day : new String[]{"tvDay1", "tvDay2", "tvDay3", "tvDay4", "tvDay5", "tvDay6", "tvDay7"}) {
            repeat.findViewById(Screens.id(day)).performClick();
        }
        repeat.findViewById(R.id.btnOk).performClick();
        Screens.settle();
        b.btnSave.performClick();
        Screens.settle();

        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof unnamed.AlarmConflictDialog && shown.isShowing());
        assertTrue(Screens.texts(shown.getWindow().getDecorView()).toString(), Screens.texts(shown.getWindow().getDecorView()).contains("07:30"));
        assertEquals(1, storedAlarms().size());
    }

    @Test
    public void noNewReminderOverTheServersLimit() throws Exception {
        for (int i = 0; i < 5; i++) { // the server allows 5 reminders a service
            JsonObject alarm = new JsonObject();
            alarm.addProperty("time", String.format("%02d:00", 6 + i));
            alarm.addProperty("date", "2026-12-20");
            alarm.addProperty("days", "");
            alarm.addProperty("days_ui", "");
            alarm.addProperty("enabled", 1);
            alarm.addProperty("repeat", 0);
            JsonObject q = new JsonObject();
            q.addProperty("m_health_service_id", "77");
            q.add("setting", alarm);
            Screens.call(server, "nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo", q);
        }
        AlarmListActivity list = openList();
        assertEquals(5, list.alarmObjectList.size());

        View toolbar = ((AlarmListBinding) list.getBinding()).toolBar.toolbar;
        Screens.toolbarButton(toolbar, R.drawable.icon_add_list).performClick();
        Screens.settle();

        assertEquals(list.getString(R.string.STR_ALARM_LIST_LIMIT, "5"), Screens.toast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}

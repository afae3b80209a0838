/*
 * Robolectric tests of the reminder list of service 77, run against the server that ServerRule
 * provides. Each test signs in and may store reminders through the same server call the editor
 * uses. It then opens the list, acts on the toolbar, a row or the editor, and checks both the
 * server's stored settings and the list's rows or dialogs. openList must come before row, add or
 * editor, because it waits for the first load and lays out the rows. editor must follow a tap that
 * starts the editor, and save hands the editor's result back and waits for the list to load again.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmEditDetailBinding;
import unnamed.AlarmInstanceDao;
import unnamed.AlarmListBinding;
import unnamed.AlarmScheduler;

/** The member adds, edits, turns off and deletes a service's reminders; a clash is reported. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    /**
     * Names of the server calls that read and save a service's reminder settings; Screens.call
     * sends each with the request object built where it is used.
     */
    private static final String GET_ALARM_SETTING = "hh8Fev4tCAp79mxee5Sdlcb8xi3Cb8dP";
    private static final String EDIT_ALARM = "nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo";

    /**
     * A new server for each test; signIn and every Screens.call go through it.
     */
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        server.signIn();
        unnamed.SharedPrefs.putBoolean("key_has_profile", true);
        // the app is running: its first screen has made the session check
        HealthyApplication.Companion.getInstance().needsLoginCheck = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Called before any screen starts, so the WorkManager and database these helpers give are
        // in place when the list schedules reminders.
        Screens.workManager();
        Screens.freshDatabase();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // If waitFor returns with the condition still false, this assert fails the test at the
        // wait rather than at a later, less clear check.
        ServerRule.waitFor(condition);
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Stores a one-shot reminder at the local hour:minute on the server, as the editor sends it. */
    private void storeAlarm(int hour, int minute) throws Exception {
        AlarmObject alarm = new AlarmObject();
        alarm.setEnabled(true);
        // formatTimeOfDay gives a pair: [0] is stored as the date and [1] as the time, the fields
        // the editor fills; editedReminderIsSavedAtItsNewTime compares the server's time with [1].
        String[] at = AlarmScheduler.formatTimeOfDay(hour, minute);
        alarm.setDate(at[0]);
        alarm.setTime(at[1]);
        JsonObject q = new JsonObject();
        q.addProperty("m_health_service_id", "77");
        q.add("setting", new Gson().toJsonTree(alarm));
        Screens.call(server, EDIT_ALARM, q);
    }

    /** The reminder list of the glucose service 77, as its set-up screen's alarm icon opens it, once loaded. */
    private AlarmListActivity openList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmListActivity.class);
        // Service 77 and type "1" match the service that storeAlarm and storedAlarms use, so the
        // list shows exactly those reminders.
        intent.putExtra("bundle.extra.m_health_service_id", "77");
        intent.putExtra("bundle.extra.lifecare_service_type", "1");
        // setup() runs create, start and resume before the activity is returned.
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get();
        // shouldReload turns false once the list has loaded, so the tests read alarmObjectList
        // only after this.
        until(() -> !list.shouldReload);
        RecyclerView rows = ((AlarmListBinding) list.getBinding()).rvAlarm;
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition in row would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return list;
    }

    private List<JsonObject> storedAlarms() throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("m_health_service_id", "77");
        List<JsonObject> out = new ArrayList<>();
        // The server is read directly, not the screen, so the asserts see what was really stored.
        Screens.call(server, GET_ALARM_SETTING, q).getAsJsonObject("data").getAsJsonArray("settings").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private int firstStoredEnabled() {
        // The checked exceptions are wrapped so this method fits the BooleanSupplier that until
        // takes; an empty settings list also ends as IllegalStateException.
        try {
            return storedAlarms().get(0).get("enabled").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private View row(AlarmListActivity list) {
        // Position 0 is the only row in the tests that use it, and openList's layout pass is what
        // gives it a view holder.
        return ((AlarmListBinding) list.getBinding()).rvAlarm.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The editor the list started, with its wheels set to the alarm's time (a runnable posted at 200 ms). */
    private AlarmEditDetailActivity editor(AlarmListActivity list) {
        // The list starts the editor for a result; the intent is checked to name the editor before
        // the editor is built from it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmEditDetailActivity.class.getName(), intent.getComponent().getClassName());
        AlarmEditDetailActivity editor = Robolectric.buildActivity(AlarmEditDetailActivity.class, intent).setup().get();
        // Advancing the clock 300 ms runs the 200 ms runnable, so the wheels show the alarm's time
        // before save moves them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return editor;
    }

    /** Sets the time wheels (the server's interval is 30 min: minute step 1 is :30) and saves. */
    private void save(AlarmListActivity list, AlarmEditDetailActivity editor, int hour, int minuteStep) throws Exception {
        AlarmEditDetailBinding b = (AlarmEditDetailBinding) editor.getBinding();
        // Wheel items are indexes: hour 7 is item 7, and with the 30-minute step minute item 1 is
        // :30, so save(…, 7, 1) stores 07:30 and save(…, 9, 1) stores 09:30.
        b.whHours.setCurrentItem(hour);
        b.whMinutes.setCurrentItem(minuteStep);
        b.btnSave.performClick();
        // The result is passed on only after the editor is finishing, so getResultCode and
        // getResultIntent hold what it set.
        until(editor::isFinishing);
        // the list gets the editor's result and resumes, which loads the list again
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.onResume();
        // shouldReload is false again only after the reload that onResume started.
        until(() -> !list.shouldReload);
    }

    private void add(AlarmListActivity list) {
        // The add button is found among the toolbar's buttons by its icon.
        Screens.toolbarButton(((AlarmListBinding) list.getBinding()).toolBar.toolbar, R.drawable.icon_add_list).performClick();
    }

    @Test
    public void addedReminderIsStoredListedAndScheduled() throws Exception {
        // No reminder is stored beforehand, so each count of 1 below holds only if the add went
        // through.
        AlarmListActivity list = openList();
        add(list);
        save(list, editor(list), 7, 1);

        assertEquals(1, storedAlarms().size());
        RecyclerView rows = ((AlarmListBinding) list.getBinding()).rvAlarm;
        assertEquals(1, rows.getAdapter().getItemCount());
        // On failure the message shows the rows' texts.
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).toString().contains("07:30"));
        // the list hands its reminders to the scheduler: the one-shot reminder has its instance
        String owner = HealthyApplication.getInstance().getOwnerDhoId();
        // A one-shot reminder gives exactly one instance row for the owner; the rows are written
        // off the main thread, so the count is polled, and findByUser may give null before the
        // first row exists.
        until(() -> AlarmInstanceDao.INSTANCE.findByUser(owner) != null && AlarmInstanceDao.INSTANCE.findByUser(owner).size() == 1);
    }

    @Test
    public void editedReminderIsSavedAtItsNewTime() throws Exception {
        storeAlarm(7, 30);
        AlarmListActivity list = openList();
        // The id is kept to prove that the edit changed this reminder and did not add a second
        // one.
        String id = list.alarmObjectList.get(0).getId();
        // The first row's edit icon starts the editor with that reminder.
        row(list).findViewById(R.id.ivEdit).performClick();
        save(list, editor(list), 9, 1);

        List<JsonObject> stored = storedAlarms();
        assertEquals(1, stored.size());
        assertEquals(id, stored.get(0).get("id").getAsString());
        // The time is compared in the same format storeAlarm sends, built by formatTimeOfDay(9,
        // 30).
        assertEquals(AlarmScheduler.formatTimeOfDay(9, 30)[1], stored.get(0).get("time").getAsString());
        RecyclerView rows = ((AlarmListBinding) list.getBinding()).rvAlarm;
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).toString().contains("09:30"));
    }

    @Test
    public void turnedOffReminderIsSentDisabled() throws Exception {
        storeAlarm(7, 30);
        AlarmListActivity list = openList();
        // The poll reads the server until its first reminder's enabled is 0.
        row(list).findViewById(R.id.ivEnable).performClick();
        until(() -> firstStoredEnabled() == 0);

        // The row's own object is off as well.
        assertEquals(0, list.alarmObjectList.get(0).getEnabled());
    }

    @Test
    public void deletedReminderLeavesTheServerAndTheList() throws Exception {
        storeAlarm(7, 30);
        AlarmListActivity list = openList();
        row(list).findViewById(R.id.tvDelete).performClick();
        // Idling shows the confirmation dialog before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((unnamed.ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Waits for the list to drop the row, then checks that the server holds none.
        until(() -> list.alarmObjectList.isEmpty());

        assertEquals(0, storedAlarms().size());
    }

    @Test
    public void dailyReminderAtTheTimeOfAnotherIsReportedAsClashing() throws Exception {
        storeAlarm(7, 30);
        AlarmListActivity list = openList();
        add(list);
        AlarmEditDetailActivity editor = editor(list);
        AlarmEditDetailBinding b = (AlarmEditDetailBinding) editor.getBinding();
        // The same 07:30 as the stored reminder, but repeating on all seven days.
        b.whHours.setCurrentItem(7);
        b.whMinutes.setCurrentItem(1);
        // The date field opens the repeat dialog, which is read after idling as the latest dialog.
        b.tvDateSelected.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog repeat = ShadowDialog.getLatestDialog();
        // Day views are found by name through Screens.id; tapping all seven sets a daily repeat.
        for (String day : new String[]{"tvDay1", "tvDay2", "tvDay3", "tvDay4", "tvDay5", "tvDay6", "tvDay7"}) {
            repeat.findViewById(Screens.id(day)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the dialog takes one tap in 350 ms
        }
        // The 400 ms idle after OK lets the tap's posted work run before save is tapped.
        repeat.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        b.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // The save shows the clash dialog instead of closing the editor, its text names the stored
        // 07:30, and the server still holds only that one reminder.
        assertTrue(String.valueOf(shown), shown instanceof unnamed.AlarmConflictDialog && shown.isShowing());
        assertTrue(Screens.texts(shown.getWindow().getDecorView()).toString(), Screens.texts(shown.getWindow().getDecorView()).contains("07:30"));
        assertEquals(1, storedAlarms().size());
    }

    @Test
    public void noNewReminderOverTheServersLimit() throws Exception {
        for (int i = 0; i < 5; i++) { // the server allows 5 reminders a service
            storeAlarm(6 + i, 0);
        }
        AlarmListActivity list = openList();
        // The list shows all five stored reminders, 06:00 to 10:00, before the add is tried.
        assertEquals(5, list.alarmObjectList.size());

        add(list);
        // Idling lets the toast appear.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast names the limit "5", and no editor intent was started.
        assertEquals(list.getString(R.string.STR_ALARM_LIST_LIMIT, "5"), Screens.toast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}

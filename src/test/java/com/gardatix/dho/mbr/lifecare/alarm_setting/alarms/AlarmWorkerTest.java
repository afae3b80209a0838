/*
 * Robolectric tests of scheduling and ringing reminders through AlarmScheduler, AlarmWorker,
 * AlarmActivity and the boot broadcast, using the WorkManager that Screens.workManager sets up.
 * Scheduling writes HealthRecord instance rows for the owner into AlarmInstanceDao and enqueues
 * unique work named by an instance's recordId. Both are written on WorkManager's threads, so the
 * tests poll them with 20 ms sleeps up to a 20 s limit. Instead of waiting out the delay, ring
 * reads the enqueued work's stored input and runs AlarmWorker.doWork on the test thread. signIn
 * must run first, and next, work, spec and ring need a row to exist.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import unnamed.ActivityAlarmSettingBinding;
import unnamed.AlarmInstanceDao;
import unnamed.AlarmScheduler;
import unnamed.HealthRecord;
import unnamed.SingletonTag;

/** A reminder rings at its time with its screen; reminders are set again after a boot. */
@RunWith(RobolectricTestRunner.class)
public class AlarmWorkerTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * The application context, used to build the worker, reach the keyguard and send the boot
     * broadcast.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private String owner;

    @Before
    public void signIn() throws Exception {
        // owner is the member's id from the server's sign-in answer.
        owner = server.signIn().get("id").getAsString();
        Screens.workManager();
        Screens.freshDatabase();
    }

    /** The glucose service's reminders switched on, as the set-up screen's save does: one daily at 07:30. */
    private HealthRecord scheduledDaily() throws Exception {
        AlarmObject alarm = new AlarmObject();
        alarm.setId("9");
        // Repeating on all seven days, so scheduling makes one instance per weekday, seven in all.
        alarm.setRepeat(true);
        alarm.setEnabled(true);
        alarm.setDays("1,2,3,4,5,6,7");
        alarm.setDaysUI("1,2,3,4,5,6,7");
        String[] at = AlarmScheduler.formatTimeOfDay(7, 30);
        alarm.setDate(at[0]);
        alarm.setTime(at[1]);
        // The call returns before the rows and work exist; the loop below waits for them.
        AlarmScheduler.INSTANCE.setServiceAlarmStatus(Collections.singletonList(alarm), true, "1", "77");
        // the rows, then the work of the first, are stored on WorkManager's threads (slower machines take longer)
        long end = System.nanoTime() + 20_000_000_000L;
        // The deadline is 20_000_000_000 ns, 20 s. The || stops at the row count, so work(next())
        // runs only once seven rows exist and next() cannot be null.
        while ((instances().size() < 7 || work(next()).isEmpty()) && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        // Checked after the loop, so a timeout fails here.
        assertEquals(7, instances().size()); // one for each day of the week
        return next();
    }

    private static List<HealthRecord> instances() {
        ArrayList<HealthRecord> rows = AlarmInstanceDao.INSTANCE.findByUser(HealthyApplication.getInstance().getOwnerDhoId());
        // findByUser may return null; it becomes an empty list, so size checks and loops never see
        // null.
        return rows == null ? Collections.emptyList() : rows;
    }

    /** The instance due first: the one whose work is waiting. */
    private static HealthRecord next() {
        // Keeps the smallest timestamp; on a tie the row read first stays, and with no rows the
        // result is null.
        HealthRecord first = null;
        for (HealthRecord r : instances()) {
            if (first == null || r.timestamp < first.timestamp) {
                first = r;
            }
        }
        return first;
    }

    private List<WorkInfo> work(HealthRecord instance) throws Exception {
        // get() blocks until WorkManager answers with every work item of that unique name.
        return Screens.workManager().getWorkInfosForUniqueWork(String.valueOf(instance.recordId)).get();
    }

    /** The reminder's waiting work as WorkManager stores it (its delay and input). */
    private WorkSpec spec(HealthRecord instance) throws Exception {
        String id = null;
        // Finished or cancelled items are skipped, and if several are ENQUEUED the last one read
        // wins.
        for (WorkInfo w : work(instance)) {
            id = w.getState() == WorkInfo.State.ENQUEUED ? w.getId().toString() : id;
        }
        // A final copy of id, because the lambda below cannot capture a variable that was
        // reassigned.
        String waiting = id;
        // WorkManager's database refuses the main thread
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> ((WorkManagerImpl) Screens.workManager()).getWorkDatabase().workSpecDao().getWorkSpec(waiting)).get();
    }

    /** Runs the reminder's waiting work, with its own input, as WorkManager does once its delay has passed. */
    private ListenableWorker.Result ring(HealthRecord instance) throws Exception {
        // The worker gets the input the scheduler stored, the same data WorkManager would hand it.
        Data input = spec(instance).input;
        // Run attempt 1, generation 0 and Runnable::run executors make anything the worker hands
        // to an executor run at once on this thread; the progress and foreground updaters are
        // null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0,
                Runnable::run, new WorkManagerTaskExecutor(Runnable::run), WorkerFactory.getDefaultWorkerFactory(), null, null);
        // doWork is called directly, so its Result goes straight back to the test.
        return new AlarmWorker(context, params).doWork();
    }

    @Test
    public void dueReminderRingsWithItsScreen() throws Exception {
        HealthRecord instance = scheduledDaily();
        // Before ringing, the daily's work is waiting.
        assertEquals(WorkInfo.State.ENQUEUED, work(instance).get(0).getState());
        // the work waits until the reminder's minute
        long due = instance.getCalendar().getTimeInMillis() - AlarmScheduler.INSTANCE.currentMinuteCalendar().getTimeInMillis();
        // Example: with the instance at 07:30 and the current minute 07:00, due is 1,800,000 ms,
        // and any delay from 1,740,000 to 1,860,000 ms passes, allowing a minute's difference
        // between when the delay was set and now.
        assertTrue(spec(instance).initialDelay + " ms for " + due, Math.abs(spec(instance).initialDelay - due) <= 60_000L);

        // the phone is locked when the reminder rings
        shadowOf(context.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        // The media info gives a 60,000 ms sound with no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0)); // the ringtone lasts a minute
        assertEquals(ListenableWorker.Result.success(), ring(instance));

        // The worker starts the screen from the application, so the intent is read from the
        // application's shadow, not an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        ActivityAlarmSettingBinding b = (ActivityAlarmSettingBinding) screen.getBinding();
        assertEquals(screen.getString(R.string.STR_GLS_ALARM_MESSAGE), b.tvMessage.getText().toString());
        // contains("7:30") accepts the time with or without a leading zero.
        assertTrue(b.tvTime.getText().toString().contains("7:30"));
        assertTrue(SingletonTag.INSTANCE.player.isPlaying()); // the alarm sound loops

        b.tvDialogDismiss.performClick();
        assertTrue(screen.isFinishing());
        // After the dismiss, the daily reminder still has enqueued work, so dismissing one ring
        // does not end a repeating reminder.
        assertEquals(WorkInfo.State.ENQUEUED, work(instance).get(0).getState());
    }

    @Test
    public void oneShotReminderIsGoneOnceItRangAndWasDismissed() throws Exception {
        AlarmObject alarm = new AlarmObject();
        // No repeat and no days: one instance row, whose work the loop below waits for.
        alarm.setId("8");
        alarm.setEnabled(true);
        String[] at = AlarmScheduler.formatTimeOfDay(7, 30);
        alarm.setDate(at[0]);
        alarm.setTime(at[1]);
        AlarmScheduler.INSTANCE.setServiceAlarmStatus(Collections.singletonList(alarm), true, "1", "77");
        long end = System.nanoTime() + 20_000_000_000L;
        // Same 20 s poll as in scheduledDaily, but for a single row; isEmpty() short-circuits, so
        // next() is never null inside work.
        while ((instances().isEmpty() || work(next()).isEmpty()) && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        HealthRecord instance = next();
        // locked, as above (the host's keyguard stand-in cannot take the screen's null dismiss callback when unlocked)
        shadowOf(context.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // This first run shows the screen; its result is not checked.
        ring(instance);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        ((ActivityAlarmSettingBinding) screen.getBinding()).tvDialogDismiss.performClick();

        // the dismissal's work (state 7) runs: the reminder and its instance are deleted
        assertEquals(ListenableWorker.Result.success(), ring(instance));
        // The second ring ran the work now enqueued under the same name, which spec picks by its
        // ENQUEUED state; after that run the instance rows and the service's stored reminders are
        // both gone.
        assertTrue(instances().isEmpty());
        assertTrue(unnamed.CursorRowFactory.INSTANCE.loadServiceAlarms(owner, "1_77").isEmpty());
        // Polls for up to 20 s; on a timeout the assert below fails.
        for (long stop = System.nanoTime() + 20_000_000_000L; work(instance).get(0).getState() != WorkInfo.State.CANCELLED && System.nanoTime() < stop; ) {
            Thread.sleep(20); // the cancel is applied on WorkManager's threads
        }
        assertEquals(WorkInfo.State.CANCELLED, work(instance).get(0).getState());
    }

    @Test
    public void nextReminderIsSetWhenTheEarliestHasAlreadyRung() throws Exception {
        HealthRecord rang = scheduledDaily();
        // Saved back through saveOrUpdate, so scheduleNextAlarm reads the changed row.
        rang.version = 5; // it rang and waits to be dismissed
        AlarmInstanceDao.INSTANCE.saveOrUpdate(rang);
        // Every piece of work is cancelled and the cancel waited for, so any enqueued work found
        // later came from scheduleNextAlarm.
        Screens.workManager().cancelAllWork().getResult().get();

        AlarmScheduler.INSTANCE.scheduleNextAlarm();

        // The earliest instance other than the one that rang, which for a daily reminder is the
        // next day's row.
        HealthRecord following = null;
        for (HealthRecord r : instances()) {
            if (r.recordId != rang.recordId && (following == null || r.timestamp < following.timestamp)) {
                following = r;
            }
        }
        List<WorkInfo> waiting = work(following);
        // work is read again each round until it shows ENQUEUED or 20 s pass.
        for (long stop = System.nanoTime() + 20_000_000_000L; (waiting.isEmpty() || waiting.get(0).getState() != WorkInfo.State.ENQUEUED) && System.nanoTime() < stop; waiting = work(following)) {
            Thread.sleep(20); // the work is stored on WorkManager's threads
        }
        assertFalse("the next reminder has no work", waiting.isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, waiting.get(0).getState());
    }

    @Test
    public void bootSetsTheRemindersAgain() throws Exception {
        HealthRecord before = scheduledDaily();
        // With all work cancelled, only the boot receiver can bring back the enqueued state
        // checked below.
        Screens.workManager().cancelAllWork().getResult().get();

        // setPackage limits the broadcast to this app's receivers.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        // Up to 500 rounds of a main-looper idle and a 20 ms sleep, at least 10 s in all.
        for (int i = 0; i < 500; i++) {
            // the receiver rebuilds the rows on a worker thread: read them once per round
            HealthRecord due = next();
            // The rows may be replaced between reads, so seven rows and enqueued work for the due
            // one must hold in the same round.
            if (instances().size() == 7 && due != null && !work(due).isEmpty() && work(due).get(0).getState() == WorkInfo.State.ENQUEUED) {
                break;
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(7, instances().size());
        // The rebuilt rows start at the same earliest time as before the boot.
        assertEquals(before.timestamp, next().timestamp);
        assertEquals(WorkInfo.State.ENQUEUED, work(next()).get(0).getState());
    }
}

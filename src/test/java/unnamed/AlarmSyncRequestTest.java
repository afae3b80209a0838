package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.PasswordHash;
import stubserver.StubServer;

/** The reminders a member saved on the server come back on a new device when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSyncRequestTest {
    @Rule public ServerRule server = new ServerRule();

    private static List<HealthRecord> instances(String owner) {
        ArrayList<HealthRecord> rows = AlarmInstanceDao.INSTANCE.findByUser(owner);
        return rows == null ? Collections.emptyList() : rows;
    }

    /** One daily reminder at 07:30 of the glucose service. */
    private static AlarmObject daily() {
        AlarmObject alarm = new AlarmObject();
        alarm.setId("9");
        alarm.setRepeat(true);
        alarm.setEnabled(true);
        alarm.setDays("1,2,3,4,5,6,7");
        alarm.setDaysUI("1,2,3,4,5,6,7");
        String[] at = AlarmScheduler.formatTimeOfDay(7, 30);
        alarm.setDate(at[0]);
        alarm.setTime(at[1]);
        return alarm;
    }

    /** The member saves the glucose service's reminder switch on another device, as its set-up
     *  screen sends it (updateServiceSetting: the reminders go along only while switched on). */
    private void saveElsewhere(boolean on) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("email", "member@example.com");
        login.addProperty("password", PasswordHash.hash("member@example.com", "Test1234"));
        JsonObject setting = new JsonObject();
        setting.addProperty("token", server.post(StubServer.LOGIN, login).get("token").getAsString());
        setting.addProperty("m_health_service_id", "m1");
        setting.addProperty("alarm_status", on ? "1" : "0");
        if (on) {
            setting.addProperty("alarm_values", new Gson().toJson(Collections.singletonList(daily())));
        }
        assertEquals(1, server.post("CJanscVfLtqXXKnGELY6dEB0Uq6IXD", setting).get("status").getAsInt());
    }

    private static HealthRecord first(String owner) {
        HealthRecord first = instances(owner).get(0);
        for (HealthRecord r : instances(owner)) {
            first = r.timestamp < first.timestamp ? r : first;
        }
        return first;
    }

    private static WorkInfo.State work(HealthRecord instance) throws Exception {
        return Screens.workManager().getWorkInfosForUniqueWork(String.valueOf(instance.recordId)).get().get(0).getState();
    }

    @Test
    public void remindersSavedOnTheServerAreScheduledAtLaunch() throws Exception {
        saveElsewhere(true);

        // This device has empty preferences and tables (ServerRule); the member signs in and the main screen opens.
        Screens.workManager();
        Screens.freshDatabase();
        String owner = server.signIn().get("id").getAsString();
        Robolectric.buildActivity(MainActivity.class).setup();
        ServerRule.waitFor(() -> instances(owner).size() == 7);

        assertEquals(1, server.server.calls.get(StubServer.GET_ALARMS_HEALTH_SERVICE).get());
        assertTrue(SharedPrefs.getBoolean(owner + "_type_alarm_status_1_m1", false));
        assertEquals(7, CursorRowFactory.INSTANCE.loadServiceAlarms(owner, "1_m1").size()); // one setting a day
        assertEquals(7, instances(owner).size()); // one for each day of the week
        assertEquals(WorkInfo.State.ENQUEUED, work(first(owner)));
    }

    @Test
    public void remindersSwitchedOffElsewhereAreCancelledAtLaunch() throws Exception {
        Screens.workManager();
        Screens.freshDatabase();
        String owner = server.signIn().get("id").getAsString();
        // this device rings the reminders; on another device the member switches them off
        saveElsewhere(true);
        AlarmScheduler.INSTANCE.setServiceAlarmStatus(Collections.singletonList(daily()), true, "1", "m1");
        ServerRule.waitFor(() -> instances(owner).size() == 7);
        HealthRecord due = first(owner);
        saveElsewhere(false);

        Robolectric.buildActivity(MainActivity.class).setup();
        ServerRule.waitFor(() -> instances(owner).isEmpty());

        assertEquals(0, instances(owner).size());
        assertEquals(0, CursorRowFactory.INSTANCE.loadServiceAlarms(owner, "1_m1").size());
        assertFalse(SharedPrefs.getBoolean(owner + "_type_alarm_status_1_m1", true));
        assertEquals(WorkInfo.State.CANCELLED, work(due));
    }
}

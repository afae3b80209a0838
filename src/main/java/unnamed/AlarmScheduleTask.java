/*
 * Converts a list of AlarmObject entries into ReminderSettings and reschedules them all in one
 * call. A one-time alarm becomes one reminder at its time of day. A repeating alarm becomes one
 * reminder for each listed day, each with a single weekday bit set. Every reminder takes alarmName
 * as its subtitle and alarmSound as its title.
 */
package unnamed;

import com.gardatix.dho.mbr.model.AlarmObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmScheduleTask implements TaskLauncher.TaskListener {
    public final List<AlarmObject> alarms;
    public final String alarmName;
    public final String alarmSound;

    public AlarmScheduleTask(String alarmName, String alarmSound, List alarms) {
        this.alarms = alarms;
        this.alarmName = alarmName;
        this.alarmSound = alarmSound;
    }

    @Override
    public final void onSuccess(Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        AlarmScheduler.INSTANCE.getClass();
        ArrayList reminders = new ArrayList();
        // Ids are now + list index. Every reminder built from the same alarm therefore gets the
        // same id.
        long now = System.currentTimeMillis();
        List<AlarmObject> list = this.alarms;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AlarmObject alarmObject = list.get(i);
            // Disabled alarms are skipped, and so are repeating alarms with an empty days string.
            if (alarmObject.enabled()) {
                if (!alarmObject.repeat()) {
                    ReminderSettings reminderSettings = new ReminderSettings();
                    reminderSettings.id = i + now;
                    reminderSettings.subtitle = this.alarmName;
                    String sound = this.alarmSound;
                    Intrinsics.checkNotNullParameter(sound, "<set-?>");
                    reminderSettings.title = sound;
                    reminderSettings.started = true;
                    reminderSettings.enabled = true;
                    // Only one-time reminders set alarmOn. Per-day reminders leave it at its
                    // default.
                    reminderSettings.alarmOn = true;
                    // The formatted time is split on ":". For example, "07:30" gives hour 7 and
                    // minute 30. A value without a colon or with non-numeric parts throws here,
                    // and that ends the whole pass.
                    String[] timeParts = (String[]) StringUtils.split(StringUtils.formatTime(alarmObject.getTime()).toString(), new String[]{":"}).toArray(new String[0]);
                    reminderSettings.hour = Integer.parseInt(timeParts[0]);
                    reminderSettings.minute = Integer.parseInt(timeParts[1]);
                    reminders.add(reminderSettings);
                } else if (!StringUtils.isEmpty(alarmObject.getDays())) {
                    // The days string is a comma-separated list of integers, for example "1,2".
                    for (String day : StringUtils.split(alarmObject.getDays(), new String[]{","})) {
                        ReminderSettings dayReminder = new ReminderSettings();
                        // each day is its own setting row, so each gets its own id
                        dayReminder.id = now + i + 1000L * Integer.parseInt(day);
                        dayReminder.subtitle = this.alarmName;
                        String daySound = this.alarmSound;
                        Intrinsics.checkNotNullParameter(daySound, "<set-?>");
                        dayReminder.title = daySound;
                        dayReminder.started = true;
                        dayReminder.enabled = true;
                        DaysOfWeek weekdays = dayReminder.weekdays;
                        int dayIndex = Integer.parseInt(day);
                        // day index shifted by five lands on its bit in the weekday mask
                        weekdays.mBits |= 1 << ((dayIndex + 5) % 7);
                        String[] dayTimeParts = (String[]) StringUtils.split(StringUtils.formatTime(alarmObject.getTime()).toString(), new String[]{":"}).toArray(new String[0]);
                        dayReminder.hour = Integer.parseInt(dayTimeParts[0]);
                        dayReminder.minute = Integer.parseInt(dayTimeParts[1]);
                        reminders.add(dayReminder);
                    }
                }
            }
        }
        AlarmScheduler.INSTANCE.getClass();
        // The full list is passed even when it is empty.
        AlarmScheduler.rescheduleInstances(reminders);
    }

    @Override
    public final void onError(Exception exception) {
    }
}

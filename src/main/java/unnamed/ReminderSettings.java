/*
 * Holds one reminder's settings and turns them into a HealthRecord that describes its next firing
 * time. buildSchedule takes the current time from AlarmScheduler and sets the stored hour and
 * minute on today's date. It moves that time past now, then forward to the first enabled weekday.
 * It then copies the date parts, the epoch seconds and the descriptive fields into a fresh record.
 * Identity is the id alone.
 */
package unnamed;

import java.util.Calendar;

public final class ReminderSettings {

    public long id;
    public String ownerName;
    public boolean enabled;
    public boolean alarmOn;
    public long startTime;
    public long endTime;

    public String title;

    public String subtitle;

    public int hour;
    public int minute;

    public DaysOfWeek weekdays;
    public boolean started;

    /**
     * Equality and hashCode depend only on id, so two settings with different times but the same
     * id are equal; the default id of -1 makes all unsaved instances equal to each other.
     */
    public final boolean equals(Object o) {
        return o instanceof ReminderSettings && this.id == ((ReminderSettings) o).id;
    }

    public final HealthRecord buildSchedule() {
        AlarmScheduler alarmScheduler = AlarmScheduler.INSTANCE;
        Calendar currentTime = alarmScheduler.currentMinuteCalendar();
        Calendar alarmTime = alarmScheduler.currentMinuteCalendar();
        alarmTime.set(1, currentTime.get(1));
        alarmTime.set(2, currentTime.get(2));
        alarmTime.set(5, currentTime.get(5));
        alarmTime.set(11, this.hour);
        alarmTime.set(12, this.minute);
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE; a time equal to or before now
        // moves to tomorrow, so at 09:30 a reminder set for 09:30 fires the next day.
        if (alarmTime.getTimeInMillis() <= currentTime.getTimeInMillis()) {
            alarmTime.add(6, 1);
        }
        int daysToAdd = -1;
        DaysOfWeek daysOfWeek = this.weekdays;
        if (daysOfWeek.mBits != 0) {
            int currentOffset = (alarmTime.get(7) + 5) % 7; // Convert to 0=Monday
            // Stays a full week when none of the first seven bits matches
            daysToAdd = 7;
            // Scans from the alarm day forward: an alarm on Wednesday gives offset 2, and with
            // only bit 4 (Friday) set the loop stops at i=2 and adds two days.
            for (int i = 0; i < 7; i++) {
                int bit = (currentOffset + i) % 7;
                if ((daysOfWeek.mBits & (1 << bit)) > 0) {
                    daysToAdd = i;
                    break;
                }
            }
        }
        // With no bits set, daysToAdd stays -1, and a match on the alarm day gives 0; in both
        // cases the date is left unchanged.
        if (daysToAdd > 0) {
            alarmTime.add(7, daysToAdd);
        }

        long id = this.id;

        HealthRecord healthRecord = new HealthRecord(0);
        healthRecord.note = "";
        healthRecord.remark = "";
        healthRecord.tag = "";
        healthRecord.recordId = -1L;
        healthRecord.type = alarmTime.get(1);
        healthRecord.unitCode = alarmTime.get(2);
        healthRecord.sourceCode = alarmTime.get(5);
        healthRecord.measureCode = alarmTime.get(11);
        healthRecord.priority = alarmTime.get(12);
        healthRecord.version = 0;
        healthRecord.timestamp = -1L;
        healthRecord.createdAt = id;
        healthRecord.synced = this.enabled;
        healthRecord.note = this.ownerName;
        healthRecord.updatedAt = this.startTime;
        // Stored in seconds, not milliseconds; type, unitCode and sourceCode hold the year, the
        // zero-based month and the day of month.
        healthRecord.timestamp = alarmTime.getTimeInMillis() / 1000L;

        String name = this.title;
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        healthRecord.remark = name;
        healthRecord.tag = this.subtitle;

        return healthRecord;
    }

    public final int hashCode() {
        return String.valueOf(this.id).hashCode();
    }

    public ReminderSettings() {
        this.title = "";
        this.subtitle = "";
        this.id = -1L;
        this.enabled = true;
        this.weekdays = new DaysOfWeek(0, 0);
        this.ownerName = "";
        this.alarmOn = false;
        this.startTime = -1L;
        this.endTime = -1L;
    }
}

/*
 * Mutable health measurement record whose identity is its recordId alone and whose timestamp is
 * kept in seconds.
 */
package unnamed;

import java.util.Calendar;

public final class HealthRecord {
    public String tag;
    public String remark;
    public String note;
    public int type;
    public int unitCode;
    public int version;
    public int priority;
    public int sourceCode;
    public boolean synced;
    public int measureCode;
    public long createdAt;
    public long updatedAt;
    public long recordId;
    public long timestamp;

    public HealthRecord() {
        tag = "";
        remark = "";
        note = "";
    }

    /**
     * Leaves the three text fields null, unlike the no-argument constructor, which sets them to
     * empty strings.
     */
    public HealthRecord(int i) {
    }

    public final Calendar getCalendar() {
        AlarmScheduler.INSTANCE.getClass();
        Calendar calendar = Calendar.getInstance();
        // timestamp is in seconds, so it is scaled by 1000 to milliseconds; for example, 90
        // becomes 90000.
        calendar.setTimeInMillis(timestamp * 1000L);
        return calendar;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HealthRecord)) {
            return false;
        }
        // Records with the same recordId are equal whatever their other fields; hashCode hashes
        // the same id, which keeps the two consistent.
        return recordId == ((HealthRecord) obj).recordId;
    }

    @Override
    public int hashCode() {
        return String.valueOf(recordId).hashCode();
    }
}

/*
 * Reads and writes rows of the alarm_instances table as HealthRecord objects through the BaseDao
 * helpers. The finders build a SQL where clause as text and run it through query2 with a row
 * mapper, then return either the whole list or the first row. readAlarmInstance and
 * toContentValues are the two directions of one column-to-field mapping, and getColumnValue
 * repeats that mapping one column at a time for the batch SQL builders. saveOrUpdate only issues
 * an update, keyed on _id when recordId is set and on the alarm and date-time columns otherwise.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class AlarmInstanceDao extends BaseDao<HealthRecord> {

    /**
     * Shared instance; the class declares no other fields.
     */
    public static final AlarmInstanceDao INSTANCE = new AlarmInstanceDao();

    /**
     * Looks up one instance by alarm_id and timestamp. Both are longs, so they are concatenated
     * without quoting; for example, 7 and 1200 give alarm_id=7 AND timestamp=1200. If several rows
     * match, only the first mapped row is returned.
     */
    public final HealthRecord findByAlarmAndTimestamp(long alarmId, long timestamp) {
        String where = "alarm_id=" + alarmId + " AND timestamp=" + timestamp;
        // Maps each cursor row through readAlarmInstance, the same mapping findById uses.
        CursorRowMapper2 cursorRowMapper2 = new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] strArr) {
                return AlarmInstanceDao.readAlarmInstance(AlarmInstanceDao.this, cursor);
            }
        };
        ArrayList result = query2(where, null, "1", new String[0], cursorRowMapper2);
        // A null result and an empty list both mean no match, and give null.
        if ((result == null || result.isEmpty()) == true) {
            return null;
        }
        return (HealthRecord) result.get(0);
    }

    /**
     * Same pattern as findByAlarmAndTimestamp but keyed on the _id column; returns null when no
     * row has that id.
     */
    public final HealthRecord findById(long id) {
        String where = "_id=" + id;
        CursorRowMapper2 cursorRowMapper2 = new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] strArr) {
                return AlarmInstanceDao.readAlarmInstance(AlarmInstanceDao.this, cursor);
            }
        };
        ArrayList result = query2(where, null, "1", new String[0], cursorRowMapper2);
        if ((result == null || result.isEmpty()) == true) {
            return null;
        }
        return (HealthRecord) result.get(0);
    }

    /**
     * Returns every row whose use_id equals userId, mapped by a CursorRowMapper built with this
     * DAO and 2. Example: an id a'b becomes use_id='a''b'. An empty result comes back as whatever
     * query2 returns, not as null from here.
     */
    public final ArrayList<HealthRecord> findByUser(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // Quotes are doubled so the id stays inside the SQL string literal
        String where = "use_id='" + userId.replace("'", "''") + "'";
        CursorRowMapper cursorRowMapper = new CursorRowMapper(this, 2);
        return query2(where, null, null, new String[0], cursorRowMapper);
    }

    /**
     * Filters on both use_id and service_id and doubles single quotes in each. userId goes through
     * String.valueOf, so a null userId turns into the text null inside the quotes. The list is
     * mapped by a CursorRowMapper built with 1, unlike findByUser.
     */
    public final ArrayList<HealthRecord> findByUserAndService(String userId, String serviceId) {
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        String where = DialogUtils.appendAll(new StringBuilder("use_id='").append(String.valueOf(userId).replace("'", "''")).append("' AND service_id='"), serviceId.replace("'", "''"), "'");
        CursorRowMapper cursorRowMapper = new CursorRowMapper(this, 1);
        return query2(where, null, null, new String[0], cursorRowMapper);
    }

    /**
     * Wraps the list in an AlarmInstanceListSource so the base buildInsertSql can read the rows.
     */
    @Override
    public final String buildInsertBatchSql(List<HealthRecord> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        return buildInsertSql(new AlarmInstanceListSource(list));
    }

    /**
     * Forwards all four arguments unchanged, inside an AlarmInstanceUpdateSource, to the base
     * buildUpdateSql.
     */
    @Override
    public final String buildUpdateBatchSql(String keyColumn, String extraWhere, ArrayList items, List updateColumns) {
        return buildUpdateSql(new AlarmInstanceUpdateSource(keyColumn, extraWhere, items, updateColumns));
    }

    /**
     * Returns a new array on each call, so a caller may change it without affecting others. _id is
     * not listed; getColumnValue and toContentValues handle it apart from these names.
     */
    @Override
    public final String[] getColumnNames() {
        return new String[]{"year", "month", "day", "hour", "minutes", "label", "vibrate", "alarm_id", "alarm_state", "ringtone", "lightuppi_id", "timestamp", "service_id", "use_id"};
    }

    @Override
    public final String getTableName() {
        return "alarm_instances";
    }

    /**
     * Builds a HealthRecord from the cursor's current row, reading each column by name. The field
     * names differ from the columns: year goes to type, month to unitCode, day to sourceCode, hour
     * to measureCode, minutes to priority, label to note, alarm_id to createdAt, alarm_state to
     * version, lightuppi_id to updatedAt, service_id to remark and use_id to tag. toContentValues
     * and getColumnValue use the same pairs, so a change here must be mirrored in both.
     */
    public static final HealthRecord readAlarmInstance(AlarmInstanceDao dao, Cursor cursor) {
        dao.getClass();
        HealthRecord healthRecord = new HealthRecord();
        healthRecord.recordId = cursor.getLong(cursor.getColumnIndex("_id"));
        healthRecord.type = cursor.getInt(cursor.getColumnIndex("year"));
        healthRecord.unitCode = cursor.getInt(cursor.getColumnIndex("month"));
        healthRecord.sourceCode = cursor.getInt(cursor.getColumnIndex("day"));
        healthRecord.measureCode = cursor.getInt(cursor.getColumnIndex("hour"));
        healthRecord.priority = cursor.getInt(cursor.getColumnIndex("minutes"));
        String label = cursor.getString(cursor.getColumnIndex("label"));
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        healthRecord.note = label;
        // Only a stored 1 reads as true; 0, 2 or any other integer gives false.
        healthRecord.synced = cursor.getInt(cursor.getColumnIndex("vibrate")) == 1;
        // alarm_id, lightuppi_id and timestamp may hold NULL; for those the field keeps the value
        // a new HealthRecord starts with instead of reading a number from the NULL cell.
        if (!cursor.isNull(cursor.getColumnIndex("alarm_id"))) {
            healthRecord.createdAt = cursor.getLong(cursor.getColumnIndex("alarm_id"));
        }
        healthRecord.version = cursor.getInt(cursor.getColumnIndex("alarm_state"));
        if (!cursor.isNull(cursor.getColumnIndex("lightuppi_id"))) {
            healthRecord.updatedAt = cursor.getLong(cursor.getColumnIndex("lightuppi_id"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("timestamp"))) {
            healthRecord.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        }
        String serviceId = cursor.getString(cursor.getColumnIndex("service_id"));
        Intrinsics.checkNotNullExpressionValue(serviceId, "getString(...)");
        healthRecord.remark = serviceId;
        String useId = cursor.getString(cursor.getColumnIndex("use_id"));
        Intrinsics.checkNotNullExpressionValue(useId, "getString(...)");
        healthRecord.tag = useId;
        return healthRecord;
    }

    /**
     * Writes the record's values into the matching existing row. With a known recordId the row is
     * found by _id. With -1, the value toContentValues treats as having no row id, the row is
     * found by alarm_id plus year, month, day, hour and minutes. For example, createdAt 5 with
     * type 1, unitCode 2, sourceCode 3, measureCode 4 and priority 6 gives alarm_id=5 AND year=1
     * AND month=2 AND day=3 AND hour=4 AND minutes=6.
     */
    public final void saveOrUpdate(HealthRecord healthRecord) {
        String where;
        ContentValues contentValues = toContentValues(healthRecord);
        long id = healthRecord.recordId;
        if (id != -1) {
            where = "_id = " + id;
        } else {
            where = "alarm_id=" + healthRecord.createdAt + " AND year=" + healthRecord.type + " AND month=" + healthRecord.unitCode + " AND day=" + healthRecord.sourceCode + " AND hour=" + healthRecord.measureCode + " AND minutes=" + healthRecord.priority;
        }
        update(HealthDatabaseHelper.instance.getWritableDb(), where, null, contentValues);
    }

    /**
     * _id is put only when recordId is not -1, so -1 is never written as a row key. Every other
     * column is always put, including the three that readAlarmInstance treats as nullable.
     */
    public static ContentValues toContentValues(HealthRecord healthRecord) {
        ContentValues contentValues = new ContentValues();
        if (healthRecord.recordId != -1) {
            contentValues.put("_id", Long.valueOf(healthRecord.recordId));
        }
        contentValues.put("year", Integer.valueOf(healthRecord.type));
        contentValues.put("month", Integer.valueOf(healthRecord.unitCode));
        contentValues.put("day", Integer.valueOf(healthRecord.sourceCode));
        contentValues.put("hour", Integer.valueOf(healthRecord.measureCode));
        contentValues.put("minutes", Integer.valueOf(healthRecord.priority));
        contentValues.put("label", healthRecord.note);
        // Booleans are stored as 1 or 0, matching the == 1 test in readAlarmInstance.
        contentValues.put("vibrate", Integer.valueOf(healthRecord.synced ? 1 : 0));
        contentValues.put("alarm_id", Long.valueOf(healthRecord.createdAt));
        contentValues.put("alarm_state", Integer.valueOf(healthRecord.version));
        contentValues.put("lightuppi_id", Long.valueOf(healthRecord.updatedAt));
        contentValues.put("timestamp", Long.valueOf(healthRecord.timestamp));
        contentValues.put("service_id", healthRecord.remark);
        contentValues.put("use_id", healthRecord.tag);
        return contentValues;
    }

    /**
     * Returns the field value for one column name, boxed as the same Integer, Long or String type
     * that toContentValues stores. The switch compares String.hashCode values first and then
     * confirms with equals, so an unrelated name with a colliding hash still ends at null. A null
     * name or an unmatched name gives null.
     */
    @Override
    public final Object getColumnValue(Object item, String columnName) {
        HealthRecord healthRecord = (HealthRecord) item;
        Intrinsics.checkNotNullParameter(healthRecord, "item");
        if (columnName != null) {
            switch (columnName.hashCode()) {
                case -1724763419:
                    if (!columnName.equals("service_id")) {
                        break;
                    } else {
                        return healthRecord.remark;
                    }
                case -1236583518:
                    columnName.equals("ringtone");
                    break;
                case -836048173:
                    if (!columnName.equals("use_id")) {
                        break;
                    } else {
                        return healthRecord.tag;
                    }
                case -623618672:
                    if (!columnName.equals("lightuppi_id")) {
                        break;
                    } else {
                        return Long.valueOf(healthRecord.updatedAt);
                    }
                case 94650:
                    if (!columnName.equals("_id")) {
                        break;
                    } else {
                        return Long.valueOf(healthRecord.recordId);
                    }
                case 99228:
                    if (!columnName.equals("day")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.sourceCode);
                    }
                case 3208676:
                    if (!columnName.equals("hour")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.measureCode);
                    }
                case 3704893:
                    if (!columnName.equals("year")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.type);
                    }
                case 55126294:
                    if (!columnName.equals("timestamp")) {
                        break;
                    } else {
                        return Long.valueOf(healthRecord.timestamp);
                    }
                case 102727412:
                    if (!columnName.equals("label")) {
                        break;
                    } else {
                        return healthRecord.note;
                    }
                case 104080000:
                    if (!columnName.equals("month")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.unitCode);
                    }
                case 411427107:
                    if (!columnName.equals("alarm_state")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.version);
                    }
                case 451310959:
                    if (!columnName.equals("vibrate")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.synced ? 1 : 0);
                    }
                case 1064901855:
                    if (!columnName.equals("minutes")) {
                        break;
                    } else {
                        return Integer.valueOf(healthRecord.priority);
                    }
                case 1500678601:
                    if (!columnName.equals("alarm_id")) {
                        break;
                    } else {
                        return Long.valueOf(healthRecord.createdAt);
                    }
                default:
                    break;
            }
        }
        return null;
    }
}

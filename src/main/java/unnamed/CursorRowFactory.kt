/*
 * Reads and writes the alarm_templates table as ReminderSettings: the stored reminder settings whose
 * next occurrences AlarmScheduler writes to alarm_instances. Rows are keyed on the setting id, so
 * saving a setting again replaces its row.
 */
package unnamed

import android.database.Cursor

object CursorRowFactory : BaseDao<ReminderSettings>() {

    override fun getTableName(): String = "alarm_templates"

    // Unlike alarm_instances, _id is written: it is the setting id the instances refer to.
    override fun getColumnNames(): Array<String> = arrayOf("_id", "use_id", "hour", "minutes", "daysofweek", "enabled", "vibrate", "label", "ringtone", "delete_after_use", "lightuppi_id", "timestamp", "service_id")

    /**
     * The same pairs as readRow: subtitle is the owner (use_id), title the service key
     * (service_id), started the enabled flag, enabled the vibrate flag, alarmOn delete_after_use
     * (one-time reminders), startTime lightuppi_id and endTime timestamp.
     */
    override fun getColumnValue(entity: Any?, columnName: String?): Any? {
        val item = entity as ReminderSettings
        return when (columnName) {
            "_id" -> item.id
            "use_id" -> item.subtitle
            "hour" -> item.hour
            "minutes" -> item.minute
            "daysofweek" -> item.weekdays.mBits
            "enabled" -> if (item.started) 1 else 0
            "vibrate" -> if (item.enabled) 1 else 0
            "label" -> item.ownerName
            "delete_after_use" -> if (item.alarmOn) 1 else 0
            "lightuppi_id" -> item.startTime
            "timestamp" -> item.endTime
            "service_id" -> item.title
            else -> null
        }
    }

    override fun buildInsertBatchSql(items: List<ReminderSettings>): String {
        return buildInsertSql(BaseDao.ItemSource { items })
    }

    override fun buildUpdateBatchSql(keyColumn: String?, extraWhere: String?, items: ArrayList<*>?, updateColumns: List<*>?): String {
        @Suppress("UNCHECKED_CAST")
        return buildUpdateSql(object : BaseDao.UpdateSpec<ReminderSettings> {
            override fun getItems(): List<ReminderSettings> = items as List<ReminderSettings>
            override fun getKeyColumn(): String? = keyColumn
            override fun getUpdateColumns(): List<String>? = updateColumns as List<String>?
            override fun getExtraWhere(): String? = extraWhere
        })
    }

    /** Builds a ReminderSettings from the cursor's current row. */
    @JvmStatic
    fun readRow(owner: CursorRowFactory, cursor: Cursor): ReminderSettings {
        val settings = ReminderSettings()
        settings.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        settings.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("use_id")) ?: ""
        settings.hour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"))
        settings.minute = cursor.getInt(cursor.getColumnIndexOrThrow("minutes"))
        settings.weekdays = DaysOfWeek(cursor.getInt(cursor.getColumnIndexOrThrow("daysofweek")), 0)
        settings.started = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1
        settings.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("vibrate")) == 1
        settings.ownerName = cursor.getString(cursor.getColumnIndexOrThrow("label")) ?: ""
        settings.alarmOn = cursor.getInt(cursor.getColumnIndexOrThrow("delete_after_use")) == 1
        settings.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("lightuppi_id"))
        settings.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
        settings.title = cursor.getString(cursor.getColumnIndexOrThrow("service_id")) ?: ""
        return settings
    }

    private fun load(selection: String, args: Array<String>): ArrayList<ReminderSettings> {
        val database = HealthDatabaseHelper.instance.readableDb
        val cursor = database.query(getTableName(), null, selection, args, null, null, null)
        @Suppress("UNCHECKED_CAST")
        val rows = BaseDao.readRows(database, cursor, null, CursorRowMapper4(this, 0), true) as ArrayList<ReminderSettings>?
        return rows ?: ArrayList()
    }

    /** Writes every setting, replacing the row of a setting saved before. */
    fun saveAll(list: List<ReminderSettings>) {
        insertInBatches(list)
    }

    /** The settings of one owner and one service key ("type_id"). */
    fun loadServiceAlarms(ownerId: String, serviceId: String): ArrayList<ReminderSettings> {
        return load("use_id=? AND service_id=?", arrayOf(ownerId, serviceId))
    }

    /** Every setting of one owner. */
    fun loadUserAlarms(ownerId: String): ArrayList<ReminderSettings> {
        return load("use_id=?", arrayOf(ownerId))
    }

    /** The setting with this id, or null. */
    fun findReminderById(id: Long): ReminderSettings? {
        return load("_id=?", arrayOf(id.toString())).firstOrNull()
    }

    /** Deletes the rows of the given settings. */
    fun deleteAll(list: List<ReminderSettings>) {
        if (list.isEmpty()) {
            return
        }
        val placeholders = list.joinToString(",") { "?" }
        val args = list.map { it.id.toString() }.toTypedArray()
        delete(HealthDatabaseHelper.instance.writableDb, "_id IN ($placeholders)", args, true)
    }
}

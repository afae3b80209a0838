/*
 * Owns the app's SQLite database file at schema version 20. onCreate builds the account, contact,
 * message and alarm tables in one pass. onUpgrade moves an existing file forward one version at a
 * time, using the static table builders and column-adding helpers. A public static instance serves
 * as the main-thread connection, while getReadableDb and getWritableDb give other threads a helper
 * from DatabaseManager keyed by thread id. Both getters may replace the static instance when its
 * database is found closed, so a reference read from instance earlier can point at an outdated
 * helper.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.gardatix.dho.mbr.HealthyApplication;

public final class HealthDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Built during class initialization from the application context, so HealthyApplication must
     * already have its instance set before this class is first touched. It is not final: the
     * getters swap in a new helper when the current database is closed, and the static upgrade
     * helpers fall back to it when handed a closed database.
     */
    public static HealthDatabaseHelper instance = new HealthDatabaseHelper(HealthyApplication.Companion.getInstance().getApplicationContext());

    /**
     * Opening a file with an older version triggers onUpgrade. Raising 20 therefore needs a
     * matching new case there for the new step to run. The null factory selects the default cursor
     * factory.
     */
    public HealthDatabaseHelper(Context context) {
        super(context, "com_gardatix_dho_mbr.db", null, 20);
    }

    /**
     * Adds the hold id, file type and file size columns to m_message for upgrade step 17.
     * Statements run in order, and any exception silently ends the method, so the remaining ALTERs
     * are skipped. For example, if m_msg_hold_id already exists, the first ALTER throws and
     * m_msg_file_type and m_msg_file_size are never attempted. A closed database argument is
     * replaced by the shared instance's writable one.
     */
    public static void addMessageFileColumns(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        try {
            if (!database.isOpen()) {
                database = instance.getWritableDatabase();
                Intrinsics.checkNotNullExpressionValue(database, "getWritableDatabase(...)");
            }
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" ADD ");
            sb.append("m_msg_hold_id");
            sb.append(" TEXT;");
            database.execSQL(sb.toString());
            // Clears the builder so the next ALTER starts fresh; without it the statements would
            // run together and execSQL would fail.
            sb.setLength(0);
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" ADD ");
            sb.append("m_msg_file_type");
            sb.append(" TEXT;");
            database.execSQL(sb.toString());
            sb.setLength(0);
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" ADD ");
            sb.append("m_msg_file_size");
            // Existing rows read 0 for the new size column instead of NULL.
            sb.append(" INTEGER DEFAULT 0;");
            database.execSQL(sb.toString());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adds the sync id, remove type and vars columns for upgrade step 20. It has the same
     * stop-at-first-failure behaviour and closed-database fallback as addMessageFileColumns.
     */
    public static void addMessageSyncColumns(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        try {
            if (!database.isOpen()) {
                database = instance.getWritableDatabase();
                Intrinsics.checkNotNullExpressionValue(database, "getWritableDatabase(...)");
            }
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" ADD ");
            sb.append("m_msg_id_sync");
            sb.append(" TEXT;");
            database.execSQL(sb.toString());
            sb.setLength(0);
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" ADD ");
            sb.append("m_msg_remove_type");
            sb.append(" INTEGER DEFAULT 0;");
            database.execSQL(sb.toString());
            sb.setLength(0);
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" ADD ");
            sb.append("m_vars");
            sb.append(" TEXT;");
            database.execSQL(sb.toString());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Creates the contact table and its six indexes. Every statement uses IF NOT EXISTS, so
     * running it on a file that already has them changes nothing. Called from onCreate and from
     * upgrade step 11. Only mc_peer_freepp_id is NOT NULL, so an insert without it fails.
     */
    public static void createContactTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS m_contact ( mc_id INTEGER PRIMARY KEY AUTOINCREMENT, mc_peer_dho_id TEXT, mc_peer_freepp_id TEXT NOT NULL, mc_owner_dho_id TEXT, mc_peer_fullname TEXT, mc_peer_avatar TEXT, mc_peer_gender TEXT, mc_last_contact_time INTEGER DEFAULT 0, mc_unread_count INTEGER DEFAULT 0, mc_authorize_status INTEGER DEFAULT 0, mc_miss_call_status INTEGER DEFAULT 0, mc_peer_hidden_flag INTEGER DEFAULT 0, mc_peer_type INTEGER DEFAULT 0, mc_unbind_flag INTEGER DEFAULT 0)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_contact_idx1 ON m_contact (mc_owner_dho_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_contact_idx2 ON m_contact (mc_peer_freepp_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_contact_idx3 ON m_contact (mc_peer_dho_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_contact_idx4 ON m_contact (mc_last_contact_time)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_contact_idx5 ON m_contact (mc_unread_count)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_contact_idx6 ON m_contact (mc_peer_type)");
    }

    /**
     * Creates m_message with the full current column set, including the columns that steps 17, 18
     * and 20 add to older files, plus seven lookup indexes. Used by onCreate, by step 11 and by
     * migrateMessageTable. The migration relies on IF NOT EXISTS finding no m_message after the
     * rename, so that a fresh table is built.
     */
    public static void createMessageTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS m_message ( m_id INTEGER PRIMARY KEY AUTOINCREMENT, m_msg_id TEXT, m_msg_content TEXT,m_msg_holder_id TEXT, m_msg_hold_id TEXT, m_msg_attach_file TEXT, em_msg_attach_file_2 TEXT, m_msg_time INTEGER DEFAULT 0, m_src_freepp_id TEXT NOT NULL, m_dst_freepp_id TEXT NOT NULL, m_owner_dho_id TEXT DEFAULT NULL, m_msg_mime_type TEXT, m_msg_file_type TEXT, m_msg_file_size INTEGER DEFAULT 0, m_msg_status INTEGER DEFAULT 0, m_peer_group_type INTEGER DEFAULT 0, m_module_type INTEGER DEFAULT 0, m_module_status INTEGER DEFAULT 0, m_module_id TEXT,m_msg_type INTEGER DEFAULT 0, m_broadcast_type INTEGER DEFAULT 0, m_broadcast_msg_subject TEXT, m_paid_flag INTEGER DEFAULT 0, m_msg_id_sync TEXT, m_msg_remove_type INTEGER DEFAULT 0, m_vars TEXT)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx1 ON m_message (m_msg_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx2 ON m_message (m_msg_holder_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx3 ON m_message (m_dst_freepp_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx4 ON m_message (m_src_freepp_id)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx5 ON m_message (m_msg_time)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx6 ON m_message (m_peer_group_type)");
        database.execSQL("CREATE INDEX IF NOT EXISTS m_message_idx7 ON m_message (m_module_type)");
    }

    /**
     * Probes a table by running a one-row SELECT; any SQLException, including one for a missing
     * table, yields false. The name is concatenated into the SQL unquoted, so only a plain
     * identifier such as m_contact gives a meaningful answer.
     */
    public static boolean tableExists(String tableName, SQLiteDatabase database) {
        try {
            database.rawQuery("SELECT * FROM " + tableName + " LIMIT 1", null).close();
            return true;
        } catch (SQLException unused) {
            return false;
        }
    }

    /**
     * Rebuilds m_message for upgrade step 16. It renames the current table to m_message_old,
     * creates a new m_message, then copies 19 columns across. INSERT OR REPLACE keeps each row's
     * m_id. Columns not listed take their defaults, e.g. m_msg_file_size 0 and m_msg_hold_id NULL.
     * m_message_old is left in place afterwards.
     */
    public static void migrateMessageTable(SQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        try {
            SQLiteDatabase writableDatabase;
            if (!database.isOpen()) {
                writableDatabase = instance.getWritableDatabase();
                Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
            } else {
                writableDatabase = database;
            }
            sb.append("ALTER TABLE ");
            sb.append("m_message");
            sb.append(" RENAME TO ");
            sb.append("m_message");
            sb.append("_old;");
            // The rename has to come before createMessageTable. Otherwise the IF NOT EXISTS create
            // would do nothing, and there would be no m_message_old for the copy to read from.
            writableDatabase.execSQL(sb.toString());
            createMessageTable(writableDatabase);
            sb.setLength(0);
            sb.append("INSERT OR REPLACE INTO ");
            sb.append("m_message");
            sb.append("(");
            sb.append("m_id");
            sb.append(", ");
            sb.append("m_msg_id");
            sb.append(", ");
            sb.append("m_msg_holder_id");
            sb.append(", ");
            sb.append("m_msg_content");
            sb.append(", ");
            sb.append("m_msg_attach_file");
            sb.append(", ");
            sb.append("m_msg_time");
            sb.append(", ");
            sb.append("m_src_freepp_id");
            sb.append(", ");
            sb.append("m_dst_freepp_id");
            sb.append(", ");
            sb.append("m_owner_dho_id");
            sb.append(", ");
            sb.append("m_msg_mime_type");
            sb.append(", ");
            sb.append("m_msg_status");
            sb.append(", ");
            sb.append("m_peer_group_type");
            sb.append(", ");
            sb.append("m_module_type");
            sb.append(", ");
            sb.append("m_msg_type");
            sb.append(", ");
            sb.append("m_module_id");
            sb.append(", ");
            sb.append("m_module_status");
            sb.append(", ");
            sb.append("m_broadcast_msg_subject");
            sb.append(", ");
            sb.append("m_broadcast_type");
            sb.append(", ");
            sb.append("m_paid_flag");
            sb.append(")");
            sb.append(" SELECT ");
            sb.append("m_id");
            sb.append(", ");
            sb.append("m_msg_id");
            sb.append(", ");
            sb.append("m_msg_holder_id");
            sb.append(", ");
            sb.append("m_msg_content");
            sb.append(", ");
            sb.append("m_msg_attach_file");
            sb.append(", ");
            sb.append("m_msg_time");
            sb.append(", ");
            sb.append("m_src_freepp_id");
            sb.append(", ");
            sb.append("m_dst_freepp_id");
            sb.append(", ");
            // The owner value is read from em_owner_dho_id, the column added by upgrade step 15,
            // and stored in the new table's m_owner_dho_id. If that column is absent, the INSERT
            // throws, the exception is discarded, and the rows remain only in m_message_old.
            sb.append("em_owner_dho_id");
            sb.append(", ");
            sb.append("m_msg_mime_type");
            sb.append(", ");
            sb.append("m_msg_status");
            sb.append(", ");
            sb.append("m_peer_group_type");
            sb.append(", ");
            sb.append("m_module_type");
            sb.append(", ");
            sb.append("m_msg_type");
            sb.append(", ");
            sb.append("m_module_id");
            sb.append(", ");
            sb.append("m_module_status");
            sb.append(", ");
            sb.append("m_broadcast_msg_subject");
            sb.append(", ");
            sb.append("m_broadcast_type");
            sb.append(", ");
            sb.append("m_paid_flag");
            sb.append(" FROM ");
            sb.append("m_message");
            sb.append("_old");
            writableDatabase.execSQL(sb.toString());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Off the main thread, each thread works with its own helper.
    public final synchronized SQLiteDatabase getReadableDb() {
        SQLiteDatabase database;
        // On any thread other than the main one, Looper.myLooper() is not the main looper (it is
        // null on threads without a looper), so those threads always get the per-thread helper.
        if (!Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            database = DatabaseManager.INSTANCE.getHelper(Thread.currentThread().getId()).getReadableDatabase();
            Intrinsics.checkNotNullExpressionValue(database, "getReadableDatabase(...)");
            return database;
        }
        try {
            database = instance.getReadableDatabase();
            // If the main thread already holds the shared connection, for example inside a
            // transaction, it gets the DatabaseManager helper for its own thread id instead.
            if (database.isDbLockedByCurrentThread()) {
                SQLiteDatabase readableDatabase = DatabaseManager.INSTANCE.getHelper(Thread.currentThread().getId()).getReadableDatabase();
                Intrinsics.checkNotNullExpressionValue(readableDatabase, "getReadableDatabase(...)");
                return readableDatabase;
            }
            // A closed database means the shared helper can no longer serve. The static instance
            // is replaced by a fresh helper and its database is opened, so later callers of either
            // getter use the new instance.
            if (!database.isOpen()) {
                database.close();
                instance = new HealthDatabaseHelper(HealthyApplication.Companion.getInstance().getApplicationContext());
                database = instance.getReadableDatabase();
            }
            Intrinsics.checkNotNull(database);
            return database;
        } catch (SQLiteDatabaseLockedException unused) {
            SQLiteDatabase readableDatabase2 = DatabaseManager.INSTANCE.getHelper(Thread.currentThread().getId()).getReadableDatabase();
            Intrinsics.checkNotNull(readableDatabase2);
            return readableDatabase2;
        }
    }

    // Off the main thread, each thread works with its own helper.
    public final synchronized SQLiteDatabase getWritableDb() {
        SQLiteDatabase database;
        // Mirrors getReadableDb branch for branch, asking each helper for a writable database
        // instead.
        if (!Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            database = DatabaseManager.INSTANCE.getHelper(Thread.currentThread().getId()).getWritableDatabase();
            Intrinsics.checkNotNullExpressionValue(database, "getWritableDatabase(...)");
            return database;
        }
        try {
            database = instance.getWritableDatabase();
            if (database.isDbLockedByCurrentThread()) {
                SQLiteDatabase writableDatabase = DatabaseManager.INSTANCE.getHelper(Thread.currentThread().getId()).getWritableDatabase();
                Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
                return writableDatabase;
            }
            if (!database.isOpen()) {
                database.close();
                instance = new HealthDatabaseHelper(HealthyApplication.Companion.getInstance().getApplicationContext());
                database = instance.getWritableDatabase();
            }
            Intrinsics.checkNotNull(database);
            return database;
        } catch (SQLiteDatabaseLockedException unused) {
            SQLiteDatabase writableDatabase2 = DatabaseManager.INSTANCE.getHelper(Thread.currentThread().getId()).getWritableDatabase();
            Intrinsics.checkNotNull(writableDatabase2);
            return writableDatabase2;
        }
    }

    /**
     * Runs only for a new database file and builds the final schema directly, so none of the
     * onUpgrade steps up to version 20 run for that file. Contact and message tables come from the
     * shared builders, so step 11 produces the same layout. The cascade rules on
     * alarm_instances.alarm_id take effect only when SQLite foreign-key enforcement is on for the
     * connection.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL("CREATE TABLE IF NOT EXISTS m_account ( ma_id INTEGER PRIMARY KEY AUTOINCREMENT, ma_account TEXT, ma_pwd TEXT, ma_name TEXT, ma_avatar TEXT, ma_sex INTEGER DEFAULT 0, ma_reg_type INTEGER DEFAULT 0, ma_update_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS m_account_idx1 ON m_account (ma_account)");
        db.execSQL("CREATE INDEX IF NOT EXISTS m_account_idx2 ON m_account (ma_name)");
        createContactTable(db);
        createMessageTable(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm_templates (_id INTEGER PRIMARY KEY,use_id TEXT NOT NULL,hour INTEGER NOT NULL, minutes INTEGER NOT NULL, daysofweek INTEGER NOT NULL, enabled INTEGER NOT NULL, vibrate INTEGER NOT NULL, label TEXT NOT NULL, ringtone TEXT, delete_after_use INTEGER NOT NULL DEFAULT 0,lightuppi_id INTEGER NOT NULL,timestamp INTEGER NOT NULL,service_id TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS alarm_templates_idx1 ON alarm_templates (_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS alarm_templates_idx2 ON alarm_templates (use_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm_instances (_id INTEGER PRIMARY KEY," +
                "year INTEGER NOT NULL, month INTEGER NOT NULL, day INTEGER NOT NULL, hour INTEGER NOT NULL, " +
                "minutes INTEGER NOT NULL, vibrate INTEGER NOT NULL, label TEXT NOT NULL, ringtone TEXT, " +
                "alarm_state INTEGER NOT NULL, lightuppi_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, " +
                "service_id TEXT NOT NULL, use_id TEXT NOT NULL, " +
                "alarm_id INTEGER REFERENCES alarm_templates(_id) " +
                "ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE INDEX IF NOT EXISTS alarm_instances_idx1 ON alarm_instances (_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS alarm_instances_idx2 ON alarm_instances (use_id)");
    }

    // Runs every schema step after the old version up to the new one; a failing step is logged and skipped.
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // For example, upgrading from 14 to 20 runs cases 15 through 20 in that order. Versions
        // without a case, such as 12, fall to default and do nothing.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            try {
                switch (version) {
                    case 11:
                        createContactTable(db);
                        createMessageTable(db);
                        break;
                    case 13:
                        // Removes message rows whose mime type is text/timetitle through the
                        // message DAO, using this upgrade's database handle.
                        MessageDao.INSTANCE.delete(db, "m_msg_mime_type='text/timetitle'", null, false);
                        break;
                    case 14:
                        // Each drop has its own try, so a failure dropping blood_glucose does not
                        // stop blood_pressure_glucose from being dropped.
                        try {
                            db.execSQL("DROP TABLE IF EXISTS ".concat("blood_glucose"));
                        } catch (SQLException unused) {
                        }
                        try {
                            db.execSQL("DROP TABLE IF EXISTS ".concat("blood_pressure_glucose"));
                            break;
                        } catch (SQLException unused2) {
                            break;
                        }
                    case 15:
                        try {
                            SQLiteDatabase writableDatabase = db;
                            if (!db.isOpen()) {
                                writableDatabase = instance.getWritableDatabase();
                                Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
                            }
                            // Adds the column that step 16's migration reads owner ids from, so
                            // this step has to run before step 16.
                            writableDatabase.execSQL("ALTER TABLE m_message ADD em_owner_dho_id TEXT DEFAULT NULL;");
                            break;
                        } catch (Exception e) {
                            e.getMessage();
                            break;
                        }
                    case 16:
                        // Rebuilds m_message; migrateMessageTable shows how rows are carried
                        // across.
                        migrateMessageTable(db);
                        break;
                    case 17:
                        // On files that went through step 16 these columns already exist, so the
                        // first ALTER throws and the method returns without error.
                        addMessageFileColumns(db);
                        break;
                    case 18:
                        try {
                            SQLiteDatabase writableDatabase = db;
                            if (!db.isOpen()) {
                                writableDatabase = instance.getWritableDatabase();
                                Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
                            }
                            // This column is also part of the table built in step 16; in that case
                            // the ALTER throws and the catch below moves on.
                            writableDatabase.execSQL("ALTER TABLE m_message ADD em_msg_attach_file_2 TEXT;");
                            break;
                        } catch (Exception e2) {
                            e2.getMessage();
                            break;
                        }
                    case 19:
                        // Creates the account table for files that reach this step without one; IF
                        // NOT EXISTS makes it a no-op otherwise.
                        db.execSQL("CREATE TABLE IF NOT EXISTS m_account ( ma_id INTEGER PRIMARY KEY AUTOINCREMENT, ma_account TEXT, ma_pwd TEXT, ma_name TEXT, ma_avatar TEXT, ma_sex INTEGER DEFAULT 0, ma_reg_type INTEGER DEFAULT 0, ma_update_time INTEGER DEFAULT 0)");
                        db.execSQL("CREATE INDEX IF NOT EXISTS m_account_idx1 ON m_account (ma_account)");
                        db.execSQL("CREATE INDEX IF NOT EXISTS m_account_idx2 ON m_account (ma_name)");
                        break;
                    case 20:
                        // With the constructor's version 20, this is the final step the loop runs.
                        addMessageSyncColumns(db);
                        break;
                    default:
                        break;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}

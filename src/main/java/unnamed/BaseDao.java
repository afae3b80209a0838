/*
 * Base for table access objects that turn lists of entities into bulk SQL and read rows back.
 * Subclasses supply the table name, the column list and per-column values. buildInsertSql and
 * buildUpdateSql use these to write one INSERT OR REPLACE or one CASE-based UPDATE covering many
 * rows. The batch methods run subclass-built statements through executeRawSql in groups. Most
 * helpers close the database they were given or opened, so each call works on its own connection
 * from HealthDatabaseHelper.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseDao<O> {

    /**
     * Supplies the entities that buildInsertSql turns into rows.
     */
    public interface ItemSource<O> {
        List<O> getItems();
    }

    /**
     * Describes a bulk update: the rows, the key column identifying each row, the columns to set
     * (null means all) and an optional extra WHERE condition.
     */
    public interface UpdateSpec<O> {
        List<O> getItems();

        String getKeyColumn();

        List<String> getUpdateColumns();

        String getExtraWhere();
    }

    public abstract String[] getColumnNames();

    /**
     * The returned value is written through DatabaseUtils.appendValueToSql, so it must be a type
     * that method can render.
     */
    public abstract Object getColumnValue(Object entity, String columnName);

    public abstract String getTableName();

    public abstract String buildInsertBatchSql(List<O> items);

    // Turns the "!@#" placeholder stored in the database back into apostrophes.
    public static String unescapeQuotes(String value) {
        // A null value is returned unchanged; StringFunctions.isBlank decides whether the replacement runs.
        return value != null && !StringFunctions.isBlank(value) ? StringFunctions.replace(value, "!@#", "'") : value;
    }

    public final String buildInsertSql(ItemSource<O> itemSource) {
        String[] columnNames = getColumnNames();
        List<O> items = itemSource.getItems();
        int length = columnNames.length;
        int size = items.size();
        // Example for columns a, b and two entities: INSERT OR REPLACE INTO 't'('a', 'b') VALUES
        // (1, 'x'),(2, 'y'); where a row that conflicts on a unique key replaces the old one.
        StringBuilder newBuilder = DialogUtils.newBuilder("INSERT OR REPLACE INTO '");
        newBuilder.append(getTableName());
        newBuilder.append("'(");
        for (int column = 0; column < length; column++) {
            String columnName = columnNames[column];
            newBuilder.append("'");
            newBuilder.append(columnName);
            newBuilder.append("'");
            if (column != length - 1) {
                newBuilder.append(", ");
            }
        }
        newBuilder.append(") VALUES ");
        for (int row = 0; row < size; row++) {
            newBuilder.append("(");
            for (int column = 0; column < length; column++) {
                String columnName = columnNames[column];
                // appendValueToSql escapes and quotes strings and writes NULL for null, so values
                // need no manual quoting.
                DatabaseUtils.appendValueToSql(newBuilder, getColumnValue(items.get(row), columnName));
                if (column != length - 1) {
                    newBuilder.append(", ");
                }
            }
            newBuilder.append(")");
            // Rows are separated by commas, with none after the last.
            if (row != size - 1) {
                newBuilder.append(",");
            }
        }
        newBuilder.append(";");
        String sql = newBuilder.toString();
        return sql;
    }

    public static void executeRawSql(String sql) {
        // Opens a writable connection for this one statement and closes it afterwards; a failure
        // while closing is ignored.
        SQLiteDatabase writableDb = HealthDatabaseHelper.instance.getWritableDb();
        try {
            writableDb.execSQL(sql);
        } finally {
            try {
                writableDb.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final int delete(SQLiteDatabase database, String where, String[] whereArgs, boolean closeDatabase) {
        int delete = database.delete(getTableName(), where, whereArgs);
        // The database is closed only when closeDatabase is true, so a caller can keep running
        // statements on it.
        if (closeDatabase) {
            try {
                database.close();
            } catch (Exception ignored) {
            }
        }
        return delete;
    }

    public final int update(SQLiteDatabase database, String where, String[] whereArgs, ContentValues contentValues) {
        int update = database.update(getTableName(), contentValues, where, whereArgs);
        // The passed database is always closed, so the caller must not use it after this returns.
        database.close();
        return update;
    }

    public abstract String buildUpdateBatchSql(String keyColumn, String extraWhere, ArrayList items, List updateColumns);

    public final String buildUpdateSql(UpdateSpec<O> updateSpec) {
        String[] columnNames = getColumnNames();
        List<O> items = updateSpec.getItems();
        List<String> updateColumns = updateSpec.getUpdateColumns();
        int size = items.size();
        StringBuilder newBuilder = DialogUtils.newBuilder("UPDATE '");
        newBuilder.append(getTableName());
        newBuilder.append("' SET ");
        for (String columnName : columnNames) {
            // A null updateColumns updates every column; otherwise only the listed names get a
            // CASE block.
            if (updateColumns == null || updateColumns.contains(columnName)) {
                // Each block maps every key to its new value, for example 'name' = CASE id WHEN 1
                // THEN 'a' WHEN 2 THEN 'b' END, followed by a separator.
                StringBuilderUtils.appendAll(newBuilder, "'", columnName, "'", " = CASE ");
                newBuilder.append(updateSpec.getKeyColumn());
                for (int i = 0; i < size; i++) {
                    O item = items.get(i);
                    newBuilder.append(" WHEN ");
                    DatabaseUtils.appendValueToSql(newBuilder, getColumnValue(item, updateSpec.getKeyColumn()));
                    newBuilder.append(" THEN ");
                    DatabaseUtils.appendValueToSql(newBuilder, getColumnValue(item, columnName));
                }
                newBuilder.append(" END, ");
            }
        }
        // Drop the trailing ", " after the last CASE block.
        int lastIndexOf = newBuilder.lastIndexOf(",");
        // After the last block the builder ends in ", ", so the comma sits two characters from the
        // end and both characters are cut.
        if (lastIndexOf == newBuilder.length() - 2) {
            newBuilder.replace(lastIndexOf, newBuilder.length(), "");
        }
        // The IN list limits the statement to the listed keys. Without it, rows matched by no WHEN
        // would be set to NULL, because the CASE has no ELSE.
        newBuilder.append(" WHERE ");
        newBuilder.append(updateSpec.getKeyColumn());
        newBuilder.append(" IN (");
        for (int i = 0; i < size; i++) {
            String keyColumn = updateSpec.getKeyColumn();
            DatabaseUtils.appendValueToSql(newBuilder, getColumnValue(items.get(i), keyColumn));
            if (i < size - 1) {
                newBuilder.append(",");
            }
        }
        newBuilder.append(")");
        String extraWhere = updateSpec.getExtraWhere();
        // The extra condition is appended raw after AND, so it must be valid SQL on its own.
        if (extraWhere != null && !StringFunctions.isBlank(extraWhere)) {
            newBuilder.append(" AND ");
            newBuilder.append(updateSpec.getExtraWhere());
        }
        newBuilder.append(";");
        String sql = newBuilder.toString();
        return sql;
    }

    public final int updateWithValues(SQLiteDatabase database, String where, String[] whereArgs, String[] columns, Object[] values) {
        int length = columns.length;
        // Each column name is paired with the value at the same index.
        if (length == values.length) {
            ContentValues contentValues = new ContentValues();
            kotlin.collections.IntIterator iterator = new kotlin.ranges.IntRange(0, length - 1).iterator();
            while (iterator.hasNext()) {
                int index = iterator.nextInt();
                putValue(contentValues, columns[index], values[index]);
            }
            int update = database.update(getTableName(), contentValues, where, whereArgs);
            database.close();
            return update;
        }
        // Unequal lengths throw a checked Exception through sneakyThrow, without a throws clause.
        throw sneakyThrow(new Exception("Columns and values must have elements size at the same"));
    }

    public final int updateWithDefaultDb(String where, String[] whereArgs, String[] columns, Object[] values) {
        // Takes a fresh writable connection, which updateWithValues closes.
        return updateWithValues(HealthDatabaseHelper.instance.getWritableDb(), where, whereArgs, columns, values);
    }

    // Lists above 400 items are written in chunks of about 400 rows per statement.
    public final void insertInBatches(List<O> list) {
        if (!list.isEmpty()) {
            if (list.size() > 400) {
                int size = list.size();
                // chunkCount is size / 400 + 1, so 1000 items run in 3 passes. Each pass collects
                // from start up to, not including, index 400 times the pass number; a pass left
                // with nothing to collect writes nothing.
                int chunkCount = (size / 400) + 1;
                int start = 0;
                for (int chunk = 0; chunk < chunkCount; chunk++) {
                    ArrayList<O> chunkItems = new ArrayList<>();
                    for (int index = start; index < size; index++) {
                        chunkItems.add(list.get(index));
                        if (index + 1 >= 400 * (chunk + 1)) {
                            start = index + 1;
                            break;
                        }
                    }
                    if (chunkItems.size() > 0) {
                        chunkItems.size();
                        executeRawSql(buildInsertBatchSql(chunkItems));
                    }
                }
                return;
            }
            list.size();
            // Lists of 400 or fewer items go out as a single statement.
            executeRawSql(buildInsertBatchSql(list));
        }
    }

    /**
     * Only boxed primitives, Boolean and String are stored. Any other value, including null, adds
     * nothing, so that column is left out of the ContentValues.
     */
    public static void putValue(ContentValues contentValues, String key, Object value) {
        if (value instanceof Byte) {
            contentValues.put(key, (Byte) value);
            return;
        }
        if (value instanceof Short) {
            contentValues.put(key, (Short) value);
            return;
        }
        if (value instanceof Long) {
            contentValues.put(key, (Long) value);
            return;
        }
        if (value instanceof Integer) {
            contentValues.put(key, (Integer) value);
            return;
        }
        if (value instanceof Float) {
            contentValues.put(key, (Float) value);
            return;
        }
        if (value instanceof Double) {
            contentValues.put(key, (Double) value);
            return;
        }
        if (value instanceof Boolean) {
            contentValues.put(key, (Boolean) value);
        } else if (value instanceof String) {
            contentValues.put(key, (String) value);
        }
    }

    // Returns null when the cursor has no rows.
    public static ArrayList readRows(SQLiteDatabase database, Cursor cursor, String[] columns, CursorRowMapper2 mapper, boolean closeDatabase) {
        ArrayList rows = null;
        try {
            // The mapper is called once per row, starting at the first, until moveToNext reports
            // no more rows.
            boolean moveToFirst = cursor.moveToFirst();
            if (moveToFirst) {
                rows = new ArrayList();
                do {
                    String[] rowColumns = columns;
                    // A null column list reaches the mapper as an empty array.
                    if (columns == null) {
                        rowColumns = new String[0];
                    }
                    rows.add(mapper.mapRow(cursor, rowColumns));
                    moveToFirst = cursor.moveToNext();
                } while (moveToFirst);
            }
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stack trace is printed and the rows read so far, or null, are
            // returned.
            return rows;
        } finally {
            // The finally block runs on both the normal and the exception path, so closeDatabase
            // is honoured either way.
            cursor.close();
            if (closeDatabase) {
                database.close();
            }
        }
    }

    public final ArrayList queryWithDb(SQLiteDatabase database, String selection, String orderBy, String limit, String[] columns, CursorRowMapper2 mapper, boolean closeDatabase) {
        ArrayList nonBlankColumns = new ArrayList();
        for (String column : columns) {
            // Keeps only the names that StringFunctions.isBlank does not flag.
            if (!StringFunctions.isBlank(column)) {
                nonBlankColumns.add(column);
            }
        }
        String[] selectedColumns = (String[]) nonBlankColumns.toArray(new String[0]);
        // With no names left the projection is null, which selects every column.
        Cursor query = database.query(getTableName(), selectedColumns.length == 0 ? null : selectedColumns, selection, null, null, null, orderBy, limit);
        return readRows(database, query, selectedColumns, mapper, closeDatabase);
    }

    public final ArrayList query2(String selection, String orderBy, String limit, String[] columns, CursorRowMapper2 mapper) {
        ArrayList nonBlankColumns = new ArrayList();
        for (String column : columns) {
            if (!StringFunctions.isBlank(column)) {
                nonBlankColumns.add(column);
            }
        }
        String[] selectedColumns = (String[]) nonBlankColumns.toArray(new String[0]);
        // Unlike queryWithDb, this opens its own readable connection and always closes it after
        // reading.
        SQLiteDatabase readableDb = HealthDatabaseHelper.instance.getReadableDb();
        Cursor query = readableDb.query(getTableName(), selectedColumns.length == 0 ? null : selectedColumns, selection, null, null, null, orderBy, limit);
        return readRows(readableDb, query, selectedColumns, mapper, true);
    }

    public final void updateInBatches(String keyColumn, String extraWhere, ArrayList items, ArrayList updateColumns) {
        if (!items.isEmpty()) {
            // Chunks the same way as insertInBatches, but each chunk becomes one statement from
            // buildUpdateBatchSql.
            if (items.size() > 400) {
                int size = items.size();
                int chunkCount = (size / 400) + 1;
                int start = 0;
                for (int chunk = 0; chunk < chunkCount; chunk++) {
                    ArrayList chunkItems = new ArrayList();
                    for (int index = start; index < size; index++) {
                        chunkItems.add(items.get(index));
                        if (index >= 400 * (chunk + 1)) {
                            start = index;
                            break;
                        }
                    }
                    if (chunkItems.size() > 0) {
                        chunkItems.size();
                        executeRawSql(buildUpdateBatchSql(keyColumn, extraWhere, chunkItems, updateColumns));
                    }
                }
                return;
            }
            items.size();
            executeRawSql(buildUpdateBatchSql(keyColumn, extraWhere, items, updateColumns));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler does not require the
        // checked exception to be declared. The RuntimeException return type lets callers write
        // throw for flow analysis.
        throw (T) thrown;
    }
}

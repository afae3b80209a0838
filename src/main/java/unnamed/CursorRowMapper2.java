/*
 * Contract for building one T from a cursor row, given its column names.
 */
package unnamed;

import android.database.Cursor;

public interface CursorRowMapper2<T> {

    /**
     * Maps the cursor's current row to an object.
     */
    T mapRow(Cursor cursor, String[] columnNames);
}

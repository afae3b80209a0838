/*
 * Turns the current Cursor row into an object by delegating to CursorRowFactory.readRow with the
 * owning factory.
 */
package unnamed;

import android.database.Cursor;

public final class CursorRowMapper4 implements CursorRowMapper2 {
    public final int type;
    public final CursorRowFactory owner;

    public CursorRowMapper4(CursorRowFactory owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object mapRow(Cursor cursor, String[] strArr) {
        // Every type value, 0 or otherwise, reads the row the same way.
        switch (this.type) {
            case 0:
                return CursorRowFactory.readRow(owner, cursor);
            default:
                return CursorRowFactory.readRow(owner, cursor);
        }
    }
}

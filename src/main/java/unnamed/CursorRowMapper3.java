/*
 * Maps one cursor row to a MessageDao result chosen by kind: kind 0 uses the static fromCursor,
 * which reads the cursor alone, while every other kind passes the target dao and requested columns
 * to fromCursorColumns.
 */
package unnamed;

import android.database.Cursor;

public final class CursorRowMapper3 implements CursorRowMapper2 {

    public final MessageDao target;
    public final int kind;

    public CursorRowMapper3(MessageDao messageDao, int kind) {
        this.kind = kind;
        this.target = messageDao;
    }

    @Override
    public final Object mapRow(Cursor cursor, String[] columns) {
        switch (this.kind) {
            case 0:
                return MessageDao.fromCursor(cursor);
            case 1:
            case 2:
            case 3:
            default:
                return MessageDao.fromCursorColumns(this.target, cursor, columns);
        }
    }
}

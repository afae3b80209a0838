/*
 * Turns one cursor row into an object. Kinds 0 and 1 use ContactDao.fromCursor; any other kind uses
 * fromCursorColumns with the stored parser and the column names.
 */
package unnamed;

import android.database.Cursor;

public final class DelegatingRowMapper implements CursorRowMapper2 {

    public final int kind;
    public final ContactDao parser;

    public DelegatingRowMapper(ContactDao parser, int kind) {
        this.kind = kind;
        this.parser = parser;
    }

    @Override
    public Object mapRow(Cursor cursor, String[] strings) {
        switch(kind) {
            case 0:
                return ContactDao.fromCursor(cursor);

            case 1:
                return ContactDao.fromCursor(cursor);

            default:
                return ContactDao.fromCursorColumns(parser, cursor, strings);
        }

    }
}

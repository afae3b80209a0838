/*
 * Row mapper that reads only mc_last_contact_time from the current row and returns it boxed as a
 * Long; the dao is only null-checked.
 */
package unnamed;

import android.database.Cursor;

public final class LastContactTimeReader implements CursorRowMapper2 {
    public final ContactDao dao;

    public LastContactTimeReader(ContactDao contactDao) {
        this.dao = contactDao;
    }

    @Override
    public final Object mapRow(Cursor cursor, String[] strArr) {
        this.dao.getClass();
        return cursor.getLong(cursor.getColumnIndex("mc_last_contact_time"));
    }
}

/*
 * Turns the current Cursor row into a HealthRecord by delegating to AlarmInstanceDao.readAlarmInstance
 * with the owning dao; every kind reads the row the same way.
 */
package unnamed;

import android.database.Cursor;

public final class CursorRowMapper implements CursorRowMapper2 {
    public final int kind;
    public final AlarmInstanceDao owner;

    public CursorRowMapper(AlarmInstanceDao owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object mapRow(Cursor cursor, String[] columns) {
        return AlarmInstanceDao.readAlarmInstance(owner, cursor);
    }
}

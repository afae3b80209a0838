// Turns one row of the saved-account table (m_account) into an AccountRecord; kind 2 reads a query that asked for ma_account only.
package unnamed;

import android.database.Cursor;

public final class AccountRowReader {
    public final AccountRepository repository;
    public final int kind;

    public AccountRowReader(AccountRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    public AccountRecord read(Cursor cursor) {
        AccountRecord record = new AccountRecord();
        if (kind == 2) {
            record.account = cursor.getString(0) == null ? "" : cursor.getString(0);
            return record;
        }
        // Full rows come in the table's column order.
        record.rowId = cursor.getInt(0);
        record.account = cursor.getString(1) == null ? "" : cursor.getString(1);
        record.password = cursor.getString(2) == null ? "" : cursor.getString(2);
        record.name = cursor.getString(3) == null ? "" : cursor.getString(3);
        record.avatar = cursor.getString(4) == null ? "" : cursor.getString(4);
        record.sex = cursor.getInt(5);
        record.regType = cursor.getInt(6);
        record.timestamp = cursor.getLong(7);
        return record;
    }
}

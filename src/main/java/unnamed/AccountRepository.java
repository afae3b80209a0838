// Reads the saved accounts (table m_account, written by ApiConfig.saveMember) for the login screen.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public final class AccountRepository {
    public static final AccountRepository INSTANCE = new AccountRepository();

    private AccountRepository() {
    }

    /**
     * Runs one query on m_account and turns each row into an AccountRecord through reader. A
     * missing table or any database error gives an empty list.
     */
    public Collection<AccountRecord> queryAccounts(String selection, String orderBy, String[] selectionArgs,
                                                   String[] columns, AccountRowReader reader) {
        ArrayList<AccountRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = HealthDatabaseHelper.instance.getReadableDb();
            cursor = db.query("m_account", columns, selection, selectionArgs, null, null, orderBy);
            while (cursor.moveToNext()) {
                list.add(reader.read(cursor));
            }
        } catch (RuntimeException e) {
            Log.w("AccountRepository", "queryAccounts", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}

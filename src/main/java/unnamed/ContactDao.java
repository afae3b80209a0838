/*
 * Maps contacts between the m_contact table and Contact objects, and runs the contact queries and
 * updates. Reads go through fromCursor for every column or fromCursorColumns for a chosen subset.
 * Writes turn a Contact into column values with valueForColumn, which getColumnValue, saveContact
 * and insertContact all share. Text read as null becomes an empty string, and avatar, full name
 * and gender also pass through unescapeQuotes. Caller-supplied ids are put into WHERE
 * clauses through DatabaseUtils.sqlEscapeString. Database handles come from
 * HealthDatabaseHelper.instance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContactDao extends BaseDao<Contact> {
    public static final ContactDao INSTANCE = new ContactDao();

    /**
     * Builds a Contact from only the named columns of the cursor's current row. Blank names are
     * dropped first. Columns not named keep whatever new Contact() gives them, and names that
     * match no case are ignored. Example: {"", "mc_id"} fills only id.
     */
    public static final Contact fromCursorColumns(ContactDao contactDao, Cursor cursor, String[] columns) {
        // Throws NullPointerException when contactDao is null; the dao is not used otherwise.
        contactDao.getClass();
        ArrayList arrayList = new ArrayList();
        int length = columns.length;
        int i = 0;
        while (i < length) {
            String name = columns[i];
            i++;
            if (!StringUtils.isBlank(name)) {
                arrayList.add(name);
            }
        }
        // An empty or all-blank name list falls back to reading every column.
        if (arrayList.isEmpty()) {
            return fromCursor(cursor);
        }
        Contact contact = new Contact();
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            String name = (String) arrayList.get(index);
            index++;
            switch (name) {
                case "mc_authorize_status":
                    contact.authorizeStatus = cursor.getInt(cursor.getColumnIndex("mc_authorize_status"));
                    break;
                case "mc_id":
                    contact.id = cursor.getInt(cursor.getColumnIndex("mc_id"));
                    break;
                case "mc_last_contact_time":
                    contact.lastContactTime = cursor.getLong(cursor.getColumnIndex("mc_last_contact_time"));
                    break;
                case "mc_miss_call_status":
                    // Flag columns are read as integers, and only the value 1 counts as true.
                    contact.missCallStatus = cursor.getInt(cursor.getColumnIndex("mc_miss_call_status")) == 1;
                    break;
                case "mc_owner_dho_id":
                    String ownerDhoId = cursor.getString(cursor.getColumnIndex("mc_owner_dho_id"));
                    contact.ownerDhoId = ownerDhoId == null ? "" : ownerDhoId;
                    break;
                case "mc_peer_avatar":
                    // Only avatar, full name and gender go through unescapeQuotes before the
                    // null-to-empty fallback; the id columns are stored as read.
                    String peerAvatar = unescapeQuotes(cursor.getString(cursor.getColumnIndex("mc_peer_avatar")));
                    contact.peerAvatar = peerAvatar == null ? "" : peerAvatar;
                    break;
                case "mc_peer_dho_id":
                    String peerDhoId = cursor.getString(cursor.getColumnIndex("mc_peer_dho_id"));
                    contact.peerDhoId = peerDhoId == null ? "" : peerDhoId;
                    break;
                case "mc_peer_freepp_id":
                    String peerFreePpId = cursor.getString(cursor.getColumnIndex("mc_peer_freepp_id"));
                    contact.peerFreePpId = peerFreePpId == null ? "" : peerFreePpId;
                    break;
                case "mc_peer_fullname":
                    String peerFullname = unescapeQuotes(cursor.getString(cursor.getColumnIndex("mc_peer_fullname")));
                    contact.peerFullname = peerFullname == null ? "" : peerFullname;
                    break;
                case "mc_peer_gender":
                    String peerGender = unescapeQuotes(cursor.getString(cursor.getColumnIndex("mc_peer_gender")));
                    contact.peerGender = peerGender == null ? "" : peerGender;
                    break;
                case "mc_peer_hidden_flag":
                    contact.peerHiddenFlag = cursor.getInt(cursor.getColumnIndex("mc_peer_hidden_flag")) == 1;
                    break;
                case "mc_peer_type":
                    contact.peerType = cursor.getInt(cursor.getColumnIndex("mc_peer_type"));
                    break;
                case "mc_unbind_flag":
                    contact.unbindFlag = cursor.getInt(cursor.getColumnIndex("mc_unbind_flag")) == 1;
                    break;
                case "mc_unread_count":
                    contact.unreadCount = cursor.getInt(cursor.getColumnIndex("mc_unread_count"));
                    break;
            }
        }
        return contact;
    }

    /**
     * Reads every mapped column of the current row, including mc_id, so the cursor must have been
     * queried with all of them.
     */
    public static Contact fromCursor(Cursor cursor) {
        Contact contact = new Contact();
        contact.id = cursor.getInt(cursor.getColumnIndex("mc_id"));
        String peerDhoId = cursor.getString(cursor.getColumnIndex("mc_peer_dho_id"));
        contact.peerDhoId = peerDhoId == null ? "" : peerDhoId;
        String peerFreePpId = cursor.getString(cursor.getColumnIndex("mc_peer_freepp_id"));
        contact.peerFreePpId = peerFreePpId == null ? "" : peerFreePpId;
        String ownerDhoId = cursor.getString(cursor.getColumnIndex("mc_owner_dho_id"));
        contact.ownerDhoId = ownerDhoId == null ? "" : ownerDhoId;
        String peerFullname = unescapeQuotes(cursor.getString(cursor.getColumnIndex("mc_peer_fullname")));
        contact.peerFullname = peerFullname == null ? "" : peerFullname;
        String peerAvatar = unescapeQuotes(cursor.getString(cursor.getColumnIndex("mc_peer_avatar")));
        contact.peerAvatar = peerAvatar == null ? "" : peerAvatar;
        String peerGender = unescapeQuotes(cursor.getString(cursor.getColumnIndex("mc_peer_gender")));
        contact.peerGender = peerGender == null ? "" : peerGender;
        contact.lastContactTime = cursor.getLong(cursor.getColumnIndex("mc_last_contact_time"));
        contact.unreadCount = cursor.getInt(cursor.getColumnIndex("mc_unread_count"));
        contact.authorizeStatus = cursor.getInt(cursor.getColumnIndex("mc_authorize_status"));
        contact.missCallStatus = cursor.getInt(cursor.getColumnIndex("mc_miss_call_status")) == 1;
        contact.peerHiddenFlag = cursor.getInt(cursor.getColumnIndex("mc_peer_hidden_flag")) == 1;
        contact.peerType = cursor.getInt(cursor.getColumnIndex("mc_peer_type"));
        contact.unbindFlag = cursor.getInt(cursor.getColumnIndex("mc_unbind_flag")) == 1;
        return contact;
    }

    /**
     * Returns one column's value from item: Integer, Long or Boolean for numeric and flag columns,
     * and String for text columns. A null or unknown column name yields null. The full name is the
     * only value changed on the way out.
     */
    public static Object valueForColumn(String field, Contact item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (field == null) {
            return null;
        }
        switch (field) {
            case "mc_authorize_status":
                return Integer.valueOf(item.authorizeStatus);
            case "mc_id":
                return Integer.valueOf(item.id);
            case "mc_last_contact_time":
                return Long.valueOf(item.lastContactTime);
            case "mc_miss_call_status":
                return Boolean.valueOf(item.missCallStatus);
            case "mc_owner_dho_id":
                return item.ownerDhoId;
            case "mc_peer_avatar":
                return item.peerAvatar;
            case "mc_peer_dho_id":
                return item.peerDhoId;
            case "mc_peer_freepp_id":
                return item.peerFreePpId;
            case "mc_peer_fullname":
                // Single quotes are stored escaped as "!@#".
                String fullname = item.peerFullname;
                // Null or blank names pass through unchanged; otherwise quotes are replaced, so
                // "O'Neil" becomes "O!@#Neil".
                return (fullname == null || StringUtils.isBlank(fullname)) ? fullname : StringUtils.replace(fullname, "'", "!@#");
            case "mc_peer_gender":
                return item.peerGender;
            case "mc_peer_hidden_flag":
                return Boolean.valueOf(item.peerHiddenFlag);
            case "mc_peer_type":
                return Integer.valueOf(item.peerType);
            case "mc_unbind_flag":
                return Boolean.valueOf(item.unbindFlag);
            case "mc_unread_count":
                return Integer.valueOf(item.unreadCount);
            default:
                return null;
        }
    }

    @Override
    public final String getTableName() {
        return "m_contact";
    }

    @Override
    public final String[] getColumnNames() {
        // mc_id is not in this list, so full-row writes in saveContact and insertContact never
        // write the key column. saveContact uses mc_id only in its WHERE clause.
        return new String[]{"mc_peer_dho_id", "mc_peer_freepp_id", "mc_owner_dho_id", "mc_peer_fullname", "mc_peer_avatar", "mc_peer_gender", "mc_last_contact_time", "mc_unread_count", "mc_authorize_status", "mc_miss_call_status", "mc_peer_hidden_flag", "mc_peer_type", "mc_unbind_flag"};
    }

    @Override
    public final Object getColumnValue(Object contact, String columnName) {
        return valueForColumn(columnName, (Contact) contact);
    }

    @Override
    public final String buildInsertBatchSql(List<Contact> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The list is wrapped without copying, so later changes to it are seen by whatever builds
        // the SQL.
        return buildInsertSql(new ListHolder(list));
    }

    @Override
    public final String buildUpdateBatchSql(String primaryKeyName, String extraWhere, ArrayList bindArgs, List items) {
        return buildUpdateSql(new ItemGroup(primaryKeyName, extraWhere, bindArgs, items));
    }

    public final Contact findContact(String peerFreePPId, String ownerDHOId) {
        Intrinsics.checkNotNullParameter(peerFreePPId, "peerFreePPId");
        Intrinsics.checkNotNullParameter(ownerDHOId, "ownerDHOId");
        return queryContact(peerFreePPId, ownerDHOId, "");
    }

    public final Contact queryContact(String peerFreePPId, String ownerDHOId, String... fields) {
        Intrinsics.checkNotNullParameter(peerFreePPId, "peerFreePPId");
        Intrinsics.checkNotNullParameter(ownerDHOId, "ownerDHOId");
        // Both ids are quoted by sqlEscapeString before concatenation, so a quote inside an id
        // stays part of the literal. Only the first element of the result is used, and a null or
        // empty result gives null.
        ArrayList arrayListQueryWithDb = queryWithDb(HealthDatabaseHelper.instance.getReadableDb(), "mc_peer_freepp_id=" + DatabaseUtils.sqlEscapeString(peerFreePPId) + " AND mc_owner_dho_id=" + DatabaseUtils.sqlEscapeString(ownerDHOId), null, "1", fields, new DelegatingRowMapper(this, 2), true);
        if (arrayListQueryWithDb == null || arrayListQueryWithDb.isEmpty()) {
            return null;
        }
        return (Contact) arrayListQueryWithDb.get(0);
    }

    /**
     * Builds the same owner-and-peer condition that queryContact uses, with the two terms in the
     * opposite order.
     */
    public static String ownerAndPeerClause(String peerFreePPId, String ownerDHOId) {
        return "mc_owner_dho_id=" + DatabaseUtils.sqlEscapeString(ownerDHOId) + " AND mc_peer_freepp_id=" + DatabaseUtils.sqlEscapeString(peerFreePPId);
    }

    public final void setUnbindFlag(String peerFreePPId, String ownerDHOId, boolean isUnbind) {
        Intrinsics.checkNotNullParameter(peerFreePPId, "peerFreePPId");
        Intrinsics.checkNotNullParameter(ownerDHOId, "ownerDHOId");
        try {
            // Changes only mc_unbind_flag on the matching rows. Any exception is printed and
            // swallowed, so callers get no signal that the update failed.
            updateWithDefaultDb(ownerAndPeerClause(peerFreePPId, ownerDHOId), null, new String[]{"mc_unbind_flag"}, new Object[]{Boolean.valueOf(isUnbind)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the row whose mc_id equals rec.id. Blank field names are dropped. If any names
     * remain, only those columns are written; otherwise all thirteen columns from getColumnNames
     * are. Example: {"mc_unread_count"} writes just the unread count.
     */
    public final void saveContact(Contact rec, String... fields) {
        Intrinsics.checkNotNullParameter(rec, "rec");
        Object[] objArrCopyOf = Arrays.copyOf(fields, fields.length);
        ArrayList arrayListFilterNot = new ArrayList();
        int length = objArrCopyOf.length;
        int i = 0;
        while (i < length) {
            Object field = objArrCopyOf[i];
            i++;
            if (!StringUtils.isBlank((String) field)) {
                arrayListFilterNot.add(field);
            }
        }
        ArrayList arrayList = arrayListFilterNot;
        ContentValues contentValues = new ContentValues();
        if (arrayList.isEmpty()) {
            String[] columnNames = getColumnNames();
            int length2 = columnNames.length;
            int i2 = 0;
            while (i2 < length2) {
                String columnName = columnNames[i2];
                i2++;
                Object columnValue = valueForColumn(columnName, rec);
                BaseDao.putValue(contentValues, columnName, columnValue);
            }
        } else {
            int size = arrayList.size();
            int i3 = 0;
            while (i3 < size) {
                Object field = arrayList.get(i3);
                i3++;
                String columnName = (String) field;
                Object columnValue2 = valueForColumn(columnName, rec);
                // A name that valueForColumn does not know gives null here, and putValue decides
                // how that is stored.
                BaseDao.putValue(contentValues, columnName, columnValue2);
            }
        }
        // The id is bound as a string argument, not concatenated into the clause.
        update(HealthDatabaseHelper.instance.getWritableDb(), "mc_id = ?", new String[]{String.valueOf(rec.id)}, contentValues);
    }

    public final Contact findPeerContact(String ownerDHOId, String peerDHOId, String peerFreePPId) {
        Intrinsics.checkNotNullParameter(ownerDHOId, "ownerDHOId");
        Intrinsics.checkNotNullParameter(peerDHOId, "peerDHOId");
        Intrinsics.checkNotNullParameter(peerFreePPId, "peerFreePPId");
        // Matches this owner's rows whose peer DHO id equals either peerDHOId or peerFreePPId. The
        // IFNULL test excludes rows with a null or empty peer DHO id, even when one argument is
        // empty. Rows are requested as mc_id DESC, and only the first returned row is used.
        ArrayList matches = query2("IFNULL(mc_peer_dho_id, '') != '' AND (mc_peer_dho_id=" + DatabaseUtils.sqlEscapeString(peerDHOId) + " OR mc_peer_dho_id=" + DatabaseUtils.sqlEscapeString(peerFreePPId) + ") AND mc_owner_dho_id=" + DatabaseUtils.sqlEscapeString(ownerDHOId), "mc_id DESC", "1", new String[0], new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] strArr) {
                // The field array is ignored here, and every column is read.
                return ContactDao.fromCursor(cursor);
            }
        });
        if (matches == null || matches.isEmpty()) {
            return null;
        }
        return (Contact) matches.get(0);
    }

    public final ArrayList findHiddenContacts(String ownerDHOId) {
        Intrinsics.checkNotNullParameter(ownerDHOId, "ownerDHOId");
        // Keeps only rows for this owner whose hidden flag is stored as exactly 1.
        return query2("mc_owner_dho_id=" + DatabaseUtils.sqlEscapeString(ownerDHOId) + " AND mc_peer_hidden_flag=1", null, null, new String[0], new DelegatingRowMapper(this, 0));
    }

    /**
     * Inserts a row built from every column in getColumnNames, so mc_id is not written. Returns
     * the row id from SQLiteDatabase.insert cast to int, which is -1 when the insert fails. The
     * writable handle is closed afterwards.
     */
    public final int insertContact(Contact contact) {
        ContentValues contentValues = new ContentValues();
        String[] columnNames = getColumnNames();
        int length = columnNames.length;
        int i = 0;
        while (i < length) {
            String columnName = columnNames[i];
            i++;
            Object columnValue = valueForColumn(columnName, contact);
            BaseDao.putValue(contentValues, columnName, columnValue);
        }
        SQLiteDatabase writableDb = HealthDatabaseHelper.instance.getWritableDb();
        long jInsert = writableDb.insert("m_contact", null, contentValues);
        writableDb.close();
        return (int) jInsert;
    }
}

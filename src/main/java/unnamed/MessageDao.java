/*
 * Maps ChatMessage objects to rows of the m_message SQLite table and back, and runs the message
 * lookups. Writes go through fieldValue, which returns the field for each column name. Reads go
 * through fromCursor for full rows or fromCursorColumns for a chosen subset, and the three must
 * stay in step with getColumnNames. Queries build their WHERE clauses as strings, with quoted
 * values escaped by escapeSql; several filter by an owner id, and some also accept rows with no
 * owner. The two history queries take the newest 11 rows and reverse them into oldest-first order,
 * and parseJsonMessages turns a JSON payload into unsaved messages.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardatix.dho.mbr.HealthyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MessageDao extends BaseDao<ChatMessage> {

    public static final MessageDao INSTANCE = new MessageDao();

    @Override
    public final String getTableName() {
        return "m_message";
    }

    @Override
    public final String[] getColumnNames() {
        // This order sets the order in which insertRecord and a full update write values. m_id is
        // not listed, so inserts leave it to the database; it is only read back, and updateRecord
        // matches rows on it.
        return new String[]{"m_msg_id", "m_msg_content", "m_msg_attach_file", "em_msg_attach_file_2", "m_msg_time", "m_src_freepp_id", "m_dst_freepp_id", "m_owner_dho_id", "m_msg_mime_type", "m_msg_file_type", "m_msg_file_size", "m_msg_status", "m_msg_holder_id", "m_msg_hold_id", "m_peer_group_type", "m_msg_type", "m_broadcast_type", "m_broadcast_msg_subject", "m_module_type", "m_module_status", "m_module_id", "m_paid_flag", "m_msg_id_sync", "m_msg_remove_type", "m_vars"};
    }

    @Override
    public final Object getColumnValue(Object message, String column) {
        // Lets BaseDao read any column of a message through the same switch used for inserts; a
        // column name the switch does not know yields null.
        return fieldValue(column, (ChatMessage) message);
    }

    @Override
    public final String buildUpdateBatchSql(String column, String value, ArrayList records, List columns) {
        // Bundles the key column, its value, the records and the columns to write into an
        // ExpandableGroup for BaseDao's update SQL builder.
        return buildUpdateSql(new ExpandableGroup(column, value, records, columns));
    }

    /**
     * Writes a value for every column in getColumnNames, not only the fields the caller set.
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, and closes
     * the writable database afterwards.
     */
    public final long insertRecord(ChatMessage rec) {
        ContentValues cv = new ContentValues();
        String[] columns = getColumnNames();
        int i = 0;
        while (i < columns.length) {
            String column = columns[i];
            i++;
            BaseDao.putValue(cv, column, fieldValue(column, rec));
        }
        SQLiteDatabase db = HealthDatabaseHelper.instance.getWritableDb();
        long id = db.insert("m_message", null, cv);
        db.close();
        return id;
    }

    /**
     * Matches the row on m_id using rec.localId, so rec must come from a read that filled m_id.
     * Empty column names are dropped, and if none remain every column is written. For example,
     * updateRecord(msg) or updateRecord(msg, "") rewrites the whole row, while updateRecord(msg,
     * "m_msg_status") writes only that column.
     */
    public final int updateRecord(ChatMessage rec, String... columnNames) {
        ContentValues cv;
        Intrinsics.checkNotNullParameter(rec, "rec");
        SQLiteDatabase db = HealthDatabaseHelper.instance.getWritableDb();
        ArrayList valid = new ArrayList();
        for (String column : columnNames) {
            if (!StringUtils.isEmpty(column)) {
                valid.add(column);
            }
        }
        if (valid.isEmpty()) {
            cv = new ContentValues();
            for (String column2 : getColumnNames()) {
                BaseDao.putValue(cv, column2, fieldValue(column2, rec));
            }
        } else {
            cv = new ContentValues();
            int size = valid.size();
            for (int i = 0; i < size; i++) {
                String column3 = (String) valid.get(i);
                BaseDao.putValue(cv, column3, fieldValue(column3, rec));
            }
        }
        // Returns the number of rows changed, which is 0 when no row has that local id.
        int rows = db.update("m_message", cv, "m_id = ?", new String[]{String.valueOf(rec.localId)});
        db.close();
        return rows;
    }

    /**
     * Passes a single empty column name, which fromCursorColumns treats as no selection, so the
     * full row is mapped.
     */
    public final ChatMessage findByMsgId(String msgId) {
        Intrinsics.checkNotNullParameter(msgId, "msgId");
        return findFirstByMsgId(msgId, "");
    }

    /**
     * Searches only rows of the current owner or with no owner, and returns the lowest m_id match
     * or null. Non-empty column names limit which fields the result gets.
     */
    public final ChatMessage findFirstByMsgId(String msgId, String... columnName) {
        Intrinsics.checkNotNullParameter(msgId, "msgId");
        // Quoted values are escaped by doubling single quotes; for example, an id of a'b is
        // matched as 'a''b'.
        List<ChatMessage> messages = queryWithDb(HealthDatabaseHelper.instance.getReadableDb(), "m_msg_id='" + escapeSql(msgId) + "' AND (m_owner_dho_id='" + escapeSql(HealthyApplication.holder.getInstance().getOwnerDhoId()) + "' OR m_owner_dho_id is null)", "m_id", "1", columnName, new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] columns) {
                return MessageDao.fromCursorColumns(MessageDao.this, cursor, columns);
            }
        }, true);
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(0);
    }

    /**
     * msgIds is placed into the IN list exactly as given, so the caller must pass an already
     * quoted, comma-separated list such as 'id1','id2'. All matches are returned in m_id order.
     */
    public final ArrayList<ChatMessage> findAllByMsgIds(String msgIds, String... columnName) {
        return queryWithDb(HealthDatabaseHelper.instance.getReadableDb(), "m_msg_id IN (" + msgIds + ") AND (m_owner_dho_id='" + escapeSql(HealthyApplication.holder.getInstance().getOwnerDhoId()) + "' OR m_owner_dho_id is null)", "m_id", null, columnName, new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] columns) {
                return MessageDao.fromCursorColumns(MessageDao.this, cursor, columns);
            }
        }, true);
    }

    /**
     * Matches messages in either direction between the two ids, for the given owner or with no
     * owner. A startDate of 0 or less adds no upper time bound. A non-empty excludeMsgIds is a
     * comma-separated list of m_id values to leave out.
     */
    public final ArrayList<ChatMessage> findChatHistory(long startDate, String ownerDhoId, String dstFreeppId, String srcFreeppId, String excludeMsgIds) {
        // "m_module_type<=14 AND m_module_type!=14" is the same as "m_module_type<14", so module
        // type 14 and above are excluded.
        StringBuilder append = new StringBuilder().append("((m_dst_freepp_id='").append(escapeSql(srcFreeppId)).append("' AND m_src_freepp_id='").append(escapeSql(dstFreeppId)).append("') OR ").append("(m_dst_freepp_id='").append(escapeSql(dstFreeppId)).append("' AND m_src_freepp_id='").append(escapeSql(srcFreeppId)).append("')) AND ").append("(m_owner_dho_id='").append(escapeSql(ownerDhoId)).append("' OR ").append("m_owner_dho_id is null) AND m_module_type<=14 AND m_module_type!=14");
        if (startDate > 0) {
            append.append(" AND m_msg_time<=").append(startDate);
        }
        if (excludeMsgIds != null && !StringUtils.isEmpty(excludeMsgIds)) {
            append.append(" AND m_id NOT IN (").append(excludeMsgIds).append(")");
        }
        // Sorts newest first, breaking ties by status and then id, and keeps at most 11 rows. The
        // rows are then reversed, so rows at times 9, 7 and 5 come back as 5, 7, 9.
        ArrayList messages = query2(append.toString(), "m_msg_time DESC, m_msg_status DESC, m_id DESC", String.valueOf(11), new String[0], new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] columns) {
                return MessageDao.fromCursor(cursor);
            }
        });
        if (messages != null) {
            Collections.reverse(messages);
        }
        return messages;
    }

    /**
     * Unlike findChatHistory, this filters by neither owner nor sender; it matches the destination
     * id and any listed group type. An empty groupTypes array adds no group clause. For example,
     * {1, 3} appends " AND (m_peer_group_type=1 OR m_peer_group_type=3)".
     */
    public final ArrayList<ChatMessage> findHistoryByGroupTypes(int[] groupTypes, String dstFreeppId, long startDate, String excludeMsgIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("m_dst_freepp_id='").append(escapeSql(dstFreeppId)).append("'");
        if (groupTypes.length != 0) {
            sb.append(" AND (");
            int i = 0;
            int length = groupTypes.length;
            while (i < length) {
                int groupType = groupTypes[i];
                sb.append("m_peer_group_type=").append(groupType);
                // An OR goes only between entries, so none trails after the last one.
                if (i < groupTypes.length - 1) {
                    sb.append(" OR ");
                }
                i++;
            }
            sb.append(")");
        }
        sb.append(" AND m_module_type<=14 AND m_module_type!=14");
        if (startDate > 0) {
            sb.append(" AND m_msg_time<=").append(startDate);
        }
        if (excludeMsgIds != null && !StringUtils.isEmpty(excludeMsgIds)) {
            sb.append(" AND m_id NOT IN (").append(excludeMsgIds).append(")");
        }
        // Uses the same ordering, 11-row limit and reversal as findChatHistory.
        ArrayList messages = query2(sb.toString(), "m_msg_time DESC, m_msg_status DESC, m_id DESC", String.valueOf(11), new String[0], new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] columns) {
                return MessageDao.fromCursor(cursor);
            }
        });
        if (messages != null) {
            Collections.reverse(messages);
        }
        return messages;
    }

    /**
     * Requires an exact owner match, unlike the msg id lookups, which also accept ownerless rows.
     * Returns the lowest m_id match or null.
     */
    public final ChatMessage findByHolder(final String ownerDhoId, final String holderId, final String srcFreeppId) {
        List<ChatMessage> messages = query2("m_src_freepp_id='" + escapeSql(srcFreeppId) + "' AND m_msg_holder_id='" + escapeSql(holderId) + "' AND m_owner_dho_id='" + escapeSql(ownerDhoId) + "'", "m_id", "1", new String[0], new CursorRowMapper2() {
            @Override
            public final Object mapRow(Cursor cursor, String[] columns) {
                return MessageDao.fromCursor(cursor);
            }
        });
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(0);
    }

    /**
     * Reads every listed column plus m_id by name, so the cursor must contain all of them. Null
     * text columns become empty strings rather than null.
     */
    public static ChatMessage fromCursor(Cursor c) {
        String ownerDhoId = c.getString(c.getColumnIndex("m_owner_dho_id"));
        if (ownerDhoId == null) {
            ownerDhoId = "";
        }
        ChatMessage ret = new ChatMessage(ownerDhoId);
        ret.localId = c.getInt(c.getColumnIndex("m_id"));
        String defaultUrl = c.getString(c.getColumnIndex("m_msg_id"));
        ret.defaultUrl = defaultUrl == null ? "" : defaultUrl;
        String plainText = c.getString(c.getColumnIndex("m_msg_holder_id"));
        ret.plainText = plainText == null ? "" : plainText;
        String subPath = c.getString(c.getColumnIndex("m_msg_hold_id"));
        ret.subPath = subPath == null ? "" : subPath;
        String content = c.getString(c.getColumnIndex("m_msg_content"));
        ret.content = content == null ? "" : content;
        // Any stored value other than 1 gives false.
        ret.isDeleted = c.getInt(c.getColumnIndex("m_paid_flag")) == 1;
        String title = c.getString(c.getColumnIndex("m_msg_attach_file"));
        ret.title = title == null ? "" : title;
        String description = c.getString(c.getColumnIndex("em_msg_attach_file_2"));
        ret.description = description == null ? "" : description;
        ret.timestamp = c.getLong(c.getColumnIndex("m_msg_time"));
        String thumbnailUrl = c.getString(c.getColumnIndex("m_src_freepp_id"));
        ret.thumbnailUrl = thumbnailUrl == null ? "" : thumbnailUrl;
        String imageUrl = c.getString(c.getColumnIndex("m_dst_freepp_id"));
        ret.imageUrl = imageUrl == null ? "" : imageUrl;
        String mimeType = c.getString(c.getColumnIndex("m_msg_mime_type"));
        ret.mimeType = mimeType == null ? "" : mimeType;
        String secondaryMimeType = c.getString(c.getColumnIndex("m_msg_file_type"));
        ret.secondaryMimeType = secondaryMimeType == null ? "" : secondaryMimeType;
        // m_msg_file_size feeds status and m_msg_status feeds playbackPosition; these pairings
        // must match fieldValue and fromCursorColumns.
        ret.status = c.getInt(c.getColumnIndex("m_msg_file_size"));
        ret.playbackPosition = c.getInt(c.getColumnIndex("m_msg_status"));
        ret.contentType = c.getInt(c.getColumnIndex("m_peer_group_type"));
        ret.mediaWidth = c.getInt(c.getColumnIndex("m_msg_type"));
        ret.mediaHeight = c.getInt(c.getColumnIndex("m_broadcast_type"));
        String subtitle = c.getString(c.getColumnIndex("m_broadcast_msg_subject"));
        ret.subtitle = subtitle == null ? "" : subtitle;
        ret.messageType = c.getInt(c.getColumnIndex("m_module_type"));
        ret.position = c.getInt(c.getColumnIndex("m_module_status"));
        String targetId = c.getString(c.getColumnIndex("m_module_id"));
        ret.targetId = targetId == null ? "" : targetId;
        String summary = c.getString(c.getColumnIndex("m_msg_id_sync"));
        ret.summary = summary == null ? "" : summary;
        ret.unreadCount = c.getInt(c.getColumnIndex("m_msg_remove_type"));
        String remark = c.getString(c.getColumnIndex("m_vars"));
        ret.remark = remark == null ? "" : remark;
        return ret;
    }

    /**
     * Reverses fromCursor's mapping: each column name returns the same field that fromCursor fills
     * from it. m_id, a null name and any unknown name all return null. Numbers and the boolean
     * come back boxed.
     */
    public static Object fieldValue(String column, ChatMessage item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (column != null) {
            switch (column) {
                case "m_msg_remove_type":
                    return item.unreadCount;
                case "m_peer_group_type":
                    return item.contentType;
                case "m_msg_mime_type":
                    return item.mimeType;
                case "m_msg_id":
                    return item.defaultUrl;
                case "m_paid_flag":
                    return item.isDeleted;
                case "m_module_id":
                    return item.targetId;
                case "m_dst_freepp_id":
                    return item.imageUrl;
                case "m_module_status":
                    return item.position;
                case "m_msg_time":
                    return item.timestamp;
                case "m_msg_type":
                    return item.mediaWidth;
                case "m_vars":
                    return item.remark;
                case "m_src_freepp_id":
                    return item.thumbnailUrl;
                case "m_msg_holder_id":
                    return item.plainText;
                case "m_msg_content":
                    return item.content;
                case "m_msg_hold_id":
                    return item.subPath;
                case "m_module_type":
                    return item.messageType;
                case "m_msg_id_sync":
                    return item.summary;
                case "m_broadcast_msg_subject":
                    return item.subtitle;
                case "m_owner_dho_id":
                    return item.ownerDhoId;
                case "em_msg_attach_file_2":
                    return item.description;
                case "m_msg_file_size":
                    return item.status;
                case "m_msg_file_type":
                    return item.secondaryMimeType;
                case "m_msg_status":
                    return item.playbackPosition;
                case "m_msg_attach_file":
                    return item.title;
                case "m_broadcast_type":
                    return item.mediaHeight;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * With no non-empty names it falls back to fromCursor. Otherwise it fills only the listed
     * fields and ignores names the switch does not know, and unlisted fields keep the values a new
     * ChatMessage starts with. m_owner_dho_id is read whatever the list holds, so the cursor must
     * always include it.
     */
    public static final ChatMessage fromCursorColumns(MessageDao dao, Cursor c, String[] columnName) {
        ArrayList valid = new ArrayList();
        for (String column : columnName) {
            if (!StringUtils.isEmpty(column)) {
                valid.add(column);
            }
        }
        if (valid.isEmpty()) {
            return fromCursor(c);
        }
        String ownerDhoId = c.getString(c.getColumnIndex("m_owner_dho_id"));
        if (ownerDhoId == null) {
            ownerDhoId = "";
        }
        ChatMessage ret = new ChatMessage(ownerDhoId);
        int size = valid.size();
        int i = 0;
        while (i < size) {
            Object column = valid.get(i);
            i++;
            switch ((String) column) {
                case "em_msg_attach_file_2":
                    String description = c.getString(c.getColumnIndex("em_msg_attach_file_2"));
                    ret.description = description == null ? "" : description;
                    break;
                case "m_broadcast_msg_subject":
                    String subtitle = c.getString(c.getColumnIndex("m_broadcast_msg_subject"));
                    ret.subtitle = subtitle == null ? "" : subtitle;
                    break;
                case "m_broadcast_type":
                    ret.mediaHeight = c.getInt(c.getColumnIndex("m_broadcast_type"));
                    break;
                case "m_dst_freepp_id":
                    String imageUrl = c.getString(c.getColumnIndex("m_dst_freepp_id"));
                    ret.imageUrl = imageUrl == null ? "" : imageUrl;
                    break;
                // m_id is handled here even though getColumnNames omits it, so a subset read can
                // still fetch the local key.
                case "m_id":
                    ret.localId = c.getInt(c.getColumnIndex("m_id"));
                    break;
                case "m_module_id":
                    String targetId = c.getString(c.getColumnIndex("m_module_id"));
                    ret.targetId = targetId == null ? "" : targetId;
                    break;
                case "m_module_status":
                    ret.position = c.getInt(c.getColumnIndex("m_module_status"));
                    break;
                case "m_module_type":
                    ret.messageType = c.getInt(c.getColumnIndex("m_module_type"));
                    break;
                case "m_msg_attach_file":
                    String title = c.getString(c.getColumnIndex("m_msg_attach_file"));
                    ret.title = title == null ? "" : title;
                    break;
                case "m_msg_content":
                    String content = c.getString(c.getColumnIndex("m_msg_content"));
                    ret.content = content == null ? "" : content;
                    break;
                case "m_msg_file_size":
                    ret.status = c.getInt(c.getColumnIndex("m_msg_file_size"));
                    break;
                case "m_msg_file_type":
                    String secondaryMimeType = c.getString(c.getColumnIndex("m_msg_file_type"));
                    ret.secondaryMimeType = secondaryMimeType == null ? "" : secondaryMimeType;
                    break;
                case "m_msg_holder_id":
                    String plainText = c.getString(c.getColumnIndex("m_msg_holder_id"));
                    ret.plainText = plainText == null ? "" : plainText;
                    break;
                case "m_msg_hold_id":
                    String subPath = c.getString(c.getColumnIndex("m_msg_hold_id"));
                    ret.subPath = subPath == null ? "" : subPath;
                    break;
                case "m_msg_id":
                    String defaultUrl = c.getString(c.getColumnIndex("m_msg_id"));
                    ret.defaultUrl = defaultUrl == null ? "" : defaultUrl;
                    break;
                case "m_msg_id_sync":
                    String summary = c.getString(c.getColumnIndex("m_msg_id_sync"));
                    ret.summary = summary == null ? "" : summary;
                    break;
                case "m_msg_mime_type":
                    String mimeType = c.getString(c.getColumnIndex("m_msg_mime_type"));
                    ret.mimeType = mimeType == null ? "" : mimeType;
                    break;
                case "m_msg_remove_type":
                    ret.unreadCount = c.getInt(c.getColumnIndex("m_msg_remove_type"));
                    break;
                case "m_msg_status":
                    ret.playbackPosition = c.getInt(c.getColumnIndex("m_msg_status"));
                    break;
                case "m_msg_time":
                    ret.timestamp = c.getLong(c.getColumnIndex("m_msg_time"));
                    break;
                case "m_msg_type":
                    ret.mediaWidth = c.getInt(c.getColumnIndex("m_msg_type"));
                    break;
                case "m_paid_flag":
                    ret.isDeleted = c.getInt(c.getColumnIndex("m_paid_flag")) == 1;
                    break;
                case "m_peer_group_type":
                    ret.contentType = c.getInt(c.getColumnIndex("m_peer_group_type"));
                    break;
                case "m_src_freepp_id":
                    String thumbnailUrl = c.getString(c.getColumnIndex("m_src_freepp_id"));
                    ret.thumbnailUrl = thumbnailUrl == null ? "" : thumbnailUrl;
                    break;
                case "m_vars":
                    String remark = c.getString(c.getColumnIndex("m_vars"));
                    ret.remark = remark == null ? "" : remark;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Expects a JSON object whose data field is an array of message objects keyed by the table's
     * column names. Null or empty input returns null. A top level that is not an object, or a data
     * field that is missing, null or not an array, throws a JSON error. Fields missing from an
     * entry default to "" or 0.
     */
    public static ArrayList<ChatMessage> parseJsonMessages(String json, HashMap<String, String> map) {
        try {
            if (json != null && !StringUtils.isEmpty(json)) {
                Object value = new JsonParser2(json).nextValue();
                if (!(value instanceof JsonObject2)) {
                    String typeName = value.getClass().getName();
                    String message = "Value " + value + " of type " + typeName + " cannot be converted to JSONObject";
                    throw new JsonException(message);
                }
                // A JSON null in data is treated like a missing field, so both reach the type
                // mismatch error.
                Object data = ((JsonObject2) value).map.get("data");
                if (data == null || data == JsonObject2.NULL) {
                    data = null;
                }
                if (!(data instanceof JsonArray)) {
                    JsonErrors.throwTypeMismatch("data", "JSONArray", data);
                    // If throwTypeMismatch ever returned, throw null would raise a
                    // NullPointerException, so this branch never falls through.
                    throw null;
                }
                JsonArray jsonMessages = (JsonArray) data;
                ArrayList messages = new ArrayList();
                int length = jsonMessages.values.size();
                for (int i = 0; i < length; i++) {
                    JsonObject2 jsonObject = jsonMessages.getJSONObject(i);
                    // This JSON object's optInt and optLong take the default first and the key
                    // second. Entries with module type 14 are skipped, as in the history queries.
                    int moduleType = jsonObject.optInt(0, "m_module_type");
                    if (moduleType != 14) {
                        ChatMessage msg = new ChatMessage(0);
                        msg.defaultUrl = jsonObject.optString("m_msg_id", "");
                        msg.plainText = jsonObject.optString("m_msg_holder_id", "");
                        msg.subPath = jsonObject.optString("m_msg_hold_id", "");
                        msg.content = jsonObject.optString("m_msg_content", "");
                        msg.title = jsonObject.optString("m_msg_attach_file", "");
                        msg.timestamp = jsonObject.optLong(0L, "m_msg_time");
                        msg.mediaWidth = jsonObject.optInt(0, "m_msg_type");
                        msg.thumbnailUrl = jsonObject.optString("m_src_freepp_id", "");
                        msg.imageUrl = jsonObject.optString("m_dst_freepp_id", "");
                        msg.ownerDhoId = jsonObject.optString("m_owner_dho_id", "");
                        msg.mimeType = jsonObject.optString("m_msg_mime_type", "");
                        msg.secondaryMimeType = jsonObject.optString("m_msg_file_type", "");
                        msg.playbackPosition = jsonObject.optInt(0, "m_msg_status");
                        msg.contentType = jsonObject.optInt(0, "m_peer_group_type");
                        msg.messageType = moduleType;
                        msg.targetId = jsonObject.optString("m_module_id", "");
                        msg.position = jsonObject.optInt(0, "m_module_status");
                        msg.subtitle = jsonObject.optString("m_broadcast_msg_subject", "");
                        msg.mediaHeight = jsonObject.optInt(0, "m_broadcast_type");
                        msg.isDeleted = jsonObject.optInt(0, "m_paid_flag") == 1;
                        msg.summary = jsonObject.optString("m_msg_id_sync", "");
                        msg.unreadCount = jsonObject.optInt(0, "m_msg_remove_type");
                        msg.remark = jsonObject.optString("m_vars", "");
                        // For an image attachment, the original name is kept in description, and
                        // title becomes the encrypted name with newlines removed and ".aws"
                        // appended. map records the original name against the new one, and an
                        // empty name is mapped unchanged. If encryption throws, the exception is
                        // swallowed: title keeps the original name and no map entry is added, but
                        // the message is still kept.
                        if (FileUtils.isImageFile(msg.title)) {
                            String fileHash = msg.title;
                            msg.description = fileHash;
                            try {
                                Intrinsics.checkNotNullParameter(fileHash, "fileName");
                                if (!StringUtils.isEmpty(fileHash)) {
                                    fileHash = StringUtils.replace(AesCrypto.encrypt(fileHash), "\n", "").concat(".aws");
                                }
                                msg.title = fileHash;
                                map.put(msg.description, fileHash);
                            } catch (Exception e) {
                            }
                        }
                        messages.add(msg);
                    }
                }
                // Returns an empty list when data is an empty array or every entry has module type
                // 14.
                return messages;
            }
            return null;
        } catch (Throwable t) {
            // Any failure, checked or not, propagates as the same throwable; rethrow only
            // sidesteps Java's checked-exception rules.
            throw rethrow(t);
        }
    }

    @Override
    public final String buildInsertBatchSql(List<ChatMessage> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        return buildInsertSql(new ListWrapper(list));
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null value stays null, and string concatenation then writes the text null inside the
        // quotes.
        return value == null ? null : value.replace("'", "''");
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}

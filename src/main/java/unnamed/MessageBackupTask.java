/*
 * Backs up every message row for one owner to JSON and hands the result to MessageBackupWriter for
 * writing and upload. onSuccess reads the m_message table through the shared readable database,
 * turns each row into a JsonRecord and collects distinct attachment paths along the way. Every
 * outcome reaches the caller through the BackupResultCallback: writeBackup reports its own
 * results, and each failure first resets the DriveBackupManager state and then passes a negative
 * code.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity.BackupResultCallback;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MessageBackupTask implements TaskLauncher.TaskListener {
    public final String ownerId;
    public final DriveBackupManager manager;
    public final BackupResultCallback callback;

    public MessageBackupTask(DriveBackupManager manager, BackupResultCallback callback, String ownerId) {
        this.ownerId = ownerId;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        MessageDao messageDao = MessageDao.INSTANCE;
        String ownerId = this.ownerId;
        // The writer is built before the query so that the failure paths below can use its manager
        // and callback, which are the same objects this task holds.
        MessageBackupWriter writer = new MessageBackupWriter(this.manager, this.callback, ownerId);
        BackupResultCallback callbackSnapshot = writer.callback;
        DriveBackupManager managerSnapshot = writer.manager;
        messageDao.getClass();
        String query = "SELECT m_msg_id,m_msg_holder_id,m_msg_hold_id,m_msg_content,m_msg_attach_file,"
                + "em_msg_attach_file_2,m_msg_time,m_msg_type,m_src_freepp_id,m_dst_freepp_id,"
                + "m_owner_dho_id,m_msg_mime_type,m_msg_file_type,m_msg_file_size,m_msg_status,"
                + "m_peer_group_type,m_module_type,m_module_id,m_module_status,m_broadcast_msg_subject,"
                + "m_broadcast_type,m_paid_flag,m_msg_id_sync,m_msg_remove_type,m_vars "
                + "FROM m_message " + "WHERE m_owner_dho_id=?";
        Intrinsics.checkNotNullParameter(query, "sql");
        SQLiteDatabase db = HealthDatabaseHelper.instance.getReadableDb();
        JsonArray dataArray = new JsonArray();
        ArrayList<String> filePaths = new ArrayList<>();
        try {
            // The owner id is bound as the single selection argument, so only that owner's rows
            // are read.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ownerId)});
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JsonObject2 row = new JsonObject2();
                String path = null;
                String thumbnailPath = null;
                // Columns are visited by index and stored under their own names, so the JSON keys
                // match the SELECT list.
                int numColumns = cursor.getColumnCount();
                String colName = null;
                int i = 0;
                while (i < numColumns) {
                    colName = cursor.getColumnName(i);
                    if (colName != null) {
                        int type = cursor.getType(i);
                        // The codes are the Cursor field types: 1 is integer, 2 is float and 3 is
                        // string. Null and blob columns (0 and 4) are left out of the row.
                        if (type == 1) {
                            row.putInt(cursor.getInt(i), colName);
                        } else if (type == 2) {
                            row.putDouble(colName, cursor.getFloat(i));
                        } else if (type == 3) {
                            String value = cursor.getString(i);
                            // The two attachment columns are held back instead of being stored,
                            // because the attachment key is filled in after the loop.
                            if (colName.equals("m_msg_attach_file")) {
                                path = value;
                            } else if (colName.equals("em_msg_attach_file_2")) {
                                FileUtils.INSTANCE.getClass();
                                // The second attachment only counts when it is an image, so a
                                // non-image value there never replaces the main path.
                                if (FileUtils.isImageFile(value)) {
                                    thumbnailPath = value;
                                }
                            } else {
                                row.putObject(colName, value);
                            }
                        }
                    }
                    i++;
                }
                // When a row has no main attachment, it carries no m_msg_attach_file key at all.
                // For example, path "a.jpg" and image thumbnail "t.jpg" store "t.jpg" in the row
                // but queue "a.jpg" for upload.
                if (colName != null && path != null && !StringUtils.isEmpty(path)) {
                    String attachPath = (thumbnailPath == null || StringUtils.isEmpty(thumbnailPath))
                            ? path
                            : thumbnailPath;
                    row.putObject("m_msg_attach_file", attachPath);
                    // Only the main path is queued, and a file shared by several messages is
                    // queued once.
                    if (!filePaths.contains(path)) {
                        filePaths.add(path);
                    }
                }
                dataArray.add(row);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            // A query or cursor failure stops the backup here. The finally block still closes the
            // database before the return takes effect.
            DriveBackupManager manager = DriveBackupManager.INSTANCE;
            managerSnapshot.clearState();
            callbackSnapshot.notifyResult(-4);
            return;
        } finally {
            db.close();
        }
        // An owner with no messages ends with the same code as a JSON build failure.
        if (dataArray.items.size() > 0) {
            try {
                JsonObject2 res = new JsonObject2();
                res.putObject("data", dataArray);
                writer.writeBackup(res.toString(), filePaths);
                return;
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        DriveBackupManager manager2 = DriveBackupManager.INSTANCE;
        managerSnapshot.clearState();
        callbackSnapshot.notifyResult(-1);
    }

    @Override
    public final void onError(Exception ex) {
        // When the background task fails, the callback gets a code that differs from every code
        // onSuccess uses.
        this.manager.clearState();
        this.callback.notifyResult(-99);
    }
}

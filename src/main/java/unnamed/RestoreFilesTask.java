/*
 * Handles the result of a Drive restore request. It parses backed-up messages, stores them,
 * refreshes per-peer last contact times, then decides which media files still need downloading.
 * onFailure only ends the helper's current task and posts status -9. onResult changes the
 * constructor's ignoredIds and files lists in place. With no downloads left it requests server
 * time, records status 8 and posts a completion action to the UI thread; otherwise it posts the
 * file ids. An empty or failed parse ends the task with status -3.
 */
package unnamed;

import android.app.Activity;

import com.google.api.services.drive.model.File;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.backup.RestoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RestoreFilesTask implements DriveBackupManager.DownloadCallback {
    /**
     * Used up as messages match: each matching id is removed from this list, so one occurrence
     * skips one message.
     */
    public final ArrayList ignoredIds;
    public final String ownerId;
    public final ArrayList files;
    public final DriveBackupManager driveHelper;
    public final int requestCode;
    public final int resultCode;
    public final RestoreActivity activity;
    public final RestoreHelper callback;

    public RestoreFilesTask(ArrayList ignoredIds, String ownerId, ArrayList files, DriveBackupManager driveBackupManager, int requestCode, int resultCode, RestoreActivity restoreActivity, RestoreHelper restoreHelper) {
        this.ignoredIds = ignoredIds;
        this.ownerId = ownerId;
        this.files = files;
        this.driveHelper = driveBackupManager;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.activity = restoreActivity;
        this.callback = restoreHelper;
    }

    @Override
    public final void onFailure() {
        this.driveHelper.clearState();
        this.callback.postStatus(-9);
    }

    @Override
    public final void onSuccess(String fileContent, String fileId, String fileName) {
        int resultCode = this.resultCode;
        RestoreHelper callback = this.callback;
        Activity ctx = callback.activity;
        int requestCode = this.requestCode;
        ArrayList files = this.files;
        DriveBackupManager driveHelper = this.driveHelper;
        try {
            HashMap nameMap = new HashMap<>();
            // Besides returning the messages, parseMessages fills nameMap, which is later used to
            // rename legacy-named Drive files.
            ArrayList messages = MessageDao.parseJsonMessages(fileContent, nameMap);
            if (messages != null && !messages.isEmpty()) {
                // Drop ignored messages and collect the media file names of the others
                ArrayList mediaNames = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage message = (ChatMessage) messages.get(i);
                    // remove(Object) both tests and uses up the id. After messages.remove(i) the
                    // list shifts left, so i-- makes the next pass read the element that moved
                    // into slot i: in [a,b,c] with b ignored, c is checked next at index 1.
                    if (this.ignoredIds.remove(message.defaultUrl)) {
                        messages.remove(i);
                        i--;
                        continue;
                    }
                    if (message.isImage() || message.isAudio()) {
                        mediaNames.add(message.title);
                    }
                }
                MessageDao.INSTANCE.insertInBatches(messages);

                // Latest message time per peer
                HashMap latestTimes = new HashMap<>();
                String userId = HealthyApplication.holder.getInstance().getOwnerDhoId();
                int count = messages.size();
                int index = 0;
                while (index < count) {
                    Object item = messages.get(index);
                    index++;
                    ChatMessage message = (ChatMessage) item;
                    String peerId;
                    // The peer is the other party: for current user U, a message U to P at 50 and
                    // one P to U at 80 leave P mapped to 80.
                    if (Intrinsics.areEqual(userId, message.thumbnailUrl)) {
                        peerId = message.imageUrl;
                    } else {
                        peerId = message.thumbnailUrl;
                    }
                    Long time = (Long) latestTimes.get(peerId);
                    if (time == null || message.timestamp > time) {
                        latestTimes.put(peerId, message.timestamp);
                    }
                }

                ArrayList contacts = new ArrayList<>();
                Iterator iterator = latestTimes.keySet().iterator();
                while (iterator.hasNext()) {
                    String peerId = (String) iterator.next();
                    ContactDao contactDao = ContactDao.INSTANCE;
                    Intrinsics.checkNotNull(peerId);
                    // Reads the stored last contact time for this owner and peer, limit 1; both
                    // values are quoted after escapeSql doubles any single quotes.
                    Contact stored = contactDao.queryContact(peerId, this.ownerId, "mc_last_contact_time");
                    long storedTime;
                    if (stored != null) {
                        storedTime = stored.lastContactTime;
                    } else {
                        // With no stored row the value is -1, so any recovered time, even 0,
                        // counts as newer.
                        storedTime = -1L;
                    }
                    Long latest = (Long) latestTimes.get(peerId);
                    long latestTime;
                    if (latest != null) {
                        latestTime = latest;
                    } else {
                        latestTime = 0L;
                    }
                    // Strictly newer only: stored 80 with latest 80 adds nothing, while stored -1
                    // with latest 80 queues an update.
                    if (storedTime < latestTime) {
                        Contact entry = new Contact();
                        entry.peerFreePpId = peerId;
                        entry.lastContactTime = latestTime;
                        contacts.add(entry);
                    }
                }
                String where = "mc_owner_dho_id='" + escapeSql(this.ownerId) + "'";
                // Upserts rows keyed by the peer column within this owner and writes only
                // mc_last_contact_time.
                ContactDao.INSTANCE.updateInBatches("mc_peer_freepp_id", where, contacts, new ArrayList(ListUtilsKt.listOf("mc_last_contact_time")));

                // Keep only media files that are not on the device yet
                ArrayList fileIds = new ArrayList<>();
                ArrayList fileNames = new ArrayList<>();
                int i = 0;
                while (i < files.size()) {
                    File file = (File) files.get(i);
                    // Legacy names are first swapped for the parsed name so the match below uses
                    // the restored name; a blank or absent mapping keeps the Drive name.
                    if (FileUtils.isImageFile(file.getName())) {
                        String mappedName = (String) nameMap.get(file.getName());
                        if (mappedName != null && !StringUtils.isBlank(mappedName)) {
                            file.setName(mappedName);
                        }
                    }
                    // Each media name can claim one Drive file. Unreferenced files are removed
                    // without advancing i, since the next file now sits at i.
                    if (!mediaNames.remove(file.getName())) {
                        files.remove(i);
                        continue;
                    }
                    String localPath = DriveBackupManager.getMediaPath(file.getName());
                    boolean exists;
                    if (localPath != null && !StringUtils.isBlank(localPath)) {
                        exists = new java.io.File(localPath).exists();
                    } else {
                        exists = false;
                    }
                    if (exists) {
                        // The file is already on the device, so it is removed, and i-- cancels the
                        // i++ below so the shifted file is checked next.
                        files.remove(i);
                        i--;
                    } else if (!fileNames.contains(file.getName())) {
                        fileIds.add(file.getId());
                        fileNames.add(file.getName());
                    }
                    i++;
                }
                // Progress starts at zero out of the number of unique names queued.
                DriveBackupManager.saveDownloadSizes(requestCode, resultCode, fileNames.size(), 0);
                String baseFolderId = driveHelper.getAccountEmail();
                // Called even when both arrays are empty.
                DriveBackupManager.downloadData(driveHelper, baseFolderId, this.requestCode, this.resultCode,
                        (String[]) fileNames.toArray(new String[0]), (String[]) fileIds.toArray(new String[0]));
                // With no pending downloads the restore counts as finished, so server time is
                // requested and status 8 is saved.
                if (fileIds.isEmpty()) {
                    RestoreActivity restoreActivity = this.activity;
                    String folderId = driveHelper.getAccountEmail();
                    RestoreInfoCallback restoreInfoCallback = new RestoreInfoCallback(requestCode, resultCode, folderId);
                    ApiRequestUtil.requestServerTime(restoreActivity, restoreInfoCallback);
                    DriveBackupManager.saveInt(8, "pref.key.media.file.downloaded.to.drive.status");
                }
                if (fileIds.isEmpty()) {
                    ctx.runOnUiThread(new DeferredActivityAction(ctx, requestCode, resultCode, 1));
                    NotificationHelper.INSTANCE.showBackupRestoreNotification(8);
                    return;
                }
                // Otherwise the UI thread receives the ids to download, with code 6.
                ctx.runOnUiThread(new DeferredFileAction(ctx, requestCode, 6, fileIds));
                return;
            }
        } catch (Exception e) {
            e.toString();
        }
        driveHelper.clearState();
        callback.postStatus(-3);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}

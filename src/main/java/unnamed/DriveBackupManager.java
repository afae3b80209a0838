/*
 * Keeps one shared manager that backs up app data and chat media to the Google Drive app-data
 * folder and restores them. Sign-in yields a Google account, and initDriveService turns it into
 * the Drive client held in driveService. findFiles, uploadFile and downloadFile make blocking
 * Drive calls on that client and report through the callback interfaces. Progress lives in shared
 * preferences under keys prefixed by the owner id: upload and download inputs as JSON, lists of
 * done and failed media names, status ints and a size string. signOut cancels the tagged
 * WorkManager jobs and wipes all of that state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.gson.Gson;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.backup.BaseBackupActivity;
import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DriveBackupManager {

    /**
     * uploadFile reports through these on its own calling thread, because its Drive calls run
     * synchronously.
     */
    public interface UploadCallback {
        /** Called after a successful upload. id is the Google Drive file id. */
        void onSuccess(String parentId, String id, String fileName);

        /** Called when upload fails (no Drive service, IOException or null/blank file id). */
        void onFailure();
    }

    /**
     * downloadFile calls these synchronously; on a 416 reply onSuccess receives whatever bytes
     * arrived, as text, even when saving to a file was requested.
     */
    public interface DownloadCallback {
        /** Called when the download fails, saving the file fails or no Drive service is available. */
        void onFailure();

        /** Called after successful download. fileContent is non-null for in-memory mode, null when saved to a file. */
        void onSuccess(String fileContent, String fileId, String fileName);
    }

    /**
     * findFiles calls this only after every result page has been read, so a failure on a later
     * page discards the earlier pages; each listed File carries only its id and name.
     */
    public interface DriveFilesCallback {
        /** Called with list of found Drive files (may be empty). */
        void onFilesListed(ArrayList files);

        /** Called on failure. errorCode: -1 = service not initialized or other error, -11 = UserRecoverableAuth, -12 = UnknownHost. */
        void onError(int errorCode);
    }

    /**
     * handleSignInResult passes this to the handler objects it attaches to the Google sign-in
     * task.
     */
    public interface SignInCallback {
        /** Called when sign-in succeeds, with the request code the sign-in was started with. */
        void onSignInResult(int requestCode);

        /** Called when sign-in fails. */
        void onError(int errorCode);
    }

    /**
     * Where the Drive client sends its requests: setting "dho.drive.url" (system property), by
     * default the Drive replacement server on 127.0.0.1. Must end with "/".
     */
    public static final String DRIVE_ROOT_URL = System.getProperty("dho.drive.url", "http://127.0.0.1:8081/");

    /*
     * Shared instance.
     */
    public static final DriveBackupManager INSTANCE;

    /**
     * Set by initDriveService and cleared by signOut; getAccountEmail reads it and gives an empty
     * string while it is null.
     */
    public GoogleSignInAccount account;
    /**
     * Null until initDriveService runs, and null again after signOut; uploadFile and downloadFile
     * rebuild it on demand, while findFiles just reports -1.
     */
    public Drive driveService;
    /**
     * Cached upload input; null means not loaded yet or cleared, and getUploadInput then reloads
     * it from preferences.
     */
    public UploadInputData uploadInput;
    /**
     * Cached download input, loaded lazily by getDownloadInput and cleared by saveDownloadInput
     * with a blank name.
     */
    public DownloadInputData downloadInput;

    /*
     * Returns the uploadInput; loads it from shared preferences if needed.
     */
    public final synchronized UploadInputData getUploadInput() {
        // While nothing is stored, Gson returns null for the null string, so the field stays null
        // and every call reads preferences again.
        if (uploadInput == null) {
            String data = SharedPrefs.getString(
                    HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.upload.input.data.drive",
                    null);
            this.uploadInput = new Gson().fromJson(data, UploadInputData.class);
        }

        return this.uploadInput;
    }

    /*
     * Returns the downloadInput; loads it from shared preferences if needed.
     */
    public final synchronized DownloadInputData getDownloadInput() {
        if (this.downloadInput == null) {
            String data = SharedPrefs.getString(
                    HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.download.input.data.drive",
                    null);
            this.downloadInput = new Gson().fromJson(data, DownloadInputData.class);
        }

        return this.downloadInput;
    }

    /**
     * Reads a JSON string array stored under the owner-prefixed key and copies it into a new
     * ArrayList that callers may edit. For example, a stored ["a.png","b.aac"] gives a two-element
     * list. Returns null when nothing is stored or the text is blank.
     */
    public static ArrayList readStringList(String key) {
        String prefKey = HealthyApplication.Companion.getInstance().getOwnerDhoId() + key;
        ArrayList list = null;
        String json2 = SharedPrefs.getString(prefKey, null);
        if (json2 != null && !StringHelper.isBlank(json2)) {
            String[] data = new Gson().fromJson(json2, String[].class);
            // Gson also returns null for the JSON text null, so this check is still needed after
            // the blank test.
            if (data != null) {
                list = new ArrayList<>(Arrays.asList(Arrays.copyOf(data, data.length)));
            }
        }

        return list;
    }

    /*
     * Returned uploaded-media names as an ArrayList; null if none stored.
     */
    public final synchronized ArrayList getUploadedList() {
        // Each call builds a fresh list, so edits only last if they are written back with saveList
        // or addToList.
        return readStringList("pref.key.media.file.uploaded.to.drive");
    }

    /*
     * Returned failed-upload media names as an ArrayList; null if none stored.
     */
    public final synchronized ArrayList getFailedUploads() {
        return readStringList("pref.key.media.file.uploaded.failed.to.drive");
    }

    /*
     * Returned downloaded-media names as an ArrayList; null if none stored.
     */
    public final synchronized ArrayList getDownloadedList() {
        return readStringList("pref.key.media.file.downloaded.to.drive");
    }

    /*
     * Returned failed-download media names as an ArrayList; null if none stored.
     */
    public final synchronized ArrayList getFailedDownloads() {
        return readStringList("pref.key.media.file.downloaded.failed.to.drive");
    }

    /*
     * Persists the upload input data, or clears it when {@code displayName} is blank.
     */
    public final void saveUploadInput(String displayName, String owner, int uploadJsonSize, long mediaFileSize, String[] mediaIds) {
        // A null or blank name means clear: clearState passes null to drop both the cached field
        // and the stored JSON.
        if (displayName != null && !StringHelper.isBlank(displayName)) {
            // The existing object is updated in place, so a reference obtained earlier from
            // getUploadInput sees the new values.
            if (this.uploadInput == null) {
                this.uploadInput = new UploadInputData();
            }

            this.uploadInput.setEmail(displayName);
            // A null parent or null media ids become empty values, so a reloaded input never holds
            // null for these fields.
            this.uploadInput.setParentId(owner == null ? "" : owner);
            this.uploadInput.setJsonFileSize(uploadJsonSize);
            this.uploadInput.setMediaFileSize(mediaFileSize);
            this.uploadInput.setMediaNames(mediaIds == null ? new String[0] : mediaIds);
            SharedPrefs.putString(
                    DialogUtils.buildKey(HealthyApplication.Companion.getInstance().getOwnerDhoId(), "pref.key.upload.input.data.drive"),
                    new Gson().toJson(this.uploadInput));
            return;
        }
        this.uploadInput = null;
        SharedPrefs.remove(HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.upload.input.data.drive");
    }

    /**
     * Starts a new backup's upload: the uploaded list of the backup before is forgotten, so that
     * UploadDriveFileJob queues every name of this one (the status the backup started with stays),
     * and the input is saved.
     */
    public final synchronized void startUpload(String displayName, String owner, int uploadJsonSize, long mediaFileSize, String[] mediaIds) {
        saveList("pref.key.media.file.uploaded.to.drive", null);
        saveUploadInput(displayName, owner, uploadJsonSize, mediaFileSize, mediaIds);
    }

    /*
     * Persists the download input data, or clears it when {@code displayName} is blank.
     */
    public final void saveDownloadInput(String displayName, int downloadJsonSize, int mediaFileSize, String[] mediaNames, String[] mediaIds) {
        // Works like saveUploadInput: a null or blank name clears the cache and the stored entry,
        // and null arrays are stored as empty arrays.
        if (displayName != null && !StringHelper.isBlank(displayName)) {
            if (this.downloadInput == null) {
                this.downloadInput = new DownloadInputData();
            }

            this.downloadInput.setEmail(displayName);
            this.downloadInput.setJsonFileSize(downloadJsonSize);
            this.downloadInput.setMediaFileSize(mediaFileSize);
            this.downloadInput.setMediaNames(mediaNames == null ? new String[0] : mediaNames);
            this.downloadInput.setMediaIds(mediaIds == null ? new String[0] : mediaIds);
            SharedPrefs.putString(
                    DialogUtils.buildKey(HealthyApplication.Companion.getInstance().getOwnerDhoId(), "pref.key.download.input.data.drive"),
                    new Gson().toJson(this.downloadInput));
            return;
        }
        this.downloadInput = null;
        SharedPrefs.remove(HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.download.input.data.drive");
    }

    /**
     * Adds mediaName only if it is absent, creating the list when null, then always rewrites the
     * whole list. Callers must use the returned list: null plus b.aac returns a new [b.aac], while
     * [a.png] plus a.png stays [a.png] but is saved again.
     */
    public static List addToList(String key, String mediaName, ArrayList allFilesString) {
        if (allFilesString == null) {
            allFilesString = new ArrayList();
            allFilesString.add(mediaName);
        } else if (!allFilesString.contains(mediaName)) {
            allFilesString.add(mediaName);
        }

        SharedPrefs.putString(
                DialogUtils.buildKey(HealthyApplication.Companion.getInstance().getOwnerDhoId(), key),
                new Gson().toJson(allFilesString));
        return allFilesString;
    }

    /**
     * Stores four numbers as one comma-joined string, so 10, 20, 30, 2 becomes "10,20,30,2". A first
     * argument of -1 removes the entry whatever the other three are.
     */
    public static void saveDownloadSizes(int downloadMediaSize, long downloadAllMediaSize, int downloadMessageSize, int index) {
        if (downloadMediaSize == -1) {
            SharedPrefs.remove(HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.media.file.uploaded.download.drive.size");
            return;
        }
        SharedPrefs.putString(
                DialogUtils.buildKey(HealthyApplication.Companion.getInstance().getOwnerDhoId(), "pref.key.media.file.uploaded.download.drive.size"),
                downloadMediaSize + "," + downloadAllMediaSize + "," + downloadMessageSize + "," + index);
    }

    /*
     * Persisted an integer {@code val} under {@code key}, or removed it when negative.
     */
    public static void saveInt(int val, String key) {
        // Negative values act as delete, so after saveInt(-1, key) the status getters read their
        // -1 default again.
        if (val < 0) {
            SharedPrefs.remove(HealthyApplication.Companion.getInstance().getOwnerDhoId() + key);
            return;
        }
        SharedPrefs.putInt(val, HealthyApplication.Companion.getInstance().getOwnerDhoId() + key);
    }

    /**
     * A null or empty list deletes the entry rather than storing [], so readStringList afterwards
     * returns null, not an empty list.
     */
    public static void saveList(String key, List names) {
        if (names != null && !names.isEmpty()) {
            SharedPrefs.putString(
                    DialogUtils.buildKey(HealthyApplication.Companion.getInstance().getOwnerDhoId(), key),
                    new Gson().toJson(names));
            return;
        }
        SharedPrefs.remove(HealthyApplication.Companion.getInstance().getOwnerDhoId() + key);
    }

    /**
     * Resets the upload status and forgets which media were uploaded; the failed-upload list stays
     * until clearFailedUploads runs.
     */
    public final synchronized void clearUploadStatus() {
        saveInt(-1, "pref.key.media.file.uploaded.to.drive.status");
        saveList("pref.key.media.file.uploaded.to.drive", null);
    }

    public final synchronized void clearFailedUploads() {
        saveList("pref.key.media.file.uploaded.failed.to.drive", null);
    }

    public final synchronized void clearFailedDownloads() {
        saveList("pref.key.media.file.downloaded.failed.to.drive", null);
    }

    /**
     * Wipes all persisted backup progress for the current owner: the size string, download status
     * and list, both failed lists, upload status and list, and both input records.
     */
    public final void clearState() {
        saveDownloadSizes(-1, -1, -1, -1);
        // The download status and list are reset under the same lock the synchronized readers and
        // writers use.
        synchronized (this) {
            saveInt(-1, "pref.key.media.file.downloaded.to.drive.status");
            saveList("pref.key.media.file.downloaded.to.drive", null);
        }
        this.clearFailedDownloads();
        this.clearUploadStatus();
        this.clearFailedUploads();
        this.saveDownloadInput(null, -1, -1, null, null);
        this.saveUploadInput(null, null, -1, -1, null);
    }

    /**
     * Rewrites the list only when the name was present; removing the last name leaves an empty
     * list, which saveList turns into a delete.
     */
    public final synchronized void removeFailedDownload(String removeFile) {
        ArrayList ids = this.getFailedDownloads();
        if (ids != null && !ids.isEmpty() && ids.remove(removeFile)) {
            saveList("pref.key.media.file.downloaded.failed.to.drive", ids);
        }
    }

    public final synchronized void removeFailedUpload(String removeFile) {
        ArrayList ids = this.getFailedUploads();
        if (ids != null && !ids.isEmpty() && ids.remove(removeFile)) {
            saveList("pref.key.media.file.uploaded.failed.to.drive", ids);
        }
    }

    /**
     * Stores 1 or 0 rather than a boolean; shouldShowRestoreDialog treats a missing value, read as
     * -1, as not yet decided.
     */
    public static void setNeedShowRestoreDialog(boolean val) {
        SharedPrefs.putInt(val ? 1 : 0,
                HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.need.show.restore.message.dialog");
    }

    /**
     * Requests email plus the Drive file and app-data scopes, and always opens the account picker
     * from a signed-out state. If an account is already signed in, the picker opens only after
     * client.signOut succeeds. Local state is cleared through signOut on both paths. The picker
     * result comes back to the activity under requestCode, and handleSignInResult accepts the
     * returned Intent.
     */
    public static void signIn(BaseActionBarActivity activity, int requestCode) {
        GoogleSignInOptions signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                        new Scope("https://www.googleapis.com/auth/drive.appdata")).build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOption);
        if (GoogleSignIn.getLastSignedInAccount(activity) != null) {
            Task task = client.signOut();
            // After signing out of the previous account, start a fresh sign-in.
            final class SignOutSuccessCallback implements ResultFunction {

                @Override
                public final Object invoke(Object result) {
                    // Local state is cleared only after the Google sign-out succeeds, so a failed
                    // sign-out leaves the old state untouched.
                    DriveBackupManager.INSTANCE.signOut();
                    Intent signInIntent = client.getSignInIntent();
                    activity.startActivityWithRequest(signInIntent, requestCode);
                    return kotlin.Unit.INSTANCE;
                }
            }
            SignOutSuccessCallback onSignedOut = new SignOutSuccessCallback();
            task.addOnSuccessListener(new ForwardingCallback(onSignedOut, 15))
                    .addOnFailureListener(new SignInFailureListener(requestCode, activity, client));
            return;
        }
        // No previous account, but local state is still reset before the picker is shown.
        INSTANCE.signOut();
        Intent signInIntent = client.getSignInIntent();
        activity.startActivityWithRequest(signInIntent, requestCode);
    }

    /**
     * Cancels queued upload and download work by tag before it drops the client and clears stored
     * state. Only local state changes here; the Google sign-out itself happens in signIn.
     */
    public final void signOut() {
        Context applicationContext = HealthyApplication.Companion.getInstance().getApplicationContext();
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag("Upload_Media_File_Drive_Tag");
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag("Download_Media_File_Drive_Tag");
        this.account = null;
        this.driveService = null;
        this.clearState();
    }

    /**
     * Reads the account from the sign-in Intent. Success goes to SignInResultHandler, which also
     * receives this manager, and failure goes to ErrorCallbackWrapper; both hold the callback and
     * the Intent.
     */
    public final void handleSignInResult(BaseBackupActivity activity, Intent data, SignInCallback callback) {
        Task task = GoogleSignIn.getSignedInAccountFromIntent(data);
        SignInResultHandler resultHandler = new SignInResultHandler(this, activity, callback, data);
        task.addOnSuccessListener(new ForwardingCallback(resultHandler, 17))
                .addOnFailureListener(new ErrorCallbackWrapper(callback, data));
    }

    /**
     * Builds the Drive client for the given account with only the drive.file scope. googleAccount
     * must be non-null, because its getAccount is called directly.
     */
    public final void initDriveService(Context context, GoogleSignInAccount googleAccount) {
        this.account = googleAccount;
        Set<String> scopes = Collections.singleton("https://www.googleapis.com/auth/drive.file");
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, scopes);
        credential.setSelectedAccount(this.account.getAccount());
        this.driveService = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                .setRootUrl(DRIVE_ROOT_URL)
                .setApplicationName("Dr.HereOnline")
                .setHttpRequestInitializer(new ForwardingCallback(credential, 16)).build();
    }

    /**
     * Builds the Drive client from the last signed-in Google account when there is none yet; with
     * no signed-in account driveService stays null.
     */
    public final void initDriveService() {
        if (this.driveService == null) {
            Context applicationContext = HealthyApplication.Companion.getInstance().getApplicationContext();
            GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(applicationContext);
            if (lastSignedInAccount != null) {
                this.initDriveService(applicationContext, lastSignedInAccount);
            }
        }
    }

    /**
     * Runs a blocking, paged list over the appDataFolder space, asking only for id and name, and
     * loops while a reply carries a nextPageToken; the first request sends a null token. Because
     * execute blocks on the network, callers must stay off the Android main thread.
     */
    public final void findFiles(String query, DriveFilesCallback callback) {
        // Default code, reported unchanged for I/O errors that match neither special case.
        int errorCode = -1;
        if (this.driveService == null) {
            callback.onError(-1);
            return;
        }
        ArrayList foundFiles = new ArrayList<>();
        String nextPageToken = null;
        try {
            do {
                FileList result = this.driveService.files().list().setQ(query).setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name)").setPageToken(nextPageToken).execute();
                // A page may come back without a files list; it is skipped, but paging continues.
                if (result.getFiles() != null) {
                    List<File> files = result.getFiles();
                    foundFiles.addAll(files);
                }
                nextPageToken = result.getNextPageToken();
            } while (nextPageToken != null);
        } catch (IOException e) {
            e.toString();
            // The exception type picks the code: UserRecoverableAuthIOException gives -11,
            // UnknownHostException gives -12, and anything else keeps -1.
            if (e instanceof UserRecoverableAuthIOException) {
                errorCode = -11;
            } else if (e instanceof UnknownHostException) {
                errorCode = -12;
            }
            callback.onError(errorCode);
            return;
        }
        callback.onFilesListed(foundFiles);
    }

    public static void findFilesByName(DriveBackupManager manager, String fileName, DriveFilesCallback callback) {
        // Quotes and backslashes must be escaped inside a Drive query string literal.
        String escapedName = fileName == null ? null : fileName.replace("\\", "\\\\").replace("'", "\\'");
        // An exact-name match; for example, the name a'b.mp3 becomes the query name = 'a\'b.mp3'.
        manager.findFiles("name = '" + escapedName + "'", callback);
    }

    /**
     * If updateFileId is non-blank, the existing Drive file is updated in place; otherwise a new
     * file is created under parentId. Both send the local file built from uploadFolderName, the
     * path separator and mediaName, and ask only for the id back. The MIME type comes from the
     * second dot-separated piece of the name, so clip.m4a gives m4a, and the chat's photos, kept
     * under an encrypted name ending ".aws" (getMediaDirectory), go up as JPEG images. onSuccess
     * always receives parentId as passed, even on update.
     */
    public final void uploadFile(String uploadFolderName, String mediaName, String updateFileId, String parentId, UploadCallback callback) {
        // Rebuilds the client from the last signed-in account when the field was never set or was
        // cleared by signOut.
        if (this.driveService == null) {
            Context applicationContext = HealthyApplication.Companion.getInstance().getApplicationContext();
            GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(applicationContext);
            if (lastSignedInAccount != null) {
                this.initDriveService(applicationContext, lastSignedInAccount);
            }
        }

        if (this.driveService == null) {
            callback.onFailure();
            return;
        }
        String extension = (String) StringHelper.split(mediaName, new String[]{"."}).get(1);
        MimeType2 mimeType = "aws".equals(extension) ? MimeType2.IMAGE_JPEG : MimeType2.Companion.fromExtension(extension);
        File fileMetadata = new File();
        fileMetadata.setName(mediaName);
        String localPath = DialogUtils.joinPath(uploadFolderName, java.io.File.separator, mediaName);
        java.io.File localFile = new java.io.File(localPath);
        FileContent mediaContent = new FileContent(mimeType.mimeValue, localFile);

        try {
            File file;
            if (updateFileId != null && !StringHelper.isBlank(updateFileId)) {
                file = this.driveService.files().update(updateFileId, fileMetadata, mediaContent).setFields("id").execute();
            } else {
                // Parents are set only when creating; the update call changes the name and
                // content, not the folder.
                fileMetadata.setParents(ListUtilsKt.listOf(parentId));
                file = this.driveService.files().create(fileMetadata, mediaContent).setFields("id").execute();
            }

            String fileId = file.getId();
            // A missing or blank id counts as failure and falls through to onFailure.
            if (fileId != null && !StringHelper.isBlank(fileId)) {
                callback.onSuccess(parentId, file.getId(), mediaName);
                return;
            }
        } catch (IOException e) {
            // I/O errors are swallowed and reported only as onFailure, with no error code.
            e.toString();
        }

        callback.onFailure();
    }

    /**
     * Downloads the whole file into memory first. It then either writes the bytes to
     * getMediaPath(fileName) and reports null content, or decodes them as text in the platform
     * default charset and passes that on.
     */
    public final void downloadFile(String fileId, String fileName, boolean saveToFile, DownloadCallback callback) {
        if (this.driveService == null) {
            Context applicationContext = HealthyApplication.Companion.getInstance().getApplicationContext();
            GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(applicationContext);
            if (lastSignedInAccount != null) {
                this.initDriveService(applicationContext, lastSignedInAccount);
            }
        }

        if (this.driveService == null) {
            callback.onFailure();
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            this.driveService.files().get(fileId).executeMediaAndDownloadTo(stream);
            if (saveToFile) {
                // The folder is chosen by the name's extension, so photo.jpg is written under the
                // chat images folder.
                String localPath = getMediaPath(fileName);
                byte[] bytes = stream.toByteArray();
                // If the write fails, the downloaded bytes are dropped and only onFailure is
                // reported.
                if (!FileUtils.writeBytesToFile(bytes, new java.io.File(localPath))) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        closeError.toString();
                    }

                    callback.onFailure();
                    return;
                }

                callback.onSuccess(null, fileId, fileName);
            } else {
                callback.onSuccess(stream.toString(), fileId, fileName);
            }
        } catch (IOException e) {
            e.toString();
            // A 416 response still hands over what was received.
            if (!(e instanceof HttpResponseException) || 416 != ((HttpResponseException) e).getStatusCode()) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.toString();
                }

                callback.onFailure();
                return;
            }

            // Only a 416 reply reaches onSuccess from here, and it always passes the text even
            // when saveToFile is set.
            callback.onSuccess(stream.toString(), fileId, fileName);
        } finally {
            try {
                stream.close();
            } catch (IOException closeError) {
                closeError.toString();
            }
        }
    }

    /**
     * Posts a small JSON summary for the account email through ApiRequests.backupData: the device
     * name plus json_size and media_size. The token is the in-memory session token when non-blank,
     * otherwise the stored health_token decrypted, otherwise an empty string.
     */
    public static void uploadData(int uploadDataSize, long mediaFileSize, String email) {
        try {
            Context applicationContext = HealthyApplication.Companion.getInstance().getApplicationContext();
            JsonObject2 jsonData = new JsonObject2();
            jsonData.putObject("device", SystemUtils.getDeviceName(applicationContext));
            jsonData.putInt(uploadDataSize, "json_size");
            jsonData.putObject("media_size", mediaFileSize);
            String token;
            String accessToken = SessionHolder.token;
            if (accessToken != null && !StringHelper.isBlank(accessToken)) {
                token = SessionHolder.token;
            } else {
                token = "";
                // A decryption failure is only printed and leaves the token empty, so the request
                // still goes out.
                try {
                    String storedToken = SharedPrefs.getString("health_token", null);
                    if (storedToken != null && !StringHelper.isBlank(storedToken)) {
                        token = AesCrypto.decrypt(storedToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String body = jsonData.toString();
            ApiRequests.backupData(token, email, body);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns silently when either array is empty, as judged by isAnyEmpty. It throws
     * InvalidParameterException when the lengths differ, for example 3 names and 2 ids. Otherwise
     * it persists the arrays as the download input and queues the background download job, saving
     * before queuing.
     */
    public static void downloadData(DriveBackupManager manager, String audioDisplayName, int totalAllMediaSize, int mediaSize, String[] audioNames, String[] audioIds) {
        if (audioNames == null || audioNames.length == 0 || audioIds == null || audioIds.length == 0) {
            return;
        }
        if (audioNames.length != audioIds.length) {
            throw new InvalidParameterException("Size of media name and media id must to equally");
        }
        manager.saveDownloadInput(audioDisplayName, totalAllMediaSize, mediaSize, audioNames, audioIds);
        Context applicationContext = HealthyApplication.Companion.getInstance().getApplicationContext();
        DriveJobScheduler.enqueueDownload(applicationContext);
    }

    /**
     * Starts restoring the owner's backup: finds the owner's folder on Drive, then (DriveFileCallback,
     * DriveRestoreCallback) its message file and media, and hands them to RestoreFilesTask with the
     * backup's JSON and media sizes. Progress and the result go to restoreHelper.
     */
    public static void restoreBackup(String ownerId, DriveBackupManager manager, RestoreHelper restoreHelper, int jsonSize, int mediaSize, RestoreActivity activity) {
        findFilesByName(manager, ownerId, new DriveFileCallback(manager, restoreHelper, ownerId, new ArrayList(), jsonSize, mediaSize, activity));
    }

    /**
     * Reads -1 when no status is stored; saveInt with a negative value removes it, so the value
     * goes back to -1.
     */
    public static int getUploadStatus() {
        return SharedPrefs.getInt(-1,
                HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.media.file.uploaded.to.drive.status");
    }

    public static int getDownloadStatus() {
        return SharedPrefs.getInt(-1,
                HealthyApplication.Companion.getInstance().getOwnerDhoId() + "pref.key.media.file.downloaded.to.drive.status");
    }

    /**
     * Reads only the cached account, not Google's last signed-in account, so it stays empty until
     * initDriveService has run.
     */
    public final String getAccountEmail() {
        GoogleSignInAccount signedInAccount = this.account;
        String email;
        if (signedInAccount != null) {
            email = signedInAccount.getEmail();
        } else {
            email = null;
        }

        return email == null ? "" : email;
    }

    /**
     * True only when a member has a last backup time above zero and the stored flag is 1. A
     * missing flag is first set to 1, so the first check after a backup returns true. A stored
     * boolean is replaced by 0, so that check returns false.
     */
    public static boolean shouldShowRestoreDialog() {
        boolean result = false;
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        MemberObject member = companion.getInstance().member;
        if (member != null && member.getLastBackupTime() > 0L) {
            String key = DialogUtils.buildKey(
                    companion.getInstance().getOwnerDhoId(), "pref.key.need.show.restore.message.dialog");
            // getAll exposes the stored value's actual type, which lets a boolean entry be told
            // apart from the int form.
            Map all = SharedPrefs.prefs.getAll();
            // Older versions stored this flag as a boolean; migrate it to the int form.
            if ((all != null ? all.get(key) : null) instanceof Boolean) {
                SharedPrefs.remove(key);
                setNeedShowRestoreDialog(false);
            } else if (SharedPrefs.getInt(-1, key) == -1) {
                setNeedShowRestoreDialog(true);
            }

            if (SharedPrefs.getInt(-1,
                    companion.getInstance().getOwnerDhoId() + "pref.key.need.show.restore.message.dialog") == 1) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Chooses a folder by extension: png, jpeg, jpg and aws go to the chat images folder. Any
     * other extension, or a null or blank name, goes to the voice chat folder, so a.jpg goes to
     * images and a.m4a to voices.
     */
    public static String getMediaDirectory(String mediaName) {
        if (mediaName != null && !StringHelper.isBlank(mediaName)) {
            String extension = FileUtils.getExtension(mediaName);
            if ("png".equals(extension) || "jpeg".equals(extension) || "jpg".equals(extension) || "aws".equals(extension)) {
                return FileUtils.getChatImagesDir();
            }
        }

        return FileUtils.getVoicesChatPath();
    }

    /**
     * Combines the folder from getMediaDirectory with the name through buildKey; downloadFile
     * writes downloaded media to this path.
     */
    public static String getMediaPath(String mediaName) {
        return DialogUtils.buildKey(getMediaDirectory(mediaName), mediaName);
    }

    static {
        // Created once when the class loads; this single instance holds the Drive client and the
        // cached inputs.
        INSTANCE = new DriveBackupManager();
    }
}

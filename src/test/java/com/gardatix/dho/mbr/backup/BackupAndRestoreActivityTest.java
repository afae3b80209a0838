/*
 * Runs backup and restore of chat messages and media against a local Drive server and the app's
 * test server, with Google sign-in shadowed. The Drive server starts once, in a static, before
 * DriveBackupManager loads. setUp resets the statics that survive between tests: Drive,
 * preferences, database helpers, WorkManager, the sign-ins and FreePPHelper's bind. Tests open the
 * backup screen from Settings, insert rows into m_message and tap Back up or Restore. They then
 * poll with waitFor, which turns the main looper while worker threads transfer files, until
 * Drive's contents or the upload or download status reach the awaited values.
 */
package com.gardatix.dho.mbr.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.SettingActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;
import com.gardatix.dho.mbr.firebase.ShadowFirebaseInstallationServiceClient;
import com.gardatix.dho.mbr.service.AppReceiver;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import drivestub.DriveStubServer;
import unnamed.ActivityRestoreBinding;
import unnamed.ActivitySettingBinding;
import unnamed.BackupAndRestoreBinding;
import unnamed.DatabaseManager;
import unnamed.DriveBackupManager;
import unnamed.FileUtils;
import unnamed.FreePPHelper;
import unnamed.HealthDatabaseHelper;
import unnamed.InProgressingUploadMediaBinding;
import unnamed.NotificationHelper;
import unnamed.SharedPrefs;

/** Backup and restore of chat messages and media on Google Drive. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleSignIn.class, ShadowGoogleSignInClient.class, ShadowGoogleAuthUtil.class,
        ShadowFirebaseInstallationServiceClient.class})
public class BackupAndRestoreActivityTest {
    static final String GOOGLE_ACCOUNT = "member.drive@gmail.com";
    /** One Drive stand-in for the whole run: DriveBackupManager reads dho.drive.url once, when it loads. */
    static final DriveStubServer DRIVE = startDrive();

    @Rule
    public ServerRule server = new ServerRule();

    // The signed-in member's owner id; every inserted message row and the message-table file name
    // (owner + _messagetable.json) carry it.
    String owner;

    // Port 0 lets the system pick a free port. The IOException is rethrown unchecked because a
    // static field initialiser cannot throw checked exceptions; the test class then fails to load.
    static DriveStubServer startDrive() {
        try {
            DriveStubServer drive = new DriveStubServer(0);
            drive.start();
            System.setProperty("dho.drive.url", drive.getBaseUrl());
            return drive;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts with Drive emptied, so files and refusals from earlier tests do not
        // count.
        DRIVE.reset();
        // commit() writes synchronously, so the cleared preferences are in place before anything
        // below reads them.
        SharedPrefs.prefs.edit().clear().commit(); // kept in a static across tests
        // Observers registered by earlier tests' screens would otherwise still receive this test's
        // broadcasts.
        AppReceiver.broadcastRelay.deleteObservers(); // earlier tests' screens
        // The app's database helpers are kept in statics: open them on this test's files.
        HealthDatabaseHelper.instance = new HealthDatabaseHelper(RuntimeEnvironment.getApplication());
        DatabaseManager.Cache.helpers.clear();
        // Fails at once if DriveBackupManager had loaded before the property was set and so holds
        // another Drive address.
        assertEquals(DRIVE.getBaseUrl(), DriveBackupManager.DRIVE_ROOT_URL);
        // What the merged manifest's WorkManager initializer does on a device. There the system
        // names the app's process after the package; Robolectric (SDK 28+) leaves the name null,
        // and WorkManager then takes this for a secondary process and never runs the Drive jobs.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // Clearing the delegate lets initialize run again in the same JVM; WorkManager refuses a
        // second initialize while an instance is already set.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // The singleton keeps the account and Drive client from the previous test; nulling them
        // makes this test build its own.
        DriveBackupManager.INSTANCE.account = null;
        DriveBackupManager.INSTANCE.driveService = null;
        ShadowGoogleSignIn.signIn(GOOGLE_ACCOUNT);
        server.signIn();
        owner = HealthyApplication.getInstance().getOwnerDhoId();
        // The app's start binds the FreePP engine (MainActivity's resume runs BindAccountJob); the
        // Drive media jobs wait for it.
        FreePPHelper.Companion.getInstance().state = 0;
        // state is set to 0 first, so the wait below passes only once this call has brought it to
        // 3.
        FreePPHelper.ensureLoggedIn("MainActivity");
        waitFor(() -> FreePPHelper.Companion.getInstance().state == 3);
    }

    @Test
    public void backUpNowSendsMessagesAndMediaToDriveAndListsTheBackup() throws Exception {
        ActivityController<BackupAndRestoreActivity> controller = openFromSettings();
        BackupAndRestoreBinding binding = (BackupAndRestoreBinding) controller.get().binding;
        backUp(controller);

        // The message table goes to Drive as JSON holding each message's text and attachment name.
        String json = new String(driveFile(owner + "_messagetable.json").bytes, StandardCharsets.UTF_8);
        assertTrue(json, json.contains("Hello doctor") && json.contains("photo1.jpg"));
        // The photo on Drive has the 5 bytes that backUp wrote.
        assertEquals(5, driveFile("photo1.jpg").bytes.length);
        assertTrue(server.server.calls.get("yytwusfhxdbnzodrgoqmghedusipqhvu").get() > 0); // backupData
        // The account line ends with the signed-in Google account's address.
        assertTrue(binding.accountText.getText().toString().endsWith(GOOGLE_ACCOUNT));
        assertTrue(binding.latestBackupText.getText().toString().contains(" - "));
        // The "backed up" notification leads back to this screen.
        // (NotificationHelper keeps the manager of the first test's application.)
        String backedUp = controller.get().getString(R.string.STR_MESSAGES_BACK_UP_SUCCESSFULLY);
        waitFor(() -> lastNotification() != null
                && backedUp.equals(String.valueOf(lastNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT))));
        // The notification's PendingIntent starts the screen through the application, so the
        // started intent is read from the application's shadow.
        lastNotification().contentIntent.send();
        idle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BackupAndRestoreActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backingUpAgainAsksFirstAndReplacesTheMessageFile() throws Exception {
        ActivityController<BackupAndRestoreActivity> controller = openFromSettings();
        backUp(controller);
        // The file id is kept to check that the second backup rewrites the same Drive file instead
        // of adding another.
        String fileId = driveFile(owner + "_messagetable.json").id;
        // A third message, m3, makes the second message table differ from the first, so the
        // replacement can be seen.
        addMessage("m3", "Second note", null);

        ((BackupAndRestoreBinding) controller.get().binding).backupButton.performClick();
        // Once a backup exists, Back up asks first; the confirm dialog is searched for the button
        // whose text is the Yes string.
        View yes = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), controller.get().getString(R.string.STR_YES));
        yes.performClick();
        waitFor(() -> new String(driveFile(owner + "_messagetable.json").bytes, StandardCharsets.UTF_8).contains("Second note")
                && DriveBackupManager.getUploadStatus() == 7);
        assertEquals(fileId, driveFile(owner + "_messagetable.json").id);
        // Exactly one file of that name remains on Drive.
        assertEquals(1, DRIVE.allFiles().stream().filter(f -> f.name.equals(owner + "_messagetable.json")).count());
    }

    @Test
    public void aMediaUploadThatDriveRefusesIsTriedAgain() throws Exception {
        // Drive refuses the first transfer of photo1.jpg. The backup must still end with its 5
        // bytes on Drive, with exactly one refusal counted and no failed uploads left.
        DRIVE.refuseNextTransferOf("photo1.jpg");
        backUp(openFromSettings());
        assertEquals(1, DRIVE.refused);
        assertEquals(5, driveFile("photo1.jpg").bytes.length);
        assertNull(DriveBackupManager.INSTANCE.getFailedUploads());
    }

    /** Two photos, uploaded by two jobs on their own threads: the first job to finish is held just
     *  before it saves its status until the other has saved (ShadowHeldStatusSave); the backup still
     *  ends backed up (status 7, not 3, which would keep Restore on the progress screen). */
    @Test
    @Config(shadows = ShadowHeldStatusSave.class)
    public void aBackupOfTwoPhotosEndsBackedUpWhicheverUploadEndsFirst() throws Exception {
        ActivityController<BackupAndRestoreActivity> controller = openFromSettings();
        addMessage("m1", "", "photo1.jpg");
        addMessage("m2", "", "photo2.jpg");
        // photo1.jpg gets 3 bytes and photo2.jpg 2 bytes, both in the chat images directory under
        // the names the two messages carry.
        Files.write(photo().toPath(), new byte[]{1, 2, 3});
        Files.write(new File(FileUtils.getChatImagesDir(), "photo2.jpg").toPath(), new byte[]{4, 5});
        // released starts false and armed true, so ShadowHeldStatusSave holds the first job's
        // status save; the wait below also needs released before it accepts the notification.
        ShadowHeldStatusSave.released = false;
        ShadowHeldStatusSave.armed.set(true);
        ((BackupAndRestoreBinding) controller.get().binding).backupButton.performClick();
        String backedUp = controller.get().getString(R.string.STR_MESSAGES_BACK_UP_SUCCESSFULLY);
        waitFor(() -> ShadowHeldStatusSave.released && lastNotification() != null
                && backedUp.equals(String.valueOf(lastNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT))));
        idle(200);
        assertEquals(7, DriveBackupManager.getUploadStatus());
    }

    @Test
    public void withoutAGoogleAccountBackupAsksForOneAndTheChosenAccountIsShown() throws Exception {
        // With no Google account signed in, the screen shows the choose-account text once the
        // server's list of backups has arrived.
        ShadowGoogleSignIn.account = null;
        ActivityController<BackupAndRestoreActivity> controller = openFromSettings();
        BackupAndRestoreActivity screen = controller.get();
        BackupAndRestoreBinding binding = (BackupAndRestoreBinding) screen.binding;
        String choose = screen.getString(R.string.STR_PLEASE_CHOOSE_GOOGLE_DRIVE_ACCOUNT_FOR_BACKUP);
        waitFor(() -> choose.equals(binding.accountNameText.getText().toString())); // once the server's list is in
        binding.backupButton.performClick();
        // The warning dialog's texts must include the add-a-backup-account message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.STR_WARNING_BACKUP_ACCOUNT_NOT_FOUND_ADD_A_BACKUP_ACCOUNT)));
        ShadowDialog.getLatestDialog().dismiss();
        idle(1000);

        // The member taps the account row and picks a Google account.
        binding.accountRow.performClick();
        Intent picker = signInPicker(screen);
        ShadowGoogleSignIn.signIn(GOOGLE_ACCOUNT);
        // The shadow signs the account in first, then the picker's result is delivered by hand, so
        // the screen finds the new account when it handles RESULT_OK.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
        idle(200);
        assertEquals(GOOGLE_ACCOUNT, binding.accountNameText.getText().toString());
        // Choosing an account does not start a backup by itself: Drive stays empty.
        assertTrue(DRIVE.allFiles().isEmpty());
    }

    @Test
    public void progressScreenFollowsTheRunningBackupToItsEnd() throws Exception {
        ActivityController<BackupAndRestoreActivity> controller = openFromSettings();
        // A backup is running: 1 of 2 media files are on Drive (what UploadOneFileDriveJob saved).
        DriveBackupManager.saveInt(3, "pref.key.media.file.uploaded.to.drive.status");
        // The second and fourth arguments are 2 and 1, so the progress screen reads 1 of 2 files,
        // 1 ÷ 2 = 50%, shown as (50%).
        DriveBackupManager.saveDownloadSizes(120, 0, 2, 1);
        ((BackupAndRestoreBinding) controller.get().binding).backupButton.performClick();
        // With an upload running, Back up opens the progress screen instead of starting a new
        // backup.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(InProgressingUploadMediaActivity.class.getName(), open.getComponent().getClassName());
        // The progress screen is built from the intent the backup screen started.
        InProgressingUploadMediaActivity progress = Robolectric.buildActivity(InProgressingUploadMediaActivity.class, open).setup().get();
        InProgressingUploadMediaBinding view = (InProgressingUploadMediaBinding) progress.binding;
        assertEquals(View.VISIBLE, view.groupViewInProcessingUpload.getVisibility());
        assertEquals(progress.getString(R.string.STR_UPLOADING_PERCENTAGE, "(50%)"), view.tvInProcessingUpload.getText().toString());

        // The upload job's broadcast for the last file.
        Intent done = new Intent(progress, AppReceiver.class).setAction("com.gardatix.dho.mbr.app.broadcast")
                .putExtra("com.gardatix.dho.mbr.app.action", "com.gardatix.dho.mbr.app.action.value.google.drive.upload.file")
                .putExtra("Google.Drive.Json.File.Size", 120).putExtra("Google.Drive.Total.Media.File.Size", 4000L)
                .putExtra("Google.Drive.Media.Total.Count", 2).putExtra("Google.Drive.Media.Success.Count", 2);
        // The broadcast reports 2 of 2 files done, so the screen switches from its progress group
        // to its success group with the success text.
        progress.sendBroadcast(done);
        idle(200);
        assertEquals(View.VISIBLE, view.groupViewUploadSuccess.getVisibility());
        assertEquals(progress.getString(R.string.STR_YOUR_MESSAGES_AND_MEDIA_FILES_ARE_BACKED_UP_SUCCESSFULLY),
                view.tvInfoStatusUploadSuccess.getText().toString());
    }

    @Test
    public void restoreBringsBackClearedMessagesAndMedia() throws Exception {
        ActivityController<BackupAndRestoreActivity> backupScreen = openFromSettings();
        backUp(backupScreen);
        // The member loses the local messages and media.
        HealthDatabaseHelper.instance.getWritableDb().delete("m_message", null, null);
        assertTrue(photo().delete());
        DriveBackupManager.INSTANCE.clearState();

        RestoreActivity restore = openRestore(backupScreen);
        RecyclerView list = ((ActivityRestoreBinding) restore.binding).lvRestore;
        // One backup on Drive gives one row in the restore list.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.viewRestore).performClick();

        // The restore tests treat download status 8 as the end; both rows, m1 and m2, must then be
        // back.
        waitFor(() -> DriveBackupManager.getDownloadStatus() == 8);
        assertEquals(2, messageCount());
        // The photo comes back under the encrypted name that the restored message now carries.
        File restored = new File(DriveBackupManager.getMediaPath(attachmentOf("m2")));
        assertTrue(restored.getPath(), restored.getName().endsWith(".aws"));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(restored.toPath()));
        Intent progress = shadowOf(restore).getNextStartedActivity();
        assertEquals(InProgressingUploadMediaActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(1, progress.getIntExtra("bundle.extra.type_upload_media_file", -1));
        assertEquals(1, progress.getIntExtra("bundle.extra.media_total_count", 0)); // done once the photo is

        // The list of backups now starts with this restore, dated today.
        waitFor(() -> SharedPrefs.getString(owner + "pref.key.restore.data.info.latest", null) != null);
        RecyclerView rows = ((ActivityRestoreBinding) openRestore(backupScreen).binding).lvRestore;
        assertEquals(2, rows.getAdapter().getItemCount());
        // The date part is the formatted time's text before its first space; the first row must
        // start with it followed by " (".
        String today = unnamed.DateUtils.formatMillisWithLocalTime(restore, System.currentTimeMillis()).split(" ")[0];
        String shown = ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tvInfo)).getText().toString();
        assertTrue(shown, shown.startsWith(today + " ("));
    }

    /** Photos sent from the chat screen, which stores them under encrypted names ending ".aws": each
     *  of three backups ends backed up with every photo on Drive, and a restore brings them back. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void chatPhotosAreOnDriveAfterEachBackupAndComeBackOnRestore() throws Exception {
        String first = sendPhoto(new byte[]{1, 2, 3});
        ActivityController<BackupAndRestoreActivity> backupScreen = openFromSettings();
        tapBackUp(backupScreen, first);
        // The backup screen is paused while the chat is open and resumed after, as when the member
        // leaves it and comes back.
        backupScreen.pause();
        Thread.sleep(1000); // the chat names a photo after the second it is sent in
        String second = sendPhoto(new byte[]{4, 5});
        backupScreen.resume();
        // The second and third backups run when a backup already exists, so tapBackUp also
        // confirms the Yes dialog.
        tapBackUp(backupScreen, first, second);
        tapBackUp(backupScreen, first, second);

        HealthDatabaseHelper.instance.getWritableDb().delete("m_message", null, null);
        // Both photos are deleted at the media path the app resolves for their stored names, so
        // only Drive holds them.
        assertTrue(new File(DriveBackupManager.getMediaPath(first)).delete() && new File(DriveBackupManager.getMediaPath(second)).delete());
        RestoreActivity restore = openRestore(backupScreen);
        ScreenCheck.tap(((ActivityRestoreBinding) restore.binding).lvRestore.getChildAt(0).findViewById(R.id.viewRestore));
        waitFor(() -> DriveBackupManager.getDownloadStatus() == 8);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(DriveBackupManager.getMediaPath(first)).toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(DriveBackupManager.getMediaPath(second)).toPath()));
    }

    /** A backup of more than 400 messages (the restore writes them 400 to a statement) brings each back once. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void restoreOfMoreThan400MessagesBringsEachBackOnce() throws Exception {
        // Rows m3 to m401 add 399 messages, and backUp adds m1 and m2, for 401 in all: one more
        // than a batch of 400.
        for (int i = 3; i <= 401; i++) {
            addMessage("m" + i, "Message " + i, null);
        }
        ActivityController<BackupAndRestoreActivity> backupScreen = openFromSettings();
        backUp(backupScreen);
        HealthDatabaseHelper.instance.getWritableDb().delete("m_message", null, null);
        RestoreActivity restore = openRestore(backupScreen);
        ScreenCheck.tap(((ActivityRestoreBinding) restore.binding).lvRestore.getChildAt(0).findViewById(R.id.viewRestore));
        waitFor(() -> DriveBackupManager.getDownloadStatus() == 8);
        // 401 rows after the restore shows each message came back once, with none lost or repeated
        // across the batch boundary.
        assertEquals(401, messageCount());
    }

    @Test
    public void aMediaDownloadThatDriveRefusesIsTriedAgain() throws Exception {
        ActivityController<BackupAndRestoreActivity> backupScreen = openFromSettings();
        backUp(backupScreen);
        HealthDatabaseHelper.instance.getWritableDb().delete("m_message", null, null);
        assertTrue(photo().delete());
        // The first download of photo1.jpg is refused; the restore must still bring its 5 bytes
        // back under the name message m2 now carries.
        DRIVE.refuseNextTransferOf("photo1.jpg");
        RestoreActivity restore = openRestore(backupScreen);
        ((ActivityRestoreBinding) restore.binding).lvRestore.getChildAt(0).findViewById(R.id.viewRestore).performClick();

        waitFor(() -> DriveBackupManager.getDownloadStatus() == 8);
        assertEquals(1, DRIVE.refused);
        assertEquals(5, new File(DriveBackupManager.getMediaPath(attachmentOf("m2"))).length());
        assertNull(DriveBackupManager.INSTANCE.getFailedDownloads());
    }

    @Test
    public void withoutABackupTheRestoreButtonDoesNothing() throws Exception { // no backup
        ActivityController<BackupAndRestoreActivity> controller = openFromSettings();
        BackupAndRestoreBinding binding = (BackupAndRestoreBinding) controller.get().binding;
        String notBackedUp = controller.get().getString(R.string.STR_YOU_HAVE_NOT_BACKED_UP_TO_YOUR_ACCOUNT);
        waitFor(() -> notBackedUp.equals(binding.latestBackupText.getText().toString())); // the server's empty list
        // An empty list from the server also hides the device line.
        assertEquals(View.GONE, binding.deviceText.getVisibility());
        binding.restoreButton.performClick();
        // No backup means the restore click starts no screen at all.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void restoreOfABackupDeletedFromDriveRemovesItsRecord() throws Exception {
        ActivityController<BackupAndRestoreActivity> backupScreen = openFromSettings();
        backUp(backupScreen);
        DRIVE.reset(); // the member deleted the app's data from Google Drive
        RestoreActivity restore = openRestore(backupScreen);
        ((ActivityRestoreBinding) restore.binding).lvRestore.getChildAt(0).findViewById(R.id.viewRestore).performClick();

        waitFor(() -> restore.getString(R.string.STR_YOU_DELETED_BACKUP_FROM_GOOGLE_DRIVE).equals(ShadowToast.getTextOfLatestToast()));
        // The row is dropped from the restore list, and the server is then asked to remove the
        // record.
        assertEquals(0, restore.restoreAdapter.getItemCount());
        waitFor(() -> server.server.calls.containsKey("7P7q1SnML17VisbadPRaYSqzRRTdcSlHG")); // removeBackup
        // After pause and resume the backup screen fetches its list again and now reports no
        // backups.
        backupScreen.pause().resume();
        waitFor(() -> !backupScreen.get().hasBackups());
    }

    @Test
    public void restoreSignedInWithAnotherGoogleAccountFindsNoBackup() throws Exception {
        ActivityController<BackupAndRestoreActivity> backupScreen = openFromSettings();
        backUp(backupScreen);
        RestoreActivity restore = openRestore(backupScreen);
        // The app was restarted and Google has no signed-in account: restoring asks for one.
        DriveBackupManager.INSTANCE.account = null;
        ShadowGoogleSignIn.account = null;
        ((ActivityRestoreBinding) restore.binding).lvRestore.getChildAt(0).findViewById(R.id.viewRestore).performClick();
        Intent picker = signInPicker(restore);

        ShadowGoogleSignIn.signIn("someone.else@gmail.com");
        shadowOf(restore).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
        idle(200);
        // The other account finds no backup on Drive: a toast says so, the manager keeps that
        // account, and download status stays -1.
        assertEquals(restore.getString(R.string.STR_NO_BACKUP_CURRENT_GOOGLE_DRIVE_ACCOUNT), ShadowToast.getTextOfLatestToast());
        assertEquals("someone.else@gmail.com", DriveBackupManager.INSTANCE.getAccountEmail());
        assertEquals(-1, DriveBackupManager.getDownloadStatus());
    }

    // ---- helpers ----

    /** The Google account picker that the screen opened last (Robolectric hands out the newest first). */
    static Intent signInPicker(android.app.Activity screen) {
        // The activity started last for a result is taken as the picker.
        Intent last = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The action shows that the Google sign-in picker was opened, not some other screen.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", last.getAction());
        return last;
    }

    // Walks the view tree depth-first. Each TextView, buttons included since they extend TextView,
    // adds its class's simple name, a colon, its text and a semicolon, for example
    // TextView:Hello;. Other leaf views add nothing, and a TextView returns before any child walk.
    static String texts(View root) {
        if (root instanceof android.widget.TextView) {
            return root.getClass().getSimpleName() + ":" + ((android.widget.TextView) root).getText() + ";";
        }
        StringBuilder b = new StringBuilder();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return b.toString();
    }

    // Depth-first search for the first Button whose text equals the given string. contentEquals
    // compares characters, so styled text matches too. Returns null when no button matches.
    static View button(View root, String text) {
        if (root instanceof android.widget.Button && text.contentEquals(((android.widget.Button) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The restore button of the backup screen opens the list of backups. */
    static RestoreActivity openRestore(ActivityController<BackupAndRestoreActivity> backupScreen) throws Exception {
        ((BackupAndRestoreBinding) backupScreen.get().binding).restoreButton.performClick();
        Intent open = shadowOf(backupScreen.get()).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), open.getComponent().getClassName());
        // setup runs the restore screen through create, start and resume; idle(300) gives its
        // background work time before the rows are read.
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, open).setup().get();
        idle(300);
        return restore;
    }

    /** A member with a text message and a photo taps "Back up" and waits until Drive holds both. */
    void backUp(ActivityController<BackupAndRestoreActivity> controller) throws Exception {
        // m1 is a text message and m2 carries photo1.jpg; the photo gets 5 bytes, the size the
        // tests later check on Drive and after restore.
        addMessage("m1", "Hello doctor", null);
        addMessage("m2", "", "photo1.jpg");
        Files.write(photo().toPath(), new byte[]{1, 2, 3, 4, 5});
        ((BackupAndRestoreBinding) controller.get().binding).backupButton.performClick();
        // Waits for both files on Drive and upload status 7 before anything checks the result.
        waitFor(() -> driveFile(owner + "_messagetable.json") != null && driveFile("photo1.jpg") != null
                && DriveBackupManager.getUploadStatus() == 7);
        // The user sees the upload progress screen; back from it, the screen fetches the list again.
        Intent progress = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(InProgressingUploadMediaActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(1, progress.getIntExtra("bundle.extra.media_total_count", 0)); // done once the photo is
        controller.pause().resume();
        // The screen reports backups only after the refetched list arrives.
        waitFor(() -> controller.get().hasBackups());
    }

    /** The member opens the chat with a doctor and sends a photo (what the crop dialog's Send does);
     *  returns the name the chat stores it under. */
    String sendPhoto(byte[] bytes) throws Exception {
        // The picked image is written to the cache directory, and sendImageMessage is given its
        // path.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), bytes);
        HealthyApplication.getInstance().needsLoginCheck = false;
        ActivityController<ChatDoctorActivity> chat = Robolectric.buildActivity(ChatDoctorActivity.class,
                new Intent().putExtra("extra_peer_group_type", 2).putExtra("bundle.extra.doctor_freeppid", "902001")).setup();
        // The count is taken before sending, so the wait ends when the chat has inserted its new
        // row.
        int sent = messageCount();
        chat.get().sendImageMessage(chat.get().getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED), picked.getPath());
        waitFor(() -> messageCount() > sent);
        // The chat is torn down so it does not stay registered while the backup runs.
        chat.pause().stop().destroy();
        try (android.database.Cursor c = HealthDatabaseHelper.instance.getReadableDb()
                .rawQuery("SELECT m_msg_attach_file FROM m_message ORDER BY m_id DESC LIMIT 1", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Taps "Back up" (and "Yes" once there is a backup) and waits until this backup has ended backed up with the photos on Drive. */
    void tapBackUp(ActivityController<BackupAndRestoreActivity> controller, String... photos) throws Exception {
        // computeIfAbsent gives the counter before its first call, so calls is 0 on a first
        // backup; the wait needs the count to rise, proving this backup, not an earlier one,
        // reached the server.
        AtomicInteger backupData = server.server.calls.computeIfAbsent("yytwusfhxdbnzodrgoqmghedusipqhvu", k -> new AtomicInteger());
        int calls = backupData.get();
        BackupAndRestoreActivity screen = controller.get();
        waitFor(() -> screen.loadingDialog == null || !screen.loadingDialog.isShowing()); // the list of backups is in
        idle(100); // and laid out
        ScreenCheck.tap(((BackupAndRestoreBinding) screen.binding).backupButton);
        // Once a backup exists, the button first asks for confirmation, which is answered Yes.
        if (screen.hasBackups()) {
            idle(100);
            ScreenCheck.tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.STR_YES)));
        }
        waitFor(() -> backupData.get() > calls /* this backup reached the server */ && DriveBackupManager.getUploadStatus() == 7
                && Arrays.stream(photos).allMatch(p -> driveFile(p) != null));
        // Pause and resume make the screen fetch the backup list again, so the next tap sees this
        // backup.
        controller.pause().resume();
        waitFor(() -> controller.get().hasBackups());
    }

    static android.app.Notification lastNotification() {
        List<android.app.Notification> posted = shadowOf(NotificationHelper.INSTANCE.getNotificationManager()).getAllNotifications();
        // The last posted notification is the newest; null when none has been posted.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    static File photo() {
        return new File(FileUtils.getChatImagesDir(), "photo1.jpg");
    }

    String attachmentOf(String messageId) {
        try (android.database.Cursor c = HealthDatabaseHelper.instance.getReadableDb()
                .rawQuery("SELECT m_msg_attach_file FROM m_message WHERE m_msg_id=?", new String[]{messageId})) {
            // null when no row has that message id.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    int messageCount() {
        try (android.database.Cursor c = HealthDatabaseHelper.instance.getReadableDb()
                .rawQuery("SELECT COUNT(*) FROM m_message WHERE m_owner_dho_id=?", new String[]{owner})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** More -> Settings -> Backup and restore, in a running app (its start-up session check done). */
    static ActivityController<BackupAndRestoreActivity> openFromSettings() {
        HealthyApplication.getInstance().needsLoginCheck = false;
        // setup runs Settings through resume so the click can start the backup screen; that intent
        // is then built into a running backup screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ActivitySettingBinding) settings.binding).tvBackupRestore.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BackupAndRestoreActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BackupAndRestoreActivity.class, next).setup();
    }

    void addMessage(String id, String text, String attachment) {
        SQLiteDatabase db = HealthDatabaseHelper.instance.getWritableDb();
        ContentValues row = new ContentValues();
        row.put("m_msg_id", id);
        row.put("m_msg_content", text);
        row.put("m_msg_attach_file", attachment);
        // insertOrThrow makes a duplicate or rejected row fail the test at once instead of
        // returning -1.
        row.put("m_msg_time", 1700000000L);
        row.put("m_src_freepp_id", "peer-1");
        row.put("m_dst_freepp_id", "me-1");
        row.put("m_owner_dho_id", owner);
        // A row with an attachment is typed as a JPEG image and one without as plain text.
        row.put("m_msg_mime_type", attachment == null ? "text/plain" : "image/jpeg");
        db.insertOrThrow("m_message", null, row);
    }

    // Linear search by name that returns the first match, or null when absent; the waitFor
    // conditions rely on that null.
    static DriveStubServer.DriveFile driveFile(String name) {
        for (DriveStubServer.DriveFile f : DRIVE.allFiles()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** Runs the main looper (its clock 5 times as fast as real time) while the app's threads work. */
    static void idle(long ms) throws InterruptedException {
        // Each 50 ms step of looper time costs 10 ms of real sleep. So idle(200) makes 4 steps:
        // 200 ms of looper time in about 40 ms, plus the time the work takes.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Idles until the condition holds, for at most 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so one that already holds returns at once. On
        // timeout the final assert reports Drive's file names and the upload status.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(50);
        }
        assertTrue("timed out; drive holds " + DRIVE.allFiles().stream().map(f -> f.name).collect(java.util.stream.Collectors.toList())
                + ", upload status " + DriveBackupManager.getUploadStatus(), done.getAsBoolean());
    }
}

/*
 * Drives a screen that backs up data to a Google Drive account and opens a restore screen for an
 * existing backup. Startup either signs the last Google account in through DriveBackupManager or
 * fetches the backup list; populateData then shows the entry at index 0 of the inherited
 * pendingBackups list and turns the restore button on or off. A backup goes through
 * checkAndBackup, which runs its checks before uploadBackup starts MessageBackupTask in the
 * background. Results come back through onResultReceived, onErrorResult (also reached through
 * BackupResultCallback) and the Observer method update, whose registration is tied to loadData and
 * onDestroy.
 */
package com.gardatix.dho.mbr.backup

import android.app.Activity
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.service.AppReceiver
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.io.Serializable
import java.util.Arrays
import java.util.Calendar
import java.util.Observable
import java.util.Observer
import unnamed.AccountPickerDialog
import unnamed.BackupAndRestoreBinding
import unnamed.ConfirmDialog
import unnamed.CoroutineLauncher
import unnamed.DateUtils
import unnamed.DriveBackupManager
import unnamed.FileUtils
import unnamed.LanguageUtils
import unnamed.MessageBackupTask
import unnamed.NotificationHelper
import unnamed.PermissionCallback
import unnamed.PermissionUtils
import unnamed.RetryCallback
import unnamed.ScopeHolder
import unnamed.SessionHolder
import unnamed.DialogHelper
import unnamed.StringUtils
import unnamed.TaskDispatchers
import unnamed.TaskSequenceContinuation
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.ToolbarBinding

/**
 * Acts as the DriveBackupManager callback for sign-in results, as an Observer of app broadcasts,
 * and as the receiver of storage-permission results.
 */
class BackupAndRestoreActivity : BaseBackupActivity(), DriveBackupManager.SignInCallback, Observer, PermissionCallback {
    /**
     * One scratch buffer shared by every summary row; each row clears it with setLength(0) before
     * appending, so rows never carry text from the previous one.
     */
    val summaryBuilder: StringBuilder = StringBuilder()

    companion object {
        // Index of the backup entry that is summarised on screen, quoted in the back-up-again
        // prompt and updated after a finished upload.
        private const val DEFAULT_INDEX = 0
        // The three request codes have distinct values so onResultReceived and onErrorResult can
        // tell apart account choice, sign-in for a backup and the restore screen's result.
        private const val REQUEST_CHOOSE_ACCOUNT = 1234
        private const val REQUEST_SIGN_IN_FOR_BACKUP = 4321
        private const val REQUEST_RESTORE = 6321
        // Cancelled whenever the screen is opened or re-entered, so the pending-backup
        // notification disappears once the user is here.
        private const val BACKUP_PENDING_NOTIFICATION_ID = 20048102

        // The screen last resumed (set in onResume).
        var instance: BackupAndRestoreActivity? = null
    }

    /**
     * Passed to SessionHolder.ensureLoggedIn on every resume.
     */
    val TAG = BackupAndRestoreActivity::class.java.simpleName

    /**
     * Fills the latest-backup rows when an entry exists; otherwise it greys out the restore
     * button, detaches its click listener and hides the device and account rows.
     */
    override fun populateData() {
        if (hasBackups()) {
            val details = pendingBackups[DEFAULT_INDEX]

            // timeLocal holds seconds and the formatter takes milliseconds, so 1_700_000_000
            // becomes 1_700_000_000_000; update stores seconds for the same reason.
            val timeMillis = details.timeLocal * 1000
            // Splits the formatted time on spaces; the code expects at least two tokens, and a
            // third one when the device is not in 24-hour format.
            val timeParts = DateUtils.formatMillisWithLocalTime(applicationContext, timeMillis).split(" ").toTypedArray()
            summaryBuilder.setLength(0)
            // For tokens "A", "B", "C" this and the next steps give "A (B C) - <size>" in 12-hour
            // mode and "A (B) - <size>" in 24-hour mode.
            summaryBuilder.append(timeParts[0]).append(" (").append(timeParts[1])

            if (!DateFormat.is24HourFormat(applicationContext)) {
                summaryBuilder.append(" ").append(timeParts[2])
            }

            // The size shown is the JSON part plus the media part, formatted together as one
            // figure.
            summaryBuilder.append(") - ").append(FileUtils.formatSize((details.jsonSize + details.mediaSize).toLong()))
            (binding as BackupAndRestoreBinding).latestBackupText.text = summaryBuilder.toString()

            summaryBuilder.setLength(0)
            // An extra space follows the colon only in right-to-left layouts; the account row
            // below always adds one.
            summaryBuilder.append(getString(R.string.STR_DEVICE)).append(getString(R.string.STR_COLON))
                .append(if (LanguageUtils.isRtl()) " " else "").append(details.device)
            (binding as BackupAndRestoreBinding).deviceText.text = summaryBuilder.toString()

            summaryBuilder.setLength(0)
            summaryBuilder.append(getString(R.string.STR_ACCOUNT_1)).append(getString(R.string.STR_COLON)).append(" ").append(details.email)
            (binding as BackupAndRestoreBinding).accountText.text = summaryBuilder.toString()
            (binding as BackupAndRestoreBinding).restoreButton.setBackgroundResource(R.drawable.rounded_button_white_stroke_deepskyblue)
            (binding as BackupAndRestoreBinding).editAccountIcon.setImageResource(R.drawable.ic_edit_account_enabled)
            (binding as BackupAndRestoreBinding).restoreText.setTextColor(ContextCompat.getColor(applicationContext, R.color.purple))
            (binding as BackupAndRestoreBinding).restoreButton.setOnClickListener(clickListener)
            (binding as BackupAndRestoreBinding).deviceText.visibility = View.VISIBLE
            (binding as BackupAndRestoreBinding).accountText.visibility = View.VISIBLE
        } else {
            (binding as BackupAndRestoreBinding).restoreButton.setBackgroundResource(R.drawable.rounded_button_white_stroke_gray)
            (binding as BackupAndRestoreBinding).editAccountIcon.setImageResource(R.drawable.ic_edit_account_disabled)
            (binding as BackupAndRestoreBinding).restoreText.setTextColor(ContextCompat.getColor(applicationContext, R.color.gray_c))
            (binding as BackupAndRestoreBinding).restoreButton.setOnClickListener(null)
            (binding as BackupAndRestoreBinding).deviceText.visibility = View.GONE
            (binding as BackupAndRestoreBinding).accountText.visibility = View.GONE
            (binding as BackupAndRestoreBinding).latestBackupText.setText(R.string.STR_YOU_HAVE_NOT_BACKED_UP_TO_YOUR_ACCOUNT)
        }

        // Runs in both branches so the account label always matches DriveBackupManager, whether or
        // not a backup exists.
        updateAccountText()
    }

    /**
     * Lets the base class reach this activity as a BaseActionBarActivity.
     */
    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Builds the view binding by hand: each required child is looked up in a fixed order, and a
     * null at any step falls through to the exception below. Some views are only checked for
     * presence and are not passed to the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_backup_and_restore, null, false)
        // id is set before each lookup, so after a failure it names the first view that was
        // missing.
        var id = R.id.iv_backup
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_backup) != null) {
            id = R.id.ivEditAccountBackup
            val ivEditAccountBackup = ViewBindings.findChildViewById<ImageView>(view, R.id.ivEditAccountBackup)
            if (ivEditAccountBackup != null) {
                id = R.id.ivRestore
                val ivRestore = ViewBindings.findChildViewById<ImageView>(view, R.id.ivRestore)
                if (ivRestore != null) {
                    id = R.id.toolBar
                    val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    if (toolBar != null) {
                        val toolbarBinding = ToolbarBinding.bind(toolBar)
                        id = R.id.tvAccountLatestBackup
                        val tvAccountLatestBackup = ViewBindings.findChildViewById<CTextView>(view, R.id.tvAccountLatestBackup)
                        if (tvAccountLatestBackup != null) {
                            id = R.id.tv_backup
                            if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_backup) != null) {
                                id = R.id.tv_guide_backup
                                if (ViewBindings.findChildViewById<CTextView>(view, R.id.tv_guide_backup) != null) {
                                    id = R.id.tvInfoDeviceLatestBackup
                                    val tvInfoDeviceLatestBackup = ViewBindings.findChildViewById<CTextView>(view,
                                        R.id.tvInfoDeviceLatestBackup)
                                    if (tvInfoDeviceLatestBackup != null) {
                                        id = R.id.tvInfoLatestBackup
                                        val tvInfoLatestBackup = ViewBindings.findChildViewById<CTextView>(view,
                                            R.id.tvInfoLatestBackup)
                                        if (tvInfoLatestBackup != null) {
                                            id = R.id.tvNameAccountBackup
                                            val tvNameAccountBackup = ViewBindings.findChildViewById<CTextView>(view,
                                                R.id.tvNameAccountBackup)
                                            if (tvNameAccountBackup != null) {
                                                id = R.id.tv_name_backup_over
                                                if (ViewBindings.findChildViewById<CTextView>(view,
                                                        R.id.tv_name_backup_over) != null) {
                                                    id = R.id.tvRestore
                                                    val tvRestore = ViewBindings.findChildViewById<CTextView>(view,
                                                        R.id.tvRestore)
                                                    if (tvRestore != null) {
                                                        id = R.id.tv_title_backup_account
                                                        if (ViewBindings.findChildViewById<CTextView>(view,
                                                                R.id.tv_title_backup_account) != null) {
                                                            id = R.id.tv_title_backup_over
                                                            if (ViewBindings.findChildViewById<CTextView>(view,
                                                                    R.id.tv_title_backup_over) != null) {
                                                                id = R.id.tv_title_latest_backup
                                                                if (ViewBindings.findChildViewById<CTextView>(view,
                                                                        R.id.tv_title_latest_backup) != null) {
                                                                    id = R.id.viewBackup
                                                                    val viewBackup = ViewBindings.findChildViewById<View>(view,
                                                                        R.id.viewBackup)
                                                                    if (viewBackup != null) {
                                                                        id = R.id.view_line_account_backup
                                                                        val viewLineAccountBackup = ViewBindings.findChildViewById<View>(view,
                                                                            R.id.view_line_account_backup)
                                                                        if (viewLineAccountBackup != null) {
                                                                            id = R.id.view_line_backup_over
                                                                            val viewLineBackupOver = ViewBindings.findChildViewById<View>(view,
                                                                                R.id.view_line_backup_over)
                                                                            if (viewLineBackupOver != null) {
                                                                                id = R.id.view_line_group_info_latest_backup
                                                                                val viewLineGroupInfo = ViewBindings.findChildViewById<View>(view,
                                                                                    R.id.view_line_group_info_latest_backup)
                                                                                if (viewLineGroupInfo != null) {
                                                                                    id = R.id.viewRestore
                                                                                    val viewRestore = ViewBindings.findChildViewById<View>(view,
                                                                                        R.id.viewRestore)
                                                                                    if (viewRestore != null) {
                                                                                        return BackupAndRestoreBinding(view as ConstraintLayout,
                                                                                            ivEditAccountBackup, ivRestore, toolbarBinding,
                                                                                            tvAccountLatestBackup, tvInfoDeviceLatestBackup,
                                                                                            tvInfoLatestBackup, tvNameAccountBackup, tvRestore,
                                                                                            viewBackup, viewLineAccountBackup, viewLineBackupOver,
                                                                                            viewLineGroupInfo, viewRestore)
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name so the exception message names the missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Registers for app broadcasts so update receives upload-progress intents; onDestroy removes
     * this registration.
     */
    override fun loadData() {
        super.loadData()
        AppReceiver.broadcastRelay.addObserver(this)
        DriveBackupManager.setNeedShowRestoreDialog(false)
    }

    /**
     * Sets up the toolbar and click handlers, then starts the first account and backup load.
     */
    override fun initViews() {
        super.initViews()
        val toolbar = (binding as BackupAndRestoreBinding).toolbarBinding.toolbar as Toolbar
        val toolbarBuilder = Toolbar.Builder(this)
        toolbarBuilder.setTitle(R.string.STR_BACKUP_AND_RESTORE)
        // The back arrow goes through onBackPressed so the task-root handling applies to it as
        // well.
        toolbarBuilder.setBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onBackPressed()
            }
        })
        toolbar.setBuilder(toolbarBuilder)

        (binding as BackupAndRestoreBinding).accountRow.setOnClickListener(clickListener)
        (binding as BackupAndRestoreBinding).accountNameText.setOnClickListener(clickListener)
        (binding as BackupAndRestoreBinding).backupButton.setOnClickListener(clickListener)

        // Clears any pending-backup notification as soon as the screen is shown.
        NotificationHelper.cancelNotification(BACKUP_PENDING_NOTIFICATION_ID)

        val driveBackupManager = DriveBackupManager.INSTANCE
        // If a Google account is already signed in, it is handed to DriveBackupManager, with this
        // activity as callback; otherwise the backup list is fetched straight away. onNewIntent
        // repeats the same branch.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            driveBackupManager.initDriveService(this, account)
            showProgress(this, null)
        } else {
            // fetchBackups also runs on every onResume, so the list is loaded again each time the
            // screen returns.
            fetchBackups()
        }
    }

    /**
     * Handles results of activities started with this screen's request codes; other codes are
     * ignored.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CHOOSE_ACCOUNT, REQUEST_SIGN_IN_FOR_BACKUP -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The request code is stored in the returned intent so
                    // DriveBackupManager.handleSignInResult can tell an account choice from a sign-in
                    // done for a backup.
                    data.putExtra("bundle.extra.request_code", requestCode)
                    DriveBackupManager.INSTANCE.handleSignInResult(this, data, this)
                } else {
                    // On cancel or missing data, the account label is refreshed and showProgress
                    // is called with null, as on every path that ends without further work.
                    updateAccountText()
                    showProgress(this, null)
                }
            }
            REQUEST_RESTORE -> {
                // The screen closes only when the restore screen returns RESULT_OK with the finish
                // flag set to true; any other result leaves it open.
                if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("bundle.extra.finish", false)) {
                    finishWithResult()
                }
            }
        }
    }

    /**
     * Checks run in order: storage permission, a backup already running, a missing account, then
     * an existing backup. Only after all of them does uploadBackup run.
     */
    fun checkAndBackup() {
        // On API 28 and lower, storage permission is needed first. When requestPermissions returns
        // true the method stops here, and onPermissionsResult calls it again with
        // backupRequestCode.
        if (SystemUtils.isAtMostApi28Compat()) {
            if (requestPermissions(PermissionUtils.getStoragePermissions(), backupRequestCode, null)) {
                return
            }
        }

        // Returns before any progress is shown, so a running backup is left alone.
        if (openUploadProgressIfNeeded()) {
            return
        }

        showProgress(this, "")

        // With no account name, a warning dialog replaces the upload and the progress is cleared
        // right away.
        if (StringUtils.isEmptyString(DriveBackupManager.INSTANCE.getAccountEmail())) {
            val warningBuilder = ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.WARNING_NO_TITLE)
            warningBuilder.message = getString(R.string.STR_WARNING_BACKUP_ACCOUNT_NOT_FOUND_ADD_A_BACKUP_ACCOUNT)
            warningBuilder.cancelable = true
            warningBuilder.iconRes = R.drawable.ic_dialog_warning
            warningBuilder.closeOnTouchOutside = true
            ConfirmDialog(warningBuilder).show()
            showProgress(this, null)
            return
        }

        // When a backup already exists, the user must confirm. Yes calls uploadBackup; No has no
        // listener attached here, so it only closes the dialog.
        if (hasBackups()) {
            val backupTimestamp = DateUtils.formatMillisWithLocalTime(applicationContext, pendingBackups[DEFAULT_INDEX].timeLocal * 1000)
            val confirmBuilder = ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON)
            confirmBuilder.message = getString(R.string.STR_DATA_BACKED_UP_TIME_DATE_YOU_WANT_BACK_UP_AGAIN, backupTimestamp)
            val positiveListener = object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    uploadBackup()
                }
            }
            confirmBuilder.positiveTextRes = R.string.STR_YES
            confirmBuilder.positiveListener = positiveListener
            confirmBuilder.negativeTextRes = R.string.STR_NO
            ConfirmDialog(confirmBuilder).show()
            showProgress(this, null)
            return
        }

        // Reached only when there is no earlier backup, so the upload starts without a prompt.
        uploadBackup()
    }

    /**
     * Starts the upload of a backup; a missing Drive service is reported through
     * BackupResultCallback instead of starting the task.
     */
    fun uploadBackup() {
        showProgress(this, "")

        val driveBackupManager = DriveBackupManager.INSTANCE
        // A null owner id becomes an empty string before it is passed to MessageBackupTask.
        val ownerDhoId = HealthyApplication.getInstance().getOwnerDhoId() ?: ""
        val callback = BackupResultCallback(this)
        // The Drive service is prepared first and checked afterwards. If it is still null, -1 goes
        // through the callback and matches none of the request codes, so onErrorResult only clears
        // the progress.
        driveBackupManager.initDriveService()
        if (driveBackupManager.driveService == null) {
            callback.notifyResult(-1)
            return
        }

        // The upload-status preference is saved before the task is created, so it is already set
        // when the background work starts.
        DriveBackupManager.saveInt(1, "pref.key.media.file.uploaded.to.drive.status")
        val backupTask = MessageBackupTask(driveBackupManager, callback, ownerDhoId)
        // The task receives an empty argument array; the copy is also empty.
        val args = arrayOf<Any?>()
        val dispatcher = TaskDispatchers.background
        val taskArgs = Arrays.copyOf(args, 0)
        val continuation = TaskSequenceContinuation(backupTask, taskArgs, null)
        // runs the backup task on the background dispatcher
        CoroutineLauncher.launch(ScopeHolder.scope, dispatcher, continuation, 2)
    }

    /**
     * True when the inherited pendingBackups list has at least one entry; guards every read of
     * index 0.
     */
    fun hasBackups(): Boolean {
        return pendingBackups.size > 0
    }

    /**
     * Shows the Drive account name in dark text, or a gray prompt to choose an account when the
     * name is empty.
     */
    fun updateAccountText() {
        val accountName = DriveBackupManager.INSTANCE.getAccountEmail()
        if (!StringUtils.isEmptyString(accountName)) {
            (binding as BackupAndRestoreBinding).accountNameText.text = accountName
            (binding as BackupAndRestoreBinding).accountNameText.setTextColor(ContextCompat.getColor(applicationContext, R.color.black_3))
            return
        }

        (binding as BackupAndRestoreBinding).accountNameText.setText(R.string.STR_PLEASE_CHOOSE_GOOGLE_DRIVE_ACCOUNT_FOR_BACKUP)
        (binding as BackupAndRestoreBinding).accountNameText.setTextColor(ContextCompat.getColor(applicationContext, R.color.gray_9))
    }

    /**
     * Runs checkAndBackup again after a storage-permission result for the backup request; other
     * request codes are ignored.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        if (requestCode == backupRequestCode) {
            checkAndBackup()
        }
    }

    /**
     * Handles failures or fall-backs sent by DriveBackupManager and BackupResultCallback. For
     * REQUEST_SIGN_IN_FOR_BACKUP, the label is refreshed and the upload is tried again.
     */
    fun onErrorResult(requestCode: Int) {
        when (requestCode) {
            REQUEST_CHOOSE_ACCOUNT -> {
                updateAccountText()
                showProgress(this, null)
            }
            REQUEST_SIGN_IN_FOR_BACKUP -> {
                updateAccountText()
                uploadBackup()
            }
            else -> showProgress(this, null)
        }
    }

    // Sign-in results from DriveBackupManager, done or failed, go through onErrorResult.
    override fun onSignInResult(requestCode: Int) = onErrorResult(requestCode)

    override fun onError(requestCode: Int) = onErrorResult(requestCode)

    /**
     * A denied permission needs no cleanup, because checkAndBackup asks for permission before it
     * shows any progress.
     */
    override fun onPermissionDenied(requestCode: Int) {}

    /**
     * When this screen is the only one in its task, DialogHelper.restartTaskFor is used instead
     * of the default back action.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            DialogHelper.restartTaskFor(this)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Compares view ids with the bound views; the restore button takes part only while
     * populateData has attached the listener.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            (binding as BackupAndRestoreBinding).backupButton.id -> {
                // checkNetworkAndRetry returning true means the backup runs now; otherwise the
                // retry callback may run checkAndBackup later.
                if (DialogHelper.checkNetworkAndRetry(this, object : RetryCallback {
                        override fun onRetry() {
                            checkAndBackup()
                        }
                    })) {
                    checkAndBackup()
                }
            }

            (binding as BackupAndRestoreBinding).restoreButton.id -> {
                // Restore is blocked while a backup runs; otherwise the whole list goes to
                // RestoreActivity as a Serializable extra, and the result comes back under
                // REQUEST_RESTORE.
                if (openUploadProgressIfNeeded()) {
                    return
                }

                val intent = Intent(this, RestoreActivity::class.java)
                intent.putExtra("bundle.extra.backup_list", pendingBackups as Serializable)
                startActivityWithRequest(intent, REQUEST_RESTORE)
            }

            (binding as BackupAndRestoreBinding).accountRow.id, (binding as BackupAndRestoreBinding).accountNameText.id -> {
                val accountManager = DriveBackupManager.INSTANCE
                // The account cannot be changed while the backup state is 1 or 3 or the restore
                // state is 2 or 4; a toast is shown instead.
                val backupState = DriveBackupManager.getUploadStatus()
                if (1 == backupState || 3 == backupState) {
                    val application = HealthyApplication.getInstance().applicationContext
                    ToastUtil.showMessageToast(application, application.getString(R.string.STR_WAIT_BACKUP_COMPLETE))
                    return
                }

                val restoreState = DriveBackupManager.getDownloadStatus()
                if (2 == restoreState || 4 == restoreState) {
                    val application = HealthyApplication.getInstance().applicationContext
                    ToastUtil.showMessageToast(application, application.getString(R.string.STR_WAIT_RESTORATION_COMPLETE))
                    return
                }

                // With an account already set, a picker dialog lets the user keep it, which only
                // refreshes the label, or start a new sign-in under REQUEST_CHOOSE_ACCOUNT.
                val accountName = accountManager.getAccountEmail()
                if (!StringUtils.isEmptyString(accountName)) {
                    AccountPickerDialog(this, accountName, object : AccountPickerDialog.Listener {
                        override fun onSelectNew() {
                            showProgress(this@BackupAndRestoreActivity, "")
                            DriveBackupManager.signIn(this@BackupAndRestoreActivity, REQUEST_CHOOSE_ACCOUNT)
                        }

                        override fun onConfirm() {
                            updateAccountText()
                        }
                    }).show()
                    return
                }

                // With no account, sign-in starts directly; its result returns through
                // onResultReceived or onErrorResult.
                showProgress(this, "")
                DriveBackupManager.signIn(this, REQUEST_CHOOSE_ACCOUNT)
            }
        }
    }

    /**
     * Removes the broadcast observer before the base teardown, so update is not called on a
     * destroyed screen.
     */
    override fun onDestroy() {
        AppReceiver.broadcastRelay.deleteObserver(this)
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    /**
     * The new intent replaces the old one, and the startup steps from initViews run again: the
     * notification is cancelled and the account is signed in or the backups fetched.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        NotificationHelper.cancelNotification(BACKUP_PENDING_NOTIFICATION_ID)

        val driveBackupManager = DriveBackupManager.INSTANCE
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            driveBackupManager.initDriveService(this, account)
            showProgress(this, null)
        } else {
            fetchBackups()
        }
    }

    /**
     * Sets the shared instance to this screen, reloads the backup list and refreshes the login
     * session on every resume.
     */
    override fun onResume() {
        super.onResume()
        instance = this
        fetchBackups()
        SessionHolder.instance.refresh()
        SessionHolder.ensureLoggedIn(TAG)
    }

    /**
     * Reacts only to the Drive upload broadcast. Entry 0 is changed in place when every media file
     * was uploaded: 5 of 5 updates it, while 4 of 5 or 0 of 0 leave it as it was.
     */
    override fun update(observable: Observable, data: Any) {
        if (data is Intent) {
            val intent = data
            if ("com.gardatix.dho.mbr.app.action.value.google.drive.upload.file" == intent.action) {
                val jsonFileSize = intent.getIntExtra("Google.Drive.Json.File.Size", 0)
                val mediaFileSize = intent.getLongExtra("Google.Drive.Total.Media.File.Size", 0)
                val mediaCount = intent.getIntExtra("Google.Drive.Media.Total.Count", 0)
                val uploadCount = intent.getIntExtra("Google.Drive.Media.Success.Count", 0)
                if (mediaCount > 0 && mediaCount == uploadCount && hasBackups()) {
                    val details = pendingBackups[DEFAULT_INDEX]
                    details.jsonSize = jsonFileSize
                    details.mediaSize = mediaFileSize
                    // Stored in seconds, current time in milliseconds divided by 1000, to match
                    // the multiplication by 1000 in populateData.
                    details.timeLocal = Calendar.getInstance().getTimeInMillis() / 1000
                    populateData()
                }
            }
        }
    }

    /**
     * Carries a result from the background backup back to the UI thread, where it is handled by
     * onErrorResult.
     */
    class BackupResultCallback(@JvmField val activity: BackupAndRestoreActivity) {
        fun notifyResult(requestCode: Int) {
            activity.runOnUiThread { activity.onErrorResult(requestCode) }
        }

        /**
         * Starts Drive sign-in under REQUEST_SIGN_IN_FOR_BACKUP; its result goes through
         * onResultReceived to DriveBackupManager.handleSignInResult.
         */
        class AccountPickListener(private val activity: BackupAndRestoreActivity) : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                DriveBackupManager.signIn(activity, REQUEST_SIGN_IN_FOR_BACKUP)
            }
        }
    }
}

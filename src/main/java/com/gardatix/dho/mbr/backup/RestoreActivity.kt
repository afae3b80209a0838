/*
 * Lets the user pick a Google Drive backup from a list and restore it. Backups come from the
 * "bundle.extra.backup_list" intent extra, or from fetchBackups when the list is empty. Tapping a
 * row calls startRestoreForEmail, which asks for storage permission where needed, then either
 * reuses the current sign-in or starts one. The sign-in result arrives in onResultReceived and
 * goes through DriveBackupManager.handleSignInResult to onSignInResult. That method picks the backup
 * whose email matches the signed-in account and runs the restore on an IO coroutine. restoreEmail
 * carries the chosen account across the permission round trip and across saved instance state.
 */
package com.gardatix.dho.mbr.backup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.service.AppReceiver
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.Toolbar
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActivityRestoreBinding
import unnamed.BackupListAdapter
import unnamed.DriveBackupManager
import unnamed.PermissionCallback
import unnamed.PermissionUtils
import unnamed.RestoreHelper
import unnamed.ThrottledClickListener
import unnamed.ToastUtils
import unnamed.ToolbarBinding

/**
 * The type Restore activity.
 */
class RestoreActivity : BaseBackupActivity(), DriveBackupManager.SignInCallback, Observer, PermissionCallback {
    /**
     * Replaced by populateData each time it runs, including when update() sees a finished media
     * download, so hold no reference to an earlier adapter.
     */
    lateinit var restoreAdapter: BackupListAdapter
    /**
     * Account chosen for restore; kept under "emailRestore" in saved state and reused by
     * onPermissionsResult to resume the same request.
     */
    var restoreEmail: String = ""

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    override fun initViews() {
        super.initViews()
        val toolbar = (binding as ActivityRestoreBinding).toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this)
        builder.setTitle(R.string.STR_RESTORE_MESSAGES)
        builder.setBackClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                onBackPressed()
            }
        })
        toolbar.setBuilder(builder)
        (binding as ActivityRestoreBinding).lvRestore.layoutManager = LinearLayoutManager(this)
        // With no backups loaded from the intent, they are fetched; otherwise the list is shown at
        // once.
        if (pendingBackups.isEmpty()) {
            fetchBackups()
        } else {
            hideEmptyView()
            populateData()
        }
    }

    override fun populateData() {
        restoreAdapter = BackupListAdapter(pendingBackups)
        // A row click passes that backup's email straight into the restore flow.
        restoreAdapter.listener = BackupClickListener(this)
        (binding as ActivityRestoreBinding).lvRestore.adapter = restoreAdapter
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_restore, null, false)
        // Tracks which lookup is being tried, so the exception names the view that was missing;
        // for example, if lvRestore is found but toolBar is not, the message names toolBar.
        var missingId = R.id.lvRestore
        val lvRestore = ViewBindings.findChildViewById<RecyclerView>(view, R.id.lvRestore)
        if (lvRestore != null) {
            missingId = R.id.toolBar
            val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
            if (toolBar != null) {
                val toolbarBinding = ToolbarBinding.bind(toolBar)
                return ActivityRestoreBinding(view as ConstraintLayout, lvRestore, toolbarBinding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        super.loadData()
        // The extra replaces the whole pending list rather than appending, and the cast assumes it
        // was stored as an ArrayList of BackupInfo.
        if (intent.getSerializableExtra("bundle.extra.backup_list") != null) {
            pendingBackups.clear()
            pendingBackups.addAll(intent.getSerializableExtra("bundle.extra.backup_list") as ArrayList<BackupInfo>)
        }
        AppReceiver.broadcastRelay.addObserver(this)
    }

    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A successful result is tagged with its own request code before being handed on, so
            // handleSignInResult can tell 2234 from 5321; cancellation or missing data calls
            // showProgress with null, as every failure path here does.
            2234, 5321 -> if (resultCode == RESULT_OK && data != null) {
                data.putExtra("bundle.extra.request_code", requestCode)
                DriveBackupManager.INSTANCE.handleSignInResult(this, data, this)
            } else {
                showProgress(this, null)
            }
            6321 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Finishes only when the result is OK and explicitly carries
                    // "bundle.extra.finish" set to true.
                    if (data.getBooleanExtra("bundle.extra.finish", false)) {
                        finishWithResult()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Starts restore for email.
     *
     * @param googleSignInEmail the google sign in email
     */
    fun startRestoreForEmail(googleSignInEmail: String) {
        restoreEmail = googleSignInEmail
        // On API 28 and below, storage permission comes first; when requestPermissions returns
        // true the flow stops here and onPermissionsResult calls back in with restoreEmail.
        if (SystemUtils.isAtMostApi28Compat()) {
            if (requestPermissions(PermissionUtils.getStoragePermissions(), backupRequestCode, null)) {
                return
            }
        }
        // Ignored entirely while another restore is running, so repeated taps start nothing.
        if (!openUploadProgressIfNeeded()) {
            showProgress(this, "")
            val backupManager = DriveBackupManager.INSTANCE
            // already signed in with the chosen account
            if (googleSignInEmail == backupManager.getAccountEmail()) {
                onSignInResult(2234)
                return
            }
            // The result returns through onResultReceived with request code 2234.
            DriveBackupManager.signIn(this, 2234)
        }
    }

    override fun onPermissionsResult(requestCode: Int, denied: Array<String>) {
        if (requestCode == backupRequestCode) {
            // Resumes with the stored email whether or not anything was denied.
            startRestoreForEmail(restoreEmail)
        }
    }

    // A denied storage permission needs no cleanup: no progress is shown before the request.
    override fun onPermissionDenied(requestCode: Int) {}

    fun onInvalidRequestCode() {
        showProgress(this, null)
    }

    override fun onSignInResult(code: Int) {
        // Only the two sign-in request codes proceed; any other code just calls showProgress with
        // null.
        if (code != 2234 && code != 5321) {
            showProgress(this, null)
            return
        }
        val googleSignInEmail = DriveBackupManager.INSTANCE.getAccountEmail()
        var selectedBackup: BackupInfo? = null
        // Matches against the account actually signed in, not the row tapped. For example, if a@
        // was tapped but b@ signed in, b@'s backup is used if listed; otherwise the toast below
        // shows.
        for (backupObject in pendingBackups) {
            if (googleSignInEmail == backupObject.email) {
                selectedBackup = backupObject
                break
            }
        }
        if (selectedBackup == null) {
            showProgress(this, null)
            ToastUtils.showToast(applicationContext, getString(R.string.STR_NO_BACKUP_CURRENT_GOOGLE_DRIVE_ACCOUNT))
            return
        }
        restoreEmail = selectedBackup.email
        showProgress(this, "")
        val backupManager = DriveBackupManager.INSTANCE
        // A null owner id becomes an empty string.
        val ownerDhoId = HealthyApplication.getInstance().ownerDhoId ?: ""
        val jsonSize = selectedBackup.jsonSize
        val mediaSize = selectedBackup.mediaSize.toInt()
        val restoreHelper = RestoreHelper(this)
        backupManager.initDriveService()
        if (backupManager.driveService == null) {
            // Without a Drive service the helper is told the result is -1 and no coroutine starts.
            restoreHelper.postStatus(-1)
            return
        }
        DriveBackupManager.saveInt(2, "pref.key.media.file.downloaded.to.drive.status")
        val restoreTask = {
            DriveBackupManager.restoreBackup(ownerDhoId, backupManager, restoreHelper, jsonSize, mediaSize, this)
        }
        // the restore runs off the main thread
        GlobalScope.launch(Dispatchers.IO) {
            restoreTask()
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so update() is not called on a destroyed activity.
        AppReceiver.broadcastRelay.deleteObserver(this)
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to an empty string when no email was saved.
        restoreEmail = savedInstanceState.getString("emailRestore")?:""
    }

    override fun onResume() {
        super.onResume()
        // Reassigned on every resume so permission results route to this activity.
        permissionCallback = this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("emailRestore", restoreEmail)
    }

    override fun onError(requestCode: Int) {
    }

    override fun update(observable: Observable, data: Any) {
        if (data is Intent) {
            val intent = data
            if("com.gardatix.dho.mbr.app.action.value.google.drive.download.file" == intent.action) {
                val mediaTotalCount = intent.getIntExtra("Google.Drive.Media.Total.Count", 0)
                val mediaCountSucess = intent.getIntExtra("Google.Drive.Media.Success.Count", 0)
                // Rebuilds the list only when every media file succeeded and there was at least
                // one: 5 of 5 rebuilds, while 4 of 5 or 0 of 0 do nothing.
                if (mediaTotalCount > 0 && mediaTotalCount == mediaCountSucess) {
                    populateData()
                }
            }
        }
    }

    /**
     * What the backup list reports a tapped row to; the row's backup is restored for this screen.
     */
    class BackupClickListener(@JvmField val activity: RestoreActivity)

    companion object {
        const val defaultRequestCode = 0
    }
}

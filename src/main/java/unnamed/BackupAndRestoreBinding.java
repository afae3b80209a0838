/*
 * View binding of activity_backup_and_restore (BackupAndRestoreActivity): the Google Drive account
 * row, the latest-backup summary (time, device, account) and the backup and restore buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the backup screen's views. The toolbar is kept as a nested ToolbarBinding rather than as
 * one view, so the screen can reach the toolbar's own children through it.
 */
public final class BackupAndRestoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView editAccountIcon;
    public final ImageView ivRestore;
    /**
     * Built by ToolbarBinding.bind from the view with id toolBar, once that view has been found.
     */
    public final ToolbarBinding toolbarBinding;
    public final CTextView accountText;
    public final CTextView deviceText;
    public final CTextView latestBackupText;
    public final CTextView accountNameText;
    public final CTextView restoreText;
    /**
     * Several fields are named differently from their ids: backupButton is viewBackup,
     * restoreButton is viewRestore, and editAccountIcon is ivEditAccountBackup. Search bind for
     * the id when you trace a layout change.
     */
    public final View backupButton;
    /**
     * The account row is bound to the id view_line_account_backup, not to a row id.
     */
    public final View accountRow;
    public final View viewLineBackupOver;
    public final View viewLineGroupInfo;
    public final View restoreButton;

    public BackupAndRestoreBinding(ConstraintLayout rootView, ImageView editAccountIcon, ImageView ivRestore, ToolbarBinding toolbarBinding, CTextView accountText, CTextView deviceText, CTextView latestBackupText, CTextView accountNameText, CTextView restoreText, View backupButton, View accountRow, View viewLineBackupOver, View viewLineGroupInfo, View restoreButton) {
        this.rootView = rootView;
        this.editAccountIcon = editAccountIcon;
        this.ivRestore = ivRestore;
        this.toolbarBinding = toolbarBinding;
        this.accountText = accountText;
        this.deviceText = deviceText;
        this.latestBackupText = latestBackupText;
        this.accountNameText = accountNameText;
        this.restoreText = restoreText;
        this.backupButton = backupButton;
        this.accountRow = accountRow;
        this.viewLineBackupOver = viewLineBackupOver;
        this.viewLineGroupInfo = viewLineGroupInfo;
        this.restoreButton = restoreButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent; the caller must set the returned root as the activity's content or attach
     * it to a container.
     */
    public static BackupAndRestoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view afterwards, so bind receives the layout
     * root. With attachToParent true, a null parent throws NullPointerException.
     */
    public static BackupAndRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_backup_and_restore, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static BackupAndRestoreBinding bind(View view) {
        // Declared outside the labeled block so that, after any break, the code below the block
        // still holds the id of the lookup that failed.
        int id;
        // Each failed lookup breaks out of this block to the throw that follows it. Only a pass in
        // which all thirteen lookups succeed reaches the return inside the block. This is the same
        // rule the other bindings keep, written here with one throw site instead of a helper
        // method.
        missingId:
        {
            id = R.id.ivEditAccountBackup;
            ImageView editAccountIcon = ViewBindings.findChildViewById(view, id);
            if (editAccountIcon == null) {
                break missingId;
            }
            id = R.id.ivRestore;
            ImageView ivRestore = ViewBindings.findChildViewById(view, id);
            if (ivRestore == null) {
                break missingId;
            }
            id = R.id.toolBar;
            // Found as a plain View first. If toolBar is missing, the code breaks out before
            // ToolbarBinding.bind is ever called.
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // Any exception thrown by ToolbarBinding.bind is not caught here and passes straight
            // to the caller. Such an exception does not come from the toolBar check above.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.tvAccountLatestBackup;
            CTextView accountText = ViewBindings.findChildViewById(view, id);
            if (accountText == null) {
                break missingId;
            }
            id = R.id.tvInfoDeviceLatestBackup;
            CTextView deviceText = ViewBindings.findChildViewById(view, id);
            if (deviceText == null) {
                break missingId;
            }
            id = R.id.tvInfoLatestBackup;
            CTextView latestBackupText = ViewBindings.findChildViewById(view, id);
            if (latestBackupText == null) {
                break missingId;
            }
            id = R.id.tvNameAccountBackup;
            CTextView accountNameText = ViewBindings.findChildViewById(view, id);
            if (accountNameText == null) {
                break missingId;
            }
            id = R.id.tvRestore;
            CTextView restoreText = ViewBindings.findChildViewById(view, id);
            if (restoreText == null) {
                break missingId;
            }
            // viewBackup and viewRestore are bound as plain Views. The activity uses them as the
            // tap targets for backup and restore.
            id = R.id.viewBackup;
            View backupButton = ViewBindings.findChildViewById(view, id);
            if (backupButton == null) {
                break missingId;
            }
            id = R.id.view_line_account_backup;
            View accountRow = ViewBindings.findChildViewById(view, id);
            if (accountRow == null) {
                break missingId;
            }
            id = R.id.view_line_backup_over;
            View viewLineBackupOver = ViewBindings.findChildViewById(view, id);
            if (viewLineBackupOver == null) {
                break missingId;
            }
            id = R.id.view_line_group_info_latest_backup;
            View viewLineGroupInfo = ViewBindings.findChildViewById(view, id);
            if (viewLineGroupInfo == null) {
                break missingId;
            }
            id = R.id.viewRestore;
            View restoreButton = ViewBindings.findChildViewById(view, id);
            if (restoreButton == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout. A root of another type throws
            // ClassCastException even when every child was found.
            return new BackupAndRestoreBinding((ConstraintLayout) view, editAccountIcon, ivRestore, toolbarBinding, accountText, deviceText, latestBackupText, accountNameText, restoreText, backupButton, accountRow, viewLineBackupOver, viewLineGroupInfo, restoreButton);
        }
        // Reached only through a break. getResourceName turns the failing id into its full name
        // for the message, for example package:id/viewRestore.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * Drives the settings screen. createBinding inflates the layout and checks every required child
 * view by hand. loadData reads the member's registration type into accountType, and initViews uses
 * that value to choose the label and icon of the contact-change row, so loadData has to run first.
 * initViews also sets up the toolbar, sends all six row clicks to onClick, and creates the audio
 * dialog once. onClick then starts the matching screen, shows the dialog, or logs out.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import unnamed.ActivitySettingBinding;
import unnamed.AudioSettingsDialog;
import unnamed.SessionManager;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;
import unnamed.Intrinsics;

public final class SettingActivity extends BaseActionBarActivity {

    /**
     * Registration type of the current member, 0 when there is no member. Only the value 1
     * switches the contact row to the mobile-number wording.
     */
    public int accountType;
    /**
     * Null until initViews runs; onClick checks for null before showing it.
     */
    public AudioSettingsDialog audioModeDialog;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Looks up each required child in a fixed order and sets id just before each lookup. When a
     * lookup fails, id still names that view, so the exception reports the first missing one; for
     * example, a missing tvChangeEmail yields a message naming tvChangeEmail.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        int id = R.id.divider_1;
        View divider1 = ViewBindings.findChildViewById(view, R.id.divider_1);
        if (divider1 != null) {
            id = R.id.divider_2;
            View divider2 = ViewBindings.findChildViewById(view, R.id.divider_2);
            if (divider2 != null) {
                id = R.id.divider_3;
                View divider3 = ViewBindings.findChildViewById(view, R.id.divider_3);
                if (divider3 != null) {
                    id = R.id.divider_4;
                    View divider4 = ViewBindings.findChildViewById(view, R.id.divider_4);
                    if (divider4 != null) {
                        id = R.id.divider_backup_restore;
                        View dividerBackupRestore = ViewBindings.findChildViewById(view, R.id.divider_backup_restore);
                        if (dividerBackupRestore != null) {
                            id = R.id.toolBar;
                            View toolbarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                            if (toolbarView != null) {
                                // The toolbar child is wrapped in its own binding, which the
                                // ActivitySettingBinding constructor takes.
                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                id = R.id.tvBackupRestore;
                                CTextView tvBackupRestore = (CTextView) ViewBindings.findChildViewById(view,
                                        R.id.tvBackupRestore);
                                if (tvBackupRestore != null) {
                                    id = R.id.tvChangeAudioMode;
                                    CTextView tvChangeAudioMode = (CTextView) ViewBindings.findChildViewById(view,
                                            R.id.tvChangeAudioMode);
                                    if (tvChangeAudioMode != null) {
                                        id = R.id.tvChangeEmail;
                                        CTextView tvChangeEmail = (CTextView) ViewBindings.findChildViewById(view,
                                                R.id.tvChangeEmail);
                                        if (tvChangeEmail != null) {
                                            id = R.id.tvChangePassword;
                                            CTextView tvChangePassword = (CTextView) ViewBindings.findChildViewById(view,
                                                    R.id.tvChangePassword);
                                            if (tvChangePassword != null) {
                                                id = R.id.tvDeleteAccount;
                                                CTextView tvDeleteAccount = (CTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tvDeleteAccount);
                                                if (tvDeleteAccount != null) {
                                                    id = R.id.tvSignout;
                                                    CTextView tvSignout = (CTextView) ViewBindings.findChildViewById(view,
                                                            R.id.tvSignout);
                                                    if (tvSignout != null) {
                                                        return new ActivitySettingBinding((ConstraintLayout) view,
                                                                divider1, divider2, divider3, divider4,
                                                                dividerBackupRestore, toolbarBinding, tvBackupRestore,
                                                                tvChangeAudioMode, tvChangeEmail, tvChangePassword,
                                                                tvDeleteAccount, tvSignout);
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
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // With no member object, accountType falls back to 0, which shows the email wording.
        MemberObject memberObject = HealthyApplication.holder.getInstance().member;
        accountType = memberObject != null ? memberObject.getTypeRegister() : 0;
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ActivitySettingBinding) getBinding()).toolbarBinding.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_SETTING_ACTIVITY_SETTING);
        // The throttled listener closes this screen from the navigation button.
        builder.setNavigationListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                SettingActivity.this.finish();
            }
        });
        toolbar.setBuilder(builder);
        // accountType 1 shows the mobile-number label and its icon; any other value, including 0
        // for no member, shows the email label.
        if (1 == accountType) {
            ((ActivitySettingBinding) getBinding()).tvChangeEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_change_mobile, 0, 0, 0);
            ((ActivitySettingBinding) getBinding()).tvChangeEmail.setText(getString(R.string.STR_CHANGE_MOBILE_NUMBER));
        } else {
            ((ActivitySettingBinding) getBinding()).tvChangeEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_change_email, 0, 0, 0);
            ((ActivitySettingBinding) getBinding()).tvChangeEmail.setText(getString(R.string.STR_CHANGE_EMAIL_ACTIVITY_CHANGE_EMAIL));
        }
        ((ActivitySettingBinding) getBinding()).tvBackupRestore.setOnClickListener(this.clickListener);
        ((ActivitySettingBinding) getBinding()).tvChangeEmail.setOnClickListener(this.clickListener);
        ((ActivitySettingBinding) getBinding()).tvChangeAudioMode.setOnClickListener(this.clickListener);
        ((ActivitySettingBinding) getBinding()).tvChangePassword.setOnClickListener(this.clickListener);
        ((ActivitySettingBinding) getBinding()).tvDeleteAccount.setOnClickListener(this.clickListener);
        ((ActivitySettingBinding) getBinding()).tvSignout.setOnClickListener(this.clickListener);
        // Created once per initViews and reused, so repeated taps reopen the same dialog.
        audioModeDialog = new AudioSettingsDialog(this);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The base handler runs first, then the row is picked by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvBackupRestore:
                startActivity(new Intent(this, BackupAndRestoreActivity.class));
                return;
            case R.id.tvChangeAudioMode: {
                Dialog dialog = audioModeDialog;
                // Shows the dialog only when it exists and is not already visible, so a second tap
                // does not stack another show call.
                if (dialog != null && !dialog.isShowing()) {
                    Dialog dialogToShow = audioModeDialog;
                    if (dialogToShow != null) {
                        dialogToShow.show();
                    }
                }
                // Ends this case the same way as the return statements in the other cases.
                break;
            }
            case R.id.tvChangeEmail:
                startActivity(new Intent(this, ChangeEmailOrPhoneActivity.class));
                return;
            case R.id.tvChangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return;
            case R.id.tvDeleteAccount:
                // Does not delete anything here; it opens a guide page in UserGuideActivity with a
                // deletion title and the logo hidden.
                startActivity(new Intent(this, UserGuideActivity.class)
                        .putExtra("bundle.extra.url", "https://www.clinic-app.example/user-guide-delete-account")
                        .putExtra("bundle.extra.title", getString(R.string.STR_ACCOUNT_DELETION))
                        .putExtra("bundle.extra.show.logo", false));
                return;
            case R.id.tvSignout:
                // Shows the progress indicator before logout and passes the activity's
                // loadingDialog to it.
                BaseActionBarActivity.showProgress(this, "");
                SessionManager.instance.logout(this, 3, 1, "Setting screen", "press on logout button", loadingDialog);
                return;
            // Ids not listed above do nothing beyond what super.onClick already did.
            default:
                break;
        }
    }
}

/*
 * One Runnable class posts three different jobs to an AskDoctorFragment, chosen by kind. kind 0
 * decides between offering a chat restore and showing the caring dialog. kind 1 updates the app
 * bar scroll flags. Any other kind rebinds the header, refreshes the doctor list and updates the
 * unread badge. The restore dialog is stored in the fragment's permissionDialog, so a later run
 * can see whether one is already up.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.utility.SystemUtils;

public final class AskDoctorRunnable implements Runnable {
    public final int kind;
    public final AskDoctorFragment fragment;

    public AskDoctorRunnable(AskDoctorFragment askDoctorFragment, int kind) {
        this.kind = kind;
        this.fragment = askDoctorFragment;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        AskDoctorFragment askDoctorFragment = this.fragment;
        switch (kind) {
            case 0:
                // With no backup to offer (DriveBackupManager), the caring dialog is shown instead, and no restore
                // prompt is built.
                if (!DriveBackupManager.shouldShowRestoreDialog()) {
                    askDoctorFragment.showCaringDialogIfNeeded();
                    return;
                }
                AppDialog appDialog = askDoctorFragment.permissionDialog;
                // If a dialog is already showing and its owning activity is alive, it is left
                // alone and this run stops. Otherwise the stale dialog is dismissed and cleared so
                // a new one can be built below.
                if (appDialog != null && appDialog.isShowing()) {
                    SystemUtils systemUtils = SystemUtils.INSTANCE;
                    AppDialog appDialog2 = askDoctorFragment.permissionDialog;
                    systemUtils.getClass();
                    if (SystemUtils.isActivityAlive(appDialog2 != null ? appDialog2.builder.activity : null)) {
                        return;
                    }
                    AppDialog appDialog3 = askDoctorFragment.permissionDialog;
                    if (appDialog3 != null) {
                        appDialog3.dismiss();
                    }
                    askDoctorFragment.permissionDialog = null;
                }
                boolean restorePromptEnabled = DriveBackupManager.shouldShowRestoreDialog();
                Activity currentActivity = HealthyApplication.holder.getInstance().getCurrentActivity();
                // The prompt appears only when restore prompting is enabled, the current activity
                // is MainActivity, and its view pager is on page 0. Any other case falls through
                // to the caring dialog.
                if (restorePromptEnabled && (currentActivity instanceof MainActivity) && ((ActivityMainBinding) ((MainActivity) currentActivity).getBinding()).viewPager.getCurrentItem() == 0) {
                    AppDialog.AppDialogBuilder appDialogBuilder = new AppDialog.AppDialogBuilder(askDoctorFragment.getHostActivity(), AppDialog.DialogType.CONFIRM_TWO_BUTTON);
                    appDialogBuilder.setMessage(R.string.STR_DO_YOU_WANT_TO_RESTORE_YOUR_MESSAGES_AND_MEDIA_FILES_ON_THIS_DEVICE);
                    // Index 0 serves the "yes" button and index 1 the "not now" button; both
                    // receive the fragment.
                    AskDoctorClickListener askDoctorClickListener = new AskDoctorClickListener(askDoctorFragment, 0);
                    appDialogBuilder.positiveTextRes = R.string.STR_YES;
                    appDialogBuilder.positiveListener = askDoctorClickListener;
                    AskDoctorClickListener askDoctorClickListener2 = new AskDoctorClickListener(askDoctorFragment, 1);
                    appDialogBuilder.negativeTextRes = R.string.STR_NOT_NOW;
                    appDialogBuilder.negativeListener = askDoctorClickListener2;
                    // Stored before show so a later kind-0 run finds it through isShowing.
                    askDoctorFragment.permissionDialog = new AppDialog(appDialogBuilder);
                    askDoctorFragment.permissionDialog.show();
                    return;
                }
                askDoctorFragment.showCaringDialogIfNeeded();
                return;
            case 1:
                // checkNotNullParameter throws if the fragment is null.
                Intrinsics.checkNotNullParameter(askDoctorFragment, "this$0");
                askDoctorFragment.updateAppBarScrollFlags();
                return;
            default:
                Intrinsics.checkNotNullParameter(askDoctorFragment, "this$0");
                AskDoctorFragment.HeaderViewHolder headerViewHolder = askDoctorFragment.headerViewHolder;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it never runs; a header used before it is set fails here.
                if (headerViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("headerViewHolder");
                    throw null;
                }
                // The header is rebound before the adapter is notified, and the unread badge is
                // updated last.
                askDoctorFragment.bindHeader(headerViewHolder);
                RecyclerView.Adapter adapter = askDoctorFragment.doctorAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("doctorAdapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                askDoctorFragment.updateUnreadBadge();
                return;
        }
    }
}

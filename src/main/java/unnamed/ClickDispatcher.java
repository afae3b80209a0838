/*
 * One click listener shared by four screens: action chooses the branch, and listener holds the
 * object that branch casts and acts on. Action 0 copies two database files into the download temp
 * folder, 1 updates a crop dialog's progress bar, 2 does nothing (it was a MaterialDatePicker
 * library lambda, left out), and any other value dismisses an audio settings dialog.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.AboutActivity;

import java.io.File;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * Typed only as OnCreateContextMenuListener; its real type must match action, or the cast in
     * onClick throws ClassCastException.
     */
    public final View.OnCreateContextMenuListener listener;

    public ClickDispatcher(View.OnCreateContextMenuListener onCreateContextMenuListener, int action) {
        this.action = action;
        this.listener = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.listener;
        switch (action) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) onCreateContextMenuListener;
                int defaultCode = AboutActivity.defaultCode;
                FileUtils fileUtils = FileUtils.INSTANCE;
                fileUtils.getClass();
                // An earlier copy is deleted first, so each click writes a new file at the target
                // path.
                String dbCopyPath = FileUtils.getDownloadTempPath() + File.separator + "com_gardatix_dho_mbr.db";
                FileUtils.deleteFile(dbCopyPath);
                if (FileUtils.copyFile(new File("/data/data/com.gardatix.dho.mbr/databases/com_gardatix_dho_mbr.db"), dbCopyPath)) {
                    ToastUtil toastUtil = ToastUtil.INSTANCE;
                    ToastUtil.showMessageToast(toastUtil, aboutActivity.getApplicationContext(), "DHO saved completed");
                }
                // The second file is named after the owner id from HealthyApplication and lives in
                // the app's files directory; its copy keeps the same name. Each copy shows a toast
                // only on success, and a failed copy is silent.
                File file = new File(aboutActivity.getFilesDir().getPath() + File.separator + HealthyApplication.holder.getInstance().getOwnerFreeppId() + ".db");
                String sdkCopyPath = FileUtils.getDownloadTempPath() + File.separator + HealthyApplication.holder.getInstance().getOwnerFreeppId() + ".db";
                FileUtils.deleteFile(sdkCopyPath);
                if (FileUtils.copyFile(file, sdkCopyPath)) {
                    ToastUtil toastUtil2 = ToastUtil.INSTANCE;
                    ToastUtil.showMessageToast(toastUtil2, aboutActivity.getApplicationContext(), "SDK saved completed");
                    return;
                }
                return;
            case 1:
                CropImageDialog cropImageDialog = (CropImageDialog) onCreateContextMenuListener;
                Intrinsics.checkNotNullParameter(cropImageDialog, "this$0");
                cropImageDialog.updateProgressBar();
                return;
            case 2:
                return;
            // Any action other than 0, 1 or 2 is treated as the audio settings dialog.
            default:
                AudioSettingsDialog audioSettingsDialog = (AudioSettingsDialog) onCreateContextMenuListener;
                Intrinsics.checkNotNullParameter(audioSettingsDialog, "this$0");
                audioSettingsDialog.dismiss();
                return;
        }
    }
}

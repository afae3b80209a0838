/*
 * Handles the OK tap on the area-group prompt: closes that prompt and opens AreaGroupDialog. The
 * dismiss listener on AreaGroupDialog receives the same activity, listener and manager, so loading
 * can continue after a group is picked.
 */
package com.gardatix.dho.mbr.exam;

import android.app.Dialog;
import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import unnamed.AreaGroupDialog;
import unnamed.AreaGroupDismissListener;
import unnamed.Intrinsics;
import unnamed.ThrottledClickListener;

public final class PopupOkClickListener extends ThrottledClickListener {
    public final Dialog dialog;
    public final BaseActionBarActivity activity;
    public final ExamDataManager.ExamLoadListener listener;
    public final ExamDataManager manager;

    public PopupOkClickListener(Dialog dialog, BaseActionBarActivity activity, ExamDataManager.ExamLoadListener listener, ExamDataManager manager) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onThrottledClick(View v) {
        // The prompt is dismissed before the selection dialog is built, so the two dialogs are
        // never shown together.
        dialog.dismiss();

        BaseActionBarActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");

        Dialog areaGroupDialog = new AreaGroupDialog(activity);
        ExamDataManager.ExamLoadListener listener = this.listener;
        ExamDataManager manager = this.manager;

        areaGroupDialog.setOnDismissListener(new AreaGroupDismissListener(activity, listener, manager));

        areaGroupDialog.show();
    }
}

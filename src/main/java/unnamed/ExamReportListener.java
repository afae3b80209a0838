/*
 * Before a request is sent, replaces the shared progress dialog with a new non-cancelable one on
 * the stored activity. It then asks FreePPHelper to ensure its login under DialogHelper's tag, and
 * an earlier dialog that is still showing is dismissed first.
 */
package unnamed;

import android.app.Activity;

public final class ExamReportListener implements PreRequestCallback {
    public final Activity activity;

    public ExamReportListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreRequest() {
        if (DialogHelper.progressDialog != null && DialogHelper.progressDialog.isShowing()) {
            DialogHelper.progressDialog.dismiss();
        }

        // A new dialog is always created, so the static field ends up pointing at the one just
        // shown.
        DialogHelper.progressDialog = new LoadingDialog(this.activity);
        DialogHelper.progressDialog.setCancelable(false);

        if (!DialogHelper.progressDialog.isShowing()) {
            DialogHelper.progressDialog.show();
        }

        FreePPHelper.Companion.getInstance();
        FreePPHelper.ensureLoggedIn(DialogHelper.tag);
    }
}

/*
 * Runs one of two jobs chosen by kind. Kind 0 does nothing (a datatransport library lambda, left
 * out). Any other kind dismisses the shared SessionManager progress dialog.
 */
package unnamed;

import android.app.Dialog;

public final class DismissDialogRunnable
  implements Runnable
{
  public final int kind;

  public DismissDialogRunnable(int viewAttached)
  {
    this.kind = viewAttached;
  }

  @Override
  public final void run()
  {
    switch (this.kind) {
    default:
        SessionManager.instance.getClass();

      Dialog progressDialog = SessionManager.progressDialog;

      // Checking for null and for isShowing makes a repeated run, or a run with no dialog, do
      // nothing.
      if ((progressDialog != null) && (progressDialog.isShowing()))
      {
        Dialog shownDialog = SessionManager.progressDialog;
        Intrinsics.checkNotNull(shownDialog);
        shownDialog.dismiss();
      }
      return;
        case 0:
        return;
    }
  }
}

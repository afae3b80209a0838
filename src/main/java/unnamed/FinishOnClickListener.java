/*
 * Whichever dialog button is pressed, calls finish on field a of the given captureManager.
 */
package unnamed;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final com.journeyapps.barcodescanner.a captureManager;

    public FinishOnClickListener(com.journeyapps.barcodescanner.a captureManager) {
        this.captureManager = captureManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.captureManager.a.finish();
    }
}

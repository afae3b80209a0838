/*
 * Runnable that closes a barcode scan flow through its owner, choosing by mode: 0 calls finish on
 * the owner's a, and any other value first sets a cancelled result flagged as a timeout, then
 * calls owner.a().
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class CaptureTimeoutTask implements Runnable {
    public final int mode;
    public final com.journeyapps.barcodescanner.a captureActivity;


    public CaptureTimeoutTask(com.journeyapps.barcodescanner.a owner, int mode) {
        this.mode = mode;
        this.captureActivity = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                captureActivity.a.finish();
                break;
            }
            default: {
                // report the scan timeout to the calling activity, then close
                com.journeyapps.barcodescanner.a owner = captureActivity;
                // The result uses the ZXing SCAN action with TIMEOUT set to true, so the caller
                // receives RESULT_CANCELED together with the timeout flag.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                owner.a.setResult(Activity.RESULT_CANCELED, intent);
                owner.a();
            }
        }
    }
}

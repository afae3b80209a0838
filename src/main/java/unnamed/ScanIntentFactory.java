/*
 * Builds the intent that opens ScanQRCodeDoctorActivity, asking for QR codes only with the scan
 * beep enabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.gardatix.dho.mbr.activity.ScanQRCodeDoctorActivity;

public final class ScanIntentFactory {
  public static final ScanIntentFactory INSTANCE = new ScanIntentFactory();

  public static Intent createScanIntent(Activity activity) {
    Intent intent = (new Intent(activity, ScanQRCodeDoctorActivity.class)).putExtra("SCAN_FORMATS", "QR_CODE").putExtra("BEEP_ENABLED", true);
    return intent;
  }

}

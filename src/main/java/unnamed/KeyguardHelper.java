/*
 * Lock-screen handling of the call screens (SystemUtils.setupSecureScreen, API 27+): asks the
 * system to dismiss the keyguard so an incoming call can be answered without unlocking first.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Build;

public final class KeyguardHelper {
    private KeyguardHelper() {
    }

    public static void applyKeyguardPolicy(KeyguardManager keyguardManager, Activity activity) {
        if (keyguardManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(activity, null);
        }
    }
}

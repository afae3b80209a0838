/*
 * Holds one process-wide wake lock in a mutable static field, which starts out null.
 */
package unnamed;

import android.os.PowerManager;

public final class WakeLockHolder {
    public static PowerManager.WakeLock wakeLock;
}

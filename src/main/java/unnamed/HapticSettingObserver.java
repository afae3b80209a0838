/*
 * Keeps hapticEnabled in step with the system haptic feedback setting. Each change rereads the
 * setting: 1 means on, and any other value, or a missing one (default 0), means off.
 */
package unnamed;

import android.database.ContentObserver;
import android.provider.Settings;

public final class HapticSettingObserver extends ContentObserver {

    public final HapticSettings owner;

    public HapticSettingObserver(HapticSettings owner) {
        super(null);

        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.hapticEnabled = Settings.System.getInt(owner.context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }
}

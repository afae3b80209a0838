/*
 * Supplies device identifiers. buildDeviceIdentity returns a builder holding either the Android ID
 * or a random UUID kept in preferences, and getAppVersion returns the package version name. Both
 * fall back to the placeholder bnc_no_value, which isDefaultValue treats like an empty string.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdentity {
    public final Context context;
    public final DeviceInfo info;

    public final class DeviceInfo extends DeviceInfoBase {
    }

    public DeviceIdentity(final Context context) {
        this.context = context;
        var deviceInfo = new DeviceInfo();
        deviceInfo.advertisingId = null;
        deviceInfo.adTrackingState = 0;
        this.info = deviceInfo;
    }

    public final DeviceInfoBase.Builder buildDeviceIdentity() {
        var builder = new DeviceInfoBase.Builder();
        builder.isHardwareId = true;
        builder.id = "bnc_no_value";
        boolean noAdvertisingId = TextUtils.isEmpty(this.info.advertisingId);
        String deviceId;
        // The Android ID is read only when a context exists and this instance has no
        // advertising id; otherwise the random-id path is taken.
        if (this.context != null && noAdvertisingId) {
            deviceId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        } else {
            deviceId = null;
        }
        if (deviceId == null) {
            // No hardware id available: reuse or create a persisted random id instead.
            deviceId = PrefHelper.getInstance(context).getString("bnc_randomly_generated_uuid");
            // A missing or placeholder stored id triggers a new UUID, which is saved so later
            // calls return the same value.
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("bnc_no_value")) {
                deviceId = UUID.randomUUID().toString();
                PrefHelper.getInstance(context).setString("bnc_randomly_generated_uuid", deviceId);
            }
            // The flag ends false whenever the UUID path runs and stays true only when the Android
            // ID was used.
            builder.isHardwareId = false;
        }
        builder.id = deviceId;
        return builder;
    }

    public final String getAppVersion() {
        // try to obtain AppVersion
        var appVersion = "bnc_no_value";
        if (this.context != null) {
            try {
                appVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                DebugLog.log("Caught Exception, error obtaining AppVersion " + e.getMessage());
                // An exception, like a null or empty versionName, ends up as bnc_no_value through
                // the check below.
                appVersion = "";
            }
        }

        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "bnc_no_value";
        }
        return appVersion;
    }

    public static boolean isDefaultValue(final String key) {
        return TextUtils.isEmpty(key) || key.equals("bnc_no_value");
    }

    public static DeviceIdentity getInstance() {
        final var sessionState = SessionState.current();
        // Returns null when there is no current session state, so callers must handle a missing
        // instance.
        return sessionState == null ? null : sessionState.deviceIdentity;
    }
}

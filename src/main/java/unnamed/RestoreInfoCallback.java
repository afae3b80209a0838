/*
 * Receives a time value and saves a JSON summary of restore data under a preference key specific
 * to the owner. The object records the device name, that time, the two sizes and the email given
 * to the constructor. It is saved as a string, and a JSON failure means nothing is written.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.utility.SystemUtils;

public final class RestoreInfoCallback implements ApiRequestUtil.TimeCallback {
    public final int jsonSize;
    public final int mediaSize;
    public final String email;

    public RestoreInfoCallback(int jsonSize, int mediaSize, String email) {
        this.jsonSize = jsonSize;
        this.mediaSize = mediaSize;
        this.email = email;
    }

    @Override
    public final void onTimeReceived(long time) {
        try {
            // JsonObject2 may throw JsonException without declaring it
            if (false) {
                throw (JsonException) null;
            }
            JsonObject2 jSONObject = new JsonObject2();
            jSONObject.putObject("device", SystemUtils.getDeviceName(HealthyApplication.holder.getInstance().getApplicationContext()));
            // The time is put into the map directly as a Long, not through one of the typed put
            // helpers.
            jSONObject.map.put("time_local", Long.valueOf(time));
            // putInt takes the value first and the key second, unlike putObject, so swapping these
            // arguments would change the JSON keys.
            jSONObject.putInt(jsonSize, "json_size");
            jSONObject.putInt(mediaSize, "media_size");
            jSONObject.putObject("email", email);
            String format = "pref.key.restore.data.info.latest";
            // The owner ID is placed before the fixed key text with no separator. For example, an
            // owner ID of "42" gives the key "42pref.key.restore.data.info.latest", so each owner
            // keeps only the latest entry.
            SharedPrefs.putString(HealthyApplication.holder.getInstance().getOwnerDhoId() + format, jSONObject.toString());
        } catch (JsonException e) {
            DriveBackupManager manager = DriveBackupManager.INSTANCE;
            e.toString();
        }
    }
}

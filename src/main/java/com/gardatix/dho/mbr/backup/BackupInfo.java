/*
 * Holds one backup entry from the getBackups reply and parses the reply's array. Each array item
 * carries a "backup_data" string that is parsed again as a JSON object for the sizes, device and
 * email. The item's own "last_backup_time" and "email" then replace the inner timeLocal and email.
 */
package com.gardatix.dho.mbr.backup;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;

public final class BackupInfo implements Serializable {
    public long mediaSize;
    public int jsonSize;
    public long timeLocal;
    public final String device;
    public String email;

    public static final class BackupInfoParser {
        public static ArrayList<BackupInfo> parseList(JsonArray response) {
            ArrayList<BackupInfo> list = new ArrayList<>();
            int size = response.values.size();
            // An item whose object or backup_data cannot be parsed is printed and skipped, so the
            // result can be shorter than the array.
            for (int i = 0; i < size; i++) {
                try {
                    JsonObject2 obj = response.getJsonObject(i);
                    JsonObject2 decodedData = new JsonObject2(obj.optString("backup_data", ""));
                    BackupInfo person = new BackupInfo(decodedData);
                    person.timeLocal = obj.optLong(0L, "last_backup_time");
                    person.email = obj.optString("email", "");
                    list.add(person);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return list;
        }
    }

    /**
     * Keys that are absent default to 0 or an empty string.
     */
    public BackupInfo(JsonObject2 obj) {
        mediaSize = obj.optLong(0L, "media_size");
        jsonSize = obj.optInt(0, "json_size");
        timeLocal = obj.optLong(0L, "time_local");
        device = obj.optString("device", "");
        email = obj.optString("email", "");
    }
}

// One measurement reminder of a health service: server id, GMT date and time, repeat days, enabled flag; sent with Gson and read back from JSON.
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import unnamed.JsonObject2;

/**
 * Gson writes the fields under the names below (editAlarm sends that tree as "setting"), and the
 * JsonObject2 constructor reads the same names, so a saved alarm comes back unchanged. date is
 * "yyyy-MM-dd" and time "HH:mm", both as stored by AlarmScheduler.formatTimeOfDay; days and daysUI
 * are comma-separated day numbers ("" for a one-shot alarm). enabled and repeat travel as 1/0,
 * like the "enabled" value editAlarm puts for the other alarms. Copies are made through Java
 * serialization, so every field is plain data.
 */
public class AlarmObject implements Serializable, Comparable<AlarmObject> {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id = "";

    @SerializedName("date")
    private String date = "";

    @SerializedName("time")
    private String time = "";

    @SerializedName("days")
    private String days = "";

    @SerializedName("days_ui")
    private String daysUI = "";

    @SerializedName("enabled")
    private int enabled;

    @SerializedName("repeat")
    private int repeat;

    @SerializedName("last_update_time")
    private long lastUpdateTime;

    public AlarmObject() {
    }

    /**
     * Reads one entry of an alarm_values array or of a getAlarmSetting "settings" list; a missing
     * key leaves "" or 0.
     */
    public AlarmObject(JsonObject2 json) {
        this.id = json.optString("id", "");
        this.date = json.optString("date", "");
        this.time = json.optString("time", "");
        this.days = json.optString("days", "");
        this.daysUI = json.optString("days_ui", "");
        this.enabled = json.optInt(0, "enabled");
        this.repeat = json.optInt(0, "repeat");
        this.lastUpdateTime = json.optLong(0L, "last_update_time");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDaysUI() {
        return daysUI;
    }

    public void setDaysUI(String daysUI) {
        this.daysUI = daysUI;
    }

    /** The flag as it is sent: 1 on, 0 off. */
    public int getEnabled() {
        return enabled;
    }

    public boolean enabled() {
        return enabled == 1;
    }

    public boolean isEnabled() {
        return enabled();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled ? 1 : 0;
    }

    public boolean repeat() {
        return repeat == 1;
    }

    public boolean getRepeat() {
        return repeat();
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat ? 1 : 0;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** Seconds since the epoch of the last edit. */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * True when other rings at exactly the same moments: same time and repeat kind, and the same
     * days for a repeating alarm or the same date for a one-shot one. The id and enabled flag do
     * not count.
     */
    public boolean isDuplicate(AlarmObject other) {
        if (other == null || repeat() != other.repeat() || !Objects.equals(time, other.time)) {
            return false;
        }
        return repeat() ? Objects.equals(days, other.days) : Objects.equals(date, other.date);
    }

    /** Alarms are the same alarm when their server ids match. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmObject)) {
            return false;
        }
        return Objects.equals(id, ((AlarmObject) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * The list order: by the stored time of day ("HH:mm"), then by date.
     */
    @Override
    public int compareTo(AlarmObject other) {
        int byTime = time.compareTo(other.time);
        return byTime != 0 ? byTime : date.compareTo(other.date);
    }
}

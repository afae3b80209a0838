/*
 * Serializable holder for an alarm record read from a JSON object; any missing key becomes an
 * empty string. Its alarm_values text is parsed into AlarmObject entries the first time getAlarms
 * finds no list.
 */
package unnamed;

import com.gardatix.dho.mbr.model.AlarmObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AlarmValues implements Serializable {
    /**
     * Stays null until getAlarms parses alarmValues, and remains null when that text is blank,
     * does not start with "[", or fails to parse.
     */
    public ArrayList<AlarmObject> alarms;
    public final String healthServiceId;
    public final String alarmValues;
    public final String alarmStatus;
    public final String serviceType;

    public AlarmValues(JsonObject2 json) {
        this.alarmValues = json.optString("alarm_values", "");
        json.optString("service_name", "");
        this.healthServiceId = json.optString("m_health_service_id", "");
        json.optString("health_service_id", "");
        this.alarmStatus = json.optString("alarm_status", "");
        this.serviceType = json.optString("service_type", "");
    }

    /**
     * Returns the cached list when it has items. Otherwise it parses alarmValues again, so an
     * empty result is reparsed on every call; the result may be null.
     */
    public final List<AlarmObject> getAlarms() {
        ArrayList<AlarmObject> current = this.alarms;
        if (current == null || current.isEmpty()) {
            String values = this.alarmValues;
            if (!StringUtils.isBlank(values)) {
                String first = values.substring(0, 1);
                // Only a JSON array is parsed into alarms
                if ("[".equals(first)) {
                    try {
                        Object parsed = (new JsonParser2(values)).nextValue();
                        // A leading "[" does not guarantee an array. Any other value type is
                        // raised as a JsonException and caught below, leaving alarms unchanged.
                        if (!(parsed instanceof JsonArray)) {
                            String typeName = parsed.getClass().getName();
                            String message = "Value " + parsed + " of type " + typeName + " cannot be converted to JSONArray";

                            throw new JsonException(message);
                        }

                        List<Object> items = ((JsonArray) parsed).values;
                        // A new list replaces any earlier empty one before items are added.
                        this.alarms = new ArrayList<>();
                        int size = items.size();

                        for (int i = 0; i < size; ++i) {
                            JsonObject2 item = null;
                            Object value;
                            if (i >= 0 && i < items.size()) {
                                value = items.get(i);
                            } else {
                                value = null;
                            }

                            // Elements that are not JSON objects are skipped, so an array holding
                            // one object and the number 5 yields one alarm.
                            if (value instanceof JsonObject2) {
                                item = (JsonObject2) value;
                            }

                            if (item != null) {
                                ArrayList<AlarmObject> list = this.alarms;
                                Intrinsics.checkNotNull(list);
                                list.add(new AlarmObject(item));
                            }
                        }
                    } catch (JsonException e) {
                        // Parse errors are only printed; the method still returns whatever alarms
                        // holds, which may be null.
                        e.printStackTrace();
                    }
                }
            }
        }

        return this.alarms;
    }
}

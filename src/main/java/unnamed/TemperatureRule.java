// One entry of the getLifeCareService "tm_normal_range" list: a thermometer type with its normal-range rules and range texts.
package unnamed;

import java.io.Serializable;

/**
 * Read from JSON by LifeCareResultListener into SuggestionManager.plasmaGlucoseRules and passed
 * between the temperature screens as a Serializable extra. code is the device-type code the
 * screens match on (also sent as plasma_glucose_status); cuRule and siRule are expressions in x
 * that evaluate to zero or less when a value is out of range (see isGlucoseAlert); the range
 * texts go into the screens and into extra_info of a saved measurement. JSON keys follow the
 * names of the other rule objects (cu_rule, si_rule) and of extra_info (device_type,
 * cu_range_device, si_range_device); a missing key gives "".
 */
public final class TemperatureRule implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code = "";
    public String deviceType = "";
    public String cuRule = "";
    public String siRule = "";
    public String rangeText = "";
    public String unit = "";
    public String cuRangeDevice = "";
    public String siRangeDevice = "";

    public TemperatureRule() {
    }

    public TemperatureRule(JsonObject2 json) {
        this.code = json.optString("code", "");
        this.deviceType = json.optString("device_type", "");
        this.cuRule = json.optString("cu_rule", "");
        this.siRule = json.optString("si_rule", "");
        this.rangeText = json.optString("range_text", "");
        this.unit = json.optString("unit", "");
        this.cuRangeDevice = json.optString("cu_range_device", "");
        this.siRangeDevice = json.optString("si_range_device", "");
    }
}

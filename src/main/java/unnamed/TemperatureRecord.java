/*
 * A body temperature reading: the value and unit (from the OCR's bt object or the input screen)
 * and its converted value. A reading in °F counts as the converted unit.
 */
package unnamed;

public final class TemperatureRecord extends MeasurementRecord {

    public TemperatureRecord() {
    }

    public TemperatureRecord(JsonObject2 json) {
        JsonObject2 bt = json.optJsonObject("bt");
        if (bt != null) {
            this.cuUnit = bt.optString("unit", "");
            this.forced = this.cuUnit.endsWith("F");
            if (this.forced) {
                this.compareValue = bt.optDouble("value", Double.NaN);
            } else {
                this.value = bt.optDouble("value", Double.NaN);
            }
        }
    }
}

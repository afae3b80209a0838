/*
 * A blood glucose reading: the value and unit (from the OCR's glu object or the input screen), its
 * converted value, and the meal type (0 fasting, 1 two hours after a meal, 2 random), which is
 * sent as plasma_glucose_status. A reading in mmol/L counts as the converted unit.
 */
package unnamed;

public final class GlucoseRecord extends MeasurementRecord {
    public int mealType;

    /** A reading typed on the input screen, in the unit that screen shows. */
    public GlucoseRecord() {
        this.cuUnit = "mg/dL";
    }

    public GlucoseRecord(JsonObject2 json) {
        JsonObject2 glu = json.optJsonObject("glu");
        if (glu != null) {
            this.cuUnit = glu.optString("unit", "");
            this.forced = "mmol/L".equalsIgnoreCase(this.cuUnit);
            if (this.forced) {
                this.compareValue = glu.optDouble("value", Double.NaN);
            } else {
                this.value = glu.optDouble("value", Double.NaN);
            }
        }
    }

    public final int getPlasmaGlucoseStatus() {
        return mealType;
    }

    public final double getGlucoseValue() {
        return value;
    }

    /** The unit shown beside the value. */
    public final String getMemo() {
        return cuUnit;
    }
}

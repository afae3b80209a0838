/*
 * Measurement parsed from a JSON node with sys, dia and pul objects. Each value is stored in
 * either the Pa or the mmHg fields, depending on the unit string on sys; isEnabled is always
 * false.
 */
package unnamed;

/**
 * sys,pulse,dia，分别是收缩压，脉搏、舒张压，由json底层转换而来
 */
public final class BloodPressureRecord extends MeasurementRecord {

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public BloodPressureRecord(JsonObject2 json) {
        JsonObject2 sys = json.optJsonObject("sys");
        JsonObject2 dia = json.optJsonObject("dia");
        JsonObject2 pul = json.optJsonObject("pul");
        // All three objects must be present. Otherwise nothing is set, forced is not assigned,
        // and every value field keeps its default of 0.0.
        if (pul != null && sys != null && dia != null) {
            // Only the unit on sys picks the field set for all three values. A missing value
            // inside a present object becomes NaN, while the unused set stays 0.0.
            this.forced = "Pa".equals(sys.optString("unit", ""));
            if (this.forced) {
                this.systolicPa = sys.optDouble("value", Double.NaN);
                this.diastolicPa = dia.optDouble("value", Double.NaN);
                this.pulsePa = pul.optDouble("value", Double.NaN);
            } else {
                this.systolicMmHg = sys.optDouble("value", Double.NaN);
                this.diastolicMmHg = dia.optDouble("value", Double.NaN);
                this.pulseMmHg = pul.optDouble("value", Double.NaN);
            }
        }
    }


    public double systolicMmHg;
    public double diastolicMmHg;
    public double pulseMmHg;
    public double systolicPa;
    public double diastolicPa;
    public double pulsePa;

    public BloodPressureRecord() {
    }

    public final double getPulse() {
        return pulseMmHg;
    }

    public final void setPulse(double pulse) {
        pulseMmHg = pulse;
    }
}

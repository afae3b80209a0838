/*
 * A peak-flow (PEF) reading on its way from InputPEFActivity to SaveValuePEFActivity. The
 * SessionState fields carry the common parts as in MeasurementRecord: token the service type,
 * region the health service code, locale the member's health service id, timestamp the measure
 * time in seconds, sessionToken the note photo path and refreshToken the note text.
 */
package unnamed;

public final class PefRecord extends SessionState {
    /** Measured peak expiratory flow, L/min (sent as "pefr"). */
    public float pefRate;
    /** Predicted standard PEF for the member's age, sex, height and weight, L/min (sent as "esv"). */
    public float standardValue;
    /** pefRate as a percentage of standardValue; below 60 serious, below 80 warning. */
    public float pefValue;
    public float weightKg;
    public float weightLb;
    public float heightCm;
    public float heightIn;
    public int age;
    /** The service setting's birthday the age was computed from; empty when none is set. */
    public String birthday = "";
}

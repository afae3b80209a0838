/*
 * Measurement kinds, each with a code and two unit labels; FPG, TWOhPG and RPG use the
 * one-argument constructor and so all carry Mg/dL and mmol/L.
 */
package unnamed;

public enum MeasurementType {
    FPG("09005C-01"),
    TWOhPG("09005C-02"),
    RPG("RPG"),
    WEIGHT("00002C-02", "kg", "lb"),
    HEIGHT("00002C-01", "cm", "in"),
    TEMPERATURE("00002C-05", "℃", "℉");

    public final String code;
    public final String primaryUnit;
    public final String secondaryUnit;

    MeasurementType(String code) {
        this(code, "Mg/dL", "mmol/L");
    }

    MeasurementType(String code, String primaryUnit, String secondaryUnit) {
        this.code = code;
        this.primaryUnit = primaryUnit;
        this.secondaryUnit = secondaryUnit;
    }
}

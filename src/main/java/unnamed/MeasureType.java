/*
 * Lists the measurement kinds and turns a string code into one of them. The codes "1", "2", "3",
 * "5", "6" and "7" map to the constants in declaration order, so a code is not the ordinal, and
 * "4" maps to nothing.
 */
package unnamed;

public enum MeasureType {
    BloodGlucose,
    TemperatureManagement,
    BloodPressure,
    WeightManagement,
    PEFManagement,
    BloodOxygen;

    public static final Factory factory = new Factory();

    public static final class Factory {
        public static MeasureType fromCode(String code) {
            if (code == null) {
                return null;
            }
            // A one-character string hashes to its char value ("1" to 49), so the hash narrows the
            // candidate and equals confirms it, because longer strings can share that hash. Null,
            // unknown codes and colliding strings all return null.
            int hashCode = code.hashCode();
            if (hashCode != 49) {
                if (hashCode != 50) {
                    if (hashCode != 51) {
                        if (hashCode != 53) {
                            if (hashCode != 54) {
                                if (hashCode != 55) {
                                    return null;
                                }
                                if (code.equals("7")) {
                                    return BloodOxygen;
                                }
                                return null;
                            } else if (code.equals("6")) {
                                return PEFManagement;
                            } else {
                                return null;
                            }
                        } else if (code.equals("5")) {
                            return WeightManagement;
                        } else {
                            return null;
                        }
                    } else if (code.equals("3")) {
                        return BloodPressure;
                    } else {
                        return null;
                    }
                } else if (code.equals("2")) {
                    return TemperatureManagement;
                } else {
                    return null;
                }
            } else if (code.equals("1")) {
                return BloodGlucose;
            } else {
                return null;
            }
        }
    }
}

/*
 * An exam record with blood-oxygen and pulse readings taken from JSON in the constructor. The
 * extra_info string is kept raw and parsed lazily, the first time a range check runs, into range
 * values and a suggestion code. The inherited parser flag stops it from being parsed more than
 * once.
 */
package unnamed;

public final class VitalSignsProfile extends ExamRecord {
    public final int bloodOxygenValue;
    /**
     * Stays 0 until extra_info is parsed, and becomes -1 when the parsed object lacks the key.
     */
    public int boRangeValue;
    public String extraInfo;
    public final int pulseRate;
    public int pulseRangeValue;
    public String suggestionCode = "";

    public VitalSignsProfile(JsonObject2 json) {
        super(json);
        this.extraInfo = "";
        String birthday = json.optString("birthday", "");
        DateUtils.INSTANCE.getClass();
        DateUtils.isValidDateString(birthday);
        json.optInt(0, "diabetes_status");
        json.optInt(0, "is_abnormal");
        this.bloodOxygenValue = json.optInt(0, "blood_oxygen_value");
        this.pulseRate = json.optInt(0, "pulse_rate");
        this.extraInfo = json.optString("extra_info", "");
    }

    /**
     * Each range check calls parserExtraInfo first so that the range values are loaded before they
     * are compared.
     */
    public final boolean isBoRangeType2() {
        parserExtraInfo();
        return this.boRangeValue == 2;
    }

    public final boolean isBoRangeType3() {
        parserExtraInfo();
        return this.boRangeValue == 3;
    }

    public final boolean isPulseRangeType1() {
        parserExtraInfo();
        return this.pulseRangeValue == 1;
    }

    public final void parserExtraInfo() {
        if (!isParser()) {
            String extraInfo = this.extraInfo;
            // An empty extraInfo skips parsing and leaves the flag unset, so both ranges stay 0
            // and every check returns false.
            if (extraInfo.length() != 0) {
                try {
                    JsonObject2 json = new JsonObject2(extraInfo);
                    this.boRangeValue = json.optInt(-1, "bo_range_value");
                    this.pulseRangeValue = json.optInt(-1, "pulse_range_value");
                    this.suggestionCode = json.optString("suggestion_code", "");
                    // Set only after a successful parse; after a JsonException it stays unset, so
                    // the next range check parses again.
                    setParser(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

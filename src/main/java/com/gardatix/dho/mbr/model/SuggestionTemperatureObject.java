/*
 * Extends the shared glucose payload with a temperature rule list read from suggestion_btm_rules,
 * so one object carries the inherited suggestion_rules and suggestion_text lists alongside these
 * rules. Each SuggestionRuleTemperatureObject holds measure_range and measure_type strings. It
 * also has the same cu and si rule and label pairs and d_code and n_code as
 * SuggestionRuleHealthObject, all kept as raw text.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SuggestionTemperatureObject extends SuggestionGlucoseObject {

    /**
     * An empty list by default and when the key is absent; the getter returns this same list, not
     * a copy.
     */
    @SerializedName("suggestion_btm_rules")
    private List<SuggestionRuleTemperatureObject> tempRules = new ArrayList<>();

    /**
     * Unlike the other nested rule types, this is a non-static inner class. Creating one in code
     * therefore needs an enclosing SuggestionTemperatureObject, as in outer.new
     * SuggestionRuleTemperatureObject().
     */
    public final class SuggestionRuleTemperatureObject implements Serializable {

        /**
         * Kept as the raw string from the JSON; no bounds are parsed from it here.
         */
        @SerializedName("measure_range")
        private String measureRange = "";

        @SerializedName("measure_type")
        private String measureType = "";

        @SerializedName("cu_rule")
        private String cuRule = "";

        @SerializedName("cu_label")
        private String cuLabel = "";

        @SerializedName("si_rule")
        private String siRule = "";

        @SerializedName("si_label")
        private String siLabel = "";

        @SerializedName("d_code")
        private String dCode = "";

        @SerializedName("n_code")
        private String nCode = "";

        public final String getCuLabel() {
            return this.cuLabel == null ? "" : this.cuLabel;
        }

        public final String getCuRule() {
            return this.cuRule == null ? "" : this.cuRule;
        }

        public final String getDCode() {
            return this.dCode == null ? "" : this.dCode;
        }

        public final String getMeasureRange() {
            return this.measureRange == null ? "" : this.measureRange;
        }

        public final String getMeasureType() {
            return this.measureType == null ? "" : this.measureType;
        }

        public final String getNCode() {
            return this.nCode == null ? "" : this.nCode;
        }

        public final String getSiLabel() {
            return this.siLabel == null ? "" : this.siLabel;
        }

        public final String getSiRule() {
            return this.siRule == null ? "" : this.siRule;
        }

        public final void setCuLabel(String cuLabel) {
            this.cuLabel = cuLabel;
        }

        public final void setCuRule(String cuRule) {
            this.cuRule = cuRule;
        }

        public final void setDCode(String dCode) {
            this.dCode = dCode;
        }

        public final void setMeasureRange(String measureRange) {
            this.measureRange = measureRange;
        }

        public final void setMeasureType(String measureType) {
            this.measureType = measureType;
        }

        public final void setNCode(String nCode) {
            this.nCode = nCode;
        }

        public final void setSiLabel(String siLabel) {
            this.siLabel = siLabel;
        }

        public final void setSiRule(String siRule) {
            this.siRule = siRule;
        }
    }

    public final List<SuggestionRuleTemperatureObject> getTempRules() {
        return this.tempRules;
    }

    /**
     * Stores the list by reference, so a null argument leaves getTempRules returning null.
     */
    public final void setTempRules(List<SuggestionRuleTemperatureObject> tempRules) {
        this.tempRules = tempRules;
    }
}

/*
 * Holds a blood-pressure suggestion payload that Gson maps from JSON through the @SerializedName
 * keys. It adds patient flags and a nested rule table to the fields inherited from
 * SuggestionGlucoseObject. The patient fields (medication, diabete, chronic_renal_disease,
 * birthday) are read through is-methods that turn wire values into booleans. bpRules holds four
 * lists of DetailTypeRuleBloodPressure, and each entry carries its own age and medications strings
 * and a list of SuggestionRule rows. All state is plain mutable fields with no validation, so no
 * call order is required.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public final class SuggestionBloodPressureObject extends SuggestionGlucoseObject implements Serializable {

    public final String getBirthday() {
        return this.birthday;
    }

    public final SuggestionRuleBloodPressureObject getBpRules() {
        return this.bpRules;
    }

    public final String getChronicRenalDisease() {
        return this.chronicRenalDisease;
    }

    public final String getDiabete() {
        return this.diabete;
    }

    public final int getMedication() {
        return this.medication;
    }

    /**
     * This goes through the getter, while isDiabete reads its field directly, but both give true
     * only for exactly "1"; the empty default, null, "0" and " 1" all yield false.
     */
    public final boolean isChronicRenalDisease() {
        return "1".equals(getChronicRenalDisease());
    }

    public final boolean isDiabete() {
        return "1".equals(this.diabete);
    }

    /**
     * Medication arrives as a number, unlike the string "1" flags, and the int is 0 when the key
     * is absent, so only a JSON value of 1 makes this true.
     */
    public final boolean isMedication() {
        return 1 == getMedication();
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setBpRules(SuggestionRuleBloodPressureObject suggestionRuleBloodPressureObject) {
        this.bpRules = suggestionRuleBloodPressureObject;
    }

    public final void setChronicRenalDisease(String chronicRenalDisease) {
        this.chronicRenalDisease = chronicRenalDisease;
    }

    public final void setDiabete(String diabete) {
        this.diabete = diabete;
    }

    public final void setMedication(int medication) {
        this.medication = medication;
    }

    /**
     * Primitive int, so a missing key or a JSON null leaves it at 0 rather than null.
     */
    @SerializedName("medication")
    private int medication;

    /**
     * The empty-string defaults survive only when the key is absent; an explicit JSON null
     * overwrites them with null, which the is-methods still treat as false.
     */
    @SerializedName("diabete")
    private String diabete = "";

    @SerializedName("chronic_renal_disease")
    private String chronicRenalDisease = "";

    /**
     * Kept as the raw string from the JSON; nothing here parses or checks its format.
     */
    @SerializedName("birthday")
    private String birthday = "";

    /**
     * No initializer, so this is null whenever the JSON lacks suggestion_blood_pressure_rules, and
     * callers must check for that before reading the rule lists.
     */
    @SerializedName("suggestion_blood_pressure_rules")
    private SuggestionRuleBloodPressureObject bpRules;

    /**
     * Groups rule sets into four lists keyed normal, diabetes, chronic_renal_disease and
     * heart_beat. Each list starts empty and stays empty when its key is missing, and nothing here
     * picks which list applies.
     */
    public static final class SuggestionRuleBloodPressureObject implements Serializable {

        public static final class DetailTypeRuleBloodPressure implements Serializable {
            /**
             * Unlike the sibling lists this has no initializer, so it is null rather than empty
             * when the rule key is absent.
             */
            @SerializedName("rule")
            private List<SuggestionRule> rules;

            /**
             * Stored as the raw string from the JSON; no age range or number is parsed here.
             */
            @SerializedName("age")
            private String age = "";

            @SerializedName("medications")
            private String medications = "";

            public final String getAge() {
                return this.age;
            }

            public final String getMedications() {
                return this.medications;
            }

            public final List<SuggestionRule> getRules() {
                return this.rules;
            }

            /**
             * String counterpart of isMedication on the outer object: true only for exactly "1",
             * so "", null or "0" return false.
             */
            public final boolean haveMedication() {
                return "1".equals(this.medications);
            }

            public final void setAge(String age) {
                this.age = age;
            }

            public final void setMedications(String medications) {
                this.medications = medications;
            }

            public final void setRules(List<SuggestionRule> rules) {
                this.rules = rules;
            }
        }

        @SerializedName("normal")
        private List<DetailTypeRuleBloodPressure> normal = new ArrayList<>();

        @SerializedName("diabetes")
        private List<DetailTypeRuleBloodPressure> diabetes = new ArrayList<>();

        @SerializedName("chronic_renal_disease")
        private List<DetailTypeRuleBloodPressure> chronicRenalDisease = new ArrayList<>();

        @SerializedName("heart_beat")
        private List<DetailTypeRuleBloodPressure> heartBeat = new ArrayList<>();

        /**
         * One row of a rule set, holding range values and labels for sbp, dbp and bpm plus a
         * diagnosis and the d_code and n_code strings, all as raw text.
         */
        public static final class SuggestionRule implements Serializable {

            @SerializedName("rule_default")
            private int ruleDefault;

            /**
             * Only the exact string "1" counts as normal here; isOutOfRangeValue depends on that.
             */
            @SerializedName("normal_value")
            private String normalValue = "";

            @SerializedName("diagnosis")
            private String diagnosis = "";

            @SerializedName("d_code")
            private String dCode = "";

            @SerializedName("n_code")
            private String nCode = "";

            @SerializedName("sbp_range_value")
            private String sbpRangeValue = "";

            @SerializedName("dbp_range_value")
            private String dbpRangeValue = "";

            @SerializedName("bpm_range_value")
            private String bpmRangeValue = "";

            @SerializedName("sbp_range_label")
            private String sbpRangeLabel = "";

            @SerializedName("dbp_range_label")
            private String dbpRangeLabel = "";

            @SerializedName("bpm_range_label")
            private String bpmRangeLabel = "";

            public final String getBpmRangeLabel() {
                return this.bpmRangeLabel;
            }

            public final String getBpmRangeValue() {
                return this.bpmRangeValue;
            }

            public final String getDCode() {
                return this.dCode;
            }

            public final String getDbpRangeLabel() {
                return this.dbpRangeLabel;
            }

            public final String getDbpRangeValue() {
                return this.dbpRangeValue;
            }

            public final String getDiagnosis() {
                return this.diagnosis;
            }

            public final String getNCode() {
                return this.nCode;
            }

            public final String getNormalValue() {
                return this.normalValue;
            }

            public final int getRuleDefault() {
                return this.ruleDefault;
            }

            public final String getSbpRangeLabel() {
                return this.sbpRangeLabel;
            }

            public final String getSbpRangeValue() {
                return this.sbpRangeValue;
            }

            /**
             * The equality is negated, so every value other than "1" counts as out of range,
             * including the empty default and null: "0" gives true and "1" gives false.
             */
            public final boolean isOutOfRangeValue() {
                return !"1".equals(this.normalValue);
            }

            /**
             * A numeric flag like medication: it is 0 when absent and true only for 1, so a value
             * of 2 gives false.
             */
            public final boolean isRuleDefault() {
                return 1 == this.ruleDefault;
            }

            /**
             * True only when StringUtils2.isBlank holds for both codes; a rule with a d_code but no
             * n_code returns false.
             */
            public final boolean isValueNotInRuleDefined() {
                return StringUtils2.isBlank(this.dCode) && StringUtils2.isBlank(this.nCode);
            }

            public final void setBpmRangeLabel(String bpmRangeLabel) {
                this.bpmRangeLabel = bpmRangeLabel;
            }

            public final void setBpmRangeValue(String bpmRangeValue) {
                this.bpmRangeValue = bpmRangeValue;
            }

            public final void setDCode(String dCode) {
                this.dCode = dCode;
            }

            public final void setDbpRangeLabel(String dbpRangeLabel) {
                this.dbpRangeLabel = dbpRangeLabel;
            }

            public final void setDbpRangeValue(String dbpRangeValue) {
                this.dbpRangeValue = dbpRangeValue;
            }

            public final void setDiagnosis(String diagnosis) {
                this.diagnosis = diagnosis;
            }

            public final void setNCode(String nCode) {
                this.nCode = nCode;
            }

            public final void setNormalValue(String normalValue) {
                this.normalValue = normalValue;
            }

            public final void setRuleDefault(int ruleDefault) {
                this.ruleDefault = ruleDefault;
            }

            public final void setSbpRangeLabel(String sbpRangeLabel) {
                this.sbpRangeLabel = sbpRangeLabel;
            }

            public final void setSbpRangeValue(String sbpRangeValue) {
                this.sbpRangeValue = sbpRangeValue;
            }
        }

        /**
         * Returns the stored list itself, not a copy, so callers that change it change this
         * object.
         */
        public final List<DetailTypeRuleBloodPressure> getChronicRenalDisease() {
            return this.chronicRenalDisease;
        }

        public final List<DetailTypeRuleBloodPressure> getDiabetes() {
            return this.diabetes;
        }

        public final List<DetailTypeRuleBloodPressure> getHeartBeat() {
            return this.heartBeat;
        }

        public final List<DetailTypeRuleBloodPressure> getNormal() {
            return this.normal;
        }

        public final void setChronicRenalDisease(List<DetailTypeRuleBloodPressure> chronicRenalDisease) {
            this.chronicRenalDisease = chronicRenalDisease;
        }

        public final void setDiabetes(List<DetailTypeRuleBloodPressure> diabetes) {
            this.diabetes = diabetes;
        }

        public final void setHeartBeat(List<DetailTypeRuleBloodPressure> heartBeat) {
            this.heartBeat = heartBeat;
        }

        /**
         * Stores the caller's list by reference; passing null replaces the empty default with
         * null.
         */
        public final void setNormal(List<DetailTypeRuleBloodPressure> normal) {
            this.normal = normal;
        }
    }
}

/*
 * Holds one glucose suggestion rule from the suggestion_rules list as plain strings:
 * diabete_status, plasma_glucose_status, paired cu and si rule and label values, d_code and
 * n_code. Nothing is parsed or checked, so every value reaches callers exactly as the JSON carried
 * it.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SuggestionRuleHealthObject implements Serializable {

    /**
     * The field is spelled diabetesStatus but the key stays diabete_status; the annotation, not
     * the field name, decides what Gson reads and writes.
     */
    @SerializedName("diabete_status")
    private String diabetesStatus = "";

    @SerializedName("plasma_glucose_status")
    private String plasmaGlucoseStatus = "";

    /**
     * cu and si each come as a rule string and a label string; nothing here evaluates the rule
     * text, so it is held verbatim.
     */
    @SerializedName("cu_rule")
    private String cuRule = "";

    @SerializedName("cu_label")
    private String cuLabel = "";

    @SerializedName("si_rule")
    private String siRule = "";

    @SerializedName("si_label")
    private String siLabel = "";

    /**
     * Empty by default; an explicit JSON null replaces the default with null.
     */
    @SerializedName("d_code")
    private String dCode = "";

    @SerializedName("n_code")
    private String nCode = "";

    public final String getCuLabel() {
        return this.cuLabel;
    }

    public final String getCuRule() {
        return this.cuRule;
    }

    public final String getDCode() {
        return this.dCode;
    }

    public final String getDiabetesStatus() {
        return this.diabetesStatus;
    }

    public final String getNCode() {
        return this.nCode;
    }

    public final String getPlasmaGlucoseStatus() {
        return this.plasmaGlucoseStatus;
    }

    public final String getSiLabel() {
        return this.siLabel;
    }

    public final String getSiRule() {
        return this.siRule;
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

    public final void setDiabetesStatus(String diabetesStatus) {
        this.diabetesStatus = diabetesStatus;
    }

    public final void setNCode(String nCode) {
        this.nCode = nCode;
    }

    public final void setPlasmaGlucoseStatus(String plasmaGlucoseStatus) {
        this.plasmaGlucoseStatus = plasmaGlucoseStatus;
    }

    public final void setSiLabel(String siLabel) {
        this.siLabel = siLabel;
    }

    public final void setSiRule(String siRule) {
        this.siRule = siRule;
    }
}

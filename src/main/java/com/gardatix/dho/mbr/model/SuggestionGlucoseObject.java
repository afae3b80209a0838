/*
 * Base payload that SuggestionBloodPressureObject and SuggestionTemperatureObject extend, mapped
 * by Gson. It holds two service id strings, SuggestionRuleHealthObject rules under
 * suggestion_rules, and SuggestionTextHealthObject entries under suggestion_text. Its accessors
 * are final, so subclasses can only add fields.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuggestionGlucoseObject implements Serializable {

    /**
     * The lists start empty and stay empty when a key is missing, but an explicit JSON null or a
     * null setter argument leaves them null. The getters return the stored list itself.
     */
    @SerializedName("suggestion_rules")
    private List<SuggestionRuleHealthObject> bgRules = new ArrayList<>();

    @SerializedName("m_health_service_id")
    private String mHealthServiceId = "";

    @SerializedName("health_service_id")
    private String healthServiceId = "";

    @SerializedName("suggestion_text")
    private List<SuggestionTextHealthObject> suggestionTexts = new ArrayList<>();

    public final List<SuggestionRuleHealthObject> getBgRules() {
        return this.bgRules;
    }

    public final String getHealthServiceId() {
        return this.healthServiceId;
    }

    public final String getMHealthServiceId() {
        return this.mHealthServiceId;
    }

    public final List<SuggestionTextHealthObject> getSuggestionTexts() {
        return this.suggestionTexts;
    }

    public final void setBgRules(List<SuggestionRuleHealthObject> bgRules) {
        this.bgRules = bgRules;
    }

    public final void setHealthServiceId(String healthServiceId) {
        this.healthServiceId = healthServiceId;
    }

    public final void setMHealthServiceId(String mHealthServiceId) {
        this.mHealthServiceId = mHealthServiceId;
    }

    public final void setSuggestionTexts(List<SuggestionTextHealthObject> suggestionTexts) {
        this.suggestionTexts = suggestionTexts;
    }
}

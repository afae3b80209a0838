/*
 * Adds blood-oxygen suggestion rules to whatever SuggestionGlucoseObject provides, mapped by Gson
 * from "suggestion_blood_oxygen_rules". Each rule carries a range value, a label, a code and a
 * normalValue level that three methods test.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.Intrinsics;

public final class SuggestionBloodOxygenObject extends SuggestionGlucoseObject {
    /**
     * Starts as an empty list for objects built through the constructor, so getBoRules returns a
     * list until a setter or Gson replaces it.
     */
    @SerializedName("suggestion_blood_oxygen_rules")
    private List<SuggestionRuleOxygenObject> boRules = new ArrayList<>();

    public final List<SuggestionRuleOxygenObject> getBoRules() {
        return this.boRules;
    }

    public final void setBoRules(List<SuggestionRuleOxygenObject> boRules) {
        Intrinsics.checkParameterIsNotNull(boRules, "<set-?>");
        this.boRules = boRules;
    }

    /**
     * A static nested class, so rule instances do not depend on an enclosing
     * SuggestionBloodOxygenObject.
     */
    public static final class SuggestionRuleOxygenObject implements Serializable {
        /**
         * Exactly one of isNormal, isAbNormalOrange and isAbNormalRed is true for 1, 2 and 3
         * respectively. Any other value, including the default 0, makes all three false.
         */
        @SerializedName("normal_value")
        private int normalValue;
        @SerializedName("bo_range_value")
        private String value = "";
        @SerializedName("bo_range_label")
        private String label = "";
        @SerializedName("code")
        private String code = "";

        public final String getCode() {
            return this.code;
        }

        public final String getLabel() {
            return this.label;
        }

        public final int getNormalValue() {
            return this.normalValue;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * True only for normalValue 2.
         */
        public final boolean isAbNormalOrange() {
            boolean result;
            if (this.normalValue == 2) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        /**
         * True only for normalValue 3.
         */
        public final boolean isAbNormalRed() {
            boolean result;
            if (this.normalValue == 3) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        /**
         * True only for normalValue 1.
         */
        public final boolean isNormal() {
            boolean result;
            if (this.normalValue == 1) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        public final void setCode(String code) {
            Intrinsics.checkParameterIsNotNull(code, "<set-?>");
            this.code = code;
        }

        public final void setLabel(String label) {
            Intrinsics.checkParameterIsNotNull(label, "<set-?>");
            this.label = label;
        }

        public final void setNormalValue(int normalValue) {
            this.normalValue = normalValue;
        }

        public final void setValue(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            this.value = value;
        }
    }

}

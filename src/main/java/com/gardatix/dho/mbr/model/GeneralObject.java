/*
 * Holds one code with names in several languages: the "eng" name in nameToCompare, plus tcn, scn
 * and vni, an interval and a selection flag. The JSON constructor maps the keys "id", "eng",
 * "tcn", "scn" and "vie" onto these fields. getName picks a name for the active language through
 * FeatureFlags, equals matches on code alone and compareTo orders by nameToCompare.
 */
package com.gardatix.dho.mbr.model;

import java.io.Serializable;

import unnamed.FeatureFlags;
import unnamed.Intrinsics;
import unnamed.JsonObject2;
import unnamed.StringUtils;

public final class GeneralObject implements Comparable<GeneralObject>, Serializable {

    private String code;

    private int interval;

    /**
     * Not part of equals or compareTo, so toggling it changes neither an entry's identity nor its
     * sort position.
     */
    private boolean isSelected;

    private String nameToCompare;

    private String scn;

    private String tcn;

    private String vni;

    public GeneralObject() {
        this.code = "";
        this.nameToCompare = "";
        this.tcn = "";
        this.scn = "";
        this.vni = "";
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof GeneralObject) && Intrinsics.areEqual(this.code, ((GeneralObject) obj).code);
    }

    @Override
    public int hashCode() {
        return this.code == null ? 0 : this.code.hashCode();
    }

    public final String getCode() {
        return this.code;
    }

    public final int getInterval() {
        return this.interval;
    }

    /**
     * Simplified Chinese returns scn, traditional Chinese returns tcn and Vietnamese returns vni
     * when that name is non-empty. Any other language, or an empty localized name, falls back to
     * nameToCompare; e.g. Vietnamese with vni "" returns the "eng" value.
     */
    public final String getName() {
        if (FeatureFlags.isSimplifiedChinese()) {
            if (!StringUtils.isEmpty(this.scn)) {
                return this.scn;
            }
        } else {
            if (FeatureFlags.isTraditionalChinese()) {
                if (!StringUtils.isEmpty(this.tcn)) {
                    return this.tcn;
                }
                return this.nameToCompare;
            }
            if (FeatureFlags.isVietnamese()) {
                if (!StringUtils.isEmpty(this.vni)) {
                    return this.vni;
                }
            }
        }
        return this.nameToCompare;
    }

    public final String getNameToCompare() {
        return this.nameToCompare;
    }

    public final String getScn() {
        return this.scn;
    }

    public final String getTcn() {
        return this.tcn;
    }

    public final String getVni() {
        return this.vni;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setNameToCompare(String nameToCompare) {
        Intrinsics.checkNotNullParameter(nameToCompare, "<set-?>");
        this.nameToCompare = nameToCompare;
    }

    public final void setScn(String scn) {
        Intrinsics.checkNotNullParameter(scn, "<set-?>");
        this.scn = scn;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setTcn(String tcn) {
        Intrinsics.checkNotNullParameter(tcn, "<set-?>");
        this.tcn = tcn;
    }

    public final void setVni(String vni) {
        Intrinsics.checkNotNullParameter(vni, "<set-?>");
        this.vni = vni;
    }

    /**
     * String.compareTo orders by UTF-16 code units, so sorting is case-sensitive: "Zinc" comes
     * before "apple".
     */
    @Override
    public int compareTo(GeneralObject generalObject) {
        Intrinsics.checkNotNullParameter(generalObject, "other");
        return this.nameToCompare.compareTo(generalObject.nameToCompare);
    }

    /**
     * Because equals uses code alone, an entry built here with empty names equals a fully loaded
     * entry with the same code.
     */
    public GeneralObject(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.nameToCompare = "";
        this.tcn = "";
        this.scn = "";
        this.vni = "";
        this.code = code;
    }

    public GeneralObject(JsonObject2 jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        this.code = "";
        this.nameToCompare = "";
        this.tcn = "";
        this.scn = "";
        this.vni = "";
        this.code = jsonObject.optString("id", "");
        this.nameToCompare = jsonObject.optString("eng", "");
        this.tcn = jsonObject.optString("tcn", "");
        this.scn = jsonObject.optString("scn", "");
        this.vni = jsonObject.optString("vie", "");
        this.interval = jsonObject.optInt(0, "interval");
    }
}

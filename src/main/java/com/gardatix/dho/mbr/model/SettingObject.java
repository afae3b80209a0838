/*
 * Represents one selectable option with labels in four languages, a value, an id and a selected
 * flag. It is filled either by Gson through the SerializedName keys or by the JsonObject2
 * constructor. getName picks the label for the active language from FeatureFlags and falls back to
 * eng when that label is empty. Sorting uses eng, while equals uses only id.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.FeatureFlags;
import unnamed.Intrinsics;
import unnamed.JsonObject2;
import unnamed.StringUtils;

public class SettingObject implements Comparable<SettingObject>, Serializable {

    @SerializedName("eng")
    private String eng = "";
    
    @SerializedName("tcn")
    private String tcn = "";
    
    @SerializedName("scn")
    private String scn = "";
    
    @SerializedName("vni")
    private String vni = "";

    @SerializedName("value")
    private String value = "";

    @SerializedName("id")
    private int id;

    @SerializedName("selected")
    private boolean isSelected;

    public SettingObject() {
    }

    public SettingObject(int id){
        this();
        this.id = id;
    }

    /**
     * Copies one name into all four language fields, so getName returns the same text in every
     * language. A null name or value becomes "".
     */
    public SettingObject(int id, String name, String value) {
        this();
        this.id = id;
        this.eng = name != null ? name : "";
        this.tcn = name != null ? name : "";
        this.scn = name != null ? name : "";
        this.vni = name != null ? name : "";
        this.value = value != null ? value : "";
    }

    /**
     * The Vietnamese label is read here from the "vie" key, whereas Gson maps vni from "vni".
     * value and isSelected are not read and keep "" and false.
     */
    public SettingObject(JsonObject2 jsonObject) {
        this();
        this.id = jsonObject.optInt( 0,"id");
        this.eng = jsonObject.optString("eng", "");
        this.tcn = jsonObject.optString("tcn", "");
        this.scn = jsonObject.optString("scn", "");
        this.vni = jsonObject.optString("vie", "");

    }

    public final String getEng() {
        return this.eng;
    }


    public final int getId() {
        return this.id;
    }

    /**
     * Checks Simplified Chinese, then Traditional Chinese, then Vietnamese, and the first flag
     * that is true decides. If that language's label is empty, eng is returned instead: with
     * Simplified Chinese active and scn "", the result is eng.
     */
    public final String getName() {
        if (FeatureFlags.isSimplifiedChinese())
            return !StringUtils.isEmpty(this.scn) ? this.scn : this.eng;
        else if (FeatureFlags.isTraditionalChinese())
            return !StringUtils.isEmpty(this.tcn) ? this.tcn : this.eng;
        else if (FeatureFlags.isVietnamese())
            return !StringUtils.isEmpty(this.vni) ? this.vni : this.eng;
        else
            return this.eng;
    }

    public final String getScn() {
        return this.scn;
    }

    public final String getTcn() {
        return this.tcn;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getVni() {
        return this.vni;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setEng(String eng) {
        Intrinsics.checkParameterIsNotNull(eng, "<set-?>");
        this.eng = eng;
    }


    public final void setId(int id) {
        this.id = id;
    }

    public final void setScn(String scn) {
        Intrinsics.checkParameterIsNotNull(scn, "<set-?>");
        this.scn = scn;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setTcn(String tcn) {
        Intrinsics.checkParameterIsNotNull(tcn, "<set-?>");
        this.tcn = tcn;
    }

    public final void setValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.value = value;
    }

    public final void setVni(String vni) {
        Intrinsics.checkParameterIsNotNull(vni, "<set-?>");
        this.vni = vni;
    }

    /**
     * Orders options by the English label through String.compareTo, whatever language is active.
     */
    @Override
    public int compareTo(SettingObject other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return this.eng.compareTo(other.eng);
    }


    /**
     * Two options with the same id are equal even when their labels, value or selection differ.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof SettingObject ? this.id == ((SettingObject)other).id : false;
    }

    @Override
    public int hashCode() {
        return this.id;
    }


}

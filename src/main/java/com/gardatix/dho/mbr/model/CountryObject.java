/*
 * One entry of getAppSetting's "country" list: the localised names and id of SettingObject, plus
 * the dialling code ("code", e.g. "84"), the ISO 3166 code ("iso_code", matched against the SIM
 * country) and the language code the web pages take for that country ("language_code"). Countries
 * are equal when their ids are, so CountryObject(id) serves as a probe for indexOf.
 */
package com.gardatix.dho.mbr.model;

import unnamed.JsonObject2;

public final class CountryObject extends SettingObject {
    private String code = "";
    private String isoCode = "";
    private String languageCodeWebInterface = "";
    private String group = "";

    public CountryObject() {
    }

    public CountryObject(int id) {
        super(id);
    }

    public CountryObject(JsonObject2 jsonObject) {
        super(jsonObject);
        this.code = jsonObject.optString("code", "");
        this.isoCode = jsonObject.optString("iso_code", "");
        this.languageCodeWebInterface = jsonObject.optString("language_code", "");
        this.group = jsonObject.optString("group", "");
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code != null ? code : "";
    }

    public final String getIsoCode() {
        return this.isoCode;
    }

    public final String getLanguageCodeWebInterface() {
        return this.languageCodeWebInterface;
    }

    /** The area group ("1" or "2") the country belongs to; kept under the area_group preference when chosen. */
    public final String getGroup() {
        return this.group;
    }
}

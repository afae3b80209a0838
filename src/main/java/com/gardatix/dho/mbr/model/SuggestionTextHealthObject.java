/*
 * Holds one entry of the suggestion_text list: a code plus one text each under text_en, text_tc,
 * text_sc and text_vi.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SuggestionTextHealthObject implements Serializable {

    /**
     * Empty by default; nothing here looks up or checks the code.
     */
    @SerializedName("code")
    private String code = "";

    /**
     * Each text defaults to empty when its key is absent, so a missing language reads as "" unless
     * the JSON sends null explicitly.
     */
    @SerializedName("text_en")
    private String textEn = "";

    @SerializedName("text_tc")
    private String textTc = "";

    @SerializedName("text_sc")
    private String textSc = "";

    @SerializedName("text_vi")
    private String textVi = "";

    public final String getCode() {
        return this.code;
    }

    public final String getTextEn() {
        return this.textEn;
    }

    public final String getTextSc() {
        return this.textSc;
    }

    public final String getTextTc() {
        return this.textTc;
    }

    public final String getTextVi() {
        return this.textVi;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    public final void setTextSc(String textSc) {
        this.textSc = textSc;
    }

    public final void setTextTc(String textTc) {
        this.textTc = textTc;
    }

    public final void setTextVi(String textVi) {
        this.textVi = textVi;
    }
}

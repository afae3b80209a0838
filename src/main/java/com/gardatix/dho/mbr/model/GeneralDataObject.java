/*
 * Holds a member's general profile as strings: gender, birthday, marriage status, blood type,
 * childbirth, smoking, alcohol, betel nut, coffee, sleep and work hours, three comma-separated
 * history fields and a note. The JSON constructor fills it from a JsonObject2, and setters edit
 * it; the yes/no questions also have boolean-pair setters that write "1", "0" or "". toJson sends
 * it back under the same snake_case keys the constructor reads. isComplete tests that every answer
 * but memberId and note is filled. equals compares answers trimmed, treating the three history
 * fields as item lists.
 */
package com.gardatix.dho.mbr.model;

import java.io.Serializable;
import java.util.List;

import unnamed.DateUtils;
import unnamed.Intrinsics;
import unnamed.JsonObject2;
import unnamed.StringUtils;

public final class GeneralDataObject implements Serializable {

    private String alcohol;

    private String betelNutChewing;

    /**
     * Kept from JSON only when DateUtils.isValidDateString accepts it; a rejected value
     * becomes "".
     */
    private String birthday;

    private String bloodType;

    private String coffee;

    private String dailyWorkHours;

    /**
     * One of three comma-separated fields, with personalHistory and medicationSupplements, that
     * equals compares item by item after stripping square brackets.
     */
    private String familyHistory;

    /**
     * setGender writes "1" for male and "0" for female. isFemale also accepts "false" in any case,
     * and "" means unanswered.
     */
    private String gender;

    /**
     * Tri-state like betelNutChewing and coffee: "1" yes, "0" no, "" unanswered.
     */
    private String giveBirth;

    private String marriageStatus;

    private String medicationSupplements;

    /**
     * Sent by toJson but left out of both equals and isComplete.
     */
    private String memberId;

    /**
     * Optional answer that isComplete ignores; the JSON constructor reads it with "" as the
     * fallback.
     */
    private String note;

    private String personalHistory;

    private String sleepHours;

    private String smoking;

    /**
     * Every field starts as "", so the getters, equals and isComplete see empty answers instead of
     * null.
     */
    public GeneralDataObject() {
        this.memberId = "";
        this.gender = "";
        this.birthday = "";
        this.marriageStatus = "";
        this.bloodType = "";
        this.giveBirth = "";
        this.smoking = "";
        this.alcohol = "";
        this.betelNutChewing = "";
        this.coffee = "";
        this.sleepHours = "";
        this.dailyWorkHours = "";
        this.personalHistory = "";
        this.medicationSupplements = "";
        this.familyHistory = "";
        this.note = "";
    }

    /**
     * Trims both sides before comparing, so " A " and "A" are equal.
     */
    private final boolean equalString(String first, String second) {
        return Intrinsics.areEqual(StringUtils.trim(first).toString(), StringUtils.trim(second).toString());
    }

    /**
     * Checks fourteen answers in order and stops at the first mismatch. memberId is not compared,
     * so two members with identical answers are equal. The history fields use the separator
     * overload with ",", so "[1,2]" against "2,1" strips to "1,2" and "2,1", splits into items and
     * matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GeneralDataObject) {
            return equalString(this.gender, ((GeneralDataObject) obj).gender) && equalString(this.birthday, ((GeneralDataObject) obj).birthday) && equalString(this.bloodType, ((GeneralDataObject) obj).bloodType) && equalString(this.marriageStatus, ((GeneralDataObject) obj).marriageStatus) && equalString(this.giveBirth, ((GeneralDataObject) obj).giveBirth) && equalString(this.smoking, ((GeneralDataObject) obj).smoking) && equalString(this.alcohol, ((GeneralDataObject) obj).alcohol) && equalString(this.betelNutChewing, ((GeneralDataObject) obj).betelNutChewing) && equalString(this.coffee, ((GeneralDataObject) obj).coffee) && equalString(this.dailyWorkHours, ((GeneralDataObject) obj).dailyWorkHours) && equalString(this.sleepHours, ((GeneralDataObject) obj).sleepHours) && equalString(this.personalHistory, ((GeneralDataObject) obj).personalHistory, ",") && equalString(this.medicationSupplements, ((GeneralDataObject) obj).medicationSupplements, ",") && equalString(this.familyHistory, ((GeneralDataObject) obj).familyHistory, ",") && equalString(this.note, ((GeneralDataObject) obj).note);
        }
        return false;
    }

    public final String getAlcohol() {
        return this.alcohol;
    }

    public final String getBetelNutChewing() {
        return this.betelNutChewing;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final String getBloodType() {
        return this.bloodType;
    }

    public final String getCoffee() {
        return this.coffee;
    }

    public final String getDailyWorkHours() {
        return this.dailyWorkHours;
    }

    public final String getFamilyHistory() {
        return this.familyHistory;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getGiveBirth() {
        return this.giveBirth;
    }

    public final String getMarriageStatus() {
        return this.marriageStatus;
    }

    public final String getMedicationSupplements() {
        return this.medicationSupplements;
    }

    public final String getMemberId() {
        return this.memberId;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getPersonalHistory() {
        return this.personalHistory;
    }

    public final String getSleepHours() {
        return this.sleepHours;
    }

    public final String getSmoking() {
        return this.smoking;
    }

    /**
     * Together with isNoBetelNutChewing and isBetelNutChewingEmpty this separates the states "1",
     * "0" and ""; any other stored value matches none of the three.
     */
    public final boolean isBetelNutChewing() {
        return "1".equals(this.betelNutChewing);
    }

    public final boolean isBetelNutChewingEmpty() {
        return StringUtils.isEmpty(this.betelNutChewing);
    }

    public final boolean isCoffeeEmpty() {
        return StringUtils.isEmpty(this.coffee);
    }

    /**
     * True only when all fourteen answers are non-empty; a single empty one, e.g. coffee "", makes
     * it false, while note and memberId may stay empty.
     */
    public final boolean isComplete() {
        return (StringUtils.isEmpty(this.gender) || StringUtils.isEmpty(this.birthday) || StringUtils.isEmpty(this.bloodType) || StringUtils.isEmpty(this.marriageStatus) || StringUtils.isEmpty(this.giveBirth) || StringUtils.isEmpty(this.smoking) || StringUtils.isEmpty(this.alcohol) || StringUtils.isEmpty(this.betelNutChewing) || StringUtils.isEmpty(this.coffee) || StringUtils.isEmpty(this.dailyWorkHours) || StringUtils.isEmpty(this.sleepHours) || StringUtils.isEmpty(this.personalHistory) || StringUtils.isEmpty(this.medicationSupplements) || StringUtils.isEmpty(this.familyHistory)) ? false : true;
    }

    /**
     * Accepts both the "0" written by setGender(false, true) and a "false" string,
     * case-insensitively; "" and "1" are not female.
     */
    public final boolean isFemale() {
        return "false".equalsIgnoreCase(this.gender) || "0".equals(this.gender);
    }

    /**
     * Reads giveBirth, not birthday. isNoGiveBirthday covers "0" and isGiveBirthdayEmpty covers
     * "".
     */
    public final boolean isGiveBirthday() {
        return "1".equals(this.giveBirth);
    }

    public final boolean isGiveBirthdayEmpty() {
        return StringUtils.isEmpty(this.giveBirth);
    }

    public final boolean isNoBetelNutChewing() {
        return "0".equals(this.betelNutChewing);
    }

    public final boolean isNoGiveBirthday() {
        return "0".equals(this.giveBirth);
    }

    /**
     * With isUseCoffee and isCoffeeEmpty this splits coffee into "0", "1" and "" in the same way
     * as the betel nut checks.
     */
    public final boolean isNoUseCoffee() {
        return "0".equals(this.coffee);
    }

    public final boolean isUseCoffee() {
        return "1".equals(this.coffee);
    }

    public final void setAlcohol(String alcohol) {
        Intrinsics.checkNotNullParameter(alcohol, "<set-?>");
        this.alcohol = alcohol;
    }

    public final void setBetelNutChewing(String betelNutChewing) {
        Intrinsics.checkNotNullParameter(betelNutChewing, "<set-?>");
        this.betelNutChewing = betelNutChewing;
    }

    public final void setBirthday(String birthday) {
        Intrinsics.checkNotNullParameter(birthday, "<set-?>");
        this.birthday = birthday;
    }

    public final void setBloodType(String bloodType) {
        Intrinsics.checkNotNullParameter(bloodType, "<set-?>");
        this.bloodType = bloodType;
    }

    public final void setCoffee(String coffee) {
        Intrinsics.checkNotNullParameter(coffee, "<set-?>");
        this.coffee = coffee;
    }

    public final void setDailyWorkHours(String dailyWorkHours) {
        Intrinsics.checkNotNullParameter(dailyWorkHours, "<set-?>");
        this.dailyWorkHours = dailyWorkHours;
    }

    public final void setFamilyHistory(String familyHistory) {
        Intrinsics.checkNotNullParameter(familyHistory, "<set-?>");
        this.familyHistory = familyHistory;
    }

    public final void setGender(String gender) {
        Intrinsics.checkNotNullParameter(gender, "<set-?>");
        this.gender = gender;
    }

    public final void setGiveBirth(String giveBirth) {
        Intrinsics.checkNotNullParameter(giveBirth, "<set-?>");
        this.giveBirth = giveBirth;
    }

    public final void setMarriageStatus(String marriageStatus) {
        Intrinsics.checkNotNullParameter(marriageStatus, "<set-?>");
        this.marriageStatus = marriageStatus;
    }

    public final void setMedicationSupplements(String medicationSupplements) {
        Intrinsics.checkNotNullParameter(medicationSupplements, "<set-?>");
        this.medicationSupplements = medicationSupplements;
    }

    public final void setMemberId(String memberId) {
        Intrinsics.checkNotNullParameter(memberId, "<set-?>");
        this.memberId = memberId;
    }

    public final void setNote(String note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");
        this.note = note;
    }

    public final void setPersonalHistory(String personalHistory) {
        Intrinsics.checkNotNullParameter(personalHistory, "<set-?>");
        this.personalHistory = personalHistory;
    }

    public final void setSleepHours(String sleepHours) {
        Intrinsics.checkNotNullParameter(sleepHours, "<set-?>");
        this.sleepHours = sleepHours;
    }

    public final void setSmoking(String smoking) {
        Intrinsics.checkNotNullParameter(smoking, "<set-?>");
        this.smoking = smoking;
    }

    /**
     * Writes all sixteen fields, memberId and note included, under the keys the JSON constructor
     * reads. A profile built from JSON and written back therefore keeps the same key names.
     */
    public final JsonObject2 toJson() {
        JsonObject2 jsonObject = new JsonObject2();
        jsonObject.putObject("member_id", this.memberId);
        jsonObject.putObject("gender", this.gender);
        jsonObject.putObject("birthday", this.birthday);
        jsonObject.putObject("marriage_status", this.marriageStatus);
        jsonObject.putObject("blood_type", this.bloodType);
        jsonObject.putObject("give_birth", this.giveBirth);
        jsonObject.putObject("smoking", this.smoking);
        jsonObject.putObject("alcohol", this.alcohol);
        jsonObject.putObject("betelnut_chewing", this.betelNutChewing);
        jsonObject.putObject("coffee", this.coffee);
        jsonObject.putObject("sleep_hrs", this.sleepHours);
        jsonObject.putObject("daily_work_hrs", this.dailyWorkHours);
        jsonObject.putObject("personal_history", this.personalHistory);
        jsonObject.putObject("medication_supplements", this.medicationSupplements);
        jsonObject.putObject("family_history", this.familyHistory);
        jsonObject.putObject("note", this.note);
        return jsonObject;
    }

    // True when every item of the first list is also in the second list (brackets stripped).
    private final boolean equalString(String first, String second, String separator) {
        // Brackets are removed before trimming and splitting, so "[a,b]" and "a,b" give the same
        // items.
        String firstTrimmed = StringUtils.trim(StringUtils.replace(StringUtils.replace(first, "[", ""), "]", "")).toString();
        List secondValues = StringUtils.split(StringUtils.trim(StringUtils.replace(StringUtils.replace(second, "[", ""), "]", "")).toString(), new String[]{separator});
        // Only one direction is checked: extra items in the second list do not matter, so "1"
        // against "1,2" returns true while "1,2" against "1" returns false.
        for (String item : (Iterable<String>) StringUtils.split(firstTrimmed, new String[]{separator})) {
            if (!secondValues.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * yes takes priority: (true, true) gives "1", (false, true) gives "0" and (false, false)
     * clears the answer to "".
     */
    public final void setBetelNutChewing(boolean yes, boolean no) {
        this.betelNutChewing = yes ? "1" : no ? "0" : "";
    }

    /**
     * Same priority as setBetelNutChewing(boolean, boolean), producing the values isUseCoffee and
     * isNoUseCoffee test.
     */
    public final void setCoffee(boolean yes, boolean no) {
        this.coffee = yes ? "1" : no ? "0" : "";
    }

    /**
     * male wins when both flags are true; (false, true) gives "0", which isFemale reads as female.
     */
    public final void setGender(boolean male, boolean female) {
        this.gender = male ? "1" : female ? "0" : "";
    }

    /**
     * Same yes-first rule, producing the values isGiveBirthday, isNoGiveBirthday and
     * isGiveBirthdayEmpty test.
     */
    public final void setGiveBirth(boolean yes, boolean no) {
        this.giveBirth = yes ? "1" : no ? "0" : "";
    }

    /**
     * Resets every field to "" and then reads each key, each one falling back to "" when its key
     * is missing.
     */
    public GeneralDataObject(JsonObject2 jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        this.memberId = "";
        this.gender = "";
        this.birthday = "";
        this.marriageStatus = "";
        this.bloodType = "";
        this.giveBirth = "";
        this.smoking = "";
        this.alcohol = "";
        this.betelNutChewing = "";
        this.coffee = "";
        this.sleepHours = "";
        this.dailyWorkHours = "";
        this.personalHistory = "";
        this.medicationSupplements = "";
        this.familyHistory = "";
        this.note = "";
        this.memberId = jsonObject.optString("member_id", "");
        this.gender = jsonObject.optString("gender", "");
        String birthdayValue = jsonObject.optString("birthday", "");
        this.birthday = birthdayValue;
        // A birthday the formatter rejects is dropped rather than kept, so isComplete then reports
        // the profile as incomplete.
        if (!DateUtils.isValidDateString(birthdayValue)) {
            this.birthday = "";
        }
        this.marriageStatus = jsonObject.optString("marriage_status", "");
        this.bloodType = jsonObject.optString("blood_type", "");
        this.giveBirth = jsonObject.optString("give_birth", "");
        this.smoking = jsonObject.optString("smoking", "");
        this.alcohol = jsonObject.optString("alcohol", "");
        this.betelNutChewing = jsonObject.optString("betelnut_chewing", "");
        this.coffee = jsonObject.optString("coffee", "");
        this.sleepHours = jsonObject.optString("sleep_hrs", "");
        this.dailyWorkHours = jsonObject.optString("daily_work_hrs", "");
        this.personalHistory = jsonObject.optString("personal_history", "");
        this.medicationSupplements = jsonObject.optString("medication_supplements", "");
        this.familyHistory = jsonObject.optString("family_history", "");
        // note, like every other key read here, falls back to "".
        this.note = jsonObject.optString("note", "");
    }
}

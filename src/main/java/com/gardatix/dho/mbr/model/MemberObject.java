/*
 * Holds one member's profile as a serializable bean: identity, contact details, demographic
 * choices, clinic links and per-channel messaging permissions. The constructor fills every String
 * with an empty string and turns all five messaging permissions on, so a freshly built object
 * holds no null Strings. equals compares only the profile fields a user can edit, after
 * normalising them through equalString and equalSpinner. getAccount, isFemale, isGenderEmpty,
 * isImported and hasExclusiveClinic derive answers from the raw fields.
 * removeIfNeedExclusiveClinic is the one method that changes two fields together.
 */
package com.gardatix.dho.mbr.model;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.Intrinsics;
import unnamed.StringUtils;

public final class MemberObject implements Serializable {
    /**
     * The constructor does not touch this flag or the others in this group, so they start at Java
     * defaults: false for the booleans and 0 for typeRegister.
     */
    private boolean isDamClinic;

    private boolean isHasProfile;
    private boolean isDgmClinic;
    private boolean isTestingAcc;
    private boolean mailPromotion;
    /**
     * typeRegister selects what getAccount shows. A value of 1 gives the phone-based account, and
     * any other value, including the default 0, gives the email.
     */
    private int typeRegister;
    private String id;
    private String freeppId;
    private String gender;
    private String birthdate;
    private String memberType;
    private String email;
    private String phone;
    private String mobilephone;
    private String country;
    private String married;
    private String language;
    private String annual;
    private String education;
    private String occupation;
    private String type;
    private String avatar;
    private String address;
    private String nationalId;
    private String fullName;
    private String clinicIds;

    /**
     * The constructor sets these five permissions to true, so every channel is allowed until a
     * setter turns it off.
     */
    private boolean isAllowTextMsg;
    private boolean isAllowPhotoMsg;
    private boolean isAllowVoiceMsg;
    private boolean isAllowVoiceCall;
    private boolean isAllowVideoCall;
    /**
     * Stays 0 until setLastBackupTime is called, and nothing in this class reads it except the
     * getter.
     */
    private long lastBackupTime;
    private String countryCode;
    private String exclusiveClinicId;
    private String exclusiveClinicLogo;


    /**
     * Every String starts as "" so that getters and equals never meet null on a new object. The
     * five messaging permissions are switched on here, while mailPromotion stays false.
     */
    public MemberObject() {
        this.isAllowTextMsg = true;
        this.isAllowPhotoMsg = true;
        this.isAllowVoiceMsg = true;
        this.isAllowVoiceCall = true;
        this.isAllowVideoCall = true;
        this.id = "";
        this.freeppId = "";
        this.gender = "";
        this.birthdate = "";
        this.memberType = "";
        this.email = "";
        this.phone = "";
        this.mobilephone = "";
        this.country = "";
        this.married = "";
        this.language = "";
        this.annual = "";
        this.education = "";
        this.occupation = "";
        this.type = "";
        this.avatar = "";
        this.address = "";
        this.nationalId = "";
        this.fullName = "";
        this.clinicIds = "";
        this.countryCode = "";
        this.exclusiveClinicId = "";
        this.exclusiveClinicLogo = "";
    }

    /**
     * Two members are equal when their editable profile fields match after normalisation. fullName
     * is compared through getFullName, the plain text fields through equalString, and annual,
     * education and occupation through equalSpinner, so an unselected "-1" matches an empty value.
     * id, freeppId, birthdate, memberType, mobilephone, avatar, clinic data and the permissions
     * are not compared, so two accounts with identical profile text are equal. A null or
     * non-MemberObject argument fails the instanceof test and gives false.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof MemberObject) {
            // Using the getter instead of the field means this name goes through trimAll first.
            // that.getFullName() does the same for the other object.
            String fullName = this.getFullName();
            MemberObject that = (MemberObject) other;
            if (equalString(fullName, that.getFullName()) && equalString(this.gender, that.gender) && equalString(this.countryCode, that.countryCode) && equalString(this.phone, that.phone) && equalString(this.address, that.address) && equalString(this.nationalId, that.nationalId) && equalString(this.country, that.country) && equalString(this.language, that.language) && this.equalSpinner(this.annual, that.annual) && this.equalSpinner(this.education, that.education) && this.equalSpinner(this.occupation, that.occupation) && this.mailPromotion == that.mailPromotion && equalString(this.email, that.email)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    // Hashes the same normalised fields that equals compares.
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {
                normalised(this.getFullName(), false), normalised(this.gender, false),
                normalised(this.countryCode, false), normalised(this.phone, false),
                normalised(this.address, false), normalised(this.nationalId, false),
                normalised(this.country, false), normalised(this.language, false),
                normalised(this.annual, true), normalised(this.education, true),
                normalised(this.occupation, true), this.mailPromotion,
                normalised(this.email, false)});
    }

    private static String normalised(String value, boolean spinner) {
        String valueTmp = value;
        if (value == null || (spinner && Intrinsics.areEqual(value, "-1"))) {
            valueTmp = "";
        }

        return StringUtils.trimAll(valueTmp).toString();
    }

    // A spinner value of "-1" means nothing was selected.
    private boolean equalSpinner(String valueOne, String valueTwo) {
        // Null and "-1" both collapse to "", and then both sides pass through trimAll before
        // areEqual. For example, annual "-1" against "" becomes "" against "" and counts as equal.
        String valueOneTmp = valueOne;
        if (valueOne == null || Intrinsics.areEqual(valueOne, "-1")) {
            valueOneTmp = "";
        }

        String valueTwoTmp = valueTwo;
        if (valueTwo == null || Intrinsics.areEqual(valueTwo, "-1")) {
            valueTwoTmp = "";
        }

        return Intrinsics.areEqual(StringUtils.trimAll(valueOneTmp).toString(), StringUtils.trimAll(valueTwoTmp).toString());
    }

    /**
     * Same normalisation as equalSpinner but without the "-1" rule. Null becomes "" and both sides
     * pass through trimAll, so null and "" compare equal.
     */
    private boolean equalString(String valueOne, String valueTwo) {
        String valueOneTmp = valueOne;
        if (valueOne == null) {
            valueOneTmp = "";
        }

        String valueTwoTmp = valueTwo;
        if (valueTwo == null) {
            valueTwoTmp = "";
        }

        return Intrinsics.areEqual(StringUtils.trimAll(valueOneTmp).toString(), StringUtils.trimAll(valueTwoTmp).toString());
    }

    /**
     * When typeRegister is 1 the result is countryCode, a space, then phone: countryCode "84" and
     * phone "123" give "84 123", and an empty phone gives "84 " with a trailing space. The ' ' is
     * a char joined to a String, so it is appended as text. Any other typeRegister returns email,
     * or "" when StringUtils.isEmpty reports it empty.
     */
    public final String getAccount() {
        String account;

        if (1 == this.typeRegister) {
            account = this.countryCode + ' ' + (StringUtils.isEmpty(this.phone) ? "" : this.phone);
        } else {
            account = StringUtils.isEmpty(this.email) ? "" : this.email;
        }

        return account;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getAnnual() {
        return this.annual;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getBirthdate() {
        return this.birthdate;
    }

    public final String getClinicIds() {
        return this.clinicIds;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getEducation() {
        return this.education;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getExclusiveClinicId() {
        return this.exclusiveClinicId;
    }

    public final String getExclusiveClinicLogo() {
        return this.exclusiveClinicLogo;
    }

    public final String getFreeppId() {
        return this.freeppId;
    }

    /**
     * Returns fullName after trimAll, not the raw field, so callers and equals see the processed
     * form. setFullName stores its input as given.
     */
    public final String getFullName() {
        return StringUtils.trimAll(this.fullName).toString();
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final long getLastBackupTime() {
        return this.lastBackupTime;
    }

    public final String getMarried() {
        return this.married;
    }

    public final String getMemberType() {
        return this.memberType;
    }

    public final String getMobilephone() {
        return this.mobilephone;
    }

    public final String getNationalId() {
        return this.nationalId;
    }

    public final String getOccupation() {
        return this.occupation;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getType() {
        return this.type;
    }


    public final int getTypeRegister() {
        return this.typeRegister;
    }

    /**
     * True when exclusiveClinicId is non-empty. removeIfNeedExclusiveClinic resets the id to "",
     * which makes this false.
     */
    public final boolean hasExclusiveClinic() {
        return !StringUtils.isEmpty(this.exclusiveClinicId);
    }

    public final boolean hasMailPromotion() {
        return this.mailPromotion;
    }

    public final boolean isAllowPhotoMsg() {
        return this.isAllowPhotoMsg;
    }

    public final boolean isAllowTextMsg() {
        return this.isAllowTextMsg;
    }

    public final boolean isAllowVideoCall() {
        return this.isAllowVideoCall;
    }

    public final boolean isAllowVoiceCall() {
        return this.isAllowVoiceCall;
    }

    public final boolean isAllowVoiceMsg() {
        return this.isAllowVoiceMsg;
    }

    public final boolean isDamClinic() {
        return this.isDamClinic;
    }

    public final boolean isDgmClinic() {
        return this.isDgmClinic;
    }

    /**
     * Only "false" in any letter case or exactly "0" counts as female. Any other value, including
     * "", gives false, so a false result does not tell an unset gender apart from other values;
     * isGenderEmpty covers that case.
     */
    public final boolean isFemale() {
        return "false".equalsIgnoreCase(this.gender) || "0".equals(this.gender);
    }

    /**
     * The literal text "null" in any case counts as empty, as does an empty String.
     */
    public final boolean isGenderEmpty() {
        return StringUtils.isEmpty(this.gender) || "null".equalsIgnoreCase(this.gender);
    }

    public final boolean isHasProfile() {
        return this.isHasProfile;
    }

    /**
     * A member counts as imported whenever clinicIds holds anything. The String is not split or
     * parsed here.
     */
    public final boolean isImported() {
        return !StringUtils.isEmpty(this.clinicIds);
    }

    public final boolean isTestingAcc() {
        return this.isTestingAcc;
    }

    /**
     * Clears exclusiveClinicId and exclusiveClinicLogo together, but only when doctorId matches
     * the stored id exactly and case-sensitively. A non-matching id leaves both fields untouched.
     * An empty stored id matches only an empty doctorId.
     */
    public final void removeIfNeedExclusiveClinic(String doctorId) {
        Intrinsics.checkParameterIsNotNull(doctorId, "doctorId");
        if (doctorId.equals(this.exclusiveClinicId)) {
            this.exclusiveClinicId = "";
            this.exclusiveClinicLogo = "";
        }

    }

    public final void setAddress(String address) {
        Intrinsics.checkParameterIsNotNull(address, "<set-?>");
        this.address = address;
    }

    public final void setAllowPhotoMsg(boolean isAllowPhotoMsg) {
        this.isAllowPhotoMsg = isAllowPhotoMsg;
    }

    public final void setAllowTextMsg(boolean isAllowTextMsg) {
        this.isAllowTextMsg = isAllowTextMsg;
    }

    public final void setAllowVideoCall(boolean isAllowVideoCall) {
        this.isAllowVideoCall = isAllowVideoCall;
    }

    public final void setAllowVoiceCall(boolean isAllowVoiceCall) {
        this.isAllowVoiceCall = isAllowVoiceCall;
    }

    public final void setAllowVoiceMsg(boolean isAllowVoiceMsg) {
        this.isAllowVoiceMsg = isAllowVoiceMsg;
    }

    public final void setAnnual(String annual) {
        Intrinsics.checkParameterIsNotNull(annual, "<set-?>");
        this.annual = annual;
    }

    public final void setAvatar(String avatar) {
        Intrinsics.checkParameterIsNotNull(avatar, "<set-?>");
        this.avatar = avatar;
    }

    public final void setBirthdate(String birthdate) {
        Intrinsics.checkParameterIsNotNull(birthdate, "<set-?>");
        this.birthdate = birthdate;
    }

    public final void setClinicIds(String clinicIds) {
        Intrinsics.checkParameterIsNotNull(clinicIds, "<set-?>");
        this.clinicIds = clinicIds;
    }

    public final void setCountry(String country) {
        Intrinsics.checkParameterIsNotNull(country, "<set-?>");
        this.country = country;
    }

    public final void setCountryCode(String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setDamClinic(boolean isDamClinic) {
        this.isDamClinic = isDamClinic;
    }

    public final void setDgmClinic(boolean isDgmClinic) {
        this.isDgmClinic = isDgmClinic;
    }

    public final void setEducation(String education) {
        Intrinsics.checkParameterIsNotNull(education, "<set-?>");
        this.education = education;
    }

    public final void setEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "<set-?>");
        this.email = email;
    }

    public final void setExclusiveClinicId(String exclusiveClinicId) {
        Intrinsics.checkParameterIsNotNull(exclusiveClinicId, "<set-?>");
        this.exclusiveClinicId = exclusiveClinicId;
    }

    public final void setExclusiveClinicLogo(String exclusiveClinicLogo) {
        Intrinsics.checkParameterIsNotNull(exclusiveClinicLogo, "<set-?>");
        this.exclusiveClinicLogo = exclusiveClinicLogo;
    }

    public final void setFreeppId(String freeppId) {
        Intrinsics.checkParameterIsNotNull(freeppId, "<set-?>");
        this.freeppId = freeppId;
    }

    /**
     * The name is stored untrimmed, and trimming happens only in getFullName.
     */
    public final void setFullName(String fullName) {
        Intrinsics.checkParameterIsNotNull(fullName, "<set-?>");
        this.fullName = fullName;
    }

    public final void setGender(String gender) {
        Intrinsics.checkParameterIsNotNull(gender, "<set-?>");
        this.gender = gender;
    }

    public final void setHasProfile(boolean isHasProfile) {
        this.isHasProfile = isHasProfile;
    }

    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    public final void setLanguage(String language) {
        Intrinsics.checkParameterIsNotNull(language, "<set-?>");
        this.language = language;
    }

    public final void setLastBackupTime(long lastBackupTime) {
        this.lastBackupTime = lastBackupTime;
    }

    public final void setMailPromotion(boolean mailPromotion) {
        this.mailPromotion = mailPromotion;
    }

    public final void setMarried(String married) {
        Intrinsics.checkParameterIsNotNull(married, "<set-?>");
        this.married = married;
    }

    public final void setMemberType(String memberType) {
        Intrinsics.checkParameterIsNotNull(memberType, "<set-?>");
        this.memberType = memberType;
    }

    public final void setMobilephone(String mobilephone) {
        Intrinsics.checkParameterIsNotNull(mobilephone, "<set-?>");
        this.mobilephone = mobilephone;
    }

    public final void setNationalId(String nationalId) {
        Intrinsics.checkParameterIsNotNull(nationalId, "<set-?>");
        this.nationalId = nationalId;
    }

    public final void setOccupation(String occupation) {
        Intrinsics.checkParameterIsNotNull(occupation, "<set-?>");
        this.occupation = occupation;
    }

    public final void setPhone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "<set-?>");
        this.phone = phone;
    }

    public final void setTestingAcc(boolean isTestingAcc) {
        this.isTestingAcc = isTestingAcc;
    }

    public final void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    /**
     * Set this to 1 to make getAccount return the country code and phone instead of the email.
     */
    public final void setTypeRegister(int typeRegister) {
        this.typeRegister = typeRegister;
    }
}

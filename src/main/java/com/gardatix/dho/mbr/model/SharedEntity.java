/*
 * Describes one entry in a sharing list, filled from a JsonObject2 by one of two parsers.
 * parseDataCaring sets the identity fields plus service names in four languages. parseDataShared
 * sets the identity fields plus the sharing email, phone, registration type and user types. Both
 * store the caller's shareType and the shared_time text, and compareTo orders entries by that time
 * parsed through DateUtils.parseServerDate. getEmailShare and getServiceName derive display
 * text from the parsed fields.
 */
package com.gardatix.dho.mbr.model;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateUtils;
import unnamed.Intrinsics;
import unnamed.JsonObject2;
import unnamed.StringUtils;
import unnamed.FeatureFlags;

public final class SharedEntity implements Serializable, Comparable<SharedEntity> {
    /**
     * shareType is never read from JSON. Each parser stores the value its caller passes in.
     */
    private int shareType;
    private String id = "";
    private String fullName = "";
    private String avatar = "";
    private String email = "";
    private String division = "";
    private String gender = "";
    private String current = "";
    private String shareEmail = "";
    private String shareTime = "";

    /**
     * Only parseDataCaring fills the service fields. parseDataShared leaves them at their earlier
     * values.
     */
    private String serviceType = "";
    private String serviceName = "";
    private String serviceNameEn = "";
    private String mHealthServiceId ="";

    /**
     * getServiceName returns one of these three or serviceNameEn, depending on the language flags.
     */
    private String serviceNameSC ="";
    private String serviceNameTC ="";
    private String serviceNameVI ="";
    /**
     * phone through userType, and doctorUserType, are filled only by parseDataShared.
     */
    private String phone ="";
    private String countryCode ="";
    private String regType ="";
    private String userType ="";
    private int doctorUserType;


    /**
     * Parses shareTime on each call, so every compareTo parses two dates.
     */
    private Date getConvertDateCompare() {
        return DateUtils.parseServerDate(this.shareTime);
    }

    public final String getAvatar() {
        return this.avatar;
    }
    public final String getCountryCode() {
        return this.countryCode;
    }
    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public final void setDoctorUserType(int doctorUserType) {
        this.doctorUserType = doctorUserType;
    }
    public final String getCurrent() {
        return this.current;
    }
    public final String getDivision() {
        return this.division;
    }
    public final int getDoctorUserType() {
        return this.doctorUserType;
    }

    public final String getEmail() {
        return this.email;
    }

    /**
     * Prefers email, and returns shareEmail only when email is empty and shareEmail is not. For
     * example, email "" with shareEmail "x" gives "x", while both empty give email, which is "".
     */
    public final String getEmailShare() {
        boolean shareEmailEmpty;
        if (StringUtils.isEmpty(this.email)) {
            shareEmailEmpty = StringUtils.isEmpty(this.shareEmail);
            if (!shareEmailEmpty) {
                return this.shareEmail;
            }
        }

        return this.email;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getId() {
        return this.id;
    }
    public final String getMHealthServiceId() {
        return this.mHealthServiceId;
    }
    public final String getPhone() {
        return this.phone;
    }
    public final String getRegType() {
        return this.regType;
    }


    /**
     * Uses the flag order Simplified Chinese, then Traditional Chinese, then Vietnamese, else
     * English. Unlike SettingObject.getName there is no fallback, so an empty localised name is
     * returned as is. The serviceName read from "service_name" is never returned here.
     */
    public final String getServiceName() {
        if (FeatureFlags.isSimplifiedChinese())
            return this.serviceNameSC;
        else if (FeatureFlags.isTraditionalChinese())
            return this.serviceNameTC;
        else if (FeatureFlags.isVietnamese())
            return this.serviceNameVI;
        else
            return this.serviceNameEn;

    }



    public final String getServiceType() {
        return this.serviceType;
    }

    public final String getShareEmail() {
        return this.shareEmail;
    }

    public final String getShareTime() {
        return this.shareTime;
    }

    public final int getShareType() {
        return this.shareType;
    }
    public final String getUserType() {
        return this.userType;
    }

    public final boolean isFemale() {
        return "false".equalsIgnoreCase(this.gender) || "0".equals(this.gender);
    }

    /**
     * Fills a caring entry, passing "" to optString as the default for every text key. shareEmail,
     * phone, countryCode, regType, userType and doctorUserType are not written, so any values left
     * by an earlier parseDataShared on this object remain.
     */
    public final void parseDataCaring(JsonObject2 jsonObject, int shareType) {
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        this.shareType = shareType;
        this.id = jsonObject.optString( "id", "");
        this.mHealthServiceId = jsonObject.optString("m_health_service_id", "");
        this.avatar = jsonObject.optString("avatar", "");
        this.email = jsonObject.optString("email", "");
        // The display name comes from the "first_name" key alone.
        this.fullName = jsonObject.optString("first_name", "");
        this.division = jsonObject.optString("division", "");
        this.current = jsonObject.optString("current", "");
        this.gender = jsonObject.optString("gender", "");
        this.shareTime = jsonObject.optString("shared_time", "");
        this.serviceType = jsonObject.optString("service_type", "");
        this.serviceName = jsonObject.optString("service_name", "");


        this.serviceNameEn = jsonObject.optString( "service_name_en", "");
        this.serviceNameSC = jsonObject.optString( "service_name_sc", "");
        this.serviceNameTC = jsonObject.optString( "service_name_tc", "");
        this.serviceNameVI = jsonObject.optString( "service_name_vi", "");
    }

    /**
     * Reads the same identity keys as parseDataCaring, then adds the sharing email, contact
     * details and user types. The service type and service names are not written and keep what
     * they held before.
     */
    public final void parseDataShared(JsonObject2 jsonObject, int shareType) {
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");

        this.shareType = shareType;
        this.id = jsonObject.optString( "id", "");
        this.mHealthServiceId = jsonObject.optString("m_health_service_id", "");
        this.avatar = jsonObject.optString("avatar", "");
        this.email = jsonObject.optString("email", "");
        this.fullName = jsonObject.optString("first_name", "");
        this.division = jsonObject.optString("division", "");
        this.current = jsonObject.optString("current", "");
        this.gender = jsonObject.optString("gender", "");
        this.shareTime = jsonObject.optString("shared_time", "");
        this.shareEmail = jsonObject.optString("shared_email", "");

        this.countryCode = jsonObject.optString("country_code", "");
        this.phone = jsonObject.optString("phone", "");
        this.regType = jsonObject.optString("reg_type", "");
        this.userType = jsonObject.optString("user_type", "");
        this.doctorUserType = jsonObject.optInt(0,"doctor_user_type");

    }

    public final void setAvatar(String avatar) {
        Intrinsics.checkParameterIsNotNull(avatar, "<set-?>");
        this.avatar = avatar;
    }

    public final void setCurrent(String current) {
        Intrinsics.checkParameterIsNotNull(current, "<set-?>");
        this.current = current;
    }

    public final void setDivision(String division) {
        Intrinsics.checkParameterIsNotNull(division, "<set-?>");
        this.division = division;
    }

    public final void setEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "<set-?>");
        this.email = email;
    }

    public final void setFullName(String fullName) {
        Intrinsics.checkParameterIsNotNull(fullName, "<set-?>");
        this.fullName = fullName;
    }

    public final void setGender(String gender) {
        Intrinsics.checkParameterIsNotNull(gender, "<set-?>");
        this.gender = gender;
    }

    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }
    public final void setMHealthServiceId(String mHealthServiceId) {
        Intrinsics.checkParameterIsNotNull(mHealthServiceId, "<set-?>");
        this.mHealthServiceId = mHealthServiceId;
    }
    public final void setPhone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "<set-?>");
        this.phone = phone;
    }
    public final void setRegType(String regType) {
        Intrinsics.checkParameterIsNotNull(regType, "<set-?>");
        this.regType = regType;
    }



    public final void setServiceType(String serviceType) {
        Intrinsics.checkParameterIsNotNull(serviceType, "<set-?>");
        this.serviceType = serviceType;
    }

    public final void setShareEmail(String shareEmail) {
        Intrinsics.checkParameterIsNotNull(shareEmail, "<set-?>");
        this.shareEmail = shareEmail;
    }

    public final void setShareTime(String shareTime) {
        Intrinsics.checkParameterIsNotNull(shareTime, "<set-?>");
        this.shareTime = shareTime;
    }

    public final void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public final void setUserType(String userType) {
        Intrinsics.checkParameterIsNotNull(userType, "<set-?>");
        this.userType = userType;
    }
    /**
     * Orders entries by share date under Date's natural order, earliest first. The result depends
     * on what parseServerDate returns for an empty or unusual shareTime.
     */
    @Override
    public int compareTo(SharedEntity other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return this.getConvertDateCompare().compareTo(other.getConvertDateCompare());
    }



    /**
     * Sets the String fields to "" again on top of their initialisers. serviceNameSC,
     * serviceNameTC and serviceNameVI rely on the initialisers alone, and shareType and
     * doctorUserType start at 0.
     */
    public SharedEntity() {
        this.id = "";
        this.fullName = "";
        this.avatar = "";
        this.email = "";
        this.division = "";
        this.gender = "";
        this.current = "";
        this.shareEmail = "";
        this.shareTime = "";
        this.serviceType = "";
        this.serviceName = "";
        this.serviceNameEn ="";
        this.mHealthServiceId = "";
        this.phone = "";
        this.countryCode = "";
        this.regType = "";
        this.userType = "";

    }

}

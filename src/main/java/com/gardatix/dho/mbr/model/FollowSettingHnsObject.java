/*
 * Holds one follow-up setting that Gson fills from JSON: an item name and id, the doctor, a follow
 * flag, an interval and two date strings. The item name is kept in its TextUtils2.urlEncode form
 * and decoded by getName. The getters that take a toLocal flag parse a date string through
 * DateUtils.parseGmt0ToLocalCalendar the first time they need it. They cache the epoch millis
 * in the matching long field, where 0 means not yet parsed. getDateCompare gives callers one value
 * to compare on. Equality and the hash both rest on id alone.
 */
package com.gardatix.dho.mbr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.TextUtils2;
import unnamed.DateUtils;
import unnamed.ResultHelpers;
import unnamed.Intrinsics;
import unnamed.StringUtils;

public final class FollowSettingHnsObject implements Serializable {

    // "doctor":{"freepp_id":"","id":"...","first_name":"..."}
    public static final class Doctor implements Serializable {
        /**
         * Each Doctor field starts as an empty string, so a doctor object whose JSON lacks a key
         * still returns "" from that getter.
         */
        @SerializedName("freepp_id")
        private String freeppId = "";
        @SerializedName("id")
        private String id = "";
        @SerializedName("first_name")
        private String firstName = "";

        public final String getFirstName() {
            return firstName;
        }

        public final String getFreeppId() {
            return freeppId;
        }

        public final String getId() {
            return id;
        }

        public final void setFirstName(String firstName) {
            Intrinsics.checkNotNullParameter(firstName, "<set-?>");
            this.firstName = firstName;
        }

        public final void setFreeppId(String freeppId) {
            Intrinsics.checkNotNullParameter(freeppId, "<set-?>");
            this.freeppId = freeppId;
        }

        public final void setId(String id) {
            Intrinsics.checkNotNullParameter(id, "<set-?>");
            this.id = id;
        }
    }

    @SerializedName("doctor")
    private Doctor doctor;

    @SerializedName("doctor_id")
    private String doctorId;

    @SerializedName("is_follow")
    private String follow;

    @SerializedName("id")
    private String id;

    @SerializedName("interval")
    private String interval;

    @SerializedName("item_tmp_id")
    private String itemTmpId;

    @SerializedName("item_name")
    private String name;

    @SerializedName("next_return_date")
    private String nextReturnDate;
    /**
     * Cached millis of nextReturnDate; 0 means the string has not been parsed yet.
     */
    private long nextReturnDateTimeLong;

    @SerializedName("return_date")
    private String returnDate;
    /**
     * Cached millis of returnDate, filled by the first getReturnDateTimeLong(boolean) call that
     * finds it 0 while returnDate is non-empty.
     */
    private long returnDateTimeLong;


    /**
     * Two settings with the same id are equal even when their dates, names or doctors differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FollowSettingHnsObject) {
            return Intrinsics.areEqual(this.id, ((FollowSettingHnsObject) obj).id);
        }
        return false;
    }

    /**
     * Uses nextReturnDate when that string is non-empty and returnDate otherwise; e.g.
     * nextReturnDate "" with returnDate set yields the return date's millis. Either path parses
     * and caches on first use.
     */
    public final long getDateCompare(boolean toLocal) {
        return !StringUtils.isEmpty(this.nextReturnDate) ? getNextReturnDateTimeLong(toLocal) : getReturnDateTimeLong(toLocal);
    }

    public final Doctor getDoctor() {
        return this.doctor;
    }

    public final String getDoctorId() {
        return this.doctorId;
    }

    /**
     * Returns "" when there is no doctor or its first name is empty, so the result is never null.
     */
    public final String getDoctorName() {
        Doctor doctor = this.doctor;
        if (doctor != null) {
            String firstName = doctor.getFirstName();
            if (firstName != null && !StringUtils.isEmpty(firstName)) {
                Doctor selectedDoctor = this.doctor;
                Intrinsics.checkNotNull(selectedDoctor);
                return selectedDoctor.getFirstName();
            }
        }
        return "";
    }

    public final String getFollow() {
        return this.follow;
    }

    public final String getId() {
        return this.id;
    }

    public final String getInterval() {
        return this.interval;
    }

    public final String getItemTmpId() {
        return this.itemTmpId;
    }

    /**
     * URLDecoder reverses percent escapes and turns '+' into a space, so a stored "a%20b" reads as
     * "a b"; if UTF-8 is reported unsupported, the stored text comes back undecoded.
     */
    public final String getName() {
        String name = this.name;
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return name;
        }
    }

    public final String getNextReturnDate() {
        return this.nextReturnDate;
    }

    public final long getNextReturnDateTimeLong() {
        return this.nextReturnDateTimeLong;
    }

    public final String getReturnDate() {
        return this.returnDate;
    }

    public final long getReturnDateTimeLong() {
        return this.returnDateTimeLong;
    }

    /**
     * Hashes id alone, the one field equals compares, so equal settings share a hash and filling
     * the date caches leaves it unchanged.
     */
    @Override
    public int hashCode() {
        return ResultHelpers.hashScaled(0, 31, this.id);
    }

    /**
     * Only the exact string "1" counts as followed; "0", "" or any other value reads as not
     * followed.
     */
    public final boolean isFollow() {
        return "1".equals(this.follow);
    }

    public final void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public final void setDoctorId(String doctorId) {
        Intrinsics.checkNotNullParameter(doctorId, "<set-?>");
        this.doctorId = doctorId;
    }

    public final void setFollow(String follow) {
        Intrinsics.checkNotNullParameter(follow, "<set-?>");
        this.follow = follow;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setInterval(String interval) {
        Intrinsics.checkNotNullParameter(interval, "<set-?>");
        this.interval = interval;
    }

    public final void setItemTmpId(String itemTmpId) {
        Intrinsics.checkNotNullParameter(itemTmpId, "<set-?>");
        this.itemTmpId = itemTmpId;
    }

    /**
     * A null result from urlEncode is stored as "", so the field is non-null after this call.
     */
    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String encoded = TextUtils2.urlEncode(value);
        this.name = encoded == null ? "" : encoded;
    }

    public final void setNextReturnDate(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.nextReturnDate = value;
        // Clearing the cache makes the next getNextReturnDateTimeLong(boolean) call parse the new
        // string instead of returning the old date's millis.
        this.nextReturnDateTimeLong = 0L;
    }

    public final void setNextReturnDateTimeLong(long nextReturnDateTimeLong) {
        this.nextReturnDateTimeLong = nextReturnDateTimeLong;
    }

    public final void setReturnDate(String returnDate) {
        Intrinsics.checkNotNullParameter(returnDate, "<set-?>");
        this.returnDate = returnDate;
        // As in setNextReturnDate, the next getReturnDateTimeLong(boolean) call parses the new
        // string.
        this.returnDateTimeLong = 0L;
    }

    public final void setReturnDateTimeLong(long returnDateTimeLong) {
        this.returnDateTimeLong = returnDateTimeLong;
    }

    /**
     * Creates a setting known only by id, with every other string empty and both caches at 0.
     */
    public FollowSettingHnsObject(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.name = "";
        this.returnDate = "";
        this.nextReturnDate = "";
        this.follow = "";
        this.interval = "";
        this.doctorId = "";
        this.itemTmpId = "";
        this.id = id;
    }

    /**
     * Parses only when the cache is 0 and the string is non-empty. toLocal reaches DateUtils
     * only on that first parse; later calls return the cached millis whatever flag they pass. An
     * empty string leaves the result at 0.
     */
    public final long getNextReturnDateTimeLong(boolean toLocal) {
        if (this.nextReturnDateTimeLong == 0 && !StringUtils.isEmpty(this.nextReturnDate)) {
            this.nextReturnDateTimeLong = DateUtils.parseGmt0ToLocalCalendar(this.nextReturnDate, toLocal).getTimeInMillis();
        }
        return this.nextReturnDateTimeLong;
    }

    /**
     * Same lazy parse and cache as getNextReturnDateTimeLong(boolean), applied to returnDate and
     * returnDateTimeLong.
     */
    public final long getReturnDateTimeLong(boolean toLocal) {
        if (this.returnDateTimeLong == 0 && !StringUtils.isEmpty(this.returnDate)) {
            this.returnDateTimeLong = DateUtils.parseGmt0ToLocalCalendar(this.returnDate, toLocal).getTimeInMillis();
        }
        return this.returnDateTimeLong;
    }

    /**
     * Writes "1" or "0", the two values isFollow tells apart.
     */
    public final void setFollow(boolean follow) {
        this.follow = follow ? "1" : "0";
    }

    /**
     * Gson instantiates through this no-argument constructor, so JSON keys that are absent keep
     * these empty strings.
     */
    public FollowSettingHnsObject() {
        this.id = "";
        this.name = "";
        this.returnDate = "";
        this.nextReturnDate = "";
        this.follow = "";
        this.interval = "";
        this.doctorId = "";
        this.itemTmpId = "";
    }
}

/*
 * Serializable record of contact and medical details kept in public fields that default to empty
 * strings, zero or false. Helper methods derive values from them: a formatted phone, a display
 * name with a localized placeholder, and flag checks on mode, kind, role and flagged.
 * RecordComparator orders records pinned-first, then newest-first, and equals matches on a
 * non-empty serial or on code.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

public final class HealthRecord2 implements Serializable {
    public boolean archived;
    public String countryCode = "";
    public int kind;
    public String name = "";
    public boolean pinned;
    public String code = "";
    public String serial = "";
    public int mode;
    public int type;

    /**
     * Returns an empty string unless countryCode and phone are both non-empty. Otherwise the
     * normalized phone is reduced to integer form before formatting: if normalization yields
     * "0901234", "901234" goes to DialogUtils.formatPhoneNumber with the country code.
     */
    public final String formatPhone() {
        boolean isCountryCodeEmpty = StringUtils.isEmpty(this.countryCode);
        String number = "";
        if (!isCountryCodeEmpty && !StringUtils.isEmpty(this.phone)) {
            String countryCode = this.countryCode;
            StringBuilder fixEncoding = FormatUtils.nameBuffer;
            String phone = this.phone;
            Intrinsics.checkNotNullParameter(phone, "phone1");
            String normalized = StringUtils.normalize(phone).toString();
            // The normalized text must parse as an integer; the BigInteger constructor throws
            // NumberFormatException for any other content.
            if (normalized.length() > 0) {
                // Drops leading zeros; a number that is only zeros becomes empty.
                normalized = new BigInteger(normalized).toString();
                Intrinsics.checkNotNullExpressionValue(normalized, "toString(...)");
                if (!"0".equals(normalized)) {
                    number = normalized;
                }
            } else {
                number = normalized;
            }
            return DialogUtils.formatPhoneNumber(countryCode, number);
        }
        return "";
    }

    /**
     * An empty name yields the STR_LIFECARE_ACTIVITY_NO_NAME text, read through the application
     * context, instead of an empty string.
     */
    public final String getDisplayName() {
        if (StringUtils.isEmpty(this.name)) {
            return HealthyApplication.holder.getInstance().getApplicationContext().getString(R.string.STR_LIFECARE_ACTIVITY_NO_NAME);
        }
        return this.name;
    }

    /**
     * True when the display name is empty or equals the placeholder text, so a stored name that
     * matches the placeholder also counts as unnamed.
     */
    public final boolean hasNoDisplayName() {
        if (StringUtils.isEmpty(getDisplayName()) || Intrinsics.areEqual(HealthyApplication.holder.getInstance().getApplicationContext().getString(R.string.STR_LIFECARE_ACTIVITY_NO_NAME), getDisplayName())) {
            return true;
        }
        return false;
    }

    /**
     * True only for mode 1 with a non-empty group.
     */
    public final boolean isModeWithGroup() {
        if (1 != this.mode || StringUtils.isEmpty(this.group)) {
            return false;
        }
        return true;
    }

    /**
     * True only when kind and role are both 1.
     */
    public final boolean isSpecialRole() {
        if (this.kind == 1 && 1 == this.role) {
            return true;
        }
        return false;
    }

    /**
     * True only for a flagged record whose memo is still empty.
     */
    public final boolean needsMemo() {
        if (!this.flagged || !StringUtils.isEmpty(this.memo)) {
            return false;
        }
        return true;
    }

    public String fax = "";
    public String phone = "";
    public String email = "";
    public String address = "";
    public String city = "";
    public String zipCode = "";
    public String birthDate = "";
    public String gender = "";
    public String bloodType = "";
    public String memo = "";
    public String allergy = "";
    public String diagnosis = "";
    public String doctor = "";
    public String hospital = "";
    public String department = "";
    public String insurance = "";
    public String medicalNo = "";
    public String group = "";
    public String subGroup = "";
    public String tag = "";
    public String remark = "";
    public String title = "";
    /** vip_fulfilled_date of the relationship: when a VIP service (status 3) was fulfilled. */
    public String vipFulfilledDate = "";
    public int order;
    public int position;
    public long timestamp;
    public int level;
    public int role;
    public boolean visible;
    public int status;
    public int count;
    public boolean fresh;
    public boolean verified;
    public boolean active;
    public boolean deleted;
    public boolean flagged;
    public boolean selected;
    public boolean hidden;
    public boolean synced;
    /** A record marked ignored is not put into DoctorRegistry. */
    public boolean ignored;

    public final boolean getIgnored() {
        return this.ignored;
    }

    /**
     * Example: pinned lhs against unpinned rhs gives -1. Two unpinned records with timestamps 200
     * and 100 give -1, so the 200 record sorts first. Equal timestamps give 0.
     */
    public static final class RecordComparator implements Comparator {
        @Override
        public final boolean equals(Object other) {
            return false;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            HealthRecord2 lhs = (HealthRecord2) o1;
            HealthRecord2 rhs = (HealthRecord2) o2;
            Intrinsics.checkNotNullParameter(lhs, "lhs");
            Intrinsics.checkNotNullParameter(rhs, "rhs");
            boolean lhsPinned = lhs.pinned;
            if (lhsPinned && !rhs.pinned) {
                return -1;
            }
            // Reached when both are pinned or neither is; lhs unpinned with rhs pinned falls
            // through to 1.
            if (lhsPinned || !rhs.pinned) {
                if (lhs.timestamp == rhs.timestamp) {
                    return 0;
                }
                return lhs.timestamp >= rhs.timestamp ? -1 : 1;
            }
            return 1;
        }
    }

    /**
     * A shared code alone is enough, so records with different serials but the same code are
     * equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof HealthRecord2) {
            return (!StringUtils.isEmpty(this.serial) && Intrinsics.areEqual(this.serial, ((HealthRecord2) other).serial)) || Intrinsics.areEqual(this.code, ((HealthRecord2) other).code);
        }
        return false;
    }
}

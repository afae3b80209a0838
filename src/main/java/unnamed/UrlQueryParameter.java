/*
 * Value holder for one URL query parameter with an optional timestamp, a deep-link flag and a
 * validity window. It is compared, hashed and printed field by field, like a Kotlin data class.
 */
package unnamed;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class UrlQueryParameter {
    public String name;
    public String value;
    public Date timestamp = null;
    public boolean isDeepLink = false;
    public long validityWindow = 0;

    public UrlQueryParameter() {
        // Passes mask 31, whose low bit is set, so the name is dropped and every field stays null,
        // false or 0.
        this(null, 31);
    }

    public UrlQueryParameter(String str, String str2, Date date, long j) {
        this.name = str;
        this.value = str2;
        // Field initializers run first, so these assignments win. No constructor sets isDeepLink,
        // so it stays false until it is assigned directly.
        this.timestamp = date;
        this.validityWindow = j;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UrlQueryParameter)) {
            return false;
        }
        UrlQueryParameter urlQueryParameter = (UrlQueryParameter) other;
        return Intrinsics.areEqual(this.name, urlQueryParameter.name) && Intrinsics.areEqual(this.value, urlQueryParameter.value) && Intrinsics.areEqual(this.timestamp, urlQueryParameter.timestamp) && this.isDeepLink == urlQueryParameter.isDeepLink && this.validityWindow == urlQueryParameter.validityWindow;
    }

    @Override
    public final int hashCode() {
        String str = this.name;
        // A null field adds 0, and the running total is multiplied by 31 before each next field is
        // added. The long window is folded to an int by XORing its high and low halves.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.value;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Date date = this.timestamp;
        return ((((hashCode2 + (date != null ? date.hashCode() : 0)) * 31) + (this.isDeepLink ? 1 : 0)) * 31) + ((int) (this.validityWindow ^ (this.validityWindow >>> 32)));
    }

    @Override
    public final String toString() {
        String str = this.name;
        String str2 = this.value;
        Date date = this.timestamp;
        boolean z = this.isDeepLink;
        long j = this.validityWindow;
        StringBuilder sb = new StringBuilder("BranchUrlQueryParameter(name=");
        sb.append(str);
        sb.append(", value=");
        sb.append(str2);
        sb.append(", timestamp=");
        sb.append(date);
        sb.append(", isDeepLink=");
        sb.append(z);
        sb.append(", validityWindow=");
        sb.append(j);
        sb.append(")");
        return sb.toString();
    }

    public UrlQueryParameter(String str, int i) {
        // Bit 0 of i decides the name: ("q", 0) keeps "q", and ("q", 1) gives null.
        this((i & 1) != 0 ? null : str, null, null, 0L);
    }
}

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

    public UrlQueryParameter(String name, String value, Date timestamp, long validityWindow) {
        this.name = name;
        this.value = value;
        // Field initializers run first, so these assignments win. No constructor sets isDeepLink,
        // so it stays false until it is assigned directly.
        this.timestamp = timestamp;
        this.validityWindow = validityWindow;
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
        String name = this.name;
        // A null field adds 0, and the running total is multiplied by 31 before each next field is
        // added. The long window is folded to an int by XORing its high and low halves.
        int hashCode = (name == null ? 0 : name.hashCode()) * 31;
        String value = this.value;
        int hashCode2 = (hashCode + (value == null ? 0 : value.hashCode())) * 31;
        Date timestamp = this.timestamp;
        return ((((hashCode2 + (timestamp != null ? timestamp.hashCode() : 0)) * 31) + (this.isDeepLink ? 1 : 0)) * 31) + ((int) (this.validityWindow ^ (this.validityWindow >>> 32)));
    }

    @Override
    public final String toString() {
        String name = this.name;
        String value = this.value;
        Date timestamp = this.timestamp;
        boolean isDeepLink = this.isDeepLink;
        long validityWindow = this.validityWindow;
        StringBuilder sb = new StringBuilder("BranchUrlQueryParameter(name=");
        sb.append(name);
        sb.append(", value=");
        sb.append(value);
        sb.append(", timestamp=");
        sb.append(timestamp);
        sb.append(", isDeepLink=");
        sb.append(isDeepLink);
        sb.append(", validityWindow=");
        sb.append(validityWindow);
        sb.append(")");
        return sb.toString();
    }

    public UrlQueryParameter(String name, int mask) {
        // Bit 0 of mask decides the name: ("q", 0) keeps "q", and ("q", 1) gives null.
        this((mask & 1) != 0 ? null : name, null, null, 0L);
    }
}

/*
 * Name and value pair with value-based equality. equals compares with TextUtils.equals, which
 * accepts nulls, but hashCode calls hashCode on both fields, so hashing requires both to be
 * non-null. toString prints the pair as Header[name=...,value=...].
 */
package unnamed;

import android.text.TextUtils;

public final class Header2 {
    public final String name;
    public final String value;

    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // An exact class comparison, so only another Header2 can be equal.
        if (Header2.class != obj.getClass()) return false;

        Header2 header = (Header2) obj;
        return TextUtils.equals(this.name, header.name) &&
                TextUtils.equals(this.value, header.value);
    }

    public int hashCode() {
        // The name's hash is multiplied by 31 and the value's hash is added; for name hash 2 and
        // value hash 5 the result is 67.
        int result = this.name.hashCode() * 31;
        return result + this.value.hashCode();
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("Header").append("[name=").append(this.name).append(",").append("value=");
        return DialogUtils.appendField(builder, this.value, "]");
    }
}

/*
 * A label and value pair that compares by value only. Two items with different labels but the same
 * value are equal.
 */
package unnamed;

public final class KeyValueItem {
    public final String label;
    public String value;

    /**
     * Both fields start as empty strings.
     */
    public KeyValueItem() {
        this.label = "";
        this.value = "";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof KeyValueItem && Intrinsics.areEqual(this.value, ((KeyValueItem)other).value);
    }

    @Override
    public final int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    public KeyValueItem(String label, String value) {
        super();
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        this.label = label;
        this.value = value;
    }
}

/*
 * Value holder pairing a HistoryItemType with arbitrary content, with equality, hashing and text
 * all built from both fields.
 */
package unnamed;

public final class BillingItem {
    public final HistoryItemType type;
    public final Object content;

    public BillingItem(HistoryItemType type, Object content) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.content = content;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BillingItem)) {
            return false;
        }

        BillingItem other = (BillingItem) o;
        // Types are compared by reference and content through areEqual, so two items whose content
        // is null count as equal.
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields the same way equals compares them: for example, a type hash of 2 and
        // null content gives 62.
        int hash = this.type.hashCode() * 31;
        Object value = this.content;

        return hash + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "BillingItem(type=" + this.type + ", content=" + this.content + ")";
    }
}

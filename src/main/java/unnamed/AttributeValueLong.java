/*
 * Holds a Long attribute value that equals any AttributeValue.LongValue with an equal getValue(),
 * not just instances of this class. A null value makes equals and hashCode throw
 * NullPointerException.
 */
package unnamed;

public final class AttributeValueLong extends AttributeValue.LongValue {

    public final Long value;

    public AttributeValueLong(Long value) {
        this.value = value;
    }

    @Override
    public final Long getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AttributeValue.LongValue) {
            final var other = (AttributeValue.LongValue) o;
            return value.equals(other.getValue());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the Long hash with 1000003 by XOR; for example, 5 hashes to 5 XOR 1000003, which
        // is 1000006.
        return value.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "AttributeValueLong{longValue=" + value
                + "}";
    }
}

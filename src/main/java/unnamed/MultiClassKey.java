/*
 * Composite key of up to three classes for hash-based lookups, where equality and hash code
 * combine all three entries.
 */
package unnamed;

/**
 * A class for creating a multi key
 */
public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey() { }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MultiClassKey.class != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        // first and second are dereferenced directly, so both must be set before equals or
        // hashCode runs; only third may be null.
        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        return com.bumptech.glide.util.Util.bothNullOrEqual(third, that.third);

    }

    @Override
    public final int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // Uses the usual multiply-by-31 mix, and a null third contributes 0.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}

/*
 * Inclusive integer range built on IntProgression, offering containment, emptiness and value
 * equality over its first and last bounds.
 */
package unnamed;

public final class IntRange extends IntProgression implements ComparableRange {

    /**
     * first is greater than last, so this range is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public Comparable getStart() {
        return Integer.valueOf(this.first);
    }

    @Override
    public Comparable getEndInclusive() {
        return Integer.valueOf(this.last);
    }

    public boolean contains(int i) {
        // Checks only the bounds and ignores the step, so 1..10 with step 3 still contains 2.
        return this.first <= i && i <= this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // All empty ranges equal each other whatever their bounds, which matches the fixed
            // hashCode of -1 for empty ranges.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (this.first != intRange.first || this.last != intRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 gives 2*31+5 = 67.
        return (this.first * 31) + this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}

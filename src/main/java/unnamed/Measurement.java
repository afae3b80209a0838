/*
 * Mutable value holder for a float start and end, a count, an index and two flags.
 */
package unnamed;

public final class Measurement {

    public float start;
    public float end;

    public int count;
    public int index;

    public boolean enabled;
    public boolean visible;

    public Measurement(float start, float end, int count, int index, boolean enabled) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.index = index;
        this.enabled = enabled;
        this.visible = true;
    }

    public Measurement() {

    }

    /**
     * The int argument is ignored. start becomes -1 and the other fields keep Java defaults,
     * including visible = false, whereas the five-argument constructor sets visible to true.
     */
    public Measurement(int i) {
        start = -1.0F;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Measurement)) return false;

        // Equality depends on start alone.
        return start == ((Measurement) obj).start;
    }

    @Override
    public int hashCode() {
        // Folds every field in with the multiplier 31; each boolean contributes 1231 or 1237.
        int result = Float.floatToIntBits(start);
        result = 31 * result + Float.floatToIntBits(end);
        result = 31 * result + count;
        result = 31 * result + index;
        result = 31 * result + (enabled ? 1231 : 1237);
        result = 31 * result + (visible ? 1231 : 1237);
        return result;
    }
}

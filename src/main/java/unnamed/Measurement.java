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
        // Depends on start alone, as equals does; 0.0 and -0.0 compare equal, so both hash to 0.
        int result = start == 0.0F ? 0 : Float.floatToIntBits(start);
        return result;
    }
}

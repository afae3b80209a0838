/*
 * Holds process-wide constants set once when the class loads: two tuning integers obtained through
 * ConfigUtils.systemProp from the named system properties, and four Symbol markers, each a
 * separate instance labelled by its string.
 */
package unnamed;

public final class SemaphoreConfig {
    public static final int segmentSize;
    public static final int maxSpinCycles;
    public static final Symbol permitMarker;
    public static final Symbol takenMarker;
    public static final Symbol brokenMarker;
    public static final Symbol cancelledMarker;

    static {
        maxSpinCycles = ConfigUtils.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        permitMarker = new Symbol("PERMIT");
        takenMarker = new Symbol("TAKEN");
        brokenMarker = new Symbol("BROKEN");
        cancelledMarker = new Symbol("CANCELLED");
        segmentSize = ConfigUtils.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}

/*
 * An immutable pair of per-name count maps, latency-sampled and error-sampled. Both maps must be
 * non-null, and equality, hashing and text are all derived from them.
 */
package unnamed;

import java.util.Map;

public final class PerSpanNameSummary extends LatencyStats.CountPair {

    public final Map<Object, Integer> latencySampledSpans;

    public final Map<Object, Integer> errorSampledSpans;

    public PerSpanNameSummary(Map<Object, Integer> map, Map<Object, Integer> map2) {
        // The checks run in order, so when both maps are null the error names the latency map.
        if (map == null) {
            throw new NullPointerException("Null numbersOfLatencySampledSpans");
        }
        this.latencySampledSpans = map;
        if (map2 == null) {
            throw new NullPointerException("Null numbersOfErrorSampledSpans");
        }
        this.errorSampledSpans = map2;
    }

    /**
     * The sampled accessor returns the error map and the unsampled accessor the latency map;
     * equals relies on the same pairing when comparing with any CountPair.
     */
    @Override
    public Map<Object, Integer> getSampledCounts() {
        return this.errorSampledSpans;
    }

    @Override
    public Map<Object, Integer> getUnsampledCounts() {
        return this.latencySampledSpans;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof LatencyStats.CountPair) && this.latencySampledSpans.equals(((LatencyStats.CountPair) obj).getUnsampledCounts()) && this.errorSampledSpans.equals(((LatencyStats.CountPair) obj).getSampledCounts()));
    }

    @Override
    public int hashCode() {
        // The latency hash is XORed with 1000003, multiplied by 1000003, then XORed with the error
        // hash; int overflow simply wraps.
        return ((this.latencySampledSpans.hashCode() ^ 1000003) * 1000003) ^ this.errorSampledSpans.hashCode();
    }

    @Override
    public String toString() {
        return "PerSpanNameSummary{numbersOfLatencySampledSpans=" + this.latencySampledSpans + ", numbersOfErrorSampledSpans=" + this.errorSampledSpans + "}";
    }
}

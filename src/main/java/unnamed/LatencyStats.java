/*
 * Defines an abstract latency-statistics base with a per-span-name summary of sampled and
 * unsampled counts. The extractor subclass holds a set of entries and, on class load, builds one
 * empty summary from two unmodifiable copies of an empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class LatencyStats {
   public static final class PerSpanNameSummaryExtractor extends LatencyStats {
      public final HashSet entries = new HashSet<>();

      static {
         // Builds an empty summary; the instance is not kept.
         Map emptyMap = Collections.EMPTY_MAP;
         Checks.checkNotNull(emptyMap, "numbersOfLatencySampledSpans");
         Map sampledCounts = Collections.unmodifiableMap(new HashMap<>(emptyMap));
         Map unsampledCounts = Collections.unmodifiableMap(new HashMap<>(emptyMap));
         new PerSpanNameSummaryValue(sampledCounts, unsampledCounts);
      }
   }

   /**
    * Both maps use unspecified Object keys and give an Integer count for each key.
    */
   public abstract static class PerSpanNameSummary {
      public abstract Map<Object, Integer> getSampledCounts();

      public abstract Map<Object, Integer> getUnsampledCounts();
   }
}

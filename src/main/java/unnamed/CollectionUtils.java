/*
 * Builds insertion-ordered maps from lists of Pair objects, sizing the backing map so it can hold
 * every pair without growing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionUtils extends ConfigUtils {
    public static int mapCapacity(int count) {
        if (count < 0) {
            return count;
        }
        if (count < 3) {
            return count + 1;
        }
        // Sizes for a 0.75 load factor: 4 pairs give (int)(4 / 0.75 + 1) = 6, 2 pairs give 3, and
        // from 2^30 upward the result is Integer.MAX_VALUE.
        if (count < 1073741824) {
            return (int) (count / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map toMap(ArrayList list) {
        Map map;

        int size = list.size();
        if (size == 0) {
            return EmptyMap.INSTANCE;
        }
        if (size != 1) {
            map = new LinkedHashMap(mapCapacity(list.size()));
            int count = list.size();
            int index = 0;
            while (index < count) {
                Object item = list.get(index);
                index++;
                Pair pair = (Pair) item;
                // A repeated key replaces the earlier value but keeps the position where that key
                // first appeared.
                map.put(pair.first, pair.second);
            }

            return map;
        } else {
            Pair pair = (Pair) list.get(0);
            Intrinsics.checkNotNullParameter(pair, "pair");
            // A single pair yields an immutable singleton map and an empty list yields the shared
            // EmptyMap, so callers must not modify the result.
            map = Collections.singletonMap(pair.first, pair.second);
            Intrinsics.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");

            return map;
        }
    }
}

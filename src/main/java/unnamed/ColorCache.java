/*
 * Holds a concurrent two-level map from a string key to an inner string-to-string map, which
 * several threads can use at once.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class ColorCache {
    public final ConcurrentHashMap<String, ConcurrentHashMap<String, String>> entries = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();

    static {
        Pattern.compile("\\p{XDigit}+");
    }

}

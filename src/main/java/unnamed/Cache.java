// Response cache of the request machinery (the renamed Volley Cache) and its entry: body, validators, expiry times and headers.
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {
    CacheEntry get(String key);

    void put(String key, CacheEntry entry);

    /** Called once on the cache thread before the first get. */
    void initialize();

    /** Marks an entry stale; fullExpire also drops its hard expiry. */
    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    class CacheEntry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        /** Hard expiry (ms since epoch): after it the entry is not served. */
        public long ttl;
        /** Soft expiry: after it the entry is served and refreshed. */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        public List<Header2> allHeaders;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}

/*
 * A single process-wide, untyped ConcurrentHashMap shared by every caller through a static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 并发安全的Map
 */
public final class ConcurrentCacheHolder {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap<>();
}

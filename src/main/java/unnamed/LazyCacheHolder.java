/*
 * Holds a LocalCache that is created on the first getCache call; repository and helper are only
 * stored.
 */
package unnamed;

public final class LazyCacheHolder {
    public LocalCache cache;
    public ConfigHolder repository;
    public CacheHelper helper;

    public final LocalCache getCache() {
        if (this.cache == null) {
            this.cache = new LocalCache();
        }
        return this.cache;
    }
}

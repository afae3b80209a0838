/*
 * Keeps a size-bounded map from keys to values and evicts the least recently used entries first. put
 * inserts a value, adds the size from getSize(item) to the running total currentSize, subtracts the size of any
 * entry it replaces, and then calls trimToSize(maxSize) to evict from the oldest end until currentSize fits. onItemEvicted(key, item)
 * is the hook told about every value that is evicted, replaced or refused. All reads and writes
 * lock on the instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y>
{
    // access-ordered, so iteration starts at the least recently used entry
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75F, true);
    /**
     * Capacity, counted in the units returned by getSize(item), fixed at construction.
     */
    public final long maxSize;
    /**
     * Running sum of the sizes of the entries currently stored.
     */
    public long currentSize;

    public LruCache(long size)
    {
        maxSize = size;
    }

    public final synchronized Y get(T key)
    {
        Entry entry = (Entry)map.get(key);
        if(entry != null)
            return (Y)entry.value;
        else
            return null;
    }

    /**
     * memory used of an item in the cache
     */
    public int getSize(Y item)
    {
        // Counts every item as 1, so by default capacity is an entry count. With maxSize = 3 and four
        // distinct puts, currentSize reaches 4, and then trimToSize(3) evicts the oldest key so currentSize returns to 3.
        return 1;
    }

    public void onItemEvicted(T key, Y item)
    {
    }

    public final synchronized Y put(T key, Y item)
    {
        int itemSize = getSize(item);
        long size = itemSize;
        // An item whose size alone reaches capacity is refused: it is reported to onItemEvicted and not
        // stored, and the map is left unchanged.
        if(size >= maxSize)
        {
            onItemEvicted(key, item);
            return null;
        }
        if(item != null)
            currentSize += size;

        Map cache = map;
        Entry entry = null;
        Entry newEntry;
        if(item != null)
        {
            newEntry = new Entry(item, itemSize);
        } else
        {
            newEntry = null;
        }

        Entry previous = (Entry)cache.put(key, newEntry);
        if(previous != null)
        {
            currentSize -= previous.size;
            // A replaced value is reported only when it differs from the new one, so putting an
            // equal value again does not fire onItemEvicted.
            boolean same = previous.value.equals(item);
            if(!same)
                onItemEvicted(key, (Y)previous.value);
        }
        trimToSize(maxSize);
        if(previous != null)
            entry = previous;
        if(entry != null)
            return (Y)entry.value;
        else
            return null;
    }

    // evicts the least recently used entries until the total size fits
    public final synchronized void trimToSize(long size)
    {
        Map.Entry entry;
        while(currentSize > size)
        {
            Iterator iterator = map.entrySet().iterator();
            entry = (Map.Entry)iterator.next();
            Entry evicted = (Entry)entry.getValue();
            currentSize -= evicted.size;
            Object key = entry.getKey();
            iterator.remove();
            onItemEvicted((T)key, (Y)evicted.value);
        }
    }

    public static final class Entry<Y>
    {
        public final Y value;
        public final int size;

        public Entry(Y value, int size)
        {
            this.value = value;
            this.size = size;
        }
    }
}

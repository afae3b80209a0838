/*
 * Keeps a size-bounded map from keys to values and evicts the least recently used entries first. d
 * inserts a value, adds the size from b(item) to the running total c, subtracts the size of any
 * entry it replaces, and then calls e(b) to evict from the oldest end until c fits. c(key, item)
 * is the hook told about every value that is evicted, replaced or refused. All reads and writes
 * lock on the instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class lb0<T, Y>
{
    // access-ordered, so iteration starts at the least recently used entry
    public final LinkedHashMap a_4 = new LinkedHashMap(100, 0.75F, true);
    /**
     * Capacity, counted in the units returned by b(item), fixed at construction.
     */
    public final long b;
    /**
     * Running sum of the sizes of the entries currently stored.
     */
    public long c;

    public lb0(long size)
    {
        b = size;
    }

    public final synchronized Y a(T key)
    {
        a entry = (a)a_4.get(key);
        if(entry != null)
            return (Y)entry.a;
        else
            return null;
    }

    /**
     * memory used of an item in the cache
     */
    public int b(Y item)
    {
        // Counts every item as 1, so by default capacity is an entry count. With b = 3 and four
        // distinct puts, c reaches 4, and then e(3) evicts the oldest key so c returns to 3.
        return 1;
    }

    public void c(T key, Y item)
    {
    }

    public final synchronized Y d(T key, Y item)
    {
        int i = b(item);
        long l = i;
        // An item whose size alone reaches capacity is refused: it is reported to c and not
        // stored, and the map is left unchanged.
        if(l >= b)
        {
            c(key, item);
            return null;
        }
        if(item != null)
            c += l;

        Map cache = a_4;
        a entry = null;
        a newEntry;
        if(item != null)
        {
            newEntry = new a(item, i);
        } else
        {
            newEntry = null;
        }

        a previous = (a)cache.put(key, newEntry);
        if(previous != null)
        {
            c -= previous.b;
            // A replaced value is reported only when it differs from the new one, so putting an
            // equal value again does not fire c.
            boolean same = previous.a.equals(item);
            if(!same)
                c(key, (Y)previous.a);
        }
        e(b);
        if(previous != null)
            entry = previous;
        if(entry != null)
            return (Y)entry.a;
        else
            return null;
    }

    // evicts the least recently used entries until the total size fits
    public final synchronized void e(long l)
    {
        Map.Entry entry;
        while(c > l)
        {
            Iterator iterator = a_4.entrySet().iterator();
            entry = (Map.Entry)iterator.next();
            a value = (a)entry.getValue();
            c -= value.b;
            Object key = entry.getKey();
            iterator.remove();
            c((T)key, (Y)value.a);
        }
    }

    public static final class a<Y>
    {
        public final Y a;
        public final int b;

        public a(Y value, int size)
        {
            a = value;
            b = size;
        }
    }
}

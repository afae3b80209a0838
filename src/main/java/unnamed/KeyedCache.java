/*
 * Holds a cache built with the argument 500 and a pool of reusable keys whose equality comes from
 * the wrapped value.
 */
package unnamed;

import java.util.ArrayDeque;

public final class KeyedCache<A, B> {
    public final LruCache cache = new LruCache(500L);

    public static final class PooledKey<A> {
        public static final ArrayDeque POOL;
        public A value;

        static {
            char[] cArr = Utils.CHARS;
            POOL = new ArrayDeque(0);
        }

        // Reuses a pooled key when one is available
        public static PooledKey obtain(Object obj) {
            PooledKey key;
            ArrayDeque pool = POOL;
            // The shared deque is polled under its own lock so two callers never take the same
            // key; when the pool is empty, a new key is made.
            synchronized (pool) {
                key = (PooledKey) pool.poll();
            }
            if (key == null) {
                key = new PooledKey<>();
            }
            key.value = obj;
            return key;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PooledKey) {
                PooledKey obj2 = (PooledKey) obj;
                obj2.getClass();
                // Equality and hash both come from value alone, so two keys wrapping equal values
                // match the same entry.
                if (value.equals(obj2.value)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.value.hashCode();
        }
    }

}

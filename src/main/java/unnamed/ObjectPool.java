/*
 * Base for pools that keep up to 20 released objects in a deque. release drops any object beyond
 * that cap.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class ObjectPool<T extends Poolable> {

    public final ArrayDeque pool;

    public ObjectPool() {
        char[] chars = Utils.CHAR_TABLE;
        this.pool = new ArrayDeque(20);
    }

    public final void release(T object) {
        if (this.pool.size() < 20) {
            this.pool.offer(object);
        }
    }
}

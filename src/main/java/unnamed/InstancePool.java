// A simple pool of reusable chart objects (points); get hands out a free one or a fresh copy of the prototype.
package unnamed;

import java.util.ArrayDeque;

public final class InstancePool<T extends InstancePool.Poolable> {
    public abstract static class Poolable {
        public abstract Poolable instantiate();
    }

    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int capacity;
    private final T prototype;
    public float replenishPercentage = 1.0f;

    private InstancePool(int capacity, T prototype) {
        this.capacity = capacity;
        this.prototype = prototype;
    }

    public static <T extends Poolable> InstancePool<T> create(int capacity, T prototype) {
        return new InstancePool<>(capacity, prototype);
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        T t = free.poll();
        return t != null ? t : (T) prototype.instantiate();
    }

    /** The same as get. */
    public T acquire() {
        return get();
    }

    public synchronized void recycle(T object) {
        if (free.size() < capacity) free.offer(object);
    }
}

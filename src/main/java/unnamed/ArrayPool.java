// A pool of reusable arrays (e.g. byte[] buffers): Glide's ArrayPool, plus get(arrayClass, size)
// in the argument order the copied Glide pieces here call it with.
package unnamed;

public interface ArrayPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
    default <T> T get(Class<T> arrayClass, int size) {
        return get(size, arrayClass);
    }
}

// A loaded image-pipeline value (a bitmap, drawable, bytes...) with its class, its size in bytes
// for cache accounting, and recycle(), which gives its memory back (e.g. to a BitmapPool).
package unnamed;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}

// Transforms a Resource (e.g. crops or rounds a Bitmap) to the requested size; as a Digestible
// it adds its identity to cache keys.
package unnamed;

import android.content.Context;

public interface Transformation2<T> extends Digestible {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}

/*
 * Chains several uu0 transformations into one. Each result passes to the next transformation, the
 * digest covers all of them, and equality follows the list.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class le0<T> implements uu0<T> {
    public final List b;

    @SafeVarargs
    public le0(uu0<T>... transformations) {
        if(transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        } else {
            this.b = Arrays.asList(transformations);
        }
    }

    // applies each transformation in turn, recycling intermediate results
    @Override
    public final im0<T> a(Context context, im0<T> resource, int outWidth, int outHeight) {
        Iterator iterator = this.b.iterator();
        im0 result = resource;
        while (iterator.hasNext()) {
            im0 next = ((uu0) iterator.next()).a(context, result, outWidth, outHeight);
            // The input resource, and any result the next step hands back unchanged, are never
            // recycled. For example, with steps T1 and T2, T1's output is recycled after T2 runs
            // only if T2 returned a different object.
            if (result != null && !result.equals(resource) && !result.equals(next)) {
                result.recycle();
            }
            result = next;
        }
        return result;
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        // Each step writes into the same digest in list order, so reordering the steps changes the
        // digest.
        Iterator iterator = this.b.iterator();
        while (iterator.hasNext()) {
            ((uu0) iterator.next()).b(messageDigest);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if(!(o instanceof le0)) {
            return false;
        } else {
            le0 other = (le0) o;
            return this.b.equals(other.b);
        }
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode();
    }
}

/*
 * a tests a source with options; b builds an im0 at the given size.
 */
package unnamed;

import java.io.IOException;

public interface lm0<T, Z> {
    boolean a(T source, vg0 options) throws IOException;

    im0<Z> b(T source, int width, int height, vg0 options)
            throws IOException;
}

/*
 * A decoder whose behaviour is chosen by kind. Kind 0 accepts a File and wraps it in a
 * ByteArrayResource; any other kind accepts a Drawable and wraps it in a ResourceWrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;

public final class FileOrDrawableDecoder implements lm0 {
    public final int kind;

    @Override
    public final boolean a(Object source, Options options) {
        switch(this.kind) {
            case 0:
                File file = (File)source;
                // Acceptance is always true. The cast fails with ClassCastException only when the
                // source has the wrong type.
                return true;
            default:
                Drawable drawable = (Drawable)source;
                return true;
        }
    }

    @Override
    public final im0 b(Object source, int width, int height, Options options) {
        switch(this.kind) {
            case 0:
                File file = (File)source;
                return new ByteArrayResource(file);
            default:
                Drawable drawable = (Drawable)source;
                // A null drawable gives null instead of a resource.
                return drawable != null ? new ResourceWrapper(drawable, 1) : null;
        }
    }

    public FileOrDrawableDecoder(int kind) {
        this.kind = kind;
    }
}

/*
 * Makes ImageDecoder fail on a partial or corrupt image rather than return a partly decoded one.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class NoPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}

/*
 * An image header parser that never identifies an image type and reads only the EXIF orientation
 * tag from a stream.
 */
package unnamed;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifHeaderParser implements com.bumptech.glide.load.ImageHeaderParser {
    @Override
    public final ImageType a(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public final ImageType b(InputStream inputStream) {
        return ImageType.UNKNOWN;
    }

    @Override
    public final int c(InputStream inputStream, v6 arrayPool) throws IOException {
        // A stream without the tag yields 1, and a stored 0 is reported as -1. The array pool is
        // not used.
        int orientation = (new ExifInterface(inputStream)).getAttributeInt("Orientation", 1);
        if (orientation == 0) {
            orientation = -1;
        }

        return orientation;
    }

}

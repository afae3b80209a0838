/*
 * Turns a Bitmap resource into JPEG bytes at quality 100 and releases the bitmap resource once its
 * bytes are copied.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final int quality;
    public final Bitmap.CompressFormat format;

    public BitmapTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.format = compressFormat;
        this.quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> data, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Compression runs before recycle, so the bitmap is read while its resource is still held.
        data.get().compress(format, quality, os);
        data.recycle();
        return new ByteArrayResource(os.toByteArray());
    }

}

/*
 * Decodes an InputStream into a bitmap resource by reading the whole stream into memory and
 * copying the bytes into a direct ByteBuffer. An ImageDecoder source built on that buffer goes to
 * BitmapCache.decode with the requested size and options. handles accepts every source, so the
 * cast in decode assumes the decoder is only given streams.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class InputStreamBitmapDecoder implements ResourceDecoder {
    public final BitmapCache bitmapDecoder = new BitmapCache();

    @Override
    public final boolean handles(Object source, Options requestOptions2) {
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options requestOptions2) throws IOException {
        InputStream inputStream = (InputStream) source;
        AtomicReference atomicReference = ByteBufferUtil.BUFFER_REF;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        AtomicReference atomicReference2 = ByteBufferUtil.BUFFER_REF;
        // Takes the shared 16 KB scratch buffer out of BUFFER_REF so no other caller uses it at
        // the same time, and allocates a new one if it is already taken; the buffer is put back
        // once the stream ends.
        byte[] buffer = (byte[]) atomicReference2.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[16384];
        }
        while (true) {
            int read = inputStream.read(buffer);
            if (read >= 0) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                atomicReference2.set(buffer);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(byteArray.length);
                allocateDirect.put(byteArray);
                ((Buffer) allocateDirect).position(0);
                ImageDecoder.Source createSource = ImageDecoder.createSource(allocateDirect);
                return this.bitmapDecoder.decode(createSource, width, height, requestOptions2);
            }
        }
    }
}

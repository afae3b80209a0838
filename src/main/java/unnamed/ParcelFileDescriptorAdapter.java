/*
 * Opener for a file-based data loader that produces ParcelFileDescriptor handles. open returns a
 * descriptor for the file, throwing FileNotFoundException when it cannot be opened. close casts
 * the object back and releases it, so every object from open should be passed to close.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorAdapter implements FileDataLoader.Opener {
    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final Object open(File data) throws FileNotFoundException {
        // 268435456 is the read-only mode.
        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(data, 268435456);

        return parcelFileDescriptor;
    }

    @Override
    public final void close(Object data) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) data;

        parcelFileDescriptor.close();

    }
}

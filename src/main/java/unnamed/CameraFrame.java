/*
 * Holds a camera frame's bytes with its size and offset, and rejects data too short for the stated
 * resolution; cropRect and rotated start as null and false.
 */
package unnamed;

import android.graphics.Rect;

public final class CameraFrame {
    public Rect cropRect;
    public boolean rotated;

    public final ByteSlice luminanceSource;
    public final int top;

    public CameraFrame(byte[] data, int width, int height, int left, int top) {
        this.luminanceSource = new ByteSlice(data, width, height);
        this.top = top;
        this.left = left;
        // Example: 640 by 480 needs at least 307200 bytes, and longer arrays are accepted.
        if ((width * height) > data.length) {
            throw new IllegalArgumentException(StringHelper.joinPair("Image data does not match the resolution. ", "x", " > ", width, height)
                    .append(data.length).toString());
        }
    }

    public final int left;
}

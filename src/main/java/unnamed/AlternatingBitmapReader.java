/*
 * Builds zxing binary bitmaps with HybridBinarizer for the collector, switching between the plain
 * luminance source and its inverse so both dark-on-light and light-on-dark codes get tried.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class AlternatingBitmapReader extends PossibleResultPointCollector {
    // alternates between the inverted and the plain image on each call
    @Override
    public final BinaryBitmap toBinaryBitmap(PlanarYUVLuminanceSource planarYUVLuminanceSource) {
        if (this.inverted) {
            this.inverted = false;
            return new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource.invert()));
        }

        this.inverted = true;
        return new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource));
    }

    /**
     * Starts false, so the first call returns the plain image and the second the inverted one.
     */
    public boolean inverted;

    public AlternatingBitmapReader(MultiFormatReader reader) {
        super(reader);
    }
}

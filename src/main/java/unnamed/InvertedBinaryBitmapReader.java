/*
 * Builds the binary bitmap from the inverted luminance frame, thresholded by ZXing's
 * HybridBinarizer. This lets codes printed light on dark be read as if they were dark on light.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class InvertedBinaryBitmapReader extends PossibleResultPointCollector {
    public InvertedBinaryBitmapReader(MultiFormatReader multiFormatReader) {
        super(multiFormatReader);
    }

    @Override
    public final BinaryBitmap toBinaryBitmap(PlanarYUVLuminanceSource planarYUVLuminanceSource) {
        return new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource.invert()));
    }
}

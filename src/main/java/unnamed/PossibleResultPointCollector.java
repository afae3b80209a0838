/*
 * Collects the candidate points ZXing reports during decoding into a list. It also converts camera
 * luminance data into the BinaryBitmap form that MultiFormatReader decodes.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;

public class PossibleResultPointCollector implements ResultPointCallback {
    public final MultiFormatReader reader;
    public final ArrayList possibleResultPoints;

    public PossibleResultPointCollector(MultiFormatReader reader) {
        this.reader = reader;
        this.possibleResultPoints = new ArrayList();
    }

    /**
     * HybridBinarizer picks thresholds locally per block, which copes with uneven lighting in
     * camera frames.
     */
    public BinaryBitmap toBinaryBitmap(PlanarYUVLuminanceSource source) {
        HybridBinarizer binarizer = new HybridBinarizer(source);
        return new BinaryBitmap(binarizer);
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        // Points are only appended; nothing in this class clears the list between frames.
        this.possibleResultPoints.add(point);
    }
}

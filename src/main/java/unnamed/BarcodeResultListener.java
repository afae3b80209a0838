/*
 * Receives a finished scan result and, separately, the ZXing candidate points found while
 * scanning.
 */
package unnamed;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeResultListener {
    void onResultReceived(ScanResultHolder scanResultHolder);

    void onPossibleResultPoints(List<ResultPoint> points);
}

// Hands the barcode view's decode results to a BarcodeResultListener: each result is wrapped in a ScanResultHolder, and possible result points pass through unchanged.
package unnamed;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public final class BarcodeResultForwarder implements BarcodeCallback {
    public final BarcodeResultListener listener;

    public BarcodeResultForwarder(BarcodeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        ScanResultHolder holder = new ScanResultHolder();
        holder.meta = result.getResult();
        this.listener.onResultReceived(holder);
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> resultPoints) {
        this.listener.onPossibleResultPoints(resultPoints);
    }
}

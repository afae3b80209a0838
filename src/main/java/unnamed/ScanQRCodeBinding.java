/*
 * View binding of activity_scan_qrcode (BaseScanQRCodeActivity builds it): the toolbar and the barcode scanner,
 * whose scanner layout (custom_barcode_scanner) holds the camera surface, the viewfinder, the border
 * frame and the scan line.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ScanQRCodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final DecoratedBarcodeView decoratedBarcodeView;
    public final ToolbarBinding toolBar;

    public ScanQRCodeBinding(LinearLayout rootView, DecoratedBarcodeView decoratedBarcodeView, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.decoratedBarcodeView = decoratedBarcodeView;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ScanQRCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanQRCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ScanQRCodeBinding bind(View view) {
        int id;
        id = R.id.decoratedBarcodeView;
        DecoratedBarcodeView decoratedBarcodeView = ViewBindings.findChildViewById(view, id);
        if (decoratedBarcodeView == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        return new ScanQRCodeBinding((LinearLayout) view, decoratedBarcodeView, toolBar);
    }

    private static ScanQRCodeBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

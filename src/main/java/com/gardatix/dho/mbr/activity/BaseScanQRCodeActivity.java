/*
 * Runs the shared QR scanning screen. It inflates the scan layout, checks that every required view
 * is present, sizes a square scan border and framing area from the screen, and animates a scan
 * line across the border. initViews sets up the toolbar, builds the capture object from the
 * launching intent, registers this activity as the barcode view's result listener, and then calls
 * populateData. onResume scans only once camera permission (and sometimes phone-state permission)
 * is granted under request code 100; a denial sets loadingFlag, so the next resume backs out. A
 * scan result hides the line, subclasses supply the title, and showInvalidQrDialog lets the user
 * rescan or close.
 */
package com.gardatix.dho.mbr.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CViewFinderView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarcodeResultForwarder;
import unnamed.BarcodeResultListener;
import unnamed.BirthdayBinding;
import unnamed.ConfirmDialog;
import unnamed.DialogUtils;
import unnamed.ImageSize;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.ScanAnimationListener;
import unnamed.ScanQRCodeBinding;
import unnamed.ScanResultHolder;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public abstract class BaseScanQRCodeActivity extends BaseActionBarActivity implements BarcodeResultListener, PermissionCallback {

    public static final int INITIAL_VALUE = 0;

    public Animation animScan;
    /**
     * Assigned in initViews; onResume, onPause and onDestroy all dereference it, so initViews must
     * run before any of them.
     */
    public CaptureManager capture;
    /**
     * Second binding over the same root view as the main binding; only createBinding assigns it,
     * and it holds the scan line and border used by populateData, the dialog and onScanResult.
     */
    public BirthdayBinding customBarcodeScannerBinding;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_scan_qrcode, null, false);
        // missingId always holds the ID about to be checked, so the exception below names the
        // first required view that is absent.
        int missingId = R.id.decoratedBarcodeView;
        DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(view,
                R.id.decoratedBarcodeView);
        if (decoratedBarcodeView != null) {
            missingId = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
            if (toolBarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);
                // The layout's root must be a LinearLayout or this cast fails.
                LinearLayout root = (LinearLayout) view;
                ScanQRCodeBinding scanQrCodeBinding = new ScanQRCodeBinding(root, decoratedBarcodeView, toolbarBinding);
                // the scanner overlay views live inside the same layout
                int missingOverlayId = R.id.line;
                // The overlay lookups follow the same first-missing-ID pattern, tracked separately
                // in missingOverlayId.
                View line = ViewBindings.findChildViewById(root, R.id.line);
                if (line != null) {
                    missingOverlayId = R.id.rlBorderBarcode;
                    RelativeLayout rlBorderBarcode = (RelativeLayout) ViewBindings.findChildViewById(root,
                            R.id.rlBorderBarcode);
                    if (rlBorderBarcode != null) {
                        missingOverlayId = R.id.zxing_barcode_surface;
                        // The barcode surface and viewfinder are only checked for presence here;
                        // populateData looks the surface up again by its ZXing library ID.
                        if ((BarcodeView) ViewBindings.findChildViewById(root, R.id.zxing_barcode_surface) != null) {
                            missingOverlayId = R.id.zxing_viewfinder_view;
                            if ((CViewFinderView) ViewBindings.findChildViewById(root, R.id.zxing_viewfinder_view)
                                    != null) {
                                customBarcodeScannerBinding = new BirthdayBinding(root, 0, line, rlBorderBarcode);
                                return scanQrCodeBinding;
                            }
                        }
                    }
                }
                // Reached when any overlay view is absent, after the main binding was built but
                // before customBarcodeScannerBinding is set.
                String resourceName = root.getResources().getResourceName(missingOverlayId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached only when the barcode view or toolbar is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ScanQRCodeBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder toolbarBuilder = new Toolbar.Builder(this);
        toolbarBuilder.setBackClickListener(new ThrottledClickListener() {

            @Override
            public void onThrottledClick(View v) {

                // Back goes through onBackPressed rather than finish, so any back handling in the
                // activity hierarchy still applies.
                onBackPressed();
            }
        });
        toolbarBuilder.title = getToolbarTitle();
        toolbarBuilder.showBackButton = true;
        toolbar.setBuilder(toolbarBuilder);

        // set capture view
        capture = new CaptureManager(this, ((ScanQRCodeBinding) getBinding()).decoratedBarcodeView);
        // The capture object is set up from the launching intent before this activity is
        // registered on the barcode view.
        capture.initializeFromIntent(this.getIntent(), null);
        ((ScanQRCodeBinding) getBinding()).decoratedBarcodeView.decodeSingle(new BarcodeResultForwarder(this));

        // Sizing and the scan animation run only after the capture object and the listener are in
        // place.
        populateData();
    }

    @Override
    public final void populateData() {
        ImageSize screenSize = ImageSize.DEFAULT;
        int margin = (int) screenSize.scale(getResources().getDimension(R.dimen.dialog_margin_horizontal));
        int heightScreen = screenSize.height;
        int widthScreen = screenSize.width;

        // The border square is the smaller screen side minus a margin on each side. For example,
        // height 1920, width 1080 and margin 40 give min(1840, 1000) = 1000.
        int minSizeWithoutMargin = Math.min(heightScreen - (2 * margin), widthScreen - (2 * margin));
        // The framing square is the same size less the scaled size_8 dimension. If that dimension
        // scales to 16, the 1000 example becomes 984, so the decode area sits inside the drawn
        // border.
        int minSizeWithoutBorder = (int) (Math.min(heightScreen - (2 * margin), widthScreen - (2 * margin)) - screenSize.scale(getResources().getDimension(R.dimen.size_8)));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(minSizeWithoutMargin, minSizeWithoutMargin);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = minSizeWithoutMargin;
        layoutParams.height = minSizeWithoutMargin;
        ((RelativeLayout) getCustomBarcodeScannerBinding().textView).setLayoutParams(layoutParams);
        BarcodeView barcodeView = (BarcodeView) ((ScanQRCodeBinding) getBinding()).decoratedBarcodeView
                .findViewById(com.google.zxing.client.android.R.id.zxing_barcode_surface);
        barcodeView.setFramingRectSize(new Size(minSizeWithoutBorder, minSizeWithoutBorder));

        // One Animation instance is kept in animScan so the try-again handler can restart the same
        // animation.
        animScan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scan);
        animScan.setAnimationListener(new ScanAnimationListener(this));
        ((View) getCustomBarcodeScannerBinding().container).startAnimation(animScan);
    }

    @Override
    public final void loadData() {
    }

    public final BirthdayBinding getCustomBarcodeScannerBinding() {
        return customBarcodeScannerBinding;
    }

    public abstract String getToolbarTitle();

    /**
     * Shown by subclasses after a bad code. Try again re-registers this activity as the result
     * listener, calls into the barcode view, and makes the scan line visible and animated again,
     * undoing what onScanResult did. Close finishes the activity.
     */
    public final void showInvalidQrDialog() {
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
        dialogBuilder.setMessage(R.string.STR_INVALID_QR_CODE);

        ThrottledClickListener tryAgainClickListener = new ThrottledClickListener() {

            @Override
            public void onThrottledClick(View v) {
                ((ScanQRCodeBinding) getBinding()).decoratedBarcodeView.decodeSingle(new BarcodeResultForwarder(BaseScanQRCodeActivity.this));
                ((ScanQRCodeBinding) getBinding()).decoratedBarcodeView.resume();
                ((View) getCustomBarcodeScannerBinding().container).setVisibility(View.VISIBLE);
                ((View) getCustomBarcodeScannerBinding().container).startAnimation(animScan);
            }
        };
        dialogBuilder.positiveTextId = R.string.STR_TRY_AGAIN;
        dialogBuilder.positiveClickListener = tryAgainClickListener;

        ThrottledClickListener closeClickListener = new ThrottledClickListener() {

            @Override
            public void onThrottledClick(View v) {

                finish();
            }
        };
        dialogBuilder.negativeTextId = R.string.STR_CLOSE;
        dialogBuilder.negativeClickListener = closeClickListener;

        DialogUtils.showDialog(dialogBuilder);
    }

    @Override
    public final void onPossibleResultPoints(List<ResultPoint> resultPoints) {
    }
    
    @Override
    public final void onPermissionsResult(int requestCode, String[] permissions) {
    }

    /**
     * Only request code 100, the code onResume uses, sets loadingFlag. Other codes are ignored.
     */
    @Override
    public final void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case 100:
                loadingFlag = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The capture manager marks itself destroyed, cancels its
        // inactivity timer and clears every pending callback and message of its handler.
        capture.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadingFlag set by a camera-permission denial makes every later resume back out instead
        // of asking again.
        if (loadingFlag) {
            onBackPressed();
        } else {
            // This activity is registered as the permission callback before the request, so
            // onPermissionDenied is the handler for code 100.
            permissionCallback = this;
            ArrayList<PermissionUtils.Permission> permissions = new ArrayList<>();
            permissions.add(PermissionUtils.Permission.CAMERA);
            if (SystemUtils.isAndroid12OrLater()) {
                permissions.add(PermissionUtils.Permission.READ_PHONE_STATE);
            }
            // A true return ends onResume here, so capture.d() runs only when this check returns
            // false. Rejection from the prompt backs out through onBackPressed.
            if (requestPermissions(permissions, 100, new PermissionRequest() {

                @Override
                public void onAction() {

                    onBackPressed();
                }
            })) {
                return;
            }

            capture.onResume();
        }
    }

    /**
     * After a result, the scan line's animation is cleared and the line is hidden;
     * showInvalidQrDialog's try-again path restores both.
     */
    @Override
    public void onResultReceived(ScanResultHolder scanResult) {
        scanResult.meta.getText();
        ((ScanQRCodeBinding) getBinding()).decoratedBarcodeView.pause();
        ((View) getCustomBarcodeScannerBinding().container).setAnimation(null);
        ((View) getCustomBarcodeScannerBinding().container).setVisibility(View.GONE);
    }

}

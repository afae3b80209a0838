/*
 * View binding of activity_coupon_qrcode (ShowCouponQRCodeActivity builds it): the coupon QR image, name,
 * code and creation time. The close button is in the layout but not kept. ivQrcode and qrImage are the
 * QR image under the names QrCodeTask and CallbackDispatcher use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Collects the coupon QR screen's views for direct field access. inflate builds the tree, then
 * bind checks six ids in order, binds the toolbar through ToolbarBinding and constructs the
 * binding. The first absent id goes to missing, which throws. The constructor fills three image
 * fields from one argument.
 */
public final class ActivityCouponQrcodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView qrCodeView;
    public final ToolbarBinding toolbarBinding;
    public final CTextView couponCodeView;
    public final CTextView createTimeView;
    public final CTextView couponNameView;
    /**
     * Same ImageView as qrCodeView and qrImage. All three are set from one constructor argument,
     * so setting an image through any of them changes the one view.
     */
    public final ImageView ivQrcode;
    public final ImageView qrImage;

    public ActivityCouponQrcodeBinding(LinearLayout rootView, ImageView qrCodeView, ToolbarBinding toolbarBinding, CTextView couponCodeView, CTextView createTimeView, CTextView couponNameView) {
        this.rootView = rootView;
        this.qrCodeView = qrCodeView;
        this.toolbarBinding = toolbarBinding;
        this.couponCodeView = couponCodeView;
        this.createTimeView = createTimeView;
        this.couponNameView = couponNameView;
        this.ivQrcode = qrCodeView;
        this.qrImage = qrCodeView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityCouponQrcodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCouponQrcodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the inflated root rather than the parent;
        // attachToParent true then needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_coupon_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityCouponQrcodeBinding bind(View view) {
        int id;
        // btnClose must exist even though no field keeps it. The result is only tested for null,
        // so removing it from the layout makes bind throw.
        id = R.id.btnClose;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivQrcode;
        // The view is found under the ivQrcode id but stored as qrCodeView, and the constructor
        // copies it to the other two image fields.
        ImageView qrCodeView = ViewBindings.findChildViewById(view, id);
        if (qrCodeView == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolbarBindingView = ViewBindings.findChildViewById(view, id);
        if (toolbarBindingView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
        id = R.id.tvCouponCode;
        CTextView couponCodeView = ViewBindings.findChildViewById(view, id);
        if (couponCodeView == null) {
            return missing(view, id);
        }
        id = R.id.tvCouponCreateTime;
        CTextView createTimeView = ViewBindings.findChildViewById(view, id);
        if (createTimeView == null) {
            return missing(view, id);
        }
        id = R.id.tvCouponName;
        CTextView couponNameView = ViewBindings.findChildViewById(view, id);
        if (couponNameView == null) {
            return missing(view, id);
        }
        // Reached only when all six lookups succeed; the root must be a LinearLayout for the cast.
        return new ActivityCouponQrcodeBinding((LinearLayout) view, qrCodeView, toolbarBinding, couponCodeView, createTimeView, couponNameView);
    }

    /**
     * Always throws. The binding return type only lets bind write return missing(...) on each
     * failure path.
     */
    private static ActivityCouponQrcodeBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding of activity_payment_points (PaymentPointsActivity builds it): the payment-method logos, the
 * point amount and cost, and the two web views (posted form data and plain URL).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds eleven views of activity_payment_points plus the root; every field is set once in the
 * constructor, which bind calls only after all twelve of its lookups succeed.
 */
public final class ActivityPaymentPointsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivAlipay;
    public final ImageView ivJcb;
    public final ImageView ivMastercard;
    public final ImageView ivNganluong;
    public final ImageView ivPaypal;
    public final ImageView ivVisa;
    public final ToolbarBinding toolBar;
    public final CTextView tvAmountPoint;
    public final CTextView tvCostPoint;
    public final WebView webViewFormData;
    public final WebView webViewUrl;

    public ActivityPaymentPointsBinding(ConstraintLayout rootView, ImageView ivAlipay, ImageView ivJcb, ImageView ivMastercard, ImageView ivNganluong, ImageView ivPaypal, ImageView ivVisa, ToolbarBinding toolBar, CTextView tvAmountPoint, CTextView tvCostPoint, WebView webViewFormData, WebView webViewUrl) {
        this.rootView = rootView;
        this.ivAlipay = ivAlipay;
        this.ivJcb = ivJcb;
        this.ivMastercard = ivMastercard;
        this.ivNganluong = ivNganluong;
        this.ivPaypal = ivPaypal;
        this.ivVisa = ivVisa;
        this.toolBar = toolBar;
        this.tvAmountPoint = tvAmountPoint;
        this.tvCostPoint = tvCostPoint;
        this.webViewFormData = webViewFormData;
        this.webViewUrl = webViewUrl;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityPaymentPointsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentPointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but unattached, so inflate returns the root
        // itself, which bind then checks.
        View view = inflater.inflate(R.layout.activity_payment_points, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityPaymentPointsBinding bind(View view) {
        int id;
        // iv_payment must exist, but no field keeps it, so the layout cannot drop it even though
        // callers never reach it through the binding.
        id = R.id.iv_payment;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The six logo lookups run in the order ivAlipay, ivJcb, ivMastercard, ivNganluong,
        // ivPaypal, ivVisa; if ivJcb and ivVisa are both missing, the message names ivJcb.
        id = R.id.ivAlipay;
        ImageView ivAlipay = ViewBindings.findChildViewById(view, id);
        if (ivAlipay == null) {
            return missing(view, id);
        }
        id = R.id.ivJcb;
        ImageView ivJcb = ViewBindings.findChildViewById(view, id);
        if (ivJcb == null) {
            return missing(view, id);
        }
        id = R.id.ivMastercard;
        ImageView ivMastercard = ViewBindings.findChildViewById(view, id);
        if (ivMastercard == null) {
            return missing(view, id);
        }
        id = R.id.ivNganluong;
        ImageView ivNganluong = ViewBindings.findChildViewById(view, id);
        if (ivNganluong == null) {
            return missing(view, id);
        }
        id = R.id.ivPaypal;
        ImageView ivPaypal = ViewBindings.findChildViewById(view, id);
        if (ivPaypal == null) {
            return missing(view, id);
        }
        id = R.id.ivVisa;
        ImageView ivVisa = ViewBindings.findChildViewById(view, id);
        if (ivVisa == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // Bound before the text and web views are checked, so any failure after this point
        // discards a toolbar binding that has already been built.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvAmountPoint;
        // The amount and cost texts are assigned as CTextView, so a view of another type at these
        // ids throws ClassCastException on assignment.
        CTextView tvAmountPoint = ViewBindings.findChildViewById(view, id);
        if (tvAmountPoint == null) {
            return missing(view, id);
        }
        id = R.id.tvCostPoint;
        CTextView tvCostPoint = ViewBindings.findChildViewById(view, id);
        if (tvCostPoint == null) {
            return missing(view, id);
        }
        id = R.id.webViewFormData;
        WebView webViewFormData = ViewBindings.findChildViewById(view, id);
        if (webViewFormData == null) {
            return missing(view, id);
        }
        // This is the last check; only after webViewUrl is found does bind build the binding.
        id = R.id.webViewUrl;
        WebView webViewUrl = ViewBindings.findChildViewById(view, id);
        if (webViewUrl == null) {
            return missing(view, id);
        }
        // The root must be a ConstraintLayout; the arguments follow the constructor's order, so
        // adding a view means changing the field list, the constructor and this call together.
        return new ActivityPaymentPointsBinding((ConstraintLayout) view, ivAlipay, ivJcb, ivMastercard, ivNganluong, ivPaypal, ivVisa, toolBar, tvAmountPoint, tvCostPoint, webViewFormData, webViewUrl);
    }

    /**
     * Always throws a NullPointerException naming the resource of id; its binding return type only
     * lets bind end each failed check with return.
     */
    private static ActivityPaymentPointsBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

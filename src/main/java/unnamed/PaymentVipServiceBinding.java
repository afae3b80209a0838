/*
 * View binding of activity_payment_vip_service (PaymentVipServiceActivity builds it): the toolbar and the
 * web view that shows the VIP payment form.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Turns the VIP payment layout into views in one inflate-and-bind pass. inflate builds the layout
 * without attaching it, adds it to the parent itself when asked, then bind resolves the toolbar
 * include and the form's web view by id and wraps the root, cast to ConstraintLayout, together
 * with them.
 */
public final class PaymentVipServiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ToolbarBinding toolbar;
    public final WebView webView;

    public PaymentVipServiceBinding(ConstraintLayout rootView, ToolbarBinding toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PaymentVipServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentVipServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the returned view, so bind receives the layout
        // root itself; attachToParent true with a null parent throws on addView.
        View view = inflater.inflate(R.layout.activity_payment_vip_service, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static PaymentVipServiceBinding bind(View view) {
        int id;
        // id is reassigned before each lookup so missing can name the exact id that failed.
        id = R.id.toolBar;
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        id = R.id.webViewFormData;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return missing(view, id);
        }
        return new PaymentVipServiceBinding((ConstraintLayout) view, toolbar, webView);
    }

    /**
     * Never returns normally; the return type only lets bind write return missing(...) on each
     * failed lookup.
     */
    private static PaymentVipServiceBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding of activity_clinic_page (DHOClinicPageActivity builds it): the toolbar and the clinic web view.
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
 * Holds the root, the toolbar's own binding and the web view, all set once by the constructor.
 */
public final class ClinicPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ToolbarBinding toolbar;
    public final WebView webView;

    public ClinicPageBinding(ConstraintLayout rootView, ToolbarBinding toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ClinicPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ClinicPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view by hand, so bind receives the layout
        // root; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_clinic_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ClinicPageBinding bind(View view) {
        int id;
        // The id is toolBar, though the field is named toolbar. The toolbar is an included layout,
        // wrapped in its own binding.
        id = R.id.toolBar;
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        // The web view's id is webviewClinicPage; it is exposed as webView.
        id = R.id.webviewClinicPage;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return missing(view, id);
        }
        // The root is cast to ConstraintLayout; a different root type throws ClassCastException.
        return new ClinicPageBinding((ConstraintLayout) view, toolbar, webView);
    }

    /**
     * Always throws NullPointerException naming the missing id, so the ClinicPageBinding return
     * type is never used.
     */
    private static ClinicPageBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding of activity_dho_store_page (DHOStorePageActivity builds it): the toolbar and the store web
 * view. The root ConstraintLayout is held twice, as rootView and layout; header is the toolbar under a
 * second name.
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

public final class StorePageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ToolbarBinding toolbar;
    public final ConstraintLayout layout;
    public final WebView webView;
    public final ToolbarBinding header;

    public StorePageBinding(ConstraintLayout rootView, ToolbarBinding toolbar, ConstraintLayout layout, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layout = layout;
        this.webView = webView;
        this.header = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static StorePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StorePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_dho_store_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static StorePageBinding bind(View view) {
        int id;
        id = R.id.toolBar;
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        id = R.id.wedViewDhoStore;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return missing(view, id);
        }
        return new StorePageBinding((ConstraintLayout) view, toolbar, (ConstraintLayout) view, webView);
    }

    private static StorePageBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding of activity_webview_content, shared by WebViewContentActivity and its subclasses (VIP detail,
 * user guide): the toolbar, the user-guide link and the web view. toolBar is toolBarBinding under a
 * second name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Gives web-content screens their toolbar, user-guide text and WebView as fields. inflate builds
 * the tree from activity_webview_content and passes it to bind. bind resolves the toolbar first,
 * then the text and the web view, and builds the binding or throws through missing for the first
 * absent id. The constructor stores the toolbar binding under two names.
 */
public final class ActivityDetailVipBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolBarBinding;
    public final CTextView tvUserGuide;
    public final WebView webView;
    /**
     * Assigned from the same ToolbarBinding as toolBarBinding, so both fields refer to one object.
     */
    public final ToolbarBinding toolBar;

    public ActivityDetailVipBinding(LinearLayout rootView, ToolbarBinding toolBarBinding, CTextView tvUserGuide, WebView webView) {
        this.rootView = rootView;
        this.toolBarBinding = toolBarBinding;
        this.tvUserGuide = tvUserGuide;
        this.webView = webView;
        this.toolBar = toolBarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityDetailVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDetailVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand only if attachToParent is set, which needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.activity_webview_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityDetailVipBinding bind(View view) {
        int id;
        id = R.id.toolBar;
        // The toolbar is checked first, so when several ids are missing the message names toolBar.
        View toolBarBindingView = ViewBindings.findChildViewById(view, id);
        if (toolBarBindingView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBarBinding = ToolbarBinding.bind(toolBarBindingView);
        id = R.id.tvUserGuide;
        CTextView tvUserGuide = ViewBindings.findChildViewById(view, id);
        if (tvUserGuide == null) {
            return missing(view, id);
        }
        id = R.id.webView;
        // The WebView is looked up like any other child; bind does no setup on it.
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return missing(view, id);
        }
        return new ActivityDetailVipBinding((LinearLayout) view, toolBarBinding, tvUserGuide, webView);
    }

    /**
     * Throws NullPointerException with the id's resource name and never returns. For example, a
     * missing webView gives a message ending in its full id name.
     */
    private static ActivityDetailVipBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding of web_page, a web page panel (the smart-clinic page of the doctor profile): the web view, its
 * loading spinner and the enlarge icon. The root is held twice, as rootView and container; type is the
 * panel kind the builder passes (1 for the clinic page).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

public final class WebPageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final RelativeLayout container;
    public final WebView webView;
    public final int type;

    public WebPageBinding(RelativeLayout rootView, ImageView iconView, ProgressBar progressBar, RelativeLayout container, WebView webView, int type) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.container = container;
        this.webView = webView;
        this.type = type;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static WebPageBinding bind(View view) {
        int id;
        id = R.id.ivEnlargeClinicPage;
        ImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            return missing(view, id);
        }
        id = R.id.progressBarClinicPage;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            return missing(view, id);
        }
        id = R.id.webviewClinicPage;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return missing(view, id);
        }
        return new WebPageBinding((RelativeLayout) view, iconView, progressBar, (RelativeLayout) view, webView, 1);
    }

    private static WebPageBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

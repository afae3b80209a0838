/*
 * View binding of activity_disclaimer (DisclaimerActivity builds it): the title icon and text, the disclaimer
 * web view and the OK / cancel buttons. The disclaimer helpers reach the same views under other names:
 * webView (the web view), titleText (the title), okButton and agreeButton (OK), searchButton and
 * footerView (the second button), footer (the title icon) and loadingView (the cancel button, kept
 * hidden). headerView is the RelativeLayout that holds the title icon and text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

public final class DisclaimerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnCancel;
    public final CButton btnOk;
    public final ImageView ivTittle;
    public final CTextView tvItemName;
    public final WebView wedViewTerms;
    public final WebView webView;
    public final CTextView titleText;
    public final CButton okButton;
    public final CButton agreeButton;
    public final CButton searchButton;
    public final CButton footerView;
    public final ImageView footer;
    public final CButton loadingView;
    public final RelativeLayout headerView;

    public DisclaimerBinding(ConstraintLayout rootView, CButton btnCancel, CButton btnOk, ImageView ivTittle, CTextView tvItemName, WebView wedViewTerms) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.ivTittle = ivTittle;
        this.tvItemName = tvItemName;
        this.wedViewTerms = wedViewTerms;
        this.webView = wedViewTerms;
        this.titleText = tvItemName;
        this.okButton = btnOk;
        this.agreeButton = btnOk;
        this.searchButton = btnCancel;
        this.footerView = btnCancel;
        this.footer = ivTittle;
        this.loadingView = btnCancel;
        // The header panel around the title icon and text.
        this.headerView = rootView.findViewById(R.id.vHeader);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DisclaimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DisclaimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DisclaimerBinding bind(View view) {
        int id;
        id = R.id.vHeader;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnCancel;
        CButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            return missing(view, id);
        }
        id = R.id.btnOk;
        CButton btnOk = ViewBindings.findChildViewById(view, id);
        if (btnOk == null) {
            return missing(view, id);
        }
        id = R.id.ivTittle;
        ImageView ivTittle = ViewBindings.findChildViewById(view, id);
        if (ivTittle == null) {
            return missing(view, id);
        }
        id = R.id.tvItemName;
        CTextView tvItemName = ViewBindings.findChildViewById(view, id);
        if (tvItemName == null) {
            return missing(view, id);
        }
        id = R.id.wedViewTerms;
        WebView wedViewTerms = ViewBindings.findChildViewById(view, id);
        if (wedViewTerms == null) {
            return missing(view, id);
        }
        return new DisclaimerBinding((ConstraintLayout) view, btnCancel, btnOk, ivTittle, tvItemName, wedViewTerms);
    }

    private static DisclaimerBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

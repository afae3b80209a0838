/*
 * View binding of activity_search_advance (AdvanceActivity inflates it): the language and region selections in
 * their scroll view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Keeps the LinearLayout root with final references to the scroll view, the toolbar's nested
 * binding, and the language and region text views.
 */
public final class ActivitySearchAdvanceBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ScrollView scrollView;
    public final ToolbarBinding toolBar;
    public final CTextView tvLanguage;
    public final CTextView tvRegion;

    public ActivitySearchAdvanceBinding(LinearLayout rootView, ScrollView scrollView, ToolbarBinding toolBar, CTextView tvLanguage, CTextView tvRegion) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
        this.tvLanguage = tvLanguage;
        this.tvRegion = tvRegion;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySearchAdvanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchAdvanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root. Attaching to parent, when asked, happens
        // through addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_search_advance, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivitySearchAdvanceBinding bind(View view) {
        // There is no labeled block here: each failed lookup returns through missing, which
        // throws. As in the other bindings, the first absent id is the one named.
        int id;
        id = R.id.scrollView;
        // Looked up in the order scrollView, toolBar, tvLanguage, tvRegion. With tvLanguage and
        // tvRegion both absent, the message names tvLanguage.
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The toolbar include is bound as soon as its root is found.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvLanguage;
        CTextView tvLanguage = ViewBindings.findChildViewById(view, id);
        if (tvLanguage == null) {
            return missing(view, id);
        }
        id = R.id.tvRegion;
        CTextView tvRegion = ViewBindings.findChildViewById(view, id);
        if (tvRegion == null) {
            return missing(view, id);
        }
        // Throws ClassCastException unless the layout root is a LinearLayout.
        return new ActivitySearchAdvanceBinding((LinearLayout) view, scrollView, toolBar, tvLanguage, tvRegion);
    }

    /**
     * Always throws, so it never returns a value. The binding return type only lets each call site
     * write return missing(view, id).
     */
    private static ActivitySearchAdvanceBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

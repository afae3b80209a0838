/*
 * Binding of activity_general_history as FocusChangeHandler reads it: only the search field, whose cursor it
 * shows while the field has focus.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;

/**
 * Exposes a single child of activity_general_history: whatever other views the layout has, bind
 * requires only this one.
 */
public final class ActivityGeneralHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The field is named edSearch, yet bind fills it from the view under R.id.edtSearch.
     */
    public final CEditText edSearch;

    public ActivityGeneralHistoryBinding(LinearLayout rootView, CEditText edSearch) {
        this.rootView = rootView;
        this.edSearch = edSearch;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityGeneralHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGeneralHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_general_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityGeneralHistoryBinding bind(View view) {
        int id;
        // The id name is edtSearch, so a layout that renames or drops it makes bind throw naming
        // edtSearch.
        id = R.id.edtSearch;
        CEditText edSearch = ViewBindings.findChildViewById(view, id);
        if (edSearch == null) {
            return missing(view, id);
        }
        // The root must be a LinearLayout; any other root type throws ClassCastException here.
        return new ActivityGeneralHistoryBinding((LinearLayout) view, edSearch);
    }

    /**
     * Always throws a NullPointerException carrying the full resource name of id; the return type
     * exists only so bind can write return missing(...).
     */
    private static ActivityGeneralHistoryBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

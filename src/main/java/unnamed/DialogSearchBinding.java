/*
 * View binding of dialog_search, the search dialog: the search field and its search icon, whose image and
 * cursor FocusChangeHandler switches with the focus.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;

/**
 * Holds the search field and its icon. Create it through inflate or bind.
 */
public final class DialogSearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The field is named edSearch, but bind finds it by the id edtSearch, so an error message
     * names edtSearch.
     */
    public final CEditText edSearch;
    /**
     * Found by the id ivSearch, so a failure message shows that name and not the field name.
     */
    public final ImageView ivSearchIcon;

    public DialogSearchBinding(ConstraintLayout rootView, CEditText edSearch, ImageView ivSearchIcon) {
        this.rootView = rootView;
        this.edSearch = edSearch;
        this.ivSearchIcon = ivSearchIcon;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached and added by hand only when attachToParent is true. In that case parent
     * must be non-null.
     */
    public static DialogSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DialogSearchBinding bind(View view) {
        int id;
        id = R.id.edtSearch;
        CEditText edSearch = ViewBindings.findChildViewById(view, id);
        if (edSearch == null) {
            // missing always throws, so this return never yields a value and only lets the call
            // end the method.
            return missing(view, id);
        }
        id = R.id.ivSearch;
        ImageView ivSearchIcon = ViewBindings.findChildViewById(view, id);
        if (ivSearchIcon == null) {
            return missing(view, id);
        }
        return new DialogSearchBinding((ConstraintLayout) view, edSearch, ivSearchIcon);
    }

    /**
     * Declared to return the binding type so callers can write return missing(...). It never
     * returns normally.
     */
    private static DialogSearchBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

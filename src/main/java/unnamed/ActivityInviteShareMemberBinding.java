/*
 * View binding of the search box of activity_search_invite_member (its frame, icon and text), as
 * FocusChangeHandler restyles it on focus.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;

/**
 * Holds the root and the three search-box views of activity_search_invite_member; an instance is
 * built only through bind.
 */
public final class ActivityInviteShareMemberBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout searchContainer;
    public final ImageView ivSearchIcon;
    public final CEditText edSearch;

    public ActivityInviteShareMemberBinding(LinearLayout rootView, LinearLayout searchContainer, ImageView ivSearchIcon, CEditText edSearch) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.ivSearchIcon = ivSearchIcon;
        this.edSearch = edSearch;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityInviteShareMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInviteShareMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated is activity_search_invite_member, not one named after this class;
        // the parent supplies layout params, but attaching waits for the check below.
        View view = inflater.inflate(R.layout.activity_search_invite_member, parent, false);
        if (attachToParent) {
            // Adding the view after inflation keeps the returned binding's root equal to the view
            // placed in the parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityInviteShareMemberBinding bind(View view) {
        int id;
        missingId:
        {
            // Ids and field names differ: lnSearch is searchContainer, ivSearch is ivSearchIcon
            // and edtSearch is edSearch.
            id = R.id.lnSearch;
            LinearLayout searchContainer = ViewBindings.findChildViewById(view, id);
            if (searchContainer == null) {
                break missingId;
            }
            id = R.id.ivSearch;
            ImageView ivSearchIcon = ViewBindings.findChildViewById(view, id);
            if (ivSearchIcon == null) {
                break missingId;
            }
            id = R.id.edtSearch;
            // The generic lookup is assigned as a CEditText, so a view of another type at
            // edtSearch throws ClassCastException here.
            CEditText edSearch = ViewBindings.findChildViewById(view, id);
            if (edSearch == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to succeed.
            return new ActivityInviteShareMemberBinding((LinearLayout) view, searchContainer, ivSearchIcon, edSearch);
        }
        // Reached only by a break, when id names the first lookup that found nothing.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * View binding of dialog_switch_account (SwitchAccountDialog builds it): the current account header (avatar,
 * name, account), the list of other accounts and the add-account / manage-accounts rows. The status icon
 * and the bottom space are in the layout but not kept.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class SwitchAccountBinding implements ViewBinding {
    /**
     * This is the inflated root itself. bind casts it to ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final RoundedImageViewApp avatar;
    public final RecyclerView accountRecycler;
    public final CTextView tvAccount;
    public final CTextView tvAddOtherAccount;
    public final CTextView tvManageAccount;
    public final CTextView tvName;
    public final View viewFormat;
    public final View viewFormatHeader;
    public final View viewLine;
    public final View viewLineList;

    public SwitchAccountBinding(ConstraintLayout rootView, RoundedImageViewApp avatar, RecyclerView accountRecycler, CTextView tvAccount, CTextView tvAddOtherAccount, CTextView tvManageAccount, CTextView tvName, View viewFormat, View viewFormatHeader, View viewLine, View viewLineList) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.accountRecycler = accountRecycler;
        this.tvAccount = tvAccount;
        this.tvAddOtherAccount = tvAddOtherAccount;
        this.tvManageAccount = tvManageAccount;
        this.tvName = tvName;
        this.viewFormat = viewFormat;
        this.viewFormatHeader = viewFormatHeader;
        this.viewLine = viewLine;
        this.viewLineList = viewLineList;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SwitchAccountBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static SwitchAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root that bind needs.
        // attachToParent adds it afterwards, and then parent must not be null.
        View view = inflater.inflate(R.layout.dialog_switch_account, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static SwitchAccountBinding bind(View view) {
        int id;
        // ivStatus and spaceBottom are only checked for presence. A layout without either makes
        // bind throw, even though neither is stored.
        id = R.id.ivStatus;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.spaceBottom;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivAvatar;
        // findChildViewById searches the root's descendants and returns an unchecked generic. A
        // view of another type with this id throws ClassCastException at this assignment.
        RoundedImageViewApp avatar = ViewBindings.findChildViewById(view, id);
        if (avatar == null) {
            return missing(view, id);
        }
        id = R.id.rycAccount;
        RecyclerView accountRecycler = ViewBindings.findChildViewById(view, id);
        if (accountRecycler == null) {
            return missing(view, id);
        }
        id = R.id.tvAccount;
        CTextView tvAccount = ViewBindings.findChildViewById(view, id);
        if (tvAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvAddOtherAccount;
        CTextView tvAddOtherAccount = ViewBindings.findChildViewById(view, id);
        if (tvAddOtherAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvManageAccount;
        CTextView tvManageAccount = ViewBindings.findChildViewById(view, id);
        if (tvManageAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvName;
        CTextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        id = R.id.view_format_header;
        View viewFormatHeader = ViewBindings.findChildViewById(view, id);
        if (viewFormatHeader == null) {
            return missing(view, id);
        }
        id = R.id.viewLine;
        View viewLine = ViewBindings.findChildViewById(view, id);
        if (viewLine == null) {
            return missing(view, id);
        }
        id = R.id.viewLineList;
        View viewLineList = ViewBindings.findChildViewById(view, id);
        if (viewLineList == null) {
            return missing(view, id);
        }
        // The root must be a ConstraintLayout, or this cast throws.
        return new SwitchAccountBinding((ConstraintLayout) view, avatar, accountRecycler, tvAccount, tvAddOtherAccount, tvManageAccount, tvName, viewFormat, viewFormatHeader, viewLine, viewLineList);
    }

    /**
     * The return type lets bind write return missing(...), but this method always throws.
     */
    private static SwitchAccountBinding missing(View view, int id) {
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // layout id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

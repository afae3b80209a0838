/*
 * View binding of activity_search_invite_member (InviteShareMemberActivity): searching a member by
 * e-mail or phone (with country code), the member found (avatar, name, e-mail) and the invite
 * button.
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
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * Holds the views of activity_search_invite_member. Instances come from bind or the inflate
 * methods, and the constructor only stores what it is given, without null checks.
 */
public final class InviteShareBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind requires it to be a LinearLayout.
     */
    public final LinearLayout rootView;
    public final CButton btnInvite;
    public final CEditText edtSearch;
    public final RoundedImageViewApp ivAvataMember;
    public final ImageView ivMsgInputExactly;
    public final ImageView ivSearch;
    public final LinearLayout llCountryCode;
    public final LinearLayout lnSearch;
    public final LinearLayout lnShowMember;
    /**
     * Its own binding of the included toolbar layout, created in bind from the toolBar view.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvByEmail;
    public final CTextView tvByPhone;
    public final CTextView tvCountryCode;
    public final CTextView tvHintWhite;
    public final CTextView tvMemberEmail;
    public final CTextView tvMemberName;
    public final CTextView tvMsgAccount;

    /**
     * Does no lookups of its own, so a direct call must pass views from one tree to keep the
     * fields consistent.
     */
    public InviteShareBinding(LinearLayout rootView, CButton btnInvite, CEditText edtSearch, RoundedImageViewApp ivAvataMember, ImageView ivMsgInputExactly, ImageView ivSearch, LinearLayout llCountryCode, LinearLayout lnSearch, LinearLayout lnShowMember, ToolbarBinding toolBar, CTextView tvByEmail, CTextView tvByPhone, CTextView tvCountryCode, CTextView tvHintWhite, CTextView tvMemberEmail, CTextView tvMemberName, CTextView tvMsgAccount) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
        this.edtSearch = edtSearch;
        this.ivAvataMember = ivAvataMember;
        this.ivMsgInputExactly = ivMsgInputExactly;
        this.ivSearch = ivSearch;
        this.llCountryCode = llCountryCode;
        this.lnSearch = lnSearch;
        this.lnShowMember = lnShowMember;
        this.toolBar = toolBar;
        this.tvByEmail = tvByEmail;
        this.tvByPhone = tvByPhone;
        this.tvCountryCode = tvCountryCode;
        this.tvHintWhite = tvHintWhite;
        this.tvMemberEmail = tvMemberEmail;
        this.tvMemberName = tvMemberName;
        this.tvMsgAccount = tvMsgAccount;
    }

    @Override
    public final View getRoot() {
        // Returns the view passed as rootView, which is the freshly inflated layout when the
        // binding came from inflate.
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout parameters are not
     * applied to any container.
     */
    public static InviteShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, because attaching happens through addView below. So
        // when attachToParent is true, parent must not be null.
        View view = inflater.inflate(R.layout.activity_search_invite_member, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind throws NullPointerException if any required child is missing from the inflated
        // layout.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InviteShareBinding bind(View view) {
        // Holds the id of the lookup in progress; after a break it identifies the missing view.
        int id;
        // Every break jumps past the return to the throw after this block.
        missingId:
        {
            // Lookups run in alphabetical id order and stop at the first miss. If both ivSearch
            // and tvMsgAccount were absent, only ivSearch would be named.
            id = R.id.btnInvite;
            CButton btnInvite = ViewBindings.findChildViewById(view, id);
            if (btnInvite == null) {
                break missingId;
            }
            id = R.id.edtSearch;
            CEditText edtSearch = ViewBindings.findChildViewById(view, id);
            if (edtSearch == null) {
                break missingId;
            }
            id = R.id.ivAvataMember;
            RoundedImageViewApp ivAvataMember = ViewBindings.findChildViewById(view, id);
            if (ivAvataMember == null) {
                break missingId;
            }
            id = R.id.ivMsgInputExactly;
            ImageView ivMsgInputExactly = ViewBindings.findChildViewById(view, id);
            if (ivMsgInputExactly == null) {
                break missingId;
            }
            id = R.id.ivSearch;
            ImageView ivSearch = ViewBindings.findChildViewById(view, id);
            if (ivSearch == null) {
                break missingId;
            }
            id = R.id.llCountryCode;
            LinearLayout llCountryCode = ViewBindings.findChildViewById(view, id);
            if (llCountryCode == null) {
                break missingId;
            }
            id = R.id.lnSearch;
            LinearLayout lnSearch = ViewBindings.findChildViewById(view, id);
            if (lnSearch == null) {
                break missingId;
            }
            id = R.id.lnShowMember;
            LinearLayout lnShowMember = ViewBindings.findChildViewById(view, id);
            if (lnShowMember == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar include becomes its own binding as soon as it is found, so the field
            // holds that binding rather than the raw view.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvByEmail;
            CTextView tvByEmail = ViewBindings.findChildViewById(view, id);
            if (tvByEmail == null) {
                break missingId;
            }
            id = R.id.tvByPhone;
            CTextView tvByPhone = ViewBindings.findChildViewById(view, id);
            if (tvByPhone == null) {
                break missingId;
            }
            id = R.id.tvCountryCode;
            CTextView tvCountryCode = ViewBindings.findChildViewById(view, id);
            if (tvCountryCode == null) {
                break missingId;
            }
            id = R.id.tvHintWhite;
            CTextView tvHintWhite = ViewBindings.findChildViewById(view, id);
            if (tvHintWhite == null) {
                break missingId;
            }
            id = R.id.tvMemberEmail;
            CTextView tvMemberEmail = ViewBindings.findChildViewById(view, id);
            if (tvMemberEmail == null) {
                break missingId;
            }
            id = R.id.tvMemberName;
            CTextView tvMemberName = ViewBindings.findChildViewById(view, id);
            if (tvMemberName == null) {
                break missingId;
            }
            id = R.id.tvMsgAccount;
            CTextView tvMsgAccount = ViewBindings.findChildViewById(view, id);
            if (tvMsgAccount == null) {
                break missingId;
            }
            // The cast to LinearLayout throws ClassCastException if the view passed in has a root
            // of another type.
            return new InviteShareBinding((LinearLayout) view, btnInvite, edtSearch, ivAvataMember, ivMsgInputExactly, ivSearch, llCountryCode, lnSearch, lnShowMember, toolBar, tvByEmail, tvByPhone, tvCountryCode, tvHintWhite, tvMemberEmail, tvMemberName, tvMsgAccount);
        }
        // getResourceName returns the full "package:type/entry" form, which goes into the message.
        String missingName = view.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, with its resource name appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

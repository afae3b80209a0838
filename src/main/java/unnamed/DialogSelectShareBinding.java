/*
 * View binding of dialog_select_share: choosing to share with a doctor or with a member.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the share dialog's two buttons, three texts and five plain views. Build it through inflate
 * or bind so that every child has been checked.
 */
public final class DialogSelectShareBinding implements ViewBinding {
    /**
     * bind casts the passed view to ConstraintLayout, so the layout's root must be one.
     */
    public final ConstraintLayout rootView;
    public final CButton btnCancel;
    public final CButton btnOk;
    public final CTextView tvDoctor;
    public final CTextView tvItemName;
    public final CTextView tvMember;
    /**
     * These five fields are plain View, so any widget class under the matching id passes the
     * lookup.
     */
    public final View viewFormat;
    public final View viewFormatGroupButton;
    public final View viewLine1;
    public final View viewLineButton;
    public final View viewLineControlButton;

    /**
     * Stores references as given; nothing here checks them for null.
     */
    public DialogSelectShareBinding(ConstraintLayout rootView, CButton btnCancel, CButton btnOk, CTextView tvDoctor, CTextView tvItemName, CTextView tvMember, View viewFormat, View viewFormatGroupButton, View viewLine1, View viewLineButton, View viewLineControlButton) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvDoctor = tvDoctor;
        this.tvItemName = tvItemName;
        this.tvMember = tvMember;
        this.viewFormat = viewFormat;
        this.viewFormatGroupButton = viewFormatGroupButton;
        this.viewLine1 = viewLine1;
        this.viewLineButton = viewLineButton;
        this.viewLineControlButton = viewLineControlButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogSelectShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached, then adds the view itself when attachToParent is true. A null
     * parent in that case throws NullPointerException.
     */
    public static DialogSelectShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_select_share, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DialogSelectShareBinding bind(View view) {
        int id;
        // Any failed lookup breaks to the throw after this block, with id naming that lookup.
        missingId:
        {
            id = R.id.btnCancel;
            CButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnOk;
            CButton btnOk = ViewBindings.findChildViewById(view, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.tvDoctor;
            CTextView tvDoctor = ViewBindings.findChildViewById(view, id);
            if (tvDoctor == null) {
                break missingId;
            }
            id = R.id.tvItemName;
            CTextView tvItemName = ViewBindings.findChildViewById(view, id);
            if (tvItemName == null) {
                break missingId;
            }
            id = R.id.tvMember;
            CTextView tvMember = ViewBindings.findChildViewById(view, id);
            if (tvMember == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            // The underscore id maps to the camelCase field, so an error for this view names
            // view_format_group_button.
            id = R.id.view_format_group_button;
            View viewFormatGroupButton = ViewBindings.findChildViewById(view, id);
            if (viewFormatGroupButton == null) {
                break missingId;
            }
            id = R.id.view_line_1;
            View viewLine1 = ViewBindings.findChildViewById(view, id);
            if (viewLine1 == null) {
                break missingId;
            }
            id = R.id.view_line_button;
            View viewLineButton = ViewBindings.findChildViewById(view, id);
            if (viewLineButton == null) {
                break missingId;
            }
            // This id is camelCase like its field, unlike its underscore-named neighbours, so the
            // entry name in a message matches the field here.
            id = R.id.viewLineControlButton;
            View viewLineControlButton = ViewBindings.findChildViewById(view, id);
            if (viewLineControlButton == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeed. Argument order must match the
            // constructor, since five arguments are plain View and a swap would compile.
            return new DialogSelectShareBinding((ConstraintLayout) view, btnCancel, btnOk, tvDoctor, tvItemName, tvMember, viewFormat, viewFormatGroupButton, viewLine1, viewLineButton, viewLineControlButton);
        }
        // For example, a missing btnOk gives the message text plus the package and ":id/btnOk".
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

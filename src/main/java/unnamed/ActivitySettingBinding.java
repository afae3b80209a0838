/*
 * View binding of activity_setting (SettingActivity builds it): the setting rows (backup and restore, audio
 * mode, change email or phone, change password, delete account, sign out) and their dividers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Keeps the ConstraintLayout root with final references to five divider views, the toolbar's
 * nested binding and six text rows. Every field is set once by the constructor.
 */
public final class ActivitySettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Bound to id divider_1. The numbered fields drop the underscore used in their ids, divider_1
     * to divider_4.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    /**
     * Bound to id divider_backup_restore, separate from the numbered dividers.
     */
    public final View dividerBackupRestore;
    /**
     * Nested binding built from the view whose id is toolBar.
     */
    public final ToolbarBinding toolbarBinding;
    public final CTextView tvBackupRestore;
    public final CTextView tvChangeAudioMode;
    public final CTextView tvChangeEmail;
    public final CTextView tvChangePassword;
    public final CTextView tvDeleteAccount;
    public final CTextView tvSignout;

    /**
     * Takes the thirteen references in field order and stores them unchecked. bind calls it only
     * after every lookup has found its view.
     */
    public ActivitySettingBinding(ConstraintLayout rootView, View divider1, View divider2, View divider3, View divider4, View dividerBackupRestore, ToolbarBinding toolbarBinding, CTextView tvBackupRestore, CTextView tvChangeAudioMode, CTextView tvChangeEmail, CTextView tvChangePassword, CTextView tvDeleteAccount, CTextView tvSignout) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.dividerBackupRestore = dividerBackupRestore;
        this.toolbarBinding = toolbarBinding;
        this.tvBackupRestore = tvBackupRestore;
        this.tvChangeAudioMode = tvChangeAudioMode;
        this.tvChangeEmail = tvChangeEmail;
        this.tvChangePassword = tvChangePassword;
        this.tvDeleteAccount = tvDeleteAccount;
        this.tvSignout = tvSignout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the inflated root instead of the parent.
        // addView below does the attaching when requested.
        View view = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivitySettingBinding bind(View view) {
        // Holds the id of the lookup in progress and is handed to missing when that lookup finds
        // nothing.
        int id;
        // Dividers are looked up first, then the toolbar, then the rows. A layout lacking both
        // divider_3 and tvSignout reports divider_3.
        id = R.id.divider_1;
        View divider1 = ViewBindings.findChildViewById(view, id);
        if (divider1 == null) {
            // missing always throws, so this return never completes; it only ends the method at
            // the first absent view.
            return missing(view, id);
        }
        id = R.id.divider_2;
        View divider2 = ViewBindings.findChildViewById(view, id);
        if (divider2 == null) {
            return missing(view, id);
        }
        id = R.id.divider_3;
        View divider3 = ViewBindings.findChildViewById(view, id);
        if (divider3 == null) {
            return missing(view, id);
        }
        id = R.id.divider_4;
        View divider4 = ViewBindings.findChildViewById(view, id);
        if (divider4 == null) {
            return missing(view, id);
        }
        id = R.id.divider_backup_restore;
        View dividerBackupRestore = ViewBindings.findChildViewById(view, id);
        if (dividerBackupRestore == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolbarBindingView = ViewBindings.findChildViewById(view, id);
        if (toolbarBindingView == null) {
            return missing(view, id);
        }
        // The toolbar include is bound before any text row is looked up.
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
        id = R.id.tvBackupRestore;
        CTextView tvBackupRestore = ViewBindings.findChildViewById(view, id);
        if (tvBackupRestore == null) {
            return missing(view, id);
        }
        id = R.id.tvChangeAudioMode;
        CTextView tvChangeAudioMode = ViewBindings.findChildViewById(view, id);
        if (tvChangeAudioMode == null) {
            return missing(view, id);
        }
        id = R.id.tvChangeEmail;
        CTextView tvChangeEmail = ViewBindings.findChildViewById(view, id);
        if (tvChangeEmail == null) {
            return missing(view, id);
        }
        id = R.id.tvChangePassword;
        CTextView tvChangePassword = ViewBindings.findChildViewById(view, id);
        if (tvChangePassword == null) {
            return missing(view, id);
        }
        id = R.id.tvDeleteAccount;
        CTextView tvDeleteAccount = ViewBindings.findChildViewById(view, id);
        if (tvDeleteAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvSignout;
        // tvSignout is the last lookup; construction starts only once it is found.
        CTextView tvSignout = ViewBindings.findChildViewById(view, id);
        if (tvSignout == null) {
            return missing(view, id);
        }
        // Throws ClassCastException unless the layout root is a ConstraintLayout, even after all
        // twelve lookups succeeded.
        return new ActivitySettingBinding((ConstraintLayout) view, divider1, divider2, divider3, divider4, dividerBackupRestore, toolbarBinding, tvBackupRestore, tvChangeAudioMode, tvChangeEmail, tvChangePassword, tvDeleteAccount, tvSignout);
    }

    /**
     * Builds the message from the id's package:type/entry resource name and throws
     * NullPointerException. Its return type is never produced.
     */
    private static ActivitySettingBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

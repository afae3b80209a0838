/*
 * View binding of dialog_confirm_send_record (ConfirmSendRecordDialog builds it): the send / cancel buttons
 * and the don't-show-again check. The voice icon and the texts are in the layout but not kept.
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
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Built only after every id that bind checks, kept or not, was found in the layout.
 */
public final class DialogConfirmSendRecordBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CTextView btnCancel;
    public final CTextView btnSend;
    /**
     * A plain ImageView has no checked state of its own, so the don't-show-again state has to be
     * held elsewhere and shown by what is drawn here.
     */
    public final ImageView ivCheckShowAgain;
    public final View vDivider;
    public final View viewFormat;
    public final View viewFormatButton;

    public DialogConfirmSendRecordBinding(ConstraintLayout rootView, CTextView btnCancel, CTextView btnSend, ImageView ivCheckShowAgain, View vDivider, View viewFormat, View viewFormatButton) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.ivCheckShowAgain = ivCheckShowAgain;
        this.vDivider = vDivider;
        this.viewFormat = viewFormat;
        this.viewFormatButton = viewFormatButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static DialogConfirmSendRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching is done by hand and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static DialogConfirmSendRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_confirm_send_record, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DialogConfirmSendRecordBinding bind(View view) {
        // Set before each lookup so that missing names the view that failed.
        int id;
        // These three views are checked for and then dropped; because they come first, a layout
        // lacking one of them and a button as well reports this one.
        id = R.id.ivVoice;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvContentCheck;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvMessage;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The buttons are CTextView fields, so click handling is set on text views, not Button
        // instances.
        id = R.id.btnCancel;
        CTextView btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            return missing(view, id);
        }
        id = R.id.btnSend;
        CTextView btnSend = ViewBindings.findChildViewById(view, id);
        if (btnSend == null) {
            return missing(view, id);
        }
        id = R.id.ivCheckShowAgain;
        ImageView ivCheckShowAgain = ViewBindings.findChildViewById(view, id);
        if (ivCheckShowAgain == null) {
            return missing(view, id);
        }
        id = R.id.vDivider;
        View vDivider = ViewBindings.findChildViewById(view, id);
        if (vDivider == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        id = R.id.viewFormatButton;
        View viewFormatButton = ViewBindings.findChildViewById(view, id);
        if (viewFormatButton == null) {
            return missing(view, id);
        }
        // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
        return new DialogConfirmSendRecordBinding((ConstraintLayout) view, btnCancel, btnSend, ivCheckShowAgain, vDivider, viewFormat, viewFormatButton);
    }

    /**
     * Never returns normally; the return type only lets bind end each check with return
     * missing(view, id).
     */
    private static DialogConfirmSendRecordBinding missing(View view, int id) {
        // getResourceName gives the full resource name of the id, so the message points at the
        // exact layout id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

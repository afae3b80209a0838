/*
 * View binding of activity_inprogressing_upload_media (InProgressingUploadMediaActivity): the
 * upload progress with its notes, the upload-success view, and the close button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Instances normally come from bind, which fills every field with a non-null view; the constructor
 * checks nothing, so a direct call with a null argument leaves that field null.
 */
public final class InProgressingUploadMediaBinding implements ViewBinding {
    /**
     * This is the inflated view itself, cast to ConstraintLayout in bind; a layout whose root has
     * another type fails there with ClassCastException instead of the missing-view message.
     */
    public final ConstraintLayout rootView;
    public final CButton btnClose;
    public final Group groupViewInProcessingUpload;
    public final Group groupViewUploadSuccess;
    public final ImageView ivUploadSuccess;
    public final ProgressBar progressbarUploadMedia;
    /**
     * A nested binding of the included toolbar rather than a raw view, so the toolbar's children
     * are reached through it.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvInProcessingUpload;
    public final CTextView tvInfoStatusUploadSuccess;
    public final CTextView tvInfoUploaded;
    public final CTextView tvNoteInProcessingUpload;
    public final CTextView tvNoteInProcessingUpload2;
    public final CTextView tvTitleInProcessingUpload;
    public final View viewFormatHBottom;

    public InProgressingUploadMediaBinding(ConstraintLayout rootView, CButton btnClose, Group groupViewInProcessingUpload, Group groupViewUploadSuccess, ImageView ivUploadSuccess, ProgressBar progressbarUploadMedia, ToolbarBinding toolBar, CTextView tvInProcessingUpload, CTextView tvInfoStatusUploadSuccess, CTextView tvInfoUploaded, CTextView tvNoteInProcessingUpload, CTextView tvNoteInProcessingUpload2, CTextView tvTitleInProcessingUpload, View viewFormatHBottom) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.groupViewInProcessingUpload = groupViewInProcessingUpload;
        this.groupViewUploadSuccess = groupViewUploadSuccess;
        this.ivUploadSuccess = ivUploadSuccess;
        this.progressbarUploadMedia = progressbarUploadMedia;
        this.toolBar = toolBar;
        this.tvInProcessingUpload = tvInProcessingUpload;
        this.tvInfoStatusUploadSuccess = tvInfoStatusUploadSuccess;
        this.tvInfoUploaded = tvInfoUploaded;
        this.tvNoteInProcessingUpload = tvNoteInProcessingUpload;
        this.tvNoteInProcessingUpload2 = tvNoteInProcessingUpload2;
        this.tvTitleInProcessingUpload = tvTitleInProcessingUpload;
        this.viewFormatHBottom = viewFormatHBottom;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
     * and are dropped; use the three-argument form when a container is known.
     */
    public static InProgressingUploadMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InProgressingUploadMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // from it without adding the view; adding is done by hand just below.
        View view = inflater.inflate(R.layout.activity_inprogressing_upload_media, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        // Binding runs after the view is attached, so a missing child throws while the view
        // already sits in parent.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InProgressingUploadMediaBinding bind(View view) {
        // Holds the id under test; when the block is left by break it still names the view that
        // was not found, which the error path reports.
        int id;
        // Every failed lookup breaks out to the error path after this labeled block, while a full
        // set of views returns from inside, so the code past the block runs only on a missing
        // view.
        missingId:
        {
            // The checks run in field order, so when several views are missing the first one here
            // is named; for example, with btnClose and toolBar both absent, only btnClose appears
            // in the message.
            id = R.id.btnClose;
            CButton btnClose = ViewBindings.findChildViewById(view, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.groupViewInProcessingUpload;
            Group groupViewInProcessingUpload = ViewBindings.findChildViewById(view, id);
            if (groupViewInProcessingUpload == null) {
                break missingId;
            }
            id = R.id.groupViewUploadSuccess;
            Group groupViewUploadSuccess = ViewBindings.findChildViewById(view, id);
            if (groupViewUploadSuccess == null) {
                break missingId;
            }
            id = R.id.ivUploadSuccess;
            ImageView ivUploadSuccess = ViewBindings.findChildViewById(view, id);
            if (ivUploadSuccess == null) {
                break missingId;
            }
            id = R.id.progressbarUploadMedia;
            ProgressBar progressbarUploadMedia = ViewBindings.findChildViewById(view, id);
            if (progressbarUploadMedia == null) {
                break missingId;
            }
            id = R.id.toolBar;
            // The included toolbar is looked up as a plain View and null-checked before it is
            // handed to ToolbarBinding.bind.
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvInProcessingUpload;
            CTextView tvInProcessingUpload = ViewBindings.findChildViewById(view, id);
            if (tvInProcessingUpload == null) {
                break missingId;
            }
            id = R.id.tvInfoStatusUploadSuccess;
            CTextView tvInfoStatusUploadSuccess = ViewBindings.findChildViewById(view, id);
            if (tvInfoStatusUploadSuccess == null) {
                break missingId;
            }
            id = R.id.tvInfoUploaded;
            CTextView tvInfoUploaded = ViewBindings.findChildViewById(view, id);
            if (tvInfoUploaded == null) {
                break missingId;
            }
            id = R.id.tvNoteInProcessingUpload;
            CTextView tvNoteInProcessingUpload = ViewBindings.findChildViewById(view, id);
            if (tvNoteInProcessingUpload == null) {
                break missingId;
            }
            id = R.id.tvNoteInProcessingUpload2;
            CTextView tvNoteInProcessingUpload2 = ViewBindings.findChildViewById(view, id);
            if (tvNoteInProcessingUpload2 == null) {
                break missingId;
            }
            id = R.id.tvTitleInProcessingUpload;
            CTextView tvTitleInProcessingUpload = ViewBindings.findChildViewById(view, id);
            if (tvTitleInProcessingUpload == null) {
                break missingId;
            }
            // The resource id is view_format_h_bottom, spelled with underscores, while the field
            // is viewFormatHBottom; a rename in the layout must be matched here.
            id = R.id.view_format_h_bottom;
            View viewFormatHBottom = ViewBindings.findChildViewById(view, id);
            if (viewFormatHBottom == null) {
                break missingId;
            }
            // The cast applies to view itself, so bind must be given the layout's root, not a
            // container holding it.
            return new InProgressingUploadMediaBinding((ConstraintLayout) view, btnClose, groupViewInProcessingUpload, groupViewUploadSuccess, ivUploadSuccess, progressbarUploadMedia, toolBar, tvInProcessingUpload, tvInfoStatusUploadSuccess, tvInfoUploaded, tvNoteInProcessingUpload, tvNoteInProcessingUpload2, tvTitleInProcessingUpload, viewFormatHBottom);
        }
        // getResourceName gives the full name in package:type/entry form, such as
        // <package>:id/btnClose, so the message shows which id is absent.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

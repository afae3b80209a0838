/*
 * View binding of activity_rating (RatingActivity builds it): the doctor header (avatar, status, type, name,
 * position), the rate spinner, the comment field and the save button. commentText (and selector, whose
 * cursor UiTaskRunnable puts back to the start), doctorImage and rateSpinner are the same views
 * under the other names callers use.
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
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * Nine views plus the root come from bind; four more fields are aliases that point at those same
 * objects, so a change made through either name is seen through the other.
 */
public final class RatingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnSave;
    public final CEditText edtComment;
    public final RoundedImageViewApp ivDoctorAvatar;
    public final ImageView ivDoctorStatus;
    public final ImageView ivDoctorType;
    public final CSpinner spRate;
    public final ToolbarBinding toolBar;
    public final CTextView tvDoctorName;
    public final CTextView tvPosition;
    public final CEditText commentText;
    public final RoundedImageViewApp doctorImage;
    public final CSpinner rateSpinner;
    public final CEditText selector;

    /**
     * Takes only the ten primary views; the aliases are filled from these arguments, so they can
     * never differ from the fields they mirror.
     */
    public RatingBinding(ConstraintLayout rootView, CButton btnSave, CEditText edtComment, RoundedImageViewApp ivDoctorAvatar, ImageView ivDoctorStatus, ImageView ivDoctorType, CSpinner spRate, ToolbarBinding toolBar, CTextView tvDoctorName, CTextView tvPosition) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.edtComment = edtComment;
        this.ivDoctorAvatar = ivDoctorAvatar;
        this.ivDoctorStatus = ivDoctorStatus;
        this.ivDoctorType = ivDoctorType;
        this.spRate = spRate;
        this.toolBar = toolBar;
        this.tvDoctorName = tvDoctorName;
        this.tvPosition = tvPosition;
        // These assignments share references, not copies: setting text on commentText shows in
        // edtComment and selector too.
        this.commentText = edtComment;
        this.doctorImage = ivDoctorAvatar;
        this.rateSpinner = spRate;
        this.selector = edtComment;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * No parent: nothing is attached and the root gets no layout params from a parent.
     */
    public static RatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the activity_rating root that bind
        // casts; attaching at inflate would return the parent instead.
        View view = inflater.inflate(R.layout.activity_rating, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static RatingBinding bind(View view) {
        // id is reassigned before every lookup, so missing gets the id whose view was absent;
        // checking stops at the first failure.
        int id;
        // gr_header and view_title_rate are required but kept in no field; they are checked first,
        // so a layout without gr_header fails naming it even if btnSave is also absent.
        id = R.id.gr_header;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_title_rate;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnSave;
        // findChildViewById searches below the root's direct children to any depth, so views
        // nested in groups are still found.
        CButton btnSave = ViewBindings.findChildViewById(view, id);
        if (btnSave == null) {
            return missing(view, id);
        }
        id = R.id.edtComment;
        CEditText edtComment = ViewBindings.findChildViewById(view, id);
        if (edtComment == null) {
            return missing(view, id);
        }
        id = R.id.ivDoctorAvatar;
        RoundedImageViewApp ivDoctorAvatar = ViewBindings.findChildViewById(view, id);
        if (ivDoctorAvatar == null) {
            return missing(view, id);
        }
        id = R.id.ivDoctorStatus;
        ImageView ivDoctorStatus = ViewBindings.findChildViewById(view, id);
        if (ivDoctorStatus == null) {
            return missing(view, id);
        }
        id = R.id.ivDoctorType;
        ImageView ivDoctorType = ViewBindings.findChildViewById(view, id);
        if (ivDoctorType == null) {
            return missing(view, id);
        }
        id = R.id.spRate;
        CSpinner spRate = ViewBindings.findChildViewById(view, id);
        if (spRate == null) {
            return missing(view, id);
        }
        // Only the include's root is required here; ToolbarBinding.bind then wraps it before
        // tvDoctorName is looked up.
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvDoctorName;
        CTextView tvDoctorName = ViewBindings.findChildViewById(view, id);
        if (tvDoctorName == null) {
            return missing(view, id);
        }
        id = R.id.tvPosition;
        CTextView tvPosition = ViewBindings.findChildViewById(view, id);
        if (tvPosition == null) {
            return missing(view, id);
        }
        // The root must be a ConstraintLayout, else the cast throws ClassCastException.
        return new RatingBinding((ConstraintLayout) view, btnSave, edtComment, ivDoctorAvatar, ivDoctorStatus, ivDoctorType, spRate, toolBar, tvDoctorName, tvPosition);
    }

    /**
     * Typed to return the binding so each check can read return missing(...), but it always throws
     * NullPointerException naming the id in package:type/name form.
     */
    private static RatingBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

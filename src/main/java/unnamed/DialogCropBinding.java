/*
 * View binding of dialog_crop_image (CropImageDialog builds it): the crop view, the aspect-ratio choices, the
 * back / crop / reset / send actions, the crop tip and the warning text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Built only when all sixteen ids that bind checks exist; eleven of those views are kept as
 * fields.
 */
public final class DialogCropBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The cropping view, a CropImageView from the com.theartofdev.edmodo.cropper library.
     */
    public final CropImageView civContainer;
    public final LinearLayout llConfirm;
    /**
     * Only the free-ratio button gets a field; the four fixed-ratio buttons are checked for in
     * bind but held nowhere here, so code that needs them must use their ids.
     */
    public final AppCompatRadioButton rbRatioFree;
    /**
     * A RadioGroup keeps at most one of its RadioButton children checked at a time.
     */
    public final RadioGroup rgRatio;
    public final CTextView tvBack;
    public final CTextView tvCrop;
    public final CTextView tvReset;
    public final CTextView tvSend;
    public final CTextView tvTipCrop;
    public final CTextView tvWarning;
    public final View viewFormat;

    public DialogCropBinding(ConstraintLayout rootView, CropImageView civContainer, LinearLayout llConfirm, AppCompatRadioButton rbRatioFree, RadioGroup rgRatio, CTextView tvBack, CTextView tvCrop, CTextView tvReset, CTextView tvSend, CTextView tvTipCrop, CTextView tvWarning, View viewFormat) {
        this.rootView = rootView;
        this.civContainer = civContainer;
        this.llConfirm = llConfirm;
        this.rbRatioFree = rbRatioFree;
        this.rgRatio = rgRatio;
        this.tvBack = tvBack;
        this.tvCrop = tvCrop;
        this.tvReset = tvReset;
        this.tvSend = tvSend;
        this.tvTipCrop = tvTipCrop;
        this.tvWarning = tvWarning;
        this.viewFormat = viewFormat;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static DialogCropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching is done by hand and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static DialogCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DialogCropBinding bind(View view) {
        // Set before each lookup so that missing receives the id that was not found.
        int id;
        // The first five lookups, the four fixed-ratio buttons and view_toolbar, only check that
        // the views exist; dropping one from the layout still makes bind throw.
        id = R.id.rb_ratio_1_1;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.rb_ratio_16_9;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.rb_ratio_2_3;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.rb_ratio_4_3;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // view_toolbar is checked but not kept, so the toolbar area has no field of its own.
        id = R.id.view_toolbar;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The kept views follow; their lookup order decides which id is reported when more than
        // one is missing.
        id = R.id.civContainer;
        CropImageView civContainer = ViewBindings.findChildViewById(view, id);
        if (civContainer == null) {
            return missing(view, id);
        }
        id = R.id.llConfirm;
        LinearLayout llConfirm = ViewBindings.findChildViewById(view, id);
        if (llConfirm == null) {
            return missing(view, id);
        }
        id = R.id.rbRatioFree;
        AppCompatRadioButton rbRatioFree = ViewBindings.findChildViewById(view, id);
        if (rbRatioFree == null) {
            return missing(view, id);
        }
        id = R.id.rgRatio;
        RadioGroup rgRatio = ViewBindings.findChildViewById(view, id);
        if (rgRatio == null) {
            return missing(view, id);
        }
        id = R.id.tvBack;
        CTextView tvBack = ViewBindings.findChildViewById(view, id);
        if (tvBack == null) {
            return missing(view, id);
        }
        id = R.id.tvCrop;
        CTextView tvCrop = ViewBindings.findChildViewById(view, id);
        if (tvCrop == null) {
            return missing(view, id);
        }
        id = R.id.tvReset;
        CTextView tvReset = ViewBindings.findChildViewById(view, id);
        if (tvReset == null) {
            return missing(view, id);
        }
        id = R.id.tvSend;
        CTextView tvSend = ViewBindings.findChildViewById(view, id);
        if (tvSend == null) {
            return missing(view, id);
        }
        id = R.id.tvTipCrop;
        CTextView tvTipCrop = ViewBindings.findChildViewById(view, id);
        if (tvTipCrop == null) {
            return missing(view, id);
        }
        id = R.id.tvWarning;
        CTextView tvWarning = ViewBindings.findChildViewById(view, id);
        if (tvWarning == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
        return new DialogCropBinding((ConstraintLayout) view, civContainer, llConfirm, rbRatioFree, rgRatio, tvBack, tvCrop, tvReset, tvSend, tvTipCrop, tvWarning, viewFormat);
    }

    /**
     * Never returns normally; the return type only lets bind end each check with return
     * missing(view, id).
     */
    private static DialogCropBinding missing(View view, int id) {
        // For example, if rb_ratio_16_9 is absent, id holds R.id.rb_ratio_16_9 and the message
        // ends with its full resource name, even though no field keeps that view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

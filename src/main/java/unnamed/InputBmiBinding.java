/*
 * View binding of activity_input_bmi (InputBMIActivity): weight, height, body fat and BMR inputs
 * with their units, the date/time row, the note and the confirm button; rlContainer is the root
 * again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Resolves the body-measurement input layout into typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up the weight, height, body-fat and BMR inputs, unit views,
 * unit switches and included rows in a fixed order, throws naming the first missing id, and then
 * calls the constructor. The constructor also derives shared-name fields from fresh lookups on the
 * root, so the scroll view, note row, date row and button row are reachable under a second set of
 * names.
 */
public final class InputBmiBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CNumberEditText edtValueBmr;
    public final CNumberEditText edtValueFatBody;
    public final CNumberEditText edtValueHeight;
    public final CNumberEditText edtValueWeight;
    public final ToolbarBinding includeButtonConfirm;
    public final BirthdayBinding includeNote;
    /**
     * Typed as MultiLayoutBinding, while layoutDatePicker wraps the same view as a
     * TimeSaveBinding, so two bindings of different types share one subtree.
     */
    public final MultiLayoutBinding includeTimeSave;
    public final ImageView ivChangeUnitHeight;
    public final ImageView ivChangeUnitWeight;
    public final CLinearLayout llContent;
    /**
     * The root again; bind passes the same object here and as rootView.
     */
    public final RelativeLayout rlContainer;
    /**
     * After bind this is the same view as svContent, since both are resolved from R.id.scrContent.
     */
    public final ScrollView scrollView;
    /**
     * Resolved from R.id.toolBar with bindToolbar; includeButtonConfirm shares its type but is
     * built by bindConfirmButton.
     */
    public final ToolbarBinding toolbarBinding;
    public final CTextView tvUnitFatBody;
    public final CTextView tvUnitHeight;
    public final CTextView tvUnitWeight;

    /** The shared rows of the input screens, under the names InputMeasureActivity reads. */
    public final RelativeLayout layoutRoot;
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    public final FragmentGenericBinding.InputRow layoutInput;
    public final TimeSaveBinding layoutDatePicker;
    public final FragmentGenericBinding.ButtonRow layoutButtons;

    /**
     * Stores its arguments and then looks up the shared fields itself on rootView. rootView must
     * contain an includeNote view, since that lookup is dereferenced without a check and a missing
     * one throws NullPointerException here rather than the named error from bind.
     */
    public InputBmiBinding(RelativeLayout rootView, CNumberEditText edtValueBmr, CNumberEditText edtValueFatBody, CNumberEditText edtValueHeight, CNumberEditText edtValueWeight, ToolbarBinding includeButtonConfirm, BirthdayBinding includeNote, MultiLayoutBinding includeTimeSave, ImageView ivChangeUnitHeight, ImageView ivChangeUnitWeight, CLinearLayout llContent, RelativeLayout rlContainer, ScrollView scrollView, ToolbarBinding toolbarBinding, CTextView tvUnitFatBody, CTextView tvUnitHeight, CTextView tvUnitWeight) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.svContent = rootView.findViewById(R.id.scrContent);
        this.layoutContent = rootView.findViewById(R.id.llContent);
        // ivNote is taken from inside the note row, while edtNote is searched across the whole
        // root.
        this.layoutInput = new FragmentGenericBinding.InputRow(rootView.findViewById(R.id.includeNote).findViewById(R.id.ivNote), rootView.findViewById(R.id.edtNote));
        // A new TimeSaveBinding over includeTimeSave, separate from the MultiLayoutBinding passed
        // in.
        this.layoutDatePicker = TimeSaveBinding.bind(rootView.findViewById(R.id.includeTimeSave));
        this.layoutButtons = new FragmentGenericBinding.ButtonRow(rootView.findViewById(R.id.includeButtonConfirm));
        this.edtValueBmr = edtValueBmr;
        this.edtValueFatBody = edtValueFatBody;
        this.edtValueHeight = edtValueHeight;
        this.edtValueWeight = edtValueWeight;
        this.includeButtonConfirm = includeButtonConfirm;
        this.includeNote = includeNote;
        this.includeTimeSave = includeTimeSave;
        this.ivChangeUnitHeight = ivChangeUnitHeight;
        this.ivChangeUnitWeight = ivChangeUnitWeight;
        this.llContent = llContent;
        this.rlContainer = rlContainer;
        this.scrollView = scrollView;
        this.toolbarBinding = toolbarBinding;
        this.tvUnitFatBody = tvUnitFatBody;
        this.tvUnitHeight = tvUnitHeight;
        this.tvUnitWeight = tvUnitWeight;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params apply.
     */
    public static InputBmiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputBmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, which bind casts; parent still
        // shapes the root's layout params.
        View view = inflater.inflate(R.layout.activity_input_bmi, parent, false);
        // Requires a non-null parent whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // Called after addView, so a missing child throws with the view already added to parent.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InputBmiBinding bind(View view) {
        // Assigned before each lookup, so a break leaves the id of the absent child here for the
        // message.
        int id;
        missingId:
        {
            id = R.id.edtValueBmr;
            // The found view is cast at this assignment; a view of another class under this id
            // throws ClassCastException rather than counting as missing.
            CNumberEditText edtValueBmr = ViewBindings.findChildViewById(view, id);
            if (edtValueBmr == null) {
                break missingId;
            }
            id = R.id.edtValueFatBody;
            CNumberEditText edtValueFatBody = ViewBindings.findChildViewById(view, id);
            if (edtValueFatBody == null) {
                break missingId;
            }
            id = R.id.edtValueHeight;
            CNumberEditText edtValueHeight = ViewBindings.findChildViewById(view, id);
            if (edtValueHeight == null) {
                break missingId;
            }
            id = R.id.edtValueWeight;
            CNumberEditText edtValueWeight = ViewBindings.findChildViewById(view, id);
            if (edtValueWeight == null) {
                break missingId;
            }
            id = R.id.includeButtonConfirm;
            View includeButtonConfirmView = ViewBindings.findChildViewById(view, id);
            if (includeButtonConfirmView == null) {
                break missingId;
            }
            ToolbarBinding includeButtonConfirm = ToolbarBinding.bindConfirmButton(includeButtonConfirmView);
            id = R.id.includeNote;
            View includeNoteView = ViewBindings.findChildViewById(view, id);
            if (includeNoteView == null) {
                break missingId;
            }
            // Bound as soon as its view is found; a missing later id discards this binding with
            // the throw.
            BirthdayBinding includeNote = BirthdayBinding.bind(includeNoteView);
            id = R.id.includeTimeSave;
            View includeTimeSaveView = ViewBindings.findChildViewById(view, id);
            if (includeTimeSaveView == null) {
                break missingId;
            }
            MultiLayoutBinding includeTimeSave = MultiLayoutBinding.bindDatePickerLayout(includeTimeSaveView);
            id = R.id.ivChangeUnitHeight;
            ImageView ivChangeUnitHeight = ViewBindings.findChildViewById(view, id);
            if (ivChangeUnitHeight == null) {
                break missingId;
            }
            id = R.id.ivChangeUnitWeight;
            ImageView ivChangeUnitWeight = ViewBindings.findChildViewById(view, id);
            if (ivChangeUnitWeight == null) {
                break missingId;
            }
            id = R.id.llContent;
            CLinearLayout llContent = ViewBindings.findChildViewById(view, id);
            if (llContent == null) {
                break missingId;
            }
            // The local is named scrollView but the id checked is scrContent, and the id name, not
            // the field name, is what the error reports.
            id = R.id.scrContent;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bindToolbar(toolbarBindingView);
            // Worked case: if tvUnitFatBody and tvUnitWeight were both missing, tvUnitFatBody is
            // checked first, so the message names it and tvUnitWeight is never reached.
            id = R.id.tvUnitFatBody;
            CTextView tvUnitFatBody = ViewBindings.findChildViewById(view, id);
            if (tvUnitFatBody == null) {
                break missingId;
            }
            id = R.id.tvUnitHeight;
            CTextView tvUnitHeight = ViewBindings.findChildViewById(view, id);
            if (tvUnitHeight == null) {
                break missingId;
            }
            id = R.id.tvUnitWeight;
            CTextView tvUnitWeight = ViewBindings.findChildViewById(view, id);
            if (tvUnitWeight == null) {
                break missingId;
            }
            // The root is passed twice, as rootView and rlContainer; the cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            return new InputBmiBinding((RelativeLayout) view, edtValueBmr, edtValueFatBody, edtValueHeight, edtValueWeight, includeButtonConfirm, includeNote, includeTimeSave, ivChangeUnitHeight, ivChangeUnitWeight, llContent, (RelativeLayout) view, scrollView, toolbarBinding, tvUnitFatBody, tvUnitHeight, tvUnitWeight);
        }
        // Converts the numeric id into its package:id/entry resource name.
        String missingName = view.getResources().getResourceName(id);
        // Unchecked, so callers of bind and inflate need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

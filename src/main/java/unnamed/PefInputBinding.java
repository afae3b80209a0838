/*
 * View binding of activity_input_pef (InputPEFActivity): PEF, height and weight inputs with their
 * units, the date/time row, the note and the confirm button; rlContainer is the root again.
 * tvValue is the converted-value text (found by id, may be null).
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
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Binds the PEF input layout in two stages. bind checks fourteen required child views in a fixed
 * order and stops at the first missing id; the constructor then stores them and, with further
 * findViewById calls on the root, builds the second set of fields that the shared input-screen
 * code reads. Both sets are looked up in the same view tree, so either one can be used to update
 * the screen.
 */
public final class PefInputBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CNumberEditText edtValueHeight;
    public final CNumberEditText edtValuePef;
    public final CEditText edtValueWeight;
    public final ToolbarBinding includeButtonConfirm;
    public final BirthdayBinding includeNote;
    public final MultiLayoutBinding includeTimeSave;
    public final ImageView ivChangeUnitHeight;
    public final ImageView ivChangeUnitWeight;
    public final CLinearLayout llContent;
    public final RelativeLayout rlContainer;
    public final ScrollView scrContent;
    public final ToolbarBinding toolBar;
    public final CTextView tvUnitHeight;
    public final CTextView tvUnitPef;
    public final CTextView tvUnitWeight;
    public final CTextView tvValue;

    /** The shared rows of the input screens, under the names InputMeasureActivity reads. */
    public final RelativeLayout layoutRoot;
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    public final FragmentGenericBinding.InputRow layoutInput;
    public final TimeSaveBinding layoutDatePicker;
    public final FragmentGenericBinding.ButtonRow layoutButtons;

    /**
     * Expects rootView to be the whole inflated layout: the derived fields are looked up from it
     * rather than passed in, and the includeNote lookup is dereferenced directly, so a root
     * without that include throws NullPointerException here.
     */
    public PefInputBinding(RelativeLayout rootView, CNumberEditText edtValueHeight, CNumberEditText edtValuePef, CEditText edtValueWeight, ToolbarBinding includeButtonConfirm, BirthdayBinding includeNote, MultiLayoutBinding includeTimeSave, ImageView ivChangeUnitHeight, ImageView ivChangeUnitWeight, CLinearLayout llContent, RelativeLayout rlContainer, ScrollView scrContent, ToolbarBinding toolBar, CTextView tvUnitHeight, CTextView tvUnitPef, CTextView tvUnitWeight) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        // These repeat the scrContent and llContent lookups with findViewById, which, unlike
        // bind's child search, also matches the root itself.
        this.svContent = rootView.findViewById(R.id.scrContent);
        this.layoutContent = rootView.findViewById(R.id.llContent);
        // The note icon is searched only inside the includeNote row, while edtNote is searched
        // across the whole layout and is not among the ids bind checks, so it can be null here.
        this.layoutInput = new FragmentGenericBinding.InputRow(rootView.findViewById(R.id.includeNote).findViewById(R.id.ivNote), rootView.findViewById(R.id.edtNote));
        // The time row is bound twice: here through TimeSaveBinding, and in bind through
        // MultiLayoutBinding.bindDatePickerLayout for includeTimeSave; both start from the same
        // include id.
        this.layoutDatePicker = TimeSaveBinding.bind(rootView.findViewById(R.id.includeTimeSave));
        this.layoutButtons = new FragmentGenericBinding.ButtonRow(rootView.findViewById(R.id.includeButtonConfirm));
        this.edtValueHeight = edtValueHeight;
        this.edtValuePef = edtValuePef;
        this.edtValueWeight = edtValueWeight;
        this.includeButtonConfirm = includeButtonConfirm;
        this.includeNote = includeNote;
        this.includeTimeSave = includeTimeSave;
        this.ivChangeUnitHeight = ivChangeUnitHeight;
        this.ivChangeUnitWeight = ivChangeUnitWeight;
        this.llContent = llContent;
        this.rlContainer = rlContainer;
        this.scrContent = scrContent;
        this.toolBar = toolBar;
        this.tvUnitHeight = tvUnitHeight;
        this.tvUnitPef = tvUnitPef;
        this.tvUnitWeight = tvUnitWeight;
        this.tvValue = rootView.findViewById(R.id.tvValue);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PefInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PefInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false the parent, when given, only supplies layout params; the inflated
        // RelativeLayout is what bind receives, and attaching happens afterwards through addView.
        View view = inflater.inflate(R.layout.activity_input_pef, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static PefInputBinding bind(View view) {
        int id;
        // The labelled block lets each failed lookup leave with break while id still holds the
        // failed id; only a full pass reaches the return inside it.
        missingId:
        {
            // Ids are checked in this order, so with both edtValueHeight and toolBar missing the
            // exception names edtValueHeight.
            id = R.id.edtValueHeight;
            CNumberEditText edtValueHeight = ViewBindings.findChildViewById(view, id);
            if (edtValueHeight == null) {
                break missingId;
            }
            id = R.id.edtValuePef;
            CNumberEditText edtValuePef = ViewBindings.findChildViewById(view, id);
            if (edtValuePef == null) {
                break missingId;
            }
            id = R.id.edtValueWeight;
            CEditText edtValueWeight = ViewBindings.findChildViewById(view, id);
            if (edtValueWeight == null) {
                break missingId;
            }
            id = R.id.includeButtonConfirm;
            View includeButtonConfirmView = ViewBindings.findChildViewById(view, id);
            if (includeButtonConfirmView == null) {
                break missingId;
            }
            // The confirm include and the toolbar include both become ToolbarBinding, but through
            // different binders: bindButton here, bindToolbar for toolBar.
            ToolbarBinding includeButtonConfirm = ToolbarBinding.bindButton(includeButtonConfirmView);
            id = R.id.includeNote;
            View includeNoteView = ViewBindings.findChildViewById(view, id);
            if (includeNoteView == null) {
                break missingId;
            }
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
            id = R.id.scrContent;
            ScrollView scrContent = ViewBindings.findChildViewById(view, id);
            if (scrContent == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bindToolbar(toolBarView);
            id = R.id.tvUnitHeight;
            CTextView tvUnitHeight = ViewBindings.findChildViewById(view, id);
            if (tvUnitHeight == null) {
                break missingId;
            }
            id = R.id.tvUnitPef;
            CTextView tvUnitPef = ViewBindings.findChildViewById(view, id);
            if (tvUnitPef == null) {
                break missingId;
            }
            id = R.id.tvUnitWeight;
            CTextView tvUnitWeight = ViewBindings.findChildViewById(view, id);
            if (tvUnitWeight == null) {
                break missingId;
            }
            // The same root is passed as both rootView and rlContainer, so the container needs no
            // lookup of its own; a layout whose root is not a RelativeLayout fails this cast with
            // ClassCastException.
            return new PefInputBinding((RelativeLayout) view, edtValueHeight, edtValuePef, edtValueWeight, includeButtonConfirm, includeNote, includeTimeSave, ivChangeUnitHeight, ivChangeUnitWeight, llContent, (RelativeLayout) view, scrContent, toolBar, tvUnitHeight, tvUnitPef, tvUnitWeight);
        }
        // Reached only through a break: getResourceName turns the failed id into its resource name
        // for the message, and no binding is returned.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * View binding of activity_input_blood_pressure (InputBloodPressureActivity): systolic, diastolic
 * and heart-rate inputs with their units, the date/time row, the note and the confirm button;
 * rootLayout is the root again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Gives typed access to the blood-pressure input layout. inflate builds the tree and calls bind,
 * which looks up every required child in alphabetical order of id, throws naming the first one
 * absent, and otherwise constructs the binding. Besides the layout's own fields, the constructor
 * fills a set of shared-name fields by searching the root again, so the scroll view, note row,
 * date row and button row can be read without this class's own field names.
 */
public final class InputBloodPressureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CNumberEditText edtValueDia;
    public final CNumberEditText edtValueHeart;
    public final CNumberEditText edtValueSys;
    public final ToolbarBinding includeButtonConfirm;
    public final NoteBinding includeNote;
    /**
     * This field and layoutDatePicker are two TimeSaveBinding objects, each made by
     * TimeSaveBinding.bind on the same view.
     */
    public final TimeSaveBinding includeTimeSave;
    public final CLinearLayout llContent;
    /**
     * Holds the root again; bind passes one object for both this field and rootView.
     */
    public final RelativeLayout rootLayout;
    public final ScrollView scrContent;
    public final ToolbarBinding toolBar;
    public final CTextView tvUnitDia;
    public final CTextView tvUnitHeart;
    public final CTextView tvUnitSys;

    /** The shared rows of the input screens, under the names InputMeasureActivity reads. */
    public final RelativeLayout layoutRoot;
    /**
     * Re-found from the root rather than copied from scrContent; the two match after bind because
     * both use R.id.scrContent.
     */
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    public final FragmentGenericBinding.InputRow layoutInput;
    public final TimeSaveBinding layoutDatePicker;
    public final FragmentGenericBinding.ButtonRow layoutButtons;

    /**
     * Copies the arguments but does its own lookups for the shared fields. rootView must contain
     * an includeNote view: that lookup is dereferenced unchecked, and without it the constructor
     * throws NullPointerException.
     */
    public InputBloodPressureBinding(RelativeLayout rootView, CNumberEditText edtValueDia, CNumberEditText edtValueHeart, CNumberEditText edtValueSys, ToolbarBinding includeButtonConfirm, NoteBinding includeNote, TimeSaveBinding includeTimeSave, CLinearLayout llContent, RelativeLayout rootLayout, ScrollView scrContent, ToolbarBinding toolBar, CTextView tvUnitDia, CTextView tvUnitHeart, CTextView tvUnitSys) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.svContent = rootView.findViewById(R.id.scrContent);
        this.layoutContent = rootView.findViewById(R.id.llContent);
        // ivNote is searched inside includeNote only; edtNote is searched from the root.
        this.layoutInput = new FragmentGenericBinding.InputRow(rootView.findViewById(R.id.includeNote).findViewById(R.id.ivNote), rootView.findViewById(R.id.edtNote));
        this.layoutDatePicker = TimeSaveBinding.bind(rootView.findViewById(R.id.includeTimeSave));
        // Wraps the confirm view on its own, independent of the includeButtonConfirm binding
        // passed in.
        this.layoutButtons = new FragmentGenericBinding.ButtonRow(rootView.findViewById(R.id.includeButtonConfirm));
        this.edtValueDia = edtValueDia;
        this.edtValueHeart = edtValueHeart;
        this.edtValueSys = edtValueSys;
        this.includeButtonConfirm = includeButtonConfirm;
        this.includeNote = includeNote;
        this.includeTimeSave = includeTimeSave;
        this.llContent = llContent;
        this.rootLayout = rootLayout;
        this.scrContent = scrContent;
        this.toolBar = toolBar;
        this.tvUnitDia = tvUnitDia;
        this.tvUnitHeart = tvUnitHeart;
        this.tvUnitSys = tvUnitSys;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static InputBloodPressureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputBloodPressureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent; parent may
        // be null only when no attaching is requested.
        View view = inflater.inflate(R.layout.activity_input_blood_pressure, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after attaching, so if a child is missing the view is already in parent when
        // the exception escapes.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InputBloodPressureBinding bind(View view) {
        // Updated before each lookup, so whatever id a break leaves behind is the one that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.edtValueDia;
            // findChildViewById looks among the children of view; the cast at this assignment
            // throws ClassCastException if the view under the id is not a CNumberEditText.
            CNumberEditText edtValueDia = ViewBindings.findChildViewById(view, id);
            if (edtValueDia == null) {
                break missingId;
            }
            id = R.id.edtValueHeart;
            CNumberEditText edtValueHeart = ViewBindings.findChildViewById(view, id);
            if (edtValueHeart == null) {
                break missingId;
            }
            id = R.id.edtValueSys;
            CNumberEditText edtValueSys = ViewBindings.findChildViewById(view, id);
            if (edtValueSys == null) {
                break missingId;
            }
            id = R.id.includeButtonConfirm;
            View includeButtonConfirmView = ViewBindings.findChildViewById(view, id);
            if (includeButtonConfirmView == null) {
                break missingId;
            }
            // Built with bindConfirmButton, while toolBar below uses ToolbarBinding.bind, although
            // both have the same type.
            ToolbarBinding includeButtonConfirm = ToolbarBinding.bindConfirmButton(includeButtonConfirmView);
            id = R.id.includeNote;
            View includeNoteView = ViewBindings.findChildViewById(view, id);
            if (includeNoteView == null) {
                break missingId;
            }
            NoteBinding includeNote = NoteBinding.bind(includeNoteView);
            id = R.id.includeTimeSave;
            View includeTimeSaveView = ViewBindings.findChildViewById(view, id);
            if (includeTimeSaveView == null) {
                break missingId;
            }
            // Bound immediately; if a later id is missing, this work is dropped with the throw.
            TimeSaveBinding includeTimeSave = TimeSaveBinding.bind(includeTimeSaveView);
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
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvUnitDia;
            CTextView tvUnitDia = ViewBindings.findChildViewById(view, id);
            if (tvUnitDia == null) {
                break missingId;
            }
            id = R.id.tvUnitHeart;
            CTextView tvUnitHeart = ViewBindings.findChildViewById(view, id);
            if (tvUnitHeart == null) {
                break missingId;
            }
            // Worked case: with both edtValueSys and tvUnitDia missing, edtValueSys is checked
            // earlier, so the message names edtValueSys and tvUnitDia is never looked up.
            id = R.id.tvUnitSys;
            CTextView tvUnitSys = ViewBindings.findChildViewById(view, id);
            if (tvUnitSys == null) {
                break missingId;
            }
            // The same root goes in as rootView and rootLayout; the cast throws ClassCastException
            // if it is not a RelativeLayout.
            return new InputBloodPressureBinding((RelativeLayout) view, edtValueDia, edtValueHeart, edtValueSys, includeButtonConfirm, includeNote, includeTimeSave, llContent, (RelativeLayout) view, scrContent, toolBar, tvUnitDia, tvUnitHeart, tvUnitSys);
        }
        // Resolves the failed id to its full package:id/entry name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

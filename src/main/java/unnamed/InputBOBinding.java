/*
 * View binding of activity_input_bo (InputBOActivity): the blood-oxygen and pulse inputs with their
 * units, the date/time row, the note and the confirm button; rlContainer is the root again.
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
 * Turns the inflated blood-oxygen layout into typed fields. inflate builds the view tree and hands
 * its root to bind, which checks each required child by id in a fixed order and throws on the
 * first absent one; otherwise it passes them all to the constructor. The constructor then searches
 * the root a second time to fill the shared-name fields, so the scroll view, content column, note
 * row, date row and button row are reachable under two sets of names.
 */
public final class InputBOBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes this same object as rlContainer, and the constructor copies
     * it into layoutRoot, so all three fields hold one view.
     */
    public final RelativeLayout rootView;
    public final CNumberEditText edtValueOxygen;
    public final CNumberEditText edtValuePulseRate;
    public final ToolbarBinding includeButtonConfirm;
    public final BirthdayBinding includeNote;
    /**
     * Its view is also wrapped by TimeSaveBinding.bind into layoutDatePicker, so two bindings of
     * different types sit over one subtree.
     */
    public final MultiLayoutBinding includeTimeSave;
    public final CLinearLayout llContent;
    public final RelativeLayout rlContainer;
    public final ScrollView scrContent;
    public final ToolbarBinding toolBar;
    public final CTextView tvTittleInputOxygen;
    public final CTextView tvUnitOxygen;
    public final CTextView tvUnitPulseRate;

    /** The shared rows of the input screens, under the names InputMeasureActivity reads. */
    public final RelativeLayout layoutRoot;
    /**
     * Found again from the root instead of taken from the scrContent argument. After bind both
     * come from R.id.scrContent and are the same ScrollView; a caller passing some other
     * scrContent would get two different views.
     */
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    public final FragmentGenericBinding.InputRow layoutInput;
    public final TimeSaveBinding layoutDatePicker;
    public final FragmentGenericBinding.ButtonRow layoutButtons;

    /**
     * Stores the arguments as given but fills the shared fields with its own lookups on rootView.
     * rootView must therefore hold an includeNote view: that lookup is dereferenced directly, so a
     * missing one raises NullPointerException here instead of the named error from bind.
     */
    public InputBOBinding(RelativeLayout rootView, CNumberEditText edtValueOxygen, CNumberEditText edtValuePulseRate, ToolbarBinding includeButtonConfirm, BirthdayBinding includeNote, MultiLayoutBinding includeTimeSave, CLinearLayout llContent, RelativeLayout rlContainer, ScrollView scrContent, ToolbarBinding toolBar, CTextView tvTittleInputOxygen, CTextView tvUnitOxygen, CTextView tvUnitPulseRate) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.svContent = rootView.findViewById(R.id.scrContent);
        this.layoutContent = rootView.findViewById(R.id.llContent);
        // ivNote is searched only inside the includeNote view, while edtNote is searched across
        // the whole root, so edtNote is not limited to the note row.
        this.layoutInput = new FragmentGenericBinding.InputRow(rootView.findViewById(R.id.includeNote).findViewById(R.id.ivNote), rootView.findViewById(R.id.edtNote));
        this.layoutDatePicker = TimeSaveBinding.bind(rootView.findViewById(R.id.includeTimeSave));
        this.layoutButtons = new FragmentGenericBinding.ButtonRow(rootView.findViewById(R.id.includeButtonConfirm));
        this.edtValueOxygen = edtValueOxygen;
        this.edtValuePulseRate = edtValuePulseRate;
        this.includeButtonConfirm = includeButtonConfirm;
        this.includeNote = includeNote;
        this.includeTimeSave = includeTimeSave;
        this.llContent = llContent;
        this.rlContainer = rlContainer;
        this.scrContent = scrContent;
        this.toolBar = toolBar;
        this.tvTittleInputOxygen = tvTittleInputOxygen;
        this.tvUnitOxygen = tvUnitOxygen;
        this.tvUnitPulseRate = tvUnitPulseRate;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static InputBOBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    public static InputBOBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root, which bind needs, rather
        // than parent; passing parent still lets the inflater build layout params for the root.
        View view = inflater.inflate(R.layout.activity_input_bo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Runs after any addView, so if a child is missing the exception leaves the view already
        // attached to parent.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InputBOBinding bind(View view) {
        // Set to each child's id just before its lookup, so after a break it still holds the id
        // that failed, which the message names.
        int id;
        missingId:
        {
            id = R.id.edtValueOxygen;
            // findChildViewById searches the children of view; its generic result is cast at this
            // assignment, so a view of another class under this id throws ClassCastException.
            CNumberEditText edtValueOxygen = ViewBindings.findChildViewById(view, id);
            if (edtValueOxygen == null) {
                break missingId;
            }
            id = R.id.edtValuePulseRate;
            CNumberEditText edtValuePulseRate = ViewBindings.findChildViewById(view, id);
            if (edtValuePulseRate == null) {
                break missingId;
            }
            id = R.id.includeButtonConfirm;
            View includeButtonConfirmView = ViewBindings.findChildViewById(view, id);
            if (includeButtonConfirmView == null) {
                break missingId;
            }
            ToolbarBinding includeButtonConfirm = ToolbarBinding.bindConfirm(includeButtonConfirmView);
            id = R.id.includeNote;
            View includeNoteView = ViewBindings.findChildViewById(view, id);
            if (includeNoteView == null) {
                break missingId;
            }
            BirthdayBinding includeNote = BirthdayBinding.bindNote(includeNoteView);
            id = R.id.includeTimeSave;
            View includeTimeSaveView = ViewBindings.findChildViewById(view, id);
            if (includeTimeSaveView == null) {
                break missingId;
            }
            MultiLayoutBinding includeTimeSave = MultiLayoutBinding.bindDatePickerLayout(includeTimeSaveView);
            // The checks run in alphabetical order of id: if llContent and toolBar were both
            // missing, llContent is reached first and is the only one named.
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
            id = R.id.tvTittleInputOxygen;
            CTextView tvTittleInputOxygen = ViewBindings.findChildViewById(view, id);
            if (tvTittleInputOxygen == null) {
                break missingId;
            }
            id = R.id.tvUnitOxygen;
            CTextView tvUnitOxygen = ViewBindings.findChildViewById(view, id);
            if (tvUnitOxygen == null) {
                break missingId;
            }
            id = R.id.tvUnitPulseRate;
            CTextView tvUnitPulseRate = ViewBindings.findChildViewById(view, id);
            if (tvUnitPulseRate == null) {
                break missingId;
            }
            // The root is passed twice, as rootView and rlContainer; the cast throws
            // ClassCastException when the layout root is not a RelativeLayout.
            return new InputBOBinding((RelativeLayout) view, edtValueOxygen, edtValuePulseRate, includeButtonConfirm, includeNote, includeTimeSave, llContent, (RelativeLayout) view, scrContent, toolBar, tvTittleInputOxygen, tvUnitOxygen, tvUnitPulseRate);
        }
        // getResourceName gives the full package:type/entry name of the id, for example one ending
        // in id/tvUnitPulseRate.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

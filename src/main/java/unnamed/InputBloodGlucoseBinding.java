/*
 * View binding of activity_input_blood_glucose (InputBloodGlucoseActivity): the glucose input, its
 * unit and meal type, the date/time row, the note and the confirm button; rootLayout is the root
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
import com.gardatix.dho.mbr.view.TypeMealView;

/**
 * Maps the inflated blood-glucose layout onto typed fields. inflate creates the tree and hands its
 * root to bind, which checks each required child in a fixed order, stops at the first missing one
 * with a named error, and otherwise passes them all to the constructor. The constructor then
 * re-resolves the shared rows from the root, so generic input-screen code and this screen's own
 * code see the same widgets through different fields.
 */
public final class InputBloodGlucoseBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CNumberEditText edtItemValue;
    public final ToolbarBinding includeButtonConfirm;
    public final NoteBinding includeNote;
    /**
     * A separate object from layoutDatePicker: both are built by TimeSaveBinding.bind over the
     * same includeTimeSave view.
     */
    public final TimeSaveBinding includeTimeSave;
    public final ImageView ivChangeUnit;
    public final CLinearLayout llContent;
    /**
     * The same object as rootView, because bind passes the root for both.
     */
    public final RelativeLayout rootLayout;
    public final ScrollView scrContent;
    public final ToolbarBinding toolBar;
    public final CTextView tvItemUnit;
    public final TypeMealView typeMealView;

    /** The shared rows of the input screens, under the names InputMeasureActivity reads. */
    public final RelativeLayout layoutRoot;
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    public final FragmentGenericBinding.InputRow layoutInput;
    public final TimeSaveBinding layoutDatePicker;
    public final FragmentGenericBinding.ButtonRow layoutButtons;

    /**
     * Uses its arguments only for the like-named fields; the shared fields come from fresh lookups
     * on rootView. A missing includeNote raises NullPointerException at once, because that lookup
     * is dereferenced without a check.
     */
    public InputBloodGlucoseBinding(RelativeLayout rootView, CNumberEditText edtItemValue, ToolbarBinding includeButtonConfirm, NoteBinding includeNote, TimeSaveBinding includeTimeSave, ImageView ivChangeUnit, CLinearLayout llContent, RelativeLayout rootLayout, ScrollView scrContent, ToolbarBinding toolBar, CTextView tvItemUnit, TypeMealView typeMealView) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.svContent = rootView.findViewById(R.id.scrContent);
        this.layoutContent = rootView.findViewById(R.id.llContent);
        // The icon comes from inside the note row, but edtNote is looked up from the whole root.
        this.layoutInput = new FragmentGenericBinding.InputRow(rootView.findViewById(R.id.includeNote).findViewById(R.id.ivNote), rootView.findViewById(R.id.edtNote));
        this.layoutDatePicker = TimeSaveBinding.bind(rootView.findViewById(R.id.includeTimeSave));
        this.layoutButtons = new FragmentGenericBinding.ButtonRow(rootView.findViewById(R.id.includeButtonConfirm));
        this.edtItemValue = edtItemValue;
        this.includeButtonConfirm = includeButtonConfirm;
        this.includeNote = includeNote;
        this.includeTimeSave = includeTimeSave;
        this.ivChangeUnit = ivChangeUnit;
        this.llContent = llContent;
        this.rootLayout = rootLayout;
        this.scrContent = scrContent;
        this.toolBar = toolBar;
        this.tvItemUnit = tvItemUnit;
        this.typeMealView = typeMealView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * No parent: nothing is attached, and the root gets no layout params from a parent.
     */
    public static InputBloodGlucoseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputBloodGlucoseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root, which bind expects; parent, if
        // given, only supplies layout params at this step.
        View view = inflater.inflate(R.layout.activity_input_blood_glucose, parent, false);
        // A true flag with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InputBloodGlucoseBinding bind(View view) {
        // Reassigned before every lookup, so after a break it identifies exactly the child that
        // was absent.
        int id;
        missingId:
        {
            id = R.id.edtItemValue;
            // The result type is fixed by this assignment; a view of another class under the id
            // throws ClassCastException instead of breaking out.
            CNumberEditText edtItemValue = ViewBindings.findChildViewById(view, id);
            if (edtItemValue == null) {
                break missingId;
            }
            id = R.id.includeButtonConfirm;
            View includeButtonConfirmView = ViewBindings.findChildViewById(view, id);
            if (includeButtonConfirmView == null) {
                break missingId;
            }
            // Uses bindConfirmButton, whereas the toolbar below uses plain ToolbarBinding.bind,
            // though both fields share the ToolbarBinding type.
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
            // Bound as soon as it is found, before the later ids are checked; if a later id is
            // missing, this binding is dropped along with the throw.
            TimeSaveBinding includeTimeSave = TimeSaveBinding.bind(includeTimeSaveView);
            id = R.id.ivChangeUnit;
            ImageView ivChangeUnit = ViewBindings.findChildViewById(view, id);
            if (ivChangeUnit == null) {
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
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvItemUnit;
            CTextView tvItemUnit = ViewBindings.findChildViewById(view, id);
            if (tvItemUnit == null) {
                break missingId;
            }
            // Last in the alphabetical sequence of checks, so it is named only when every earlier
            // child exists. With ivChangeUnit and typeMealView both missing, the message names
            // ivChangeUnit.
            id = R.id.typeMealView;
            TypeMealView typeMealView = ViewBindings.findChildViewById(view, id);
            if (typeMealView == null) {
                break missingId;
            }
            // Passes the root twice, as rootView and rootLayout; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new InputBloodGlucoseBinding((RelativeLayout) view, edtItemValue, includeButtonConfirm, includeNote, includeTimeSave, ivChangeUnit, llContent, (RelativeLayout) view, scrContent, toolBar, tvItemUnit, typeMealView);
        }
        // Turns the numeric id into its package:id/entry resource name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * View binding of activity_input_temperature (InputTEMPActivity): the temperature input, its unit
 * and type of measure, the date/time row, the note and the confirm button; rootLayout is the root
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
 * Holds the views of activity_input_temperature and is built through bind (the inflate methods
 * also end in bind), so every field refers into one inflated tree. The second group of fields
 * shows the same screen under the names that other input screens share.
 */
public final class InputTemperatureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CNumberEditText edtValue;
    public final MultiLayoutBinding includeButtonConfirm;
    public final IncludeNoteBinding includeNote;
    public final TimeSaveBinding includeTimeSave;
    public final ImageView ivChangeUnit;
    public final CLinearLayout llContent;
    /**
     * This is always the same object as rootView, because bind passes the root view for both
     * arguments.
     */
    public final RelativeLayout rootLayout;
    public final ScrollView scrContent;
    public final MultiLayoutBinding toolBar;
    public final CTextView tvTypeMeasure;
    public final CTextView tvUnit;

    /** The shared rows of the input screens, under the names InputMeasureActivity reads. */
    public final RelativeLayout layoutRoot;
    /**
     * The constructor finds this again by id, so when bind calls the constructor it is the same
     * ScrollView that scrContent refers to.
     */
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    /**
     * This row is built from the note icon inside includeNote and the first edtNote found anywhere
     * in the root tree.
     */
    public final FragmentGenericBinding.InputRow layoutInput;
    /**
     * The includeTimeSave view is bound a second time here, so this binding object is separate
     * from the includeTimeSave field.
     */
    public final TimeSaveBinding layoutDatePicker;
    public final FragmentGenericBinding.ButtonRow layoutButtons;

    /**
     * Stores the views it is given and then looks several of them up again from rootView. rootView
     * must contain includeNote, or the chained findViewById throws NullPointerException. A direct
     * call with views from another tree leaves the alias fields pointing at different views than
     * the parameters.
     */
    public InputTemperatureBinding(RelativeLayout rootView, CNumberEditText edtValue, MultiLayoutBinding includeButtonConfirm, IncludeNoteBinding includeNote, TimeSaveBinding includeTimeSave, ImageView ivChangeUnit, CLinearLayout llContent, RelativeLayout rootLayout, ScrollView scrContent, MultiLayoutBinding toolBar, CTextView tvTypeMeasure, CTextView tvUnit) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.svContent = rootView.findViewById(R.id.scrContent);
        this.layoutContent = rootView.findViewById(R.id.llContent);
        // The note icon is searched only inside includeNote, while edtNote is searched over the
        // whole tree.
        this.layoutInput = new FragmentGenericBinding.InputRow(rootView.findViewById(R.id.includeNote).findViewById(R.id.ivNote), rootView.findViewById(R.id.edtNote));
        this.layoutDatePicker = TimeSaveBinding.bind(rootView.findViewById(R.id.includeTimeSave));
        this.layoutButtons = new FragmentGenericBinding.ButtonRow(rootView.findViewById(R.id.includeButtonConfirm));
        this.edtValue = edtValue;
        this.includeButtonConfirm = includeButtonConfirm;
        this.includeNote = includeNote;
        this.includeTimeSave = includeTimeSave;
        this.ivChangeUnit = ivChangeUnit;
        this.llContent = llContent;
        this.rootLayout = rootLayout;
        this.scrContent = scrContent;
        this.toolBar = toolBar;
        this.tvTypeMeasure = tvTypeMeasure;
        this.tvUnit = tvUnit;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout parameters are not
     * applied to any container.
     */
    public static InputTemperatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputTemperatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so bind sees the new view
        // either way. If attachToParent is true and parent is null, addView throws.
        View view = inflater.inflate(R.layout.activity_input_temperature, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InputTemperatureBinding bind(View view) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Any break leaves this block and skips the return, landing on the throw below. Lookups
        // run in alphabetical id order, so if both toolBar and tvUnit are absent the message names
        // toolBar.
        missingId:
        {
            id = R.id.edtValue;
            CNumberEditText edtValue = ViewBindings.findChildViewById(view, id);
            if (edtValue == null) {
                break missingId;
            }
            id = R.id.includeButtonConfirm;
            View includeButtonConfirmView = ViewBindings.findChildViewById(view, id);
            if (includeButtonConfirmView == null) {
                break missingId;
            }
            // Each include layout is bound to its own binding right after it is found. The confirm
            // button and the toolbar use two different MultiLayoutBinding bind methods.
            MultiLayoutBinding includeButtonConfirm = MultiLayoutBinding.bindButtonConfirm(includeButtonConfirmView);
            id = R.id.includeNote;
            View includeNoteView = ViewBindings.findChildViewById(view, id);
            if (includeNoteView == null) {
                break missingId;
            }
            IncludeNoteBinding includeNote = IncludeNoteBinding.bind(includeNoteView);
            id = R.id.includeTimeSave;
            View includeTimeSaveView = ViewBindings.findChildViewById(view, id);
            if (includeTimeSaveView == null) {
                break missingId;
            }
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
            MultiLayoutBinding toolBar = MultiLayoutBinding.bindToolbar(toolBarView);
            id = R.id.tvTypeMeasure;
            CTextView tvTypeMeasure = ViewBindings.findChildViewById(view, id);
            if (tvTypeMeasure == null) {
                break missingId;
            }
            id = R.id.tvUnit;
            CTextView tvUnit = ViewBindings.findChildViewById(view, id);
            if (tvUnit == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException. The same
            // view is passed as both rootView and rootLayout.
            return new InputTemperatureBinding((RelativeLayout) view, edtValue, includeButtonConfirm, includeNote, includeTimeSave, ivChangeUnit, llContent, (RelativeLayout) view, scrContent, toolBar, tvTypeMeasure, tvUnit);
        }
        // getResourceName gives the full "package:type/entry" name of the missing id for the
        // message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

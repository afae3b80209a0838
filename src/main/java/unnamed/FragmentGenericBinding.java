/*
 * View binding of fragment_generic, the input screen of a measurement without its own input screen as InputMeasureActivity reads it: the
 * root (layoutRoot), the scroll view and its content, the value input row (layoutInput), the
 * date/time row (layoutDatePicker) and the button row (layoutButtons).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CLinearLayout;

/**
 * Holds typed references to the fragment_generic views and defines InputRow and ButtonRow, the two
 * small holders that FragmentBloodOxyBinding and FragmentBloodPressureBinding also build. inflate
 * builds the tree, and bind looks up each child by id in a fixed order, throws naming the first
 * missing id, and packs the input and button views into those holders. getRoot returns the
 * RelativeLayout root, and layoutRoot refers to the same object.
 */
public final class FragmentGenericBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout layoutRoot;
    public final ScrollView svContent;
    public final CLinearLayout layoutContent;
    public final InputRow layoutInput;
    public final TimeSaveBinding layoutDatePicker;
    public final ButtonRow layoutButtons;

    public FragmentGenericBinding(RelativeLayout rootView, ScrollView svContent, CLinearLayout layoutContent,
            InputRow layoutInput, TimeSaveBinding layoutDatePicker, ButtonRow layoutButtons) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.svContent = svContent;
        this.layoutContent = layoutContent;
        this.layoutInput = layoutInput;
        this.layoutDatePicker = layoutDatePicker;
        this.layoutButtons = layoutButtons;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentGenericBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGenericBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added by hand afterwards, so bind receives the new root
        // whether or not it is attached. attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_generic, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static FragmentGenericBinding bind(View view) {
        int id;
        // A break after any failed lookup jumps past the return to the throw below, with id left
        // on the failed lookup. A full pass returns from inside the block.
        missingId:
        {
            id = R.id.svContent;
            ScrollView svContent = ViewBindings.findChildViewById(view, id);
            if (svContent == null) {
                break missingId;
            }
            id = R.id.layoutContent;
            CLinearLayout layoutContent = ViewBindings.findChildViewById(view, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.ivCamera;
            ImageView ivCamera = ViewBindings.findChildViewById(view, id);
            if (ivCamera == null) {
                break missingId;
            }
            id = R.id.edtInput;
            CEditText edtInput = ViewBindings.findChildViewById(view, id);
            if (edtInput == null) {
                break missingId;
            }
            id = R.id.layoutDatePicker;
            View datePickerView = ViewBindings.findChildViewById(view, id);
            if (datePickerView == null) {
                break missingId;
            }
            // layoutDatePicker is an included layout, so it gets its own TimeSaveBinding from the
            // found view.
            TimeSaveBinding layoutDatePicker = TimeSaveBinding.bind(datePickerView);
            id = R.id.layoutForm;
            LinearLayout layoutForm = ViewBindings.findChildViewById(view, id);
            if (layoutForm == null) {
                break missingId;
            }
            return new FragmentGenericBinding((RelativeLayout) view, svContent, layoutContent,
                    new InputRow(ivCamera, edtInput), layoutDatePicker, new ButtonRow(layoutForm));
        }
        // For example, with every view found up to layoutDatePicker but no layoutForm, id is
        // R.id.layoutForm here and the message names that resource.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /** The value input row: the camera icon (read a value from a photo) and the value field. */
    public static final class InputRow {
        public final ImageView ivCamera;
        public final CEditText edtInput;

        /**
         * Stores the two views as given; bind has already checked both for null.
         */
        public InputRow(ImageView ivCamera, CEditText edtInput) {
            this.ivCamera = ivCamera;
            this.edtInput = edtInput;
        }
    }

    /** The button row; layoutForm holds the save and cancel buttons. */
    public static final class ButtonRow {
        public final LinearLayout layoutForm;
        public final View btnSave;
        public final View btnCancel;

        /**
         * Unlike bind's lookups, these two findViewById calls have no null check, so btnSave or
         * btnCancel is null if layoutForm lacks that id. findViewById also matches layoutForm
         * itself and any depth below it.
         */
        public ButtonRow(LinearLayout layoutForm) {
            this.layoutForm = layoutForm;
            this.btnSave = layoutForm.findViewById(R.id.btnSave);
            this.btnCancel = layoutForm.findViewById(R.id.btnCancel);
        }
    }
}

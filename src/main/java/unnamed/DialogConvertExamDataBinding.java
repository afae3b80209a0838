/*
 * View binding of dialog_convert_exam_data (ConvertExamDialog): a value typed in another unit, the
 * item's unit and normal range, and the convert/cancel buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Keeps a field for every id that bind looks up; an instance is built only when all twelve
 * children were found.
 */
public final class DialogConvertExamDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnCancelConvert;
    public final CButton btnConvert;
    /**
     * The value typed in the other unit; what input it accepts is set by CNumberEditText and the
     * layout, not here.
     */
    public final CNumberEditText edtValuesUnit;
    public final CTextView tvItemUnit;
    public final CTextView tvNormsUnit;
    public final CTextView tvRanger;
    /**
     * The viewFormat and viewLine fields are plain Views, held so code can reach them as well as
     * the labelled controls.
     */
    public final View viewFormat;
    public final View viewFormatGroupButton;
    public final View viewFormatGroupValue;
    public final View viewFormatUnit;
    public final View viewLineButton;
    public final View viewLineControlButton;

    public DialogConvertExamDataBinding(ConstraintLayout rootView, CButton btnCancelConvert, CButton btnConvert, CNumberEditText edtValuesUnit, CTextView tvItemUnit, CTextView tvNormsUnit, CTextView tvRanger, View viewFormat, View viewFormatGroupButton, View viewFormatGroupValue, View viewFormatUnit, View viewLineButton, View viewLineControlButton) {
        this.rootView = rootView;
        this.btnCancelConvert = btnCancelConvert;
        this.btnConvert = btnConvert;
        this.edtValuesUnit = edtValuesUnit;
        this.tvItemUnit = tvItemUnit;
        this.tvNormsUnit = tvNormsUnit;
        this.tvRanger = tvRanger;
        this.viewFormat = viewFormat;
        this.viewFormatGroupButton = viewFormatGroupButton;
        this.viewFormatGroupValue = viewFormatGroupValue;
        this.viewFormatUnit = viewFormatUnit;
        this.viewLineButton = viewLineButton;
        this.viewLineControlButton = viewLineControlButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static DialogConvertExamDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching is done by hand and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static DialogConvertExamDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_convert_exam_data, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DialogConvertExamDataBinding bind(View view) {
        // Set before each lookup and read after the block, so it always names the lookup that
        // failed.
        int id;
        // Any break jumps past the return to the throw below; the block can only finish normally
        // through that return.
        missingId:
        {
            // Lookups run in this order, so when several views are missing only the first one in
            // this order is reported.
            id = R.id.btnCancelConvert;
            CButton btnCancelConvert = ViewBindings.findChildViewById(view, id);
            if (btnCancelConvert == null) {
                break missingId;
            }
            id = R.id.btnConvert;
            CButton btnConvert = ViewBindings.findChildViewById(view, id);
            if (btnConvert == null) {
                break missingId;
            }
            id = R.id.edtValuesUnit;
            CNumberEditText edtValuesUnit = ViewBindings.findChildViewById(view, id);
            if (edtValuesUnit == null) {
                break missingId;
            }
            id = R.id.tvItemUnit;
            CTextView tvItemUnit = ViewBindings.findChildViewById(view, id);
            if (tvItemUnit == null) {
                break missingId;
            }
            id = R.id.tvNormsUnit;
            CTextView tvNormsUnit = ViewBindings.findChildViewById(view, id);
            if (tvNormsUnit == null) {
                break missingId;
            }
            id = R.id.tvRanger;
            CTextView tvRanger = ViewBindings.findChildViewById(view, id);
            if (tvRanger == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            // Snake_case ids such as view_format_group_button feed camelCase fields; the R.id name
            // must match the layout id exactly or the lookup fails.
            id = R.id.view_format_group_button;
            View viewFormatGroupButton = ViewBindings.findChildViewById(view, id);
            if (viewFormatGroupButton == null) {
                break missingId;
            }
            id = R.id.view_format_group_value;
            View viewFormatGroupValue = ViewBindings.findChildViewById(view, id);
            if (viewFormatGroupValue == null) {
                break missingId;
            }
            id = R.id.view_format_unit;
            View viewFormatUnit = ViewBindings.findChildViewById(view, id);
            if (viewFormatUnit == null) {
                break missingId;
            }
            id = R.id.view_line_button;
            View viewLineButton = ViewBindings.findChildViewById(view, id);
            if (viewLineButton == null) {
                break missingId;
            }
            // Last lookup; reaching the return below means all twelve children were found.
            id = R.id.viewLineControlButton;
            View viewLineControlButton = ViewBindings.findChildViewById(view, id);
            if (viewLineControlButton == null) {
                break missingId;
            }
            // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
            return new DialogConvertExamDataBinding((ConstraintLayout) view, btnCancelConvert, btnConvert, edtValuesUnit, tvItemUnit, tvNormsUnit, tvRanger, viewFormat, viewFormatGroupButton, viewFormatGroupValue, viewFormatUnit, viewLineButton, viewLineControlButton);
        }
        // For example, if btnConvert is absent, id was set to R.id.btnConvert just before its
        // lookup, the break lands here, and the message names that id.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

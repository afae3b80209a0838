/*
 * Dialog that shows a unit-conversion formula for an exam item, optionally with a reference range
 * and the comparison unit, and passes the value the user types to OnConvertListener. createBinding
 * inflates the layout and checks every required child before building
 * DialogConvertExamDataBinding. setUpListeners casts getBinding() to that type, fills the texts
 * and wires the two buttons. unitValues and unitCompareValues stay mutable because setUpListeners
 * replaces blank or literal "null" values with empty strings.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;

public final class ConvertExamDialog extends BaseBindingDialog {
    public final String itemCode;
    public final String operation;
    public final String factor;
    /**
     * Decides which side of the inline formula gets factor and which gets the computed digit; for
     * the special item code, the inverted value is passed to buildFormula.
     */
    public final boolean reversed;
    public String unitValues;
    public final String rangerCompareValues;
    public String unitCompareValues;

    /**
     * Must be set before Convert is tapped with non-blank input, because the click handler calls
     * it without a null check.
     */
    public OnConvertListener listener;

    public ConvertExamDialog(BaseActionBarActivity mActivity, String itemCode,
                             String operation, String factor,
                             boolean reversed, String unitValues,
                             String rangerCompareValues, String unitCompareValues) {
        super(mActivity);
        Intrinsics.checkNotNullParameter(itemCode, "itemCode");
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(factor, "factor");
        Intrinsics.checkNotNullParameter(unitValues, "unitValues");
        Intrinsics.checkNotNullParameter(rangerCompareValues, "rangerCompareValues");
        Intrinsics.checkNotNullParameter(unitCompareValues, "unitCompareValues");
        this.itemCode = itemCode;
        this.operation = operation;
        this.factor = factor;
        this.reversed = reversed;
        this.unitValues = unitValues;
        this.rangerCompareValues = rangerCompareValues;
        this.unitCompareValues = unitCompareValues;
    }

    @Override
    public final ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_convert_exam_data, null, false);
        int id;
        // Each lookup stores its id before the null check. A break therefore leaves id naming the
        // first missing view, which the code after the block reports.
        missingView:
        {
            // The two barriers are checked for presence but are not passed to the binding.
            id = R.id.barrier_h_bottom_unit;
            Barrier barrierHBottomUnit = ViewBindings.findChildViewById(rootView, id);
            if (barrierHBottomUnit == null) {
                break missingView;
            }
            id = R.id.barrier_v_bottom_unit;
            Barrier barrierVBottomUnit = ViewBindings.findChildViewById(rootView, id);
            if (barrierVBottomUnit == null) {
                break missingView;
            }
            id = R.id.btnCancelConvert;
            CButton btnCancelConvert = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelConvert == null) {
                break missingView;
            }
            id = R.id.btnConvert;
            CButton btnConvert = ViewBindings.findChildViewById(rootView, id);
            if (btnConvert == null) {
                break missingView;
            }
            id = R.id.edtValuesUnit;
            CNumberEditText edtValuesUnit = ViewBindings.findChildViewById(rootView, id);
            if (edtValuesUnit == null) {
                break missingView;
            }
            id = R.id.tvItemUnit;
            CTextView tvItemUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvItemUnit == null) {
                break missingView;
            }
            id = R.id.tvNormsUnit;
            CTextView tvNormsUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvNormsUnit == null) {
                break missingView;
            }
            id = R.id.tvRanger;
            CTextView tvRanger = ViewBindings.findChildViewById(rootView, id);
            if (tvRanger == null) {
                break missingView;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(rootView, id);
            if (viewFormat == null) {
                break missingView;
            }
            id = R.id.view_format_group_button;
            View viewFormatGroupButton = ViewBindings.findChildViewById(rootView, id);
            if (viewFormatGroupButton == null) {
                break missingView;
            }
            id = R.id.view_format_group_value;
            View viewFormatGroupValue = ViewBindings.findChildViewById(rootView, id);
            if (viewFormatGroupValue == null) {
                break missingView;
            }
            id = R.id.view_format_unit;
            View viewFormatUnit = ViewBindings.findChildViewById(rootView, id);
            if (viewFormatUnit == null) {
                break missingView;
            }
            id = R.id.view_line_button;
            View viewLineButton = ViewBindings.findChildViewById(rootView, id);
            if (viewLineButton == null) {
                break missingView;
            }
            id = R.id.viewLineControlButton;
            View viewLineControlButton = ViewBindings.findChildViewById(rootView, id);
            if (viewLineControlButton == null) {
                break missingView;
            }
            return new DialogConvertExamDataBinding((ConstraintLayout) rootView, btnCancelConvert, btnConvert,
                    edtValuesUnit, tvItemUnit, tvNormsUnit, tvRanger, viewFormat, viewFormatGroupButton,
                    viewFormatGroupValue, viewFormatUnit, viewLineButton, viewLineControlButton);
        }
        // Reached only through a break; the message ends with the resource name of the first
        // missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getDialogWidth() {
        // The dialog wraps its width to the content while filling the available height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final void setUpViews() {

    }

    @Override
    public final void setUpListeners() {
        DialogConvertExamDataBinding binding = (DialogConvertExamDataBinding) getBinding();
        // Set only when both the range and the unit text are shown
        int count = 0;
        // Before HTML parsing, the range text gets a space on each side of every <br> and a
        // trailing space. For example, "a<br>b" becomes "a <br> b ".
        if (!StringUtils.isBlank(rangerCompareValues)) {
            binding.tvRanger.setVisibility(View.VISIBLE);
            binding.tvRanger.setText(FormatUtils.toSpannedHtml(
                    StringUtils.replace(rangerCompareValues, "<br>",
                            " <br> ") + " "));
            count = 1;
        } else {
            binding.tvRanger.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(unitCompareValues)) {
            binding.tvItemUnit.setVisibility(View.VISIBLE);
            binding.tvItemUnit.setText(FormatUtils.fromHtml(" " + unitCompareValues + " "), TextView.BufferType.SPANNABLE);
        } else {
            binding.tvItemUnit.setVisibility(View.GONE);
            count = 0;
        }

        String operation = this.operation;
        // compute is 0 when the trimmed operation is "+" or "-", and 1 for anything else,
        // including blank. It is written into the formula as that digit.
        int compute = (Intrinsics.areEqual(StringUtils.trim(operation).toString(), "+") || Intrinsics.areEqual(StringUtils.trim(operation).toString(), "-")) ? 0 : 1;
        // This normalization runs after tvItemUnit has been filled, so it only changes the formula
        // text built below.
        if (StringUtils.isBlank(unitValues) || Intrinsics.areEqual(unitValues, "null")) {
            unitValues = "";
        }
        if (StringUtils.isBlank(unitCompareValues) || Intrinsics.areEqual(unitCompareValues, "null")) {
            unitCompareValues = "";
        }

        // For this item code the formula comes from ExamDataManager with reversed inverted; every
        // other code uses the inline format below.
        if ("00002C-05".equals(this.itemCode)) {
            String formula = ExamDataManager.instance.buildFormula(this.unitValues, this.unitCompareValues, operation, factor, !reversed);
            binding.tvNormsUnit.setText(FormatUtils.fromHtml(formula), TextView.BufferType.SPANNABLE);
        } else {
            StringBuilder formula = new StringBuilder();
            // With factor "10", A as unitCompareValues, B as unitValues and operation "*",
            // reversed gives "(1 A = 10 B)" and not reversed gives "(10 A = 1 B)".
            if (reversed) {
                formula.append("(").append(compute).append(" ").append(unitCompareValues).append(" = ").append(factor).append(" ").append(this.unitValues).append(")");
            } else {
                formula.append("(").append(factor).append(" ").append(unitCompareValues).append(" = ").append(compute).append(" ").append(this.unitValues).append(")");
            }
            binding.tvNormsUnit.setText(FormatUtils.fromHtml(formula.toString()), TextView.BufferType.SPANNABLE);
        }

        if (count != 0) {
            // The DelayedRunnable is queued on tvRanger's message queue rather than run now, so
            // it runs after this setup has returned.
            binding.tvRanger.post(new DelayedRunnable(this, 11));
        }

        binding.btnCancelConvert.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                dismiss();
            }
        });

        binding.btnConvert.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                // The dialog is dismissed before the input is read. The text is trimmed, and blank
                // input ends here without calling the listener.
                dismiss();
                String value = StringUtils.trim(String.valueOf(((DialogConvertExamDataBinding) getBinding()).edtValuesUnit.getText())).toString();
                if (!StringUtils.isBlank(value)) {
                    listener.onConvert(value);
                }
            }
        });
    }

    /**
     * Receives the trimmed, non-blank text entered in edtValuesUnit.
     */
    public interface OnConvertListener {
        void onConvert(String val);
    }
}

/*
 * Converts a weight typed in the unit dialog back to the entry unit with the refer item's factor
 * and operand, formats it with the activity's input format, and writes it into the weight field.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.lifecare.pef_management.InputPEFActivity;

import java.text.DecimalFormat;

public final class PefInputCallback implements ConvertExamDialog.OnConvertListener {
    public final HealthServiceItem.ReferExamItem entry;
    public final InputPEFActivity activity;

    public PefInputCallback(InputPEFActivity activity, HealthServiceItem.ReferExamItem entry) {
        this.activity = activity;
        this.entry = entry;
    }

    /**
     * 改变数值，结果跟着改变
     */
    @Override
    public final void onConvert(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Unparsable input is logged and treated as 0.0, so the converted field still updates.
        double inputValue = 0.0;
        try {
            inputValue = FormatUtils.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The base value is parsed without a catch, so a malformed entry value throws out of this
        // callback.
        double baseValue = FormatUtils.parseDouble(this.entry.cusiFactor);
        String unit = this.entry.cusiOperand;
        DecimalFormat inputFormat = this.activity.inputFormat;
        // inputFormat must be set before input arrives. Otherwise throwUninitialized reports it,
        // and throw null is reached only if that call returns.
        if (inputFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }

        String changedValue = ExamDataManager.calculateFormatted(false, inputValue, baseValue, unit, inputFormat);
        PefInputBinding activityInputpefBinding = (PefInputBinding) this.activity.getBinding();
        activityInputpefBinding.edtValueWeight.setText(changedValue);
    }
}

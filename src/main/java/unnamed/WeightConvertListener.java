/*
 * Receives the weight typed in InputBMIActivity's unit-conversion dialog, converts it back to the
 * entry unit with the weight refer item's factor and operand through
 * ExamDataManager.calculateFormatted, and writes the result into the weight field.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.lifecare.weight_management.InputBMIActivity;

import java.text.DecimalFormat;

public final class WeightConvertListener implements ConvertExamDialog.OnConvertListener {
    public final InputBMIActivity activity;
    public final HealthServiceItem.ReferExamItem source;

    public WeightConvertListener(InputBMIActivity activity, HealthServiceItem.ReferExamItem source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onConvert(String input) {
        double value = 0.0;
        // Text that cannot be parsed is treated as 0.0, as in the height listener.
        try {
            value = FormatUtils.parseDouble(input);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        DecimalFormat df = activity.inputFormat;
        if (df == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        String weightText = ExamDataManager.calculateFormatted(false, value,
                FormatUtils.parseDouble(source.cusiFactor), source.cusiOperand, df);
        ((InputBmiBinding) activity.getBinding()).edtValueWeight.setText(weightText);
    }
}

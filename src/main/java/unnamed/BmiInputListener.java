/*
 * Receives the text entered in a conversion dialog and parses it as a number. It combines the
 * number with the source exam item's factor and operand through
 * ExamDataManager.calculateFormatted, then writes the formatted result into the activity's height
 * field.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.lifecare.weight_management.InputBMIActivity;

import java.text.DecimalFormat;

public final class BmiInputListener implements ConvertExamDialog.OnConvertListener {
    public final InputBMIActivity activity;
    public final HealthServiceItem.ReferExamItem source;

    public BmiInputListener(InputBMIActivity activity, HealthServiceItem.ReferExamItem source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onConvert(String input) {
        Intrinsics.checkNotNullParameter(input, "value");
        double value = 0.0;
        // Input that cannot be parsed is logged and treated as 0.0, so the calculation and display
        // still run.
        try {
            value = FormatUtils.parseDouble(input);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        ExamDataManager mgr = ExamDataManager.instance;

        StringBuilder sb = FormatUtils.nameBuffer;
        HealthServiceItem.ReferExamItem src = source;
        // The factor and operand come from the exam item given to the constructor, not from the
        // dialog.
        double bmi = FormatUtils.parseDouble(src.cusiFactor);
        String op = src.cusiOperand;
        DecimalFormat df = activity.inputFormat;
        // inputFormat must be set on the activity before the dialog reports; otherwise an
        // uninitialized-property error is thrown.
        if (df == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        mgr.getClass();
        String bmiText = ExamDataManager.calculateFormatted(false, value, bmi, op, df);
        ((InputBmiBinding) activity.getBinding()).edtValueHeight.setText(bmiText);
    }
}

/*
 * Converts a height typed in the unit dialog back to the entry unit using the refer item's factor and operand, and writes the
 * formatted result into the activity's height field.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.lifecare.pef_management.InputPEFActivity;

import java.text.DecimalFormat;

public final class PefValueListener implements ConvertExamDialog.OnConvertListener {
    public final InputPEFActivity activity;
    public final HealthServiceItem.ReferExamItem entry;

    public PefValueListener(InputPEFActivity activity, HealthServiceItem.ReferExamItem entry) {
        this.activity = activity;
        this.entry = entry;
    }

    public final void onConvert(String valueToConvert) {
        Intrinsics.checkNotNullParameter(valueToConvert, "value");

        double dblValue;
        try {
            // Text that fails to parse is treated as 0.0, so the shown result is the conversion of
            // zero rather than an error.
            dblValue = FormatUtils.parseDouble(valueToConvert);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            dblValue = 0.0D;
        }

        double value = FormatUtils.parseDouble(entry.cusiFactor);
        String operand = entry.cusiOperand;
        DecimalFormat decimalFormat = activity.inputFormat;
        // inputFormat must be set on the activity before this listener fires; when it is null the
        // method ends by throwing and nothing is shown.
        if (decimalFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        } else {
            String calculateFormatted = ExamDataManager.calculateFormatted(false, dblValue, value, operand, decimalFormat);
            ((PefInputBinding) activity.getBinding()).edtValueHeight.setText(calculateFormatted);
        }
    }

}

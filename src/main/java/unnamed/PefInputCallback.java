/*
 * Recomputes the converted PEF figure each time the input value changes. It parses the typed value
 * and the entry's base value, formats the conversion with the activity's input format, and writes
 * the result into the binding's convertedValue view.
 */
package unnamed;

import com.gardatix.dho.mbr.exam.ExamFormatter;
import com.gardatix.dho.mbr.lifecare.pef_management.InputPEFActivity;

import java.text.DecimalFormat;

public final class PefInputCallback implements ValueInputDialog.Callback {
    public final PefData.Entry entry;
    public final InputPEFActivity activity;

    public PefInputCallback(InputPEFActivity activity, PefData.Entry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    /**
     * 改变数值，结果跟着改变
     */
    @Override
    public final void onConvert(String value) {
        Checks.checkParameterNotNull(value, "value");
        // Unparsable input is logged and treated as 0.0, so the converted field still updates.
        double inputValue = 0.0;
        try {
            inputValue = NumberUtils.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The base value is parsed without a catch, so a malformed entry value throws out of this
        // callback.
        double baseValue = NumberUtils.parseDouble(this.entry.value);
        String unit = this.entry.unit;
        DecimalFormat inputFormat = this.activity.inputFormat;
        // inputFormat must be set before input arrives. Otherwise throwUninitialized reports it,
        // and throw null is reached only if that call returns.
        if (inputFormat == null) {
            Checks.throwUninitialized("inputFormat");
            throw null;
        }

        String changedValue = ExamFormatter.convert(false, inputValue, baseValue, unit, inputFormat);
        InputPefBinding activityInputpefBinding = (InputPefBinding) this.activity.getBinding();
        activityInputpefBinding.convertedValue.setText(changedValue);
    }
}

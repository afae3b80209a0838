/*
 * Click handler shared by two date picker dialog actions, chosen by which. 0 calls m and h and
 * then dismisses the dialog; any other value calls m and then cancels the dialog.
 */
package unnamed;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int which;
    public final DatePickerDialog dialog;

    public DatePickerClickListener(final DatePickerDialog dialog,
                                   final int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (which) {
            case 0 -> {
                dialog.m();
                dialog.h();
                dialog.dismiss();
            }
            default -> {
                dialog.m();
                // getDialog can return null when the fragment has no dialog attached, so cancel is
                // guarded.
                if (dialog.getDialog() != null) {
                    dialog.getDialog().cancel();
                }
            }
        }
    }
}

/*
 * Click handler shared by two date picker dialog actions, chosen by which. 0 vibrates, notifies the date listener and
 * then dismisses the dialog; any other value vibrates and then cancels the dialog.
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
                dialog.tryVibrate();
                dialog.notifyOnDateListener();
                dialog.dismiss();
            }
            default -> {
                dialog.tryVibrate();
                // getDialog can return null when the fragment has no dialog attached, so cancel is
                // guarded.
                if (dialog.getDialog() != null) {
                    dialog.getDialog().cancel();
                }
            }
        }
    }
}

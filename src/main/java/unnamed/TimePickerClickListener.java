/*
 * Routes the time picker dialog's button clicks by action code. Codes 0 to 2 pass that same value
 * to the dialog's n method. Code 3 confirms and copies the chosen time into InputMeasureActivity,
 * code 4 cancels, and any other code flips AM and PM.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity$TimeSetListener;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;

public final class TimePickerClickListener implements View.OnClickListener {
   public final int action;
   public final TimePickerDialog dialog;

   public TimePickerClickListener(TimePickerDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         TimePickerDialog dialog = this.dialog;
         dialog.n(0, true, false, true);
         dialog.t();
         return;
      }
      case 1: {
         TimePickerDialog dialog = this.dialog;
         dialog.n(1, true, false, true);
         dialog.t();
         return;
      }
      case 2: {
         TimePickerDialog dialog = this.dialog;
         dialog.n(2, true, false, true);
         dialog.t();
         return;
      }
      case 3: {
         TimePickerDialog dialog = this.dialog;
         // Confirming first calls g(false) when flag O is set and k() returns true, and calls t()
         // otherwise. It then hands the time to the listener if one is set, and always dismisses
         // the dialog.
         if (dialog.O && dialog.k()) {
            dialog.g(false);
         } else {
            dialog.t();
         }

         ContinuationAdapter listener = dialog.a;
         if (listener != null) {
            Timepoint time = dialog.l.g;
            int hour = time.hour;
            int minute = time.minute;
            InputMeasureActivity activity = ((InputMeasureActivity$TimeSetListener)listener.target).this$0;
            activity.minute = minute;
            activity.hour = hour;
            // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE.
            activity.getCalendar().set(11, hour);
            activity.getCalendar().set(12, minute);
            Calendar now = Calendar.getInstance();
            // a time later than now is replaced by the current time
            if (activity.getCalendar().getTimeInMillis() > now.getTimeInMillis()) {
               // Only the hour and minute fields are reset to the present. For example, picking
               // 18:30 on today's date at 14:05 leaves hour 14 and minute 5 for updateTimeText.
               activity.hour = now.get(11);
               activity.minute = now.get(12);
            }

            activity.updateTimeText();
         }

         dialog.dismiss();
         return;
      }
      case 4: {
         TimePickerDialog dialog = this.dialog;
         dialog.t();
         if (dialog.getDialog() != null) {
            dialog.getDialog().cancel();
         }
         return;
      }
      default: {
         TimePickerDialog dialog = this.dialog;
         // The toggle is skipped whenever J.b() or J.a() returns true.
         if (!dialog.J.b() && !dialog.J.a()) {
            dialog.t();
            int amOrPm = dialog.l.c();
            // Values 0 and 1 are swapped; any other value from c() is passed back unchanged.
            if (amOrPm == 0) {
               amOrPm = 1;
            } else if (amOrPm == 1) {
               amOrPm = 0;
            }

            dialog.l.setAmOrPm(amOrPm);
         }
         return;
      }
      }
   }
}

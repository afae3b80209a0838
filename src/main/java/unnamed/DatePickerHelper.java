/*
 * Sets up one DatePickerDialog in the constructor with the given start date, a listener bridge,
 * button labels from string resources and a colour. setMaxDate then limits the selectable dates and
 * show displays the dialog. The dialog and a reusable Calendar live in fields, so setMaxDate and show
 * work on that single dialog after construction.
 */
package unnamed;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.gardatix.dho.mbr.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public final class DatePickerHelper {
	public final FragmentActivity activity;
	public DatePickerDialog dialog = null;

	public interface DateSetListener {
		void onDateSet(int year, int month, int day);
	}

	/** The same callback under the names some screens implement. */
	public interface DateSetHandler extends DateSetListener {
	}

	public interface OnDateSetListener extends DateSetListener {
	}

	public final Calendar calendar = Calendar.getInstance();

	public DatePickerHelper(FragmentActivity context, DateSetListener listener, int year, int month, int dayOfMonth) {
		Intrinsics.checkNotNullParameter(context, "context");
		activity = context;
		ForwardingCallback onDateSetListener = new ForwardingCallback(listener, 8);
		// dialog is still null at this point, because its field initializer runs before the
		// constructor body, so a new dialog is created.
		DatePickerDialog datePickerDialog = dialog;
		if (datePickerDialog == null) {
			DatePickerDialog newInstance = new DatePickerDialog();
			newInstance.initialize(onDateSetListener, year, month, dayOfMonth);
			dialog = newInstance;
		} else {
			datePickerDialog.initialize(onDateSetListener, year, month, dayOfMonth);
		}
		DatePickerDialog datePickerDialog2 = dialog;
		Intrinsics.checkNotNull(datePickerDialog2);
		datePickerDialog2.setThemeDark(false);
		DatePickerDialog datePickerDialog4 = dialog;
		Intrinsics.checkNotNull(datePickerDialog4);
		// parseColor on a six-digit string already yields full alpha, so rebuilding the colour
		// from its channels with alpha 255 gives the same int.
		String fontColor = "#9933cc";
		int parseColor = Color.parseColor(fontColor);
		int red = Color.red(parseColor);
		int green = Color.green(parseColor);
		int blue = Color.blue(parseColor);
		datePickerDialog4.setAccentColor(Color.argb(255, red, green, blue));
		DatePickerDialog datePickerDialog5 = dialog;
		Intrinsics.checkNotNull(datePickerDialog5);
		datePickerDialog5.setOkText(context.getString(R.string.STR_BTN_OK));
		DatePickerDialog datePickerDialog6 = dialog;
		Intrinsics.checkNotNull(datePickerDialog6);
		datePickerDialog6.setCancelText(context.getString(R.string.STR_BTN_CANCEL));
	}

	/** Sets the latest date the dialog lets the user pick. */
	public final void setMaxDate(long timeInMillis) {
		// The shared calendar is overwritten on each call, so the dialog receives the latest time.
		calendar.setTimeInMillis(timeInMillis);
		DatePickerDialog datePickerDialog = dialog;
		Intrinsics.checkNotNull(datePickerDialog);
		datePickerDialog.setMaxDate(calendar);
	}

	public final void show() {
		DatePickerDialog datePickerDialog = dialog;
		Intrinsics.checkNotNull(datePickerDialog);
		// showNow adds the dialog under the tag DatePickerDialog immediately rather than through a
		// later transaction; cancelable is set only afterwards.
		datePickerDialog.showNow(activity.getSupportFragmentManager(), "DatePickerDialog");
		datePickerDialog.setCancelable(true);
	}
}

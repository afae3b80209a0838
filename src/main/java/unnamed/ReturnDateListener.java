/*
 * Handles the date chosen in a picker on the edit screen. onDateSet builds the server-format
 * string for the pick and compares its date part with the stored next return date. Only when they
 * differ does it write the pick into the settings object and show its local form in the screen's
 * date text (tvDate). hasNextReturnDate decides whether nextReturnDate or returnDate receives the
 * value.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.gardatix.dho.mbr.activity.EditItemHNSActivity;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;

public final class ReturnDateListener implements DatePickerHelper.DateSetListener {
    public final EditItemHNSActivity activity;

    public ReturnDateListener(EditItemHNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(int day, int month, int year) {
        // The picker supplies day, month and year in that order, and the last argument is passed
        // as true.
        String selectedDate = DateUtils.formatServerDate(day, month, year, true);
        EditItemHNSActivity activity = this.activity;
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        Context applicationContext1 = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext1, "getApplicationContext(...)");
        FollowSettingHnsObject settings = activity.followSettingHnsObject;
        // The settings object must be loaded before a date is picked; without it the call ends
        // with an exception.
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("followSettingHnsObject");
            throw null;
        }

        // The stored value goes from server format to local and back, so both strings have the
        // same shape before they are compared. The comparison reads getNextReturnDate in both
        // branches below.
        String currentDate = DateUtils.localDateToServerString(applicationContext, DateUtils.convertServerDateToLocal(applicationContext1, settings.getNextReturnDate()), true);
        String[] separators = {" "};

        // Only the date part (before the first space) is compared
        boolean changed = !Intrinsics.areEqual(((CharSequence[])StringUtils.split(selectedDate, separators).toArray(new String[0]))[0], ((CharSequence[])StringUtils.split(currentDate, separators).toArray(new String[0]))[0]);
        // For example, "A 00:00" and "A 09:30" share the text before the first space, so they
        // count as unchanged. Picking the date already stored therefore changes nothing.
        if (changed) {
            if (activity.hasNextReturnDate) {
                settings = activity.followSettingHnsObject;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("followSettingHnsObject");
                    throw null;
                }

                settings.setNextReturnDate(selectedDate);
                TextView dateView = ((ActivityEditItemHnsBinding)activity.getBinding()).tvDate;
                settings = activity.followSettingHnsObject;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("followSettingHnsObject");
                    throw null;
                }

                // The text shown is read back from settings after the write, so the view matches
                // what was stored.
                String localDate = DateUtils.convertServerDateToLocal(activity, settings.getNextReturnDate());
                dateView.setText((CharSequence)localDate);
            } else {
                settings = activity.followSettingHnsObject;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("followSettingHnsObject");
                    throw null;
                }

                settings.setReturnDate(selectedDate);
                TextView dateView = ((ActivityEditItemHnsBinding)activity.getBinding()).tvDate;
                settings = activity.followSettingHnsObject;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("followSettingHnsObject");
                    throw null;
                }

                String localDate = DateUtils.convertServerDateToLocal(activity, settings.getReturnDate());
                dateView.setText((CharSequence)localDate);
            }

        }
    }
}

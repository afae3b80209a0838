/*
 * Tells the member that an alarm clashes with, or repeats, another one: a title, a message and one
 * OK button that closes it. Used by the alarm list (turning an alarm on) and the alarm editor.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gardatix.dho.mbr.R;

public final class AlarmExistDialog extends AlertDialog {

    public AlarmExistDialog(Activity activity, String title, String message) {
        super(activity);
        setTitle(title);
        setMessage(message);
        setCancelable(true);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.STR_BTN_OK), (dialog, which) -> dialog.dismiss());
    }
}

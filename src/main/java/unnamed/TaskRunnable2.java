/*
 * Runnable with two jobs, chosen by the constructor used and recorded in mode. Mode 0, built from
 * an Activity, shows a two-button error dialog on a valid activity and, when the network is up,
 * reports a forced logout with the error tag and reason. Mode 1 (built from a datatransport
 * Uploader, to run its library lambda Uploader.c) is left out. The fields are typed Object so that both
 * modes can share them, and run casts them back according to mode.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;

import kotlin.jvm.internal.Ref;

public final class TaskRunnable2 implements Runnable {
    public final Object target;
    public final Object reason;
    public final int errorCode;
    public final int mode;
    public final Object tag;

    public TaskRunnable2(Activity activity, int errorCode, String str, String str2) {
        this.mode = 0;
        this.target = activity;
        this.errorCode = errorCode;
        this.tag = str;
        this.reason = str2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.target;
                String str = (String) this.tag;
                String str2 = (String) this.reason;

                // A null reason ends the run here with an exception, before any dialog is shown or
                // request sent.
                Intrinsics.checkNotNullParameter(str2, "$reason");

                SessionManager aproxy = SessionManager.instance;

                AlertDialogHelper params4 = new AlertDialogHelper(activity);

                aproxy.getClass();

                Ref.ObjectRef<Activity> activityRef3 = new Ref.ObjectRef<>();
                activityRef3.element = activity;
                // If the activity passed in is no longer valid, the application's current activity
                // is used instead; if neither is valid, no dialog is shown but the logout report
                // below still runs.
                if (!SystemUtils.isActivityAlive(activity)) {
                    activityRef3.element = HealthyApplication.holder.getInstance().getCurrentActivity();
                }
                if (SystemUtils.isActivityAlive((Activity) activityRef3.element)) {
                    Dialog alertDialog = SessionManager.alertDialog;
                    // Only one such dialog exists at a time: a dialog already showing from
                    // SessionManager is dismissed and cleared before the new one replaces it.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        Dialog dialog = SessionManager.alertDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SessionManager.alertDialog = null;
                    }
                    try {
                        Object current = activityRef3.element;
                        Intrinsics.checkNotNull(current);

                        Activity owner = (Activity) current;
                        ConfirmDialog.DialogBuilder builder2 = new ConfirmDialog.DialogBuilder(owner,
                                ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                        // Error code 2 selects the login-failed message; every other code gets the
                        // service-unavailable message.
                        int messageResId2 = (2 == errorCode) ? R.string.STR_CONTENT_DIALOG_WHEN_LOGIN_FREEPP_FAILED : R.string.STR_DR_HEREONLINE_SERVICE_CANNOT_BE_ACCESSED_TRY_AGAIN;
                        builder2.setMessage(messageResId2);
                        builder2.iconResId = 2131231137;
                        builder2.showIcon = true;

                        // The retry and exit buttons receive the same activity holder, so they act
                        // on whichever activity the dialog was finally shown on.
                        ActionClickListener action1 = new ActionClickListener(7, activityRef3, params4);
                        int text1 = R.string.STR_TRY_AGAIN;
                        builder2.positiveTextResId = text1;
                        builder2.positiveListener = action1;

                        DialogDismissClickListener action2 = new DialogDismissClickListener(activityRef3, 1);
                        int text2 = R.string.STR_BTN_EXIT;
                        builder2.negativeTextResId = text2;
                        builder2.negativeListener = action2;

                        // The dialog is stored in SessionManager before prepareDialog and show
                        // run, so a later run can find and dismiss it.
                        SessionManager.alertDialog = new ConfirmDialog(builder2);
                        SessionManager.prepareDialog();
                        ConfirmDialog shownDialog = SessionManager.alertDialog;
                        Intrinsics.checkNotNull(shownDialog);
                        shownDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The network check uses the activity passed in, not the replacement chosen above.
                if (NetworkCheck.isAvailable(activity)) {
                    ApiRequests instance2 = ApiRequests.INSTANCE;

                    String str4;
                    String str5 = SessionHolder.accessToken;
                    // Token resolution matches the link handler in ChatMessageViewHolder2: the
                    // session token first, then the decrypted health_token preference, then an
                    // empty string.
                    if (str5 != null && !StringUtils.isBlank(str5)) {
                        str4 = SessionHolder.accessToken;
                        Intrinsics.checkNotNull(str4);
                    } else {
                        try {
                            String str6 = SharedPrefs.getString("health_token", null);
                            if (str6 != null && !StringUtils.isBlank(str6)) {
                                str4 = AesCrypto.decrypt(str6);
                            } else {
                                str4 = "";
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            str4 = "";
                        }
                    }
                    EmptyCallback callback = new EmptyCallback();

                    instance2.getClass();

                    // The report is sent with type 3, the tag and the reason, and its response
                    // goes to an EmptyCallback.
                    ApiRequests.logForceLogout(activity, str4, 3, str, str2, callback);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

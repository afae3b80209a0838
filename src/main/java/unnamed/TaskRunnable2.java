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

    public TaskRunnable2(Activity activity, int errorCode, String tag, String reason) {
        this.mode = 0;
        this.target = activity;
        this.errorCode = errorCode;
        this.tag = tag;
        this.reason = reason;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.target;
                String tag = (String) this.tag;
                String reason = (String) this.reason;

                // A null reason ends the run here with an exception, before any dialog is shown or
                // request sent.
                Intrinsics.checkNotNullParameter(reason, "$reason");

                SessionManager sessionManager = SessionManager.instance;

                AlertDialogHelper dialogHelper = new AlertDialogHelper(activity);

                sessionManager.getClass();

                Ref.ObjectRef<Activity> activityRef = new Ref.ObjectRef<>();
                activityRef.element = activity;
                // If the activity passed in is no longer valid, the application's current activity
                // is used instead; if neither is valid, no dialog is shown but the logout report
                // below still runs.
                if (!SystemUtils.isActivityAlive(activity)) {
                    activityRef.element = HealthyApplication.holder.getInstance().getCurrentActivity();
                }
                if (SystemUtils.isActivityAlive((Activity) activityRef.element)) {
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
                        Object current = activityRef.element;
                        Intrinsics.checkNotNull(current);

                        Activity owner = (Activity) current;
                        ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(owner,
                                ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                        // Error code 2 selects the login-failed message; every other code gets the
                        // service-unavailable message.
                        int messageResId = (2 == errorCode) ? R.string.STR_CONTENT_DIALOG_WHEN_LOGIN_FREEPP_FAILED : R.string.STR_DR_HEREONLINE_SERVICE_CANNOT_BE_ACCESSED_TRY_AGAIN;
                        builder.setMessage(messageResId);
                        builder.iconResId = R.drawable.ic_dialog_info;
                        builder.showIcon = true;

                        // The retry and exit buttons receive the same activity holder, so they act
                        // on whichever activity the dialog was finally shown on.
                        ActionClickListener action1 = new ActionClickListener(7, activityRef, dialogHelper);
                        int text1 = R.string.STR_TRY_AGAIN;
                        builder.positiveTextResId = text1;
                        builder.positiveListener = action1;

                        DialogDismissClickListener action2 = new DialogDismissClickListener(activityRef, 1);
                        int text2 = R.string.STR_BTN_EXIT;
                        builder.negativeTextResId = text2;
                        builder.negativeListener = action2;

                        // The dialog is stored in SessionManager before prepareDialog and show
                        // run, so a later run can find and dismiss it.
                        SessionManager.alertDialog = new ConfirmDialog(builder);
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
                    ApiRequests apiRequests = ApiRequests.INSTANCE;

                    String token;
                    String sessionToken = SessionHolder.accessToken;
                    // Token resolution matches the link handler in ChatMessageViewHolder2: the
                    // session token first, then the decrypted health_token preference, then an
                    // empty string.
                    if (sessionToken != null && !StringUtils.isBlank(sessionToken)) {
                        token = SessionHolder.accessToken;
                        Intrinsics.checkNotNull(token);
                    } else {
                        try {
                            String savedToken = SharedPrefs.getString("health_token", null);
                            if (savedToken != null && !StringUtils.isBlank(savedToken)) {
                                token = AesCrypto.decrypt(savedToken);
                            } else {
                                token = "";
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            token = "";
                        }
                    }
                    EmptyCallback callback = new EmptyCallback();

                    apiRequests.getClass();

                    // The report is sent with type 3, the tag and the reason, and its response
                    // goes to an EmptyCallback.
                    ApiRequests.logForceLogout(activity, token, 3, tag, reason, callback);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

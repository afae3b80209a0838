/*
 * Static helpers that manage three shared dialog slots (progress, alert and update), send the user
 * to the right entry screen, and tear down a session. Several methods resolve the token the same
 * way: a non-blank SessionStore.token wins, otherwise the decrypted "health_token" preference is
 * used, otherwise an empty string. launchActivity is the common exit for the restart paths, and
 * getLoginTargetClass chooses where they land. Logout runs in two stages: performLogout asks the
 * server first, and its callback or a missing network leads to clearSessionAndLogout, which wipes
 * local state and then hands control to FreePPHelper.logout. checkForceUpdate closes the previous
 * update dialog before storing a new one, while checkNetworkAndRetry keeps an alert that is
 * already showing.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginCompletion;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.ChangePasswordActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.activity.SigninFirstProfileActivity;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

/**
 * Helper for app-wide dialogs, navigation to the entry screens and logout.
 */
public class DialogHelper {
    /**
     * Shared receiver passed to logoutViaInstance; performLogout is the only instance method, so
     * callers need this object to call it.
     */
    public static final DialogHelper instance = new DialogHelper();
    /** Progress dialog instance. Static: only one progress dialog exists at a time. */
    public static LoadingDialog progressDialog;
    /** Alert dialog instance. Static: only one alert dialog exists at a time. */
    public static ConfirmDialog alertDialog;
    /** Update dialog instance. Static: only one update dialog exists at a time. */
    public static AppDialog updateDialog;
    /**
     * Passed by ExamReportListener to FreePPHelper.ensureLoggedIn.
     */
    public static final String tag = DialogHelper.class.getSimpleName();

    public interface CompleteCallback { void onComplete(); }

    /** Target of DialogDismissCallback's default kind: told when its dialog is dismissed. */
    public interface Parameter { void onDismissed(); }

    /**
     * Resolves the session token, falling back to the encrypted one in the preferences,
     * and asks the server whether this session has to be logged out.
     */
    public static void checkTokenForceLogout(Activity activity) {
        // Stays empty when neither source yields a token; a decryption exception is printed and
        // also leaves it empty, and the request below is still sent in that case.
        String token = "";
        if (SessionStore.token != null && !StringUtils.isBlank(SessionStore.token)) {
            token = SessionStore.token;
        } else {
            try {
                String sharedPrefToken = PrefsStore.getString("health_token", null);
                if (sharedPrefToken != null && !StringUtils.isBlank(sharedPrefToken)) {
                    token = AesCrypto.decrypt(sharedPrefToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // RequestParams.putCommon gets the endpoint name and the token, and MapUtils.putNested
        // then places the token under the "data" key.
        HashMap params = new HashMap<>();
        RequestParams.putCommon(params, "Cozkw6JdlqazyqLqidh", new String[]{token});
        MapUtils.putNested(params, "token", token, params, "data");
        // The callback is null, so this method never handles the reply; the request tag is what
        // tells it apart inside ApiClient.
        ApiClient.sendRequest(null, activity,
                UrlUtils.join(HealthyApplication.Companion.getInstance().getEndpointConfig().baseUrl, "/Cozkw6JdlqazyqLqidh"),
                "Cozkw6JdlqazyqLqidh", "REQUEST_TAG_CHECK_TOKEN_FORCE_LOGOUT", params, null, false, new String[]{token});
    }

    /**
     * Shows the update dialog when the server's app version is newer than the installed one
     * and the update is forced or this version wasn't recorded yet.
     */
    public static void checkForceUpdate(Activity context, JsonObject2 response, final ForceUpdateCallback forceUpdateCallback) {
        ServerConfig.isDevEnvironment();

        // Every early exit calls onCancel, so the callback gets either onCancel or onPrepare, and
        // after onPrepare it gets either the dialog or onCancel.
        if (response == null) {
            forceUpdateCallback.onCancel();
            return;
        }

        // Check & notify app ver.
        long appVer = response.optLong(-1L, "android_google_code");
        // Both reads default to -1, so a missing server key or an unreadable installed version
        // skips the prompt; for example, server 42 and installed 41 go on, while installed 42
        // stops here.
        long currentAppVer = SystemUtils.getVersionCode(-1);
        if (appVer == -1 || currentAppVer == -1 || appVer <= currentAppVer) {
            forceUpdateCallback.onCancel();
            return;
        }

        int forceUpdate = response.optInt(0, "android_force_update");
        // The key is suffixed with the owner id, so each owner has a separate saved version. If it
        // equals appVer, a non-forced prompt is suppressed: forceUpdate 0, saved 42, server 42
        // gives onCancel, while forceUpdate 1 still shows the dialog.
        long oldAppVer = PrefsStore.preferences.getLong(
                "pref.key.sale.version.app/" + HealthyApplication.Companion.getInstance().getOwnerDhoId(), -1L);

        if (forceUpdate != 1 && oldAppVer == appVer) {
            forceUpdateCallback.onCancel();
            return;
        }

        // onPrepare fires before the liveness check, so a dead activity leads to onPrepare
        // followed by onCancel.
        forceUpdateCallback.onPrepare();
        dismissUpdateDialog();

        AppDialog.AppDialogBuilder builder = new AppDialog.AppDialogBuilder(context, AppDialog.DialogType.CONFIRM_ONE_BUTTON);
        builder.setMessage(R.string.STR_SPLASH_NEW_APP_VERSION_AVAILABLE);
        builder.iconRes = R.drawable.ic_notify;
        builder.cancelable = forceUpdate == 0;
        final Activity finalContext = context;
        UpdateClickListener updateListener = new UpdateClickListener(finalContext, forceUpdateCallback);
        builder.positiveTextRes = R.string.STR_UPDATE;
        builder.positiveListener = updateListener;

        // Only the value 0 adds the "Not now" button, and CancelSaleListener receives appVer for
        // it; any other value that got this far leaves a single Update button.
        if (forceUpdate == 0) {
            builder.type = AppDialog.DialogType.CONFIRM_TWO_BUTTON;
            CancelSaleListener secondClickListener = new CancelSaleListener(appVer, forceUpdateCallback);
            builder.negativeTextRes = R.string.STR_NOT_NOW;
            builder.negativeListener = secondClickListener;
        }

        // updateDialog is assigned only when the dialog can actually be shown on a live activity.
        if (SystemUtils.isActivityAlive(context)) {
            updateDialog = new AppDialog(builder);
            updateDialog.show();
        } else {
            forceUpdateCallback.onCancel();
        }
    }

    public interface ForceUpdateCallback {
        void onPrepare();
        void onAccept();
        void onCancel();
    }

    /**
     * Dismiss alert dialog.
     */
    public static void dismissAlertDialog() {
        try {
            // The field is cleared only after a showing dialog is dismissed; a reference to a
            // dialog that is no longer showing is kept, and checkNetworkAndRetry treats it as free
            // to replace.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss update dialog.
     */
    public static void dismissUpdateDialog() {
        try {
            if (updateDialog != null && updateDialog.isShowing()) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                updateDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the app's task to the background, whether or not the activity is the task root.
     */
    public static void moveToBackground(Activity activity) {
        // The root activity passes false, which moves the task only from the root; any other
        // activity passes true so that its whole task still moves.
        activity.moveTaskToBack(!activity.isTaskRoot());
    }

    /**
     * Restart task.
     */
    public static void restartTaskFor(Context context) {
        // A context that is not an activity always requests a reset; an activity requests one only
        // when it is the task root. restartTask uses the value as clearTask.
        boolean requestRestart = true;
        if (context instanceof Activity) {
            requestRestart = ((Activity) context).isTaskRoot();
        }
        restartTask(context, requestRestart);
    }

    /**
     * Picks the entry screen: sign-in without a token, password change when required,
     * otherwise the main or the first-profile screen.
     */
    public static Class getLoginTargetClass() {
        // Same token fallback as in checkTokenForceLogout; a decryption failure counts as no token
        // and leads to LoginActivity.
        String token = "";
        if (SessionStore.token != null && !StringUtils.isBlank(SessionStore.token)) {
            token = SessionStore.token;
        } else {
            try {
                String sharedPrefToken = PrefsStore.getString("health_token", null);
                if (sharedPrefToken != null && !StringUtils.isBlank(sharedPrefToken)) {
                    token = AesCrypto.decrypt(sharedPrefToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils.isBlank(token)) {
            return LoginActivity.class;
        }

        HealthyApplication.Companion companion = HealthyApplication.Companion;
        companion.getInstance();
        if (HealthyApplication.isPasswordChangeRequired()) {
            return ChangePasswordActivity.class;
        }

        companion.getInstance();
        // The order of checks decides the result: a token plus a required password change with no
        // profile still gives ChangePasswordActivity.
        if (PrefsStore.getBoolean("key_has_profile", false)) {
            return MainActivity.class;
        }
        return SigninFirstProfileActivity.class;
    }

    public static void restartTask(Context context, boolean reset) {
        // didAuthenticate is false, so only the clearTask flags shape the intent, and no extras
        // are copied.
        launchActivity(context, false, reset, getLoginTargetClass(), null);
    }

    public static void launchActivity(Context context, boolean didAuthenticate, boolean clearTask, Class targetClass, Bundle extras) {
        // A finishing or destroyed activity makes the call do nothing; contexts that are not
        // activities skip this check.
        if (context instanceof Activity) {
            if (!SystemUtils.isActivityAlive((Activity) context))
                return;
        }
        Intent intent;
        // makeRestartActivityTask clears the whole task and makes the target its root; the other
        // branch adds NEW_TASK, CLEAR_TOP and SINGLE_TOP only when clearTask is true.
        if (didAuthenticate) {
            intent = Intent.makeRestartActivityTask(
                    new ComponentName(context.getPackageName(), targetClass.getName()));
        } else {
            intent = new Intent(context, targetClass);
            if (clearTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // Only the switch-account flag is carried over from extras; all other keys are dropped.
        if (extras != null && extras.containsKey("bundle.extra.switch.account.success")) {
            intent.putExtra("bundle.extra.switch.account.success",
                    extras.getBoolean("bundle.extra.switch.account.success"));
        }
        // The calling activity is finished right after the start, so it leaves the back stack.
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void restartToSplash(AppCompatActivity activity) {
        if (!SystemUtils.isActivityAlive(activity))
            return;

        activity.startActivity(getSplashIntent(activity));
        activity.finish();
    }

    /**
     * The splash screen becomes the root of a cleared task, so back navigation cannot return to
     * the screens before it.
     */
    public static Intent getSplashIntent(Context context) {
        return Intent.makeRestartActivityTask(
                new ComponentName(context.getPackageName(),
                        SplashActivity.class.getName()));
    }

    /**
     * Returns true when the network is available; otherwise shows a retry/exit dialog
     * and returns false.
     */
    public static boolean checkNetworkAndRetry(Activity activity, final PreRequestCallback preRequestCallback) {
        // The activity is held in objectRef so that both button listeners share one
        // reference; when the given activity is no longer alive, it is replaced by the
        // application's current activity.
        Ref.ObjectRef<Activity> objectRef = new Ref.ObjectRef<>();
        objectRef.element = activity;
        if (!SystemUtils.isActivityAlive(activity)) {
            objectRef.element = HealthyApplication.Companion.getInstance().getCurrentActivity();
        }

        if (SystemUtils.isActivityAlive(objectRef.element)) {
            // When connected, returns true at once without touching any dialog.
            if (NetworkCheck.isConnected(objectRef.element))
                return true;

            // An alert that is already showing is not replaced, so repeated calls while offline
            // show a single dialog, and the method still returns false.
            if (alertDialog == null || !alertDialog.isShowing()) {
                try {
                    AppDialog.AppDialogBuilder yesNoDialogBuilder = new AppDialog.AppDialogBuilder(objectRef.element, AppDialog.DialogType.CONFIRM_TWO_BUTTON);
                    yesNoDialogBuilder.setMessage(R.string.STR_NETWORK_UNAVAILABLE);
                    yesNoDialogBuilder.iconRes = R.drawable.ic_warning;
                    yesNoDialogBuilder.cancelable = true;
                    yesNoDialogBuilder.cancelableOnTouchOutside = true;
                    // Its buttons' handlers close it themselves: Try again while still offline leaves it open.
                    yesNoDialogBuilder.dismissOnClick = false;

                    ActionClickListener tryAgainListener = new ActionClickListener(6, preRequestCallback, objectRef);

                    // Without a callback the positive button reads OK instead of Try again.
                    int resId = R.string.STR_BTN_OK;
                    if (preRequestCallback != null) {
                        resId = R.string.STR_TRY_AGAIN;
                    }
                    yesNoDialogBuilder.positiveTextRes = resId;
                    yesNoDialogBuilder.positiveListener = tryAgainListener;

                    DialogDismissClickListener exitAppListener = new DialogDismissClickListener(objectRef, 0);
                    yesNoDialogBuilder.negativeTextRes = R.string.STR_BTN_EXIT;
                    yesNoDialogBuilder.negativeListener = exitAppListener;

                    alertDialog = new AppDialog(yesNoDialogBuilder);
                    // The update dialog is closed before the alert is shown, so only the network
                    // warning stays on screen.
                    dismissUpdateDialog();
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Also reached when no live activity exists at all; in that case no dialog is shown.
        return false;
    }

    /**
     * Opens the sign-in screen when there is no session token; returns true if it did.
     */
    public static boolean redirectToLoginIfNoToken(HealthyApplication application) {
        String token = "";
        if (SessionStore.token != null && !StringUtils.isBlank(SessionStore.token)) {
            token = SessionStore.token;
        } else {
            try {
                String sharedPrefToken = PrefsStore.getString("health_token", null);
                if (sharedPrefToken != null && !StringUtils.isBlank(sharedPrefToken)) {
                    token = AesCrypto.decrypt(sharedPrefToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils.isBlank(token)) {
            // makeRestartActivityTask sets NEW_TASK, which starting an activity from the
            // application context requires; the sign-in screen replaces the current task.
            application.startActivity(Intent.makeRestartActivityTask(
                    new ComponentName(application.getPackageName(), LoginActivity.class.getName())));
            return true;
        }

        return false;
    }

    /**
     * Shows the notice that the account was changed; confirming it logs out.
     */
    public static AppDialog showPasswordChangedDialog(final Activity activity) {
        AppDialog.AppDialogBuilder yesNoDialogBuilder = new AppDialog.AppDialogBuilder(activity, AppDialog.DialogType.CONFIRM_ONE_BUTTON);

        HealthyApplication.Companion.getInstance();
        int messageRes;
        // A missing account type reads as 0, so it gets the mail message.
        if (PrefsStore.getInt(0, "pref.key.account_type") == 0) {
            messageRes = R.string.STR_YOUR_MAIL_ACCOUNT_WAS_CHANGED_SUCCESSFULLY_PLEASE_SIGN_IN_AS_NEW_EMAIL_ACCOUNT;
        } else {
            messageRes = R.string.STR_GUIDE_AFTER_CHANGE_MOBILE;
        }

        yesNoDialogBuilder.message = activity.getString(messageRes);
        ClickListener okClickListener = new ClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                // Logout type 3 falls in the group that also clears the token and the stored
                // password.
                logoutViaInstance(DialogHelper.instance, activity, 3, null);
            }
        };
        yesNoDialogBuilder.positiveTextRes = R.string.STR_BTN_OK;
        yesNoDialogBuilder.positiveListener = okClickListener;
        AppDialog dialog = new AppDialog(yesNoDialogBuilder);
        dialog.show();

        return dialog;
    }

    public static void handleErrorEvent(final Activity paren, final int error_type, final String message, String reason) {
        // Posts TaskRunnable2 to the activity's UI thread, so its work runs there whatever thread
        // calls this.
        paren.runOnUiThread(new TaskRunnable2(paren, error_type, message, reason));
    }

    public static void openChatDoctor(Activity activity, String freePPId){
        Intent intent = new Intent(activity, ChatDoctorActivity.class);
        intent.putExtra("extra_peer_group_type", 2);
        intent.putExtra("bundle.extra.doctor_freeppid", freePPId);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openDoctorProfile(Activity activity, HealthRecord2 doctorInfo){
        Intent intent = new Intent(activity, DoctorProfileActivity.class);
        intent.putExtra("bundle.extra.doctor_profile", doctorInfo);
        intent.putExtra("come_from", 6);
        // CLEAR_TOP with SINGLE_TOP reuses a profile screen already in the stack instead of
        // stacking a second one; the calling activity is finished either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openDoctorProfileById(Activity activity, String freePPId){
        Intent intent = new Intent(activity, DoctorProfileActivity.class);
        intent.putExtra("bundle.extra.doctor_freeppid", freePPId);
        intent.putExtra("come_from", 6);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void clearSessionAndLogout(final Activity activity, final int logoutType, LoadingDialog loading0, final LoginCompletion loginCompletion) {
        // The holders let LogoutCallback see the activity and the loading dialog as replaced
        // below.
        Ref.ObjectRef<Activity> activityRef = new Ref.ObjectRef<>();
        activityRef.element = activity;
        Ref.ObjectRef<LoadingDialog> loadingRef = new Ref.ObjectRef<>();
        loadingRef.element = loading0;
        AuthManager.INSTANCE.clear();

        if (!SystemUtils.isActivityAlive(activityRef.element)) {
            activityRef.element = HealthyApplication.Companion.getInstance().getCurrentActivity();
        }

        // Failing to create or show the loading dialog is swallowed, and the logout goes on.
        try {
            if (loadingRef.element == null) {
                loadingRef.element = new LoadingDialog(activityRef.element);
            }

            if (!loadingRef.element.isShowing()) {
                loadingRef.element.setCancelable(false);
                loadingRef.element.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Types 2, 3, 4, 5 and 7 drop the token and the credential preferences, and type 7 skips
        // clearing the saved password row. Any other type keeps the token and only runs the
        // clearing that starts below.
        if (logoutType == 2 || logoutType == 3 || logoutType == 4
                || logoutType == 5 || logoutType == 7) {
            if (logoutType != 7) {
                String encryptedEmail = PrefsStore.getString("PREF_EMAIL_SECURITY", null);
                if (encryptedEmail != null && !StringUtils.isBlank(encryptedEmail)) {
                    // Line breaks are removed and the value is trimmed before it is matched
                    // against ma_account; the matching rows get an empty ma_pwd.
                    String[] whereArgs = {StringUtils.trim(StringUtils.replace(StringUtils.replace(encryptedEmail, "\n", ""), "\r", "")).toString()};

                    try {
                        android.content.ContentValues values = new android.content.ContentValues();
                        values.put("ma_pwd", "");
                        HealthDatabaseHelper.instance.getWritableDb().update("m_account", values, "ma_account = ?", whereArgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            SessionStore.token = null;
            PrefsStore.putString("health_token", null);
            PrefsStore.putString("PREF_EMAIL_SECURITY", null);
            PrefsStore.putString("PREF_PWD_HASHED_SECURITY", null);
            HealthyApplication.Companion.getInstance();
            PrefsStore.putBoolean("pref.key.verifycode.chang.account.success.butnotlogout", false);
        }
        // Everything from here on runs for every logout type.
        PrefsStore.putString("area_group", "");
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        companion.getInstance();
        PrefsStore.putBoolean("key_has_profile", false);
        DoctorRegistry doctorRegistry = DoctorRegistry.INSTANCE;
        doctorRegistry.clear(0);
        doctorRegistry.clear(1);
        HealthyApplication instanceApp = companion.getInstance();
        ApiClient.cancelAllRequests();
        ExamDataManager examDataManager = ExamDataManager.INSTANCE;
        examDataManager.unitConversions.clear();
        examDataManager.areas.clear();
        examDataManager.itemsByRange.clear();
        SuggestionManager suggestionManager = SuggestionManager.instance;
        suggestionManager.serviceList.clear();
        suggestionManager.itemList.clear();
        suggestionManager.suggestionByType.clear();

        instanceApp.member = null;
        PrefsStore.remove("pref.key.account_type");
        instanceApp.resetCallState();

        instanceApp.callHistoryMap.clear();

        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
        notificationHelper.getNotificationManager().cancelAll();
        notificationHelper.getNotificationIds().clear();
        BadgeUtils.updateCount(companion.getInstance().getApplicationContext(), 0);
        NotificationStore manager = companion.getInstance().getNotificationStatusManager();
        String doctorId = "";

        // Clearing and saving happen under the list's lock, as one step against other code that
        // synchronizes on the same list.
        synchronized (manager.pendingNotifications) {
            manager.pendingNotifications.clear();
            manager.saveNotifications();
        }
        String ownerDhoId = companion.getInstance().getOwnerDhoId();
        if (ownerDhoId != null) {
            doctorId = ownerDhoId;
        }
        // An empty id is passed when no owner id is set.
        AlarmScheduler.loadAlarmInstances(doctorId);

        FreePPHelper.Companion.getInstance();
        // Passes false only for type 5; LogoutCallback receives the holders, the type and the
        // completion, so its work follows FreePPHelper's logout.
        FreePPHelper.logout(new LogoutCallback(loadingRef, logoutType, activityRef, loginCompletion), logoutType != 5);
    }

    public static void logoutViaInstance(DialogHelper instance, Activity activity, int logoutType, LoadingDialog loading0) {
        // Drops the instance argument and passes a null completion.
        clearSessionAndLogout(activity, logoutType, loading0, null);
    }

    /**
     * Reports the logout reason and asks the server to end the session; the local session is
     * cleared afterwards. Without network the local session is cleared right away.
     */
    public final void performLogout(Activity activity, int logoutType, int errorType, String message, String reason, LoadingDialog loadingDialog) {
        // AuthManager is cleared first, even when a blank token ends the method early.
        AuthManager.INSTANCE.clear();
        String token = "";
        if (SessionStore.token != null && !StringUtils.isBlank(SessionStore.token)) {
            token = SessionStore.token;
        } else {
            try {
                String sharedPrefToken = PrefsStore.getString("health_token", null);
                if (sharedPrefToken != null && !StringUtils.isBlank(sharedPrefToken)) {
                    token = AesCrypto.decrypt(sharedPrefToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!SystemUtils.isActivityAlive(activity)) {
            activity = HealthyApplication.Companion.getInstance().getCurrentActivity();
        }
        // With no token, nothing else happens: neither the server call nor the local clearing
        // runs.
        if (StringUtils.isBlank(token)) {
            return;
        }
        if (!NetworkCheck.isConnected(activity)) {
            clearSessionAndLogout(activity, logoutType, loadingDialog, null);
            return;
        }

        // The logout reason is reported before the session request is sent.
        ApiClient.logLogoutEvent(null, token, errorType, message, reason, null);
        // PerformLogoutCallback sends both error and failure results to the local clearing with
        // the same type and loading dialog.
        PerformLogoutCallback callback = new PerformLogoutCallback(activity, logoutType, loadingDialog);
        HashMap params = new HashMap<>();
        RequestParams.putCommon(params, "P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe", new String[]{token});
        MapUtils.putNested(params, "token", token, params, "data");
        ApiClient.sendRequest(callback, null,
                UrlUtils.join(HealthyApplication.Companion.getInstance().getEndpointConfig().baseUrl, "/P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe"),
                "P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe", "REQUEST_TAG_LOGOUT", params, null, false, new String[]{token});
    }
}

/*
 * Background worker that makes sure the FreePP SDK is set up and bound to the stored account for a
 * logged-in user, then tells FreePPReceiver the service is ready. It first needs a session token,
 * taken from memory or decrypted from preferences, and fails without one. If the shared
 * FreePPHelper state is already 3, which this job sets after a good bind, it only reapplies the
 * SDK parameters and broadcasts. Otherwise it initializes the SDK, binds the account, and saves
 * the returned FreePP id. Every bind failure goes through notifyBindError, which sets the state to
 * 2 and broadcasts an error instead.
 */
package com.gardatix.dho.mbr.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.quarovex.freeppsdk.FreeppSDK;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.service.FreePPReceiver;

import java.util.Locale;

import unnamed.AesCrypto;
import unnamed.CompletionListener;
import kotlin.coroutines.Continuation;
import unnamed.DeferredActionRunnable2;
import unnamed.DismissDialogRunnable;
import unnamed.FreePPHelper;
import unnamed.FreePpStatus;
import unnamed.IntentUtils;
import unnamed.ServerConfig;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;

public final class BindAccountJob extends CoroutineWorker {
    public final String tag;

    public BindAccountJob(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
        this.tag = "BindAccountJob";
    }

    @Override
    public final Object doWork(final Continuation<? super ListenableWorker.Result> continuation) {
        // A thread priority of -20 is the highest Linux priority that Process.setThreadPriority
        // accepts.
        android.os.Process.setThreadPriority(-20);
        Data inputData = this.getInputData();
        String userToken = SessionHolder.token;
        // The in-memory token comes first; the stored token is encrypted and has to be decrypted.
        // Any failure while reading or decrypting it leaves an empty token, which fails the job.
        if (userToken == null || StringUtils.isBlank(userToken)) {
            try {
                userToken = SharedPrefs.getString("health_token", null);
                if (userToken != null && !StringUtils.isBlank(userToken)) {
                    userToken = AesCrypto.decrypt(userToken);
                } else {
                    userToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userToken = "";
            }
        }

        if (StringUtils.isBlank(userToken)) {
            return Result.failure();
        } else {

            final Context context = HealthyApplication.holder.getInstance().getApplicationContext();

            // The already-bound path skips initialization and binding and just reapplies
            // parameters before announcing readiness without account extras.
            if (FreePPHelper.Companion.getInstance().state == 3) {

                configureSdkParameters();

                final Intent intent = new Intent(context, FreePPReceiver.class);
                intent.setAction("com.gardatix.dho.mbr.freepp.broadcast");
                intent.putExtra("extra_action", "bundle.extra.freepp.service.ready");
                context.sendBroadcast(intent);
            } else {

                final FreeppSDK sdk = FreeppSDK.getInstance();
                sdk.setParameter("db_path", context.getFilesDir().getPath());

                final String serverIp;
                if (ServerConfig.isDevEnvironment()) {
                    serverIp = ServerConfig.devServerIp;
                } else {
                    serverIp = ServerConfig.prodServerIp;
                }
                sdk.setParameter("rootcs", serverIp);

                try {
                    // Errors from unregistering the network receiver are printed and ignored, so
                    // setup continues.
                    sdk.unResgisterNetworkReceiver();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                try {
                    final String apiKey;
                    if (ServerConfig.isDevEnvironment()) {
                        apiKey = ServerConfig.devApiKey;
                    } else {
                        apiKey = ServerConfig.prodApiKey;
                    }
                    // Development and production use different server and key values, chosen by
                    // the same environment check.
                    sdk.initialize(context, apiKey, FreePPHelper.Companion.getInstance().app);
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                sdk.setParameter("app_name", "com.gardatix.dho.mbr");

                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CompletionListener(this, 2));

                // Without a stored FreePP account nothing can be bound; the job reports
                // MISSING_FREEPP_ACCOUNT and fails.
                final String account = SharedPrefs.getString("freepp_account", null);
                if (account == null) {
                    notifyBindError(FreePpStatus.MISSING_FREEPP_ACCOUNT);
                    return Result.failure();
                }

                String freeppId = sdk.bindAppAccount(account, true, "", "");
                // A null or blank id from bindAppAccount counts as a failed bind.
                if (freeppId == null || StringUtils.isBlank(freeppId)) {
                    notifyBindError(FreePpStatus.MISSING_FREEPP_ID);
                    return Result.failure();
                }

                final HealthyApplication.AppState appState = HealthyApplication.holder;
                // The new id is kept both on the application object and in preferences.
                appState.getInstance().ownerFreeppId = freeppId;

                SharedPrefs.putString("pref.key.owner.freepp.id", freeppId);
                FreeppSDK.getInstance().clearMessage(new String[0]);

                // Setting the state to 3 here is what lets later runs take the short path above.
                FreePPHelper.Companion.getInstance().state = 3;
                appState.getInstance().onFreeppBound();
                final String extraName = inputData.getString("extra_name");

                // The nickname is only applied when the caller supplied a non-blank "extra_name"
                // in the input data.
                if (extraName != null && !StringUtils.isBlank(extraName)) {
                    FreePPHelper.Companion.getInstance();
                    FreePPHelper.applyNickname(FreeppSDK.getInstance(), extraName);
                }

                configureSdkParameters();

                final Intent intent2 = new Intent(context, FreePPReceiver.class);
                intent2.setAction("com.gardatix.dho.mbr.freepp.broadcast");
                intent2.putExtra("extra_action", "bundle.extra.freepp.service.ready");
                intent2.putExtra("extra_account", account);
                // This ready broadcast also carries the account and the new sender id, which the
                // short path leaves out.
                intent2.putExtra("extra_senderid", freeppId);
                context.sendBroadcast(intent2);
            }

            // Both successful paths dismiss the current activity's dialog on the UI thread before
            // reporting success.
            Activity activity = HealthyApplication.holder.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(new DismissDialogRunnable(1));
            }

            return Result.success();
        }
    }

    /**
     * Applies a fixed set of SDK audio and video parameters, and adds one more only on ASUS
     * devices. The manufacturer is lower-cased with Locale.ROOT so the comparison does not depend
     * on the device language.
     */
    public static void configureSdkParameters() {
        FreeppSDK sdk = FreeppSDK.getInstance();
        sdk.setParameter("key.audio.mode", "0");
        sdk.setParameter("video_camera_mode", "1");
        sdk.setParameter("video_orientation", "1");
        sdk.setParameter("audio_process_capability", "28");
        String manufacturer = Build.MANUFACTURER;
        Locale locale = Locale.ROOT;
        String lowerManufacturer = manufacturer.toLowerCase(locale);
        if ("asus".equals(lowerManufacturer)) {
            sdk.setParameter("audio_input_volume_level", "1");
        }

    }

    /**
     * Dismisses the current dialog, sets the helper state to 2 and hands the status to a deferred
     * UI action. It then broadcasts an error intent to FreePPReceiver carrying the status code and
     * label.
     */
    public static void notifyBindError(FreePpStatus statusCode) {
        HealthyApplication.AppState appState = HealthyApplication.holder;
        Activity activity = appState.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new DismissDialogRunnable(1));
        }

        FreePPHelper.Companion.getInstance().state = 2;
        // The current activity is read again instead of reusing the earlier value.
        activity = appState.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new DeferredActionRunnable2(2, activity, statusCode));
        }

        final Context context = appState.getInstance().getApplicationContext();
        final Intent intent = IntentUtils.buildIntent(context, FreePPReceiver.class,
                "com.gardatix.dho.mbr.freepp.broadcast", "extra_action", "com.gardatix.dho.mbr.action.error");
        intent.putExtra("extra_error_code", statusCode.code);
        intent.putExtra("extra_msg_content", statusCode.label);
        context.sendBroadcast(intent);
    }
}

/*
 * Runs the app's start-up screen. It shows the version, asks for the overlay and notification
 * permissions, then picks a route from the saved session. On each resume, populateData takes
 * exactly one path: a status dialog, the password-changed dialog, a resent account-change
 * verification, a forced token check, an automatic account login, or a delayed UiTaskRunnable.
 * loginWithToken sends the token check and passes a parsed reply to DialogHelper.checkForceUpdate
 * with a SessionCallback. onError handles errors the LoginController reports. The forceLogin,
 * overlayRequested and dialog fields carry state across resumes and callbacks.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySplashBinding;
import unnamed.AesCrypto;
import unnamed.ApiRequests;
import unnamed.AppDialog;
import unnamed.DeferredActionRunnable2;
import unnamed.DialogHelper;
import unnamed.ErrorCallback2;
import unnamed.FormatUtils;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.PermissionRequest;
import unnamed.NetworkCheck;
import unnamed.PermissionUtils;
import unnamed.RetryCallback;
import unnamed.ServerConfig;
import unnamed.SessionStore;
import unnamed.SharedPrefs;
import unnamed.SmsVerifier;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UiTaskRunnable;

public final class SplashActivity extends BaseActionBarActivity
                                 implements LoginController.LoginListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * Created in onCreate with this activity as its listener. It stays null when onCreate closes a
     * duplicate launcher copy, so every use checks it first.
     */
    public LoginController presenter;
    /**
     * Holds the dialog built by showStatusDialog. While it shows, no new status dialog is built,
     * and onPause dismisses and clears it.
     */
    public AppDialog maintenanceDialog;
    /**
     * The password-changed dialog. Any copy still showing is dismissed before a new one is
     * assigned, so at most one is held.
     */
    public AppDialog accountDialog;
    /**
     * populateData sets this to true before each loginWithToken call. It is sent with the token
     * check and gates the toast and the delayed retry in its error handler.
     */
    public boolean forceLogin;
    /**
     * Makes the overlay settings screen open at most once per instance. Later resumes go on with
     * start-up whether or not the permission was granted.
     */
    public boolean overlayRequested;
    /**
     * Main-thread handler for the delayed start-up step. Its queue is cleared before each post and
     * in onPause, so at most one step waits and none runs while paused.
     */
    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that is not the task root and was started from the launcher with ACTION_MAIN
        // closes at once instead of starting over. It returns before the presenter is created.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        SharedPrefs.putBoolean("pref.key.show.dho.store.default", true);
        this.presenter = new LoginController(this);
        // Registering as listener lets LoginController report login errors to onError below.
        this.presenter.listener = this;
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        ImageView ivHeartBeat = (ImageView) findViewById(R.id.ivHeartBeat);

        // 1. Lấy version và gán thẳng vào TextView trong SplashActivity
        String version = getString(R.string.STR_SPLASH_ACTIVITY_VERSION)
                + " "
                + SystemUtils.getVersionName() + "\n"
                + (ServerConfig.isDevEnvironment() ?
                        getString(R.string.STR_SERVER_TESTING) : "");
        // The text always ends with a newline. Outside the dev environment the second line stays
        // empty.
        tvVersion.setText(version);

        // 2. Load GIF bằng Glide
        com.bumptech.glide.Glide.with(this).load(R.drawable.ic_thunder_gif).into(ivHeartBeat);
    }

    /**
     * Nothing is loaded here; the start-up work runs in populateData, which onResume calls.
     */
    @Override
    public final void loadData() {
    }

    /**
     * Runs on every resume and takes one path, in priority order: the maintenance extra, the
     * upgrade extra, no network, a stored token, then a sign-up still waiting for login.
     */
    @Override
    public final void populateData() {

        if (getIntent().getBooleanExtra("bundle.extra.system_maintain", false)) {
            // The extra is removed before the dialog so that the next resume, which runs this
            // method again, does not show the maintenance dialog twice.
            getIntent().removeExtra("bundle.extra.system_maintain");

            showStatusDialog(2);

        } else if (getIntent().getBooleanExtra("bundle.extra.system_upgrade", false)) {
            // Removed for the same reason, so the upgrade dialog shows once per intent.
            getIntent().removeExtra("bundle.extra.system_upgrade");

            showStatusDialog(3);

        } else if (NetworkCheck.isConnected(this)) {
            String token = SessionStore.getToken();

            // A non-empty token means an earlier session. The code then shows the password-changed
            // dialog, resends a pending verification, or runs a forced token check.
            if (!StringUtils.isEmpty(token)) {
                HealthyApplication.Companion.getInstance();
                // When the account change is already verified, no token check runs and only the
                // password-changed dialog appears.
                if (HealthyApplication.isAccountChangeVerified()) {
                    if (accountDialog != null && accountDialog.isShowing()) {
                        if (accountDialog != null) {
                            accountDialog.dismiss();
                        }
                        accountDialog = null;
                    }

                    accountDialog = DialogHelper.showPasswordChangedDialog(this);

                } else {
                    // Nếu trường hợp đổi mail / pass
                    HealthyApplication.Companion.getInstance();
                    boolean isWaitingForVerifyChangeAccount = SharedPrefs.getBoolean(
                            "pref.key.verifycode.change.account.notresponse", false);

                    if (isWaitingForVerifyChangeAccount) {
                        showProgress(this, "");

                        String accountId = SessionStore.getAccountId();
                        String password = SessionStore.getPassword();
                        String email = SessionStore.getNewAccount();

                        // If any of the three stored values is empty, the verification cannot be
                        // resent, so this falls back to the forced token check.
                        if (!FormatUtils.isAnyEmpty(accountId, password, email)) {
                            // onFallback ends in the same forced token check as the other
                            // branches. onSuccess shows the password-changed dialog instead.
                            SmsVerifier.verify(new SmsVerifier.SmsVerifyCallback() {
                                @Override
                                public void onFallback() {
                                    showProgress(SplashActivity.this, null);
                                    forceLogin = true;
                                    loginWithToken(token);
                                }

                                @Override
                                public void onSuccess() {
                                    showProgress(SplashActivity.this, null);

                                    if (accountDialog != null && accountDialog.isShowing()) {
                                        if (accountDialog != null) {
                                            accountDialog.dismiss();
                                        }
                                        accountDialog = null;
                                    }

                                    accountDialog = DialogHelper
                                            .showPasswordChangedDialog(SplashActivity.this);
                                }
                            }, this, accountId, password, email);
                        } else {
                            showProgress(this, null);
                            forceLogin = true;
                            loginWithToken(token);
                        }
                    } else {
                        forceLogin = true;
                        loginWithToken(token);
                    }
                }
            } else {
                HealthyApplication.Companion.getInstance();
                // No token, but a sign-up was verified without a login: the stored credentials are
                // used to log in. If either value is empty or the presenter is null, this path
                // does nothing more.
                if (SharedPrefs.getBoolean("pref.key.verifycode.signup.success.butnotlogin", false)) {
                    String accountId = SessionStore.getAccountId();
                    String password = SessionStore.getPassword();

                    if (accountId != null && !StringUtils.isEmpty(accountId)
                            && password != null && !StringUtils.isEmpty(password) && presenter != null) {
                        presenter.loginWithAccount(accountId, password, true);
                    }
                } else {
                    // Clearing earlier posts first keeps repeated resumes from queuing the 3000 ms
                    // step twice.
                    splashHandler.removeCallbacksAndMessages(null);
                    splashHandler.postDelayed(new UiTaskRunnable(this, 4), 3000L);
                }
            }
        } else {
            // Not connected: the network dialog's retry calls onResume, which runs populateData
            // again.
            showStatusDialog(1);
        }
    }

    /**
     * The permission prompts come before populateData. Each early return leaves populateData to a
     * later resume or to the permission callback.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Below Android 10 (Q) neither prompt is shown and start-up goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!overlayRequested && !Settings.canDrawOverlays(this)) {
                // The flag is set before opening settings, so returning from that screen resumes
                // past this check.
                overlayRequested = true;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" +
                                getPackageName()));
                startActivityWithRequest(intent, -1);
                return;
            }
            // POST_NOTIFICATIONS is a runtime permission only on Android 13 (TIRAMISU) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ArrayList<PermissionUtils.Permission> permissions = new ArrayList<>();
                permissions.add(PermissionUtils.Permission.POST_NOTIFICATIONS);
                // When requestPermissions returns true, the method stops here and the callback or
                // a later resume runs populateData.
                if (requestPermissions(permissions, -1,
                        new PermissionRequest() {
                            @Override
                            public void onAction() {
                                // Turning down the settings prompt goes on with the start-up.
                                populateData();
                            }
                        })) {
                    return;
                }
            }
        }
        populateData();
    }

    @Override
    public final void onDestroy() {
        if (presenter != null) {
            // The try/catch keeps an exception from showProgress from skipping super.onDestroy.
            try {
                presenter.showProgress(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dropping queued callbacks stops the delayed start-up step while the screen is in the
        // background. The next resume reposts it through populateData.
        splashHandler.removeCallbacksAndMessages(null);
        // The status dialog is dismissed and cleared here, so the next resume can build a fresh
        // one.
        if (maintenanceDialog != null && maintenanceDialog.isShowing()) {
            if (maintenanceDialog != null) {
                maintenanceDialog.dismiss();
            }
            maintenanceDialog = null;
        }
    }

    // code 1: no network, 2: system maintenance, 3: system upgrade
    public final void showStatusDialog(int code) {
        // Nothing happens while maintenanceDialog is showing, so repeated resumes do not stack it.
        // Codes other than 1, 2 and 3 show nothing.
        if (maintenanceDialog == null || !maintenanceDialog.isShowing()) {
            if (1 == code) {
                DialogHelper.checkNetworkAndRetry(this,
                        new RetryCallback() {
                            @Override
                            public void onRetry() {
                                SplashActivity.this.onResume();
                            }
                        });

            } else if (2 == code || 3 == code) {
                // With code 3 (upgrade), OK reruns onResume. With code 2 (maintenance), OK
                // finishes the activity.
                DialogClickListener btnOKDialogListener = new DialogClickListener(code,
                        this);

                final AppDialog.Builder builder = new AppDialog.Builder(this, AppDialog.DialogType.CONFIRM_ONE_BUTTON);
                builder.setMessageRes((code == 2) ? R.string.STR_SPLASH_SYSTEM_MAINTENACE : R.string.STR_SPLASH_SYSTEM_UPGRADED);
                builder.iconRes = R.drawable.ic_time_date;
                builder.cancelable = true;
                builder.positiveTextRes = R.string.STR_BTN_OK;
                builder.positiveListener = btnOKDialogListener;

                this.maintenanceDialog = new AppDialog(builder);
                this.maintenanceDialog.show();
            }
        }
    }

    /**
     * Sends the token check with the current forceLogin value. onError2 handles error codes, and
     * onFailure receives a reply body that it parses as JSON to drive the force-update check.
     */
    public final void loginWithToken(final String token) {
        ApiRequests.checkToken(this, token, forceLogin,
                new ErrorCallback2() {
                    @Override
                    public void onError2(int code, String message, boolean isRetry) {
                        // These three codes finish the activity at once, with no toast and no
                        // retry.
                        if (code == 17042018 ||
                            code == 18042018 ||
                            code == 19042018) {
                            finish();
                            return;
                        }
                        // The error toast appears only when isRetry and forceLogin are both true.
                        if (isRetry && forceLogin) {
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, SplashActivity.this, code, message);
                        }

                        // With forceLogin set and a non-empty message, a DeferredActionRunnable2
                        // carrying the token is posted after 200 ms. Otherwise the activity
                        // finishes.
                        if (forceLogin && message != null && !StringUtils.isEmpty(message)) {
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new DeferredActionRunnable2(17, SplashActivity.this, token), 200L);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        try {
                            // A reply that is not valid JSON throws here. The catch then calls
                            // showProgress with null, shows an error toast with code -1, and
                            // reports the parse error.
                            JsonObject2 jsonObject = new JsonObject2(response);

                            // app_status drives the force-update check. SessionCallback keeps the
                            // whole reply so it can apply the server time and settings afterwards.
                            DialogHelper.checkForceUpdate(SplashActivity.this,
                                    jsonObject.optJsonObject("app_status"),
                                    new SessionCallback(SplashActivity.this, jsonObject));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showProgress(SplashActivity.this, null);
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, SplashActivity.this, -1, "");
                            DialogHelper.handleErrorEvent(SplashActivity.this,
                                    1, "Splash Screen",
                                    "CheckToken_ParseJson_Error");
                        }
                    }
                });
    }

    /**
     * Called for login errors. The three listed codes are ignored, and only a first attempt
     * (isRetry false) does anything. Without any token the login screen opens; with a token the
     * error is reported.
     */
    @Override
    public final void onError(int code, String message, boolean isRetry) {
        final String tokenEnc;
        String plainToken = "";
        if (code == 17042018 ||
            code == 18042018 ||
            code == 19042018) {
            return;
        }

        if (!isRetry) {
            // The in-memory cached token comes first. Otherwise the stored health_token is
            // decrypted, and a decryption error counts as no token.
            if (SessionStore.cachedToken != null && !StringUtils.isEmpty(SessionStore.cachedToken)) {
                plainToken = SessionStore.cachedToken;
            } else {
                try {
                    tokenEnc = SharedPrefs.getString("health_token",
                            null);
                    if (tokenEnc != null && !StringUtils.isEmpty(tokenEnc)) {
                        plainToken = AesCrypto.decrypt(tokenEnc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    plainToken = "";
                }
            }
            // Example: no cached token and no health_token entry leave plainToken empty, so
            // LoginActivity opens and this activity finishes.
            if (StringUtils.isEmpty(plainToken)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            }
            // A null message is reported as an empty string.
            DialogHelper.handleErrorEvent(this,
                    1, "Splash Screen",
                    message == null ? "" : message);
        }
    }
}

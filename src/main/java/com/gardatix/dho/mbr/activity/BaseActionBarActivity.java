/*
 * Common base for the app's screens. onCreate fixes the window mode and may redirect to the login,
 * first-profile or main screen based on the stored session. It then builds the view binding,
 * applies edge-to-edge insets, creates shared throttled click listeners, registers the photo
 * picker, and calls loadData before initViews. The class also owns a single lazily created loading
 * dialog. Its permission flow either asks the system or points the user to settings for
 * permissions denied for good. Two ActivityResultHelper wrappers get their request code and
 * callback set before every launch, and these are read back in onResult and onPermissionResult.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import android.view.Window;
import android.view.WindowManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.alarm_setting.alarms.AlarmActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import unnamed.ActionClickListener;
import unnamed.ActivityTracker;
import unnamed.AesCrypto;
import unnamed.ConfirmDialog;
import unnamed.EdgeToEdgeInsetsListener;
import unnamed.LanguageUtils;
import unnamed.LoadingDialog;
import unnamed.MediaPickedCallback;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.SessionHolder;
import unnamed.SettingsDialogListener;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.UriCallback;

public abstract class BaseActionBarActivity extends AppCompatActivity implements ActivityResultHelper.ResultCallback, ActivityResultHelper.PermissionCallback {
    public boolean loadingFlag;
    public static final int defaultFlag = 0;
    /**
     * Set in onCreate from createBinding. It stays null when onCreate redirects to another screen
     * and returns early.
     */
    public ViewBinding binding;

    /**
     * At most one loading dialog per activity. showProgress creates it on demand and drops the
     * reference after dismissing it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Settings prompt shown by requestPermissions. Any earlier prompt still showing is dismissed
     * before a new request starts.
     */
    public ConfirmDialog permissionDialog;
    /**
     * Receives the outcome in onPermissionResult. When it is null, results are still recorded in
     * SharedPrefs but no one is notified.
     */
    public static unnamed.PermissionCallback permissionCallback;

    /**
     * Both listeners forward to onClick. They are created in onCreate, so they are null before it
     * runs.
     */
    public ThrottledClickListener clickListener;
    public ThrottledClickListener defaultClickListener;

    public UriCallback uriCallback;

    /**
     * Both helpers are built in the constructor, before onCreate, using getActivityInstance.
     * Subclass field initializers have not run yet at that point, so that method must simply
     * return this.
     */
    public final ActivityResultHelper<Intent, ActivityResult> activityLauncher;
    public final ActivityResultHelper<String[], Map<String, Boolean>> permissionLauncher;

    /**
     * A non-null message shows or updates the dialog, and null hides it. Example: showProgress(a,
     * "") shows a non-cancelable dialog with an empty message, and a later showProgress(a, "x")
     * only changes its text. showProgress(a, null) then dismisses it and clears the field, so the
     * next show builds a new dialog. Any exception is printed and ignored.
     */
    public static void showProgress(BaseActionBarActivity context, String strMessage) {
        try {
            if (strMessage != null) {
                LoadingDialog shownDialog = context.loadingDialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    shownDialog.setMessage(strMessage);
                    return;
                }

                // Built lazily with the concrete activity from getActivityInstance.
                if (context.loadingDialog == null) {
                    context.loadingDialog = new LoadingDialog(context.getActivityInstance());
                }

                LoadingDialog newDialog = context.loadingDialog;
                if (newDialog != null) {
                    // Back and outside touches cannot close it; only a call with a null message
                    // hides it.
                    newDialog.setCancelable(false);
                    newDialog.setCanceledOnTouchOutside(false);
                    newDialog.setMessage(strMessage);
                    newDialog.show();
                    return;
                }
            } else {
                LoadingDialog shownDialog = context.loadingDialog;
                // Does nothing when no dialog is showing.
                if (shownDialog != null && shownDialog.isShowing()) {
                    shownDialog.dismiss();
                    context.loadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final ViewBinding getBinding() {
        return this.binding;
    }

    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    /**
     * Must return the activity itself. It is called from the constructor, showProgress and
     * requestPermissions.
     */
    public BaseActionBarActivity getActivityInstance() {
        return this;
    }

    public abstract ViewBinding createBinding();

    public abstract void loadData();

    public void populateData() {
    }

    public void initViews() {
    }

    /**
     * Marks that the screen is leaving on purpose (to another screen of the app or a restarted
     * task), so the next screens skip the session check of onCreate.
     */
    public final void setNavigatingAway(boolean navigatingAway) {
        HealthyApplication.Companion.getInstance().loginCheckSkipped = navigatingAway;
    }

    public final boolean isLoadingShowing() {
        LoadingDialog dialog = this.loadingDialog;
        return dialog != null && dialog.isShowing();
    }

    /**
     * Returns false when every permission in the list is already granted. Returns true once it has
     * started either the settings prompt or the system request. Elements must be
     * PermissionUtils.Permission. The settings prompt's buttons hand control to listeners built
     * with request, while system results arrive in onPermissionResult.
     */
    public final boolean requestPermissions(ArrayList permissionList, int requestCode, PermissionRequest request) {
        ConfirmDialog shownDialog = this.permissionDialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            ConfirmDialog dialogToDismiss = this.permissionDialog;
            if (dialogToDismiss != null) {
                dialogToDismiss.dismiss();
            }
        }

        if (!PermissionUtils.hasAllPermissions(this, permissionList)) {
            ArrayList<PermissionUtils.Permission> deniedPermissions;
            // Below API 23, deniedPermissions stays null, so the code always goes straight to the
            // system request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                deniedPermissions = null;
            } else {
                deniedPermissions = new ArrayList<>();
                if (!permissionList.isEmpty()) {
                    int size = permissionList.size();
                    boolean neverAskAgain = false;

                    for (int index = 0; index < size; ++index) {
                        PermissionUtils.Permission permission = (PermissionUtils.Permission) permissionList.get(index);
                        // onPermissionResult writes this SharedPrefs flag, so it is true only for
                        // permissions requested at least once.
                        String permissionName = permission.permissionName;
                        // a permission asked for before whose rationale is no longer shown was denied for good
                        if (SharedPrefs.getBoolean(permissionName, false) && ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
                            // checkSelfPermission returns 0 when a permission is granted. One
                            // asked-and-denied permission without a rationale sets the flag. From
                            // then on, every asked-and-denied permission stays in the list,
                            // whether or not it shows a rationale.
                            if (!neverAskAgain && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                                neverAskAgain = true;
                            }

                            deniedPermissions.add(permission);
                        }
                    }

                    // If every asked-and-denied permission can still show a rationale, the list is
                    // emptied and the system dialog is used instead of the settings prompt.
                    if (!neverAskAgain) {
                        deniedPermissions.clear();
                    }
                }
            }

            // Settings prompt path: a two-button dialog naming the blocked permission groups.
            if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                Context context = this.getApplicationContext();
                String permissionNames = "";
                if (!deniedPermissions.isEmpty()) {
                    StringBuilder strPermissions = new StringBuilder();
                    String separator = context.getString(R.string.STR_COMMA);
                    // Chinese and Japanese text use the comma resource alone; other locales add a
                    // space after it.
                    boolean noSpaceAfterComma = LanguageUtils.isChineseLocale() || LanguageUtils.isJapaneseLocale();
                    if (!noSpaceAfterComma) {
                        separator = separator + " ";
                    }

                    int count = deniedPermissions.size();

                    for (int index = 0; index < count; ++index) {
                        String name = deniedPermissions.get(index).permissionName;
                        String label;
                        // Read and write storage share one label, added only once thanks to the
                        // indexOf check. Coarse and fine location work the same way. Permission
                        // names not matched here add nothing.
                        if (name.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                            label = context.getString(R.string.STR_STORAGE);
                            if (strPermissions.indexOf(label) < 0) {
                                strPermissions.append(label);
                                strPermissions.append(separator);
                            }
                        } else if (name.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            label = context.getString(R.string.STR_STORAGE);
                            if (strPermissions.indexOf(label) < 0) {
                                strPermissions.append(label);
                                strPermissions.append(separator);
                            }
                        } else if (name.equals("android.permission.POST_NOTIFICATIONS")) {
                            strPermissions.append(context.getString(R.string.STR_NOTIFICATION));
                            strPermissions.append(separator);
                        } else if (name.equals("android.permission.READ_PHONE_STATE")) {
                            strPermissions.append(context.getString(R.string.STR_PHONE));
                            strPermissions.append(separator);
                        } else if (name.equals("android.permission.CAMERA")) {
                            strPermissions.append(context.getString(R.string.STR_CAMERA));
                            strPermissions.append(separator);
                        } else if (name.equals("android.permission.RECORD_AUDIO")) {
                            strPermissions.append(context.getString(R.string.STR_MICROPHONE));
                            strPermissions.append(separator);
                        } else if (name.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                            label = context.getString(R.string.STR_LOCATION);
                            if (strPermissions.indexOf(label) < 0) {
                                strPermissions.append(label);
                                strPermissions.append(separator);
                            }
                        } else if (name.equals("android.permission.ACCESS_FINE_LOCATION")) {
                            label = context.getString(R.string.STR_LOCATION);
                            if (strPermissions.indexOf(label) < 0) {
                                strPermissions.append(label);
                                strPermissions.append(separator);
                            }
                        }
                    }

                    if (strPermissions.length() > 0) {
                        // drop the trailing separator
                        int end = strPermissions.length();
                        // The trim removes one character for Chinese or Japanese and two
                        // otherwise, which assumes the comma resource is a single character.
                        // Example: CAMERA then RECORD_AUDIO in English build camera label, comma,
                        // space, microphone label, comma, space. Cutting two characters leaves
                        // both labels joined by one comma and space.
                        if (noSpaceAfterComma) {
                            end--;
                        } else {
                            end -= 2;
                        }

                        // With no matched labels, permissionNames stays empty and the message is
                        // formatted with an empty string.
                        permissionNames = strPermissions.delete(end, strPermissions.length()).toString();
                    }
                }

                builder.message = this.getString(R.string.STR_SETTINGS_PERMISSIONS, permissionNames);
                // Both button listeners receive request, so the caller's PermissionRequest decides
                // what follows OK or cancel.
                SettingsDialogListener settingClickListener = new SettingsDialogListener(this, request);
                builder.positiveTextId = R.string.STR_BTN_OK;
                builder.positiveListener = settingClickListener;
                ActionClickListener cancelClickListener = new ActionClickListener(1, request, this);
                builder.negativeTextId = R.string.STR_BTN_CANCEL;
                builder.negativeListener = cancelClickListener;

                this.permissionDialog = new ConfirmDialog(builder);
                this.permissionDialog.show();
                return true;
            }
            // System request path: only permissions not yet granted are passed to the launcher.
            BaseActionBarActivity activity = this.getActivityInstance();
            ArrayList<String> missingPermissions = new ArrayList<>();
            int count = permissionList.size();

            for (int index = 0; index < count; ++index) {
                if (ContextCompat.checkSelfPermission(activity, ((PermissionUtils.Permission) permissionList.get(index)).permissionName) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(((PermissionUtils.Permission) permissionList.get(index)).permissionName);
                }
            }

            ActivityResultHelper<String[], Map<String, Boolean>> helper = activity.permissionLauncher;
            String[] permissions = missingPermissions.toArray(new String[0]);
            // The code and callback are stored on the helper before launching, so
            // onPermissionResult receives this requestCode.
            helper.requestCode = requestCode;
            helper.permissionCallback = activity;
            helper.launcher.launch(permissions);
            return true;
        }
        return false;
    }

    /**
     * Override hook for results started by startActivityWithRequest. The default ignores them.
     */
    public void onResultReceived(int requestCode, int resultCode, Intent result) {
    }

    /**
     * pickMediaLauncher is registered in onCreate, so this must not be called before it. Only
     * images are offered to the user.
     */
    public final void pickMedia(UriCallback callback) {
        this.uriCallback = callback;
        ActivityResultLauncher<PickVisualMediaRequest> launcher = this.pickMediaLauncher;
        launcher.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
    }

    public final void startActivityWithRequest(Intent intent, int requestCode) {
        // Leaving the main screen this way resets the application's first-Mrs-caring flag to
        // false.
        if (this instanceof MainActivity) {
            HealthyApplication.Companion.getInstance();
            HealthyApplication.setFirstMrsCaringShown(false);
        }
        // The code also travels in the intent under bundle.extra.request_code, so the started
        // screen can read it.
        intent.putExtra("bundle.extra.request_code", requestCode);
        ActivityResultHelper<Intent, ActivityResult> helper = this.activityLauncher;
        helper.requestCode = requestCode;
        // The result returns through onResult and then onResultReceived, carrying this code.
        helper.resultCallback = this;
        helper.launcher.launch(intent);
    }

    /**
     * Overridable colour passed to the insets listener in onCreate.
     */
    public int getPrimaryColor() {
        return ContextCompat.getColor(this.getApplicationContext(), R.color.purple);
    }

    public BaseActionBarActivity() {
        BaseActionBarActivity activity = this.getActivityInstance();
        ActivityResultContracts.StartActivityForResult startContract = new ActivityResultContracts.StartActivityForResult();
        this.activityLauncher = new ActivityResultHelper<>(activity, startContract);
        activity = this.getActivityInstance();
        ActivityResultContracts.RequestMultiplePermissions permissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        this.permissionLauncher = new ActivityResultHelper<>(activity, permissionsContract);
    }

    @Override
    public final void onResult(int requestCode, ActivityResult result) {
        // Splits the ActivityResult into its result code and data intent for subclasses.
        onResultReceived(requestCode, result.getResultCode(), result.getData());
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions) {
        // remember that these permissions have been asked for
        for (String permission : permissions) {
            SharedPrefs.putBoolean(permission, true);
        }
        // Granted is reported only if every requested permission is now held. A single refusal
        // sends onPermissionDenied with the request code.
        unnamed.PermissionCallback listener = permissionCallback;
        if (listener != null) {
            Context context = this.getApplicationContext();
            if (PermissionUtils.hasPermissions(context, permissions)) {
                listener.onPermissionsResult(requestCode, permissions);
                return;
            }
            listener.onPermissionDenied(requestCode);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both are set before any content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(bundle);
        // The first-profile screen never redirects, and Splash and Alarm screens are skipped too.
        // The session check runs only while the application's needsLoginCheck is true and
        // loginCheckSkipped is false.
        if (!(this instanceof SigninFirstProfileActivity)) {
            HealthyApplication.Companion companion = HealthyApplication.Companion;
            companion.getInstance();
            companion.getInstance();
            // send the user to the screen that fits the session state
            if (!(this instanceof SplashActivity) && !(this instanceof AlarmActivity) && companion.getInstance().needsLoginCheck && !companion.getInstance().loginCheckSkipped) {
                String cachedToken = SessionHolder.accessToken;
                String token;
                // The in-memory token is used first. Otherwise the encrypted health_token is read
                // and decrypted, and any decryption error counts as no token.
                if (cachedToken != null && !StringUtils.isEmpty(cachedToken)) {
                    token = SessionHolder.accessToken;
                } else {
                    try {
                        String storedToken = SharedPrefs.getString("health_token", null);
                        if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                            token = AesCrypto.decrypt(storedToken);
                        } else {
                            token = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        token = "";
                    }
                }
                Class<?> target;
                // No token leads to login, and a token without key_has_profile leads to the
                // first-profile screen. Otherwise the target is the main screen.
                if (StringUtils.isEmpty(token)) {
                    target = LoginActivity.class;
                } else {
                    companion.getInstance();
                    if (!SharedPrefs.getBoolean("key_has_profile", false)) {
                        target = SigninFirstProfileActivity.class;
                    } else {
                        target = MainActivity.class;
                    }
                }
                // Redirects only when the current class is not already the target, compared by
                // simple name. 67108864 is FLAG_ACTIVITY_CLEAR_TOP. The return skips binding,
                // loadData and initViews for this finishing activity.
                if (!getClass().getSimpleName().equals(target.getSimpleName())) {
                    companion.getInstance().needsLoginCheck = false;
                    Intent intent = new Intent(this, target);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }
        // Cleared here so screens opened later in the same process skip the session check.
        HealthyApplication.Companion.getInstance().needsLoginCheck = false;
        binding = createBinding();
        setContentView(getBinding().getRoot());
        // Every screen except the doctor profile draws edge to edge, with insets handled by
        // EdgeToEdgeInsetsListener using getPrimaryColor.
        if (!(this instanceof DoctorProfileActivity)) {
            Objects.toString(getBinding().getRoot());
            int color = getPrimaryColor();
            View root = getBinding().getRoot();
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            ViewCompat.setOnApplyWindowInsetsListener(root, new EdgeToEdgeInsetsListener(this, color));
        }
        clickListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                BaseActionBarActivity.this.onClick(view);
            }
        };
        defaultClickListener = new ThrottledClickListener(0) {
            @Override
            public final void onThrottledClick(View view) {
                BaseActionBarActivity.this.onClick(view);
            }
        };
        // Registered during onCreate, before the activity is started, as result launchers require.
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                new MediaPickedCallback(this, 0));
        pickMediaLauncher = launcher;
        // loadData runs before initViews so views can use loaded data, as ManageAccountActivity's
        // populateData does with currentAccount.
        loadData();
        initViews();
    }

    @Override
    public void onDestroy() {
        // The dialogs are dismissed and their references cleared so they do not outlive the activity.
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
        ConfirmDialog shownPermissionDialog = this.permissionDialog;
        if (shownPermissionDialog != null) {
            shownPermissionDialog.dismiss();
        }
        this.permissionDialog = null;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent when an existing instance is reused.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Target of both clickListener and defaultClickListener; subclasses override it.
     */
    public void onClick(View view) {
    }
}

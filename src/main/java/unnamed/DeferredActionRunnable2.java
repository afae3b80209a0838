/*
 * A single Runnable whose mode picks the deferred action, with target and argument cast to the
 * types that mode expects. A mismatched pair fails with ClassCastException only when run is
 * called. The modes cover: refreshing and animating the chat list; reporting a login error;
 * fetching a doctor profile; showing a toast; handing back a captcha token; toggling a pin;
 * logging in with a token from the splash screen; showing the keyboard and scrolling to an input.
 * The library lambda modes (barcode scan result, time picker update and the forwarded library
 * callbacks) are left out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AnimationSet;
import android.widget.ScrollView;

import android.widget.Toast;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOClinicPageActivity;
import com.gardatix.dho.mbr.activity.DoctorGoogleMapActivity;
import com.gardatix.dho.mbr.activity.DoctorLookupCallback;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.InputBMIActivity;
import com.gardatix.dho.mbr.view.CNumberEditText;

public final class DeferredActionRunnable2 implements Runnable {
    public final Object argument;
    public final int mode;
    public final Object target;

    /**
     * General constructor. mode must match the target and argument types that run casts to.
     */
    public DeferredActionRunnable2(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Shortcut for mode 1, with the animation set as the argument and the chat activity as the
     * target.
     */
    public DeferredActionRunnable2(AnimationSet animationSet, BaseChatActivity chatActivity) {
        this.mode = 1;
        this.argument = animationSet;
        this.target = chatActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object argument = this.argument;
        Object target = this.target;
        switch (mode) {
            case 0:
                BaseChatActivity baseChatActivity = (BaseChatActivity) target;
                RecyclerView.Adapter adapter = (ChatMessageAdapter) argument;
                Intrinsics.checkNotNullParameter(baseChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                // Scroll state 2 is RecyclerView's SCROLL_STATE_SETTLING. While the list is
                // settling, the refresh is skipped and refreshPending keeps its value.
                if (((ChatBinding) baseChatActivity.getBinding()).messageList.getScrollState() != 2) {
                    baseChatActivity.refreshPending = false;
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                AnimationSet animationSet = (AnimationSet) argument;
                BaseChatActivity chatActivity = (BaseChatActivity) target;
                Intrinsics.checkNotNullParameter(chatActivity, "$this_run");
                // A null animation set does nothing.
                if (animationSet != null) {
                    ((ChatBinding) chatActivity.getBinding()).messageList.startAnimation(animationSet);
                    return;
                }
                return;
            case 2:
                Activity activity = (Activity) target;
                FreePpStatus freePpStatus = (FreePpStatus) argument;
                SessionManager sessionManager = SessionManager.instance;
                // The message combines the status code with the status object's own string form.
                String errorMessage = "errorcode: " + freePpStatus.code + ", message: " + freePpStatus;
                sessionManager.getClass();
                SessionManager.showErrorOnUiThread(activity, 2, "Login FreePP", errorMessage);
                return;
            case 4:
                DHOClinicPageActivity clinicPageActivity = (DHOClinicPageActivity) target;
                String doctorId = (String) argument;
                // Shows progress before the profile request. The DoctorLookupCallback is given the
                // activity and doctor id to handle the reply.
                BaseActionBarActivity.showProgress(clinicPageActivity, "");
                DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
                DoctorLookupCallback profileCallback = new DoctorLookupCallback(clinicPageActivity, doctorId);
                doctorClinicHelper.getClass();
                DoctorClinicHelper.fetchDoctorProfile(clinicPageActivity, "", doctorId, profileCallback, false);
                return;
            case 7:
                DoctorGoogleMapActivity doctorGoogleMapActivity = (DoctorGoogleMapActivity) target;
                String toastText = (String) argument;
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                Context applicationContext = doctorGoogleMapActivity.getApplicationContext();
                toastUtil.getClass();
                // Uses the application context rather than the map activity itself.
                ToastUtil.showToast(applicationContext, toastText, Toast.LENGTH_LONG);
                return;
            case 14:
                ReCaptchaDialog reCaptchaDialog = (ReCaptchaDialog) target;
                String captchaToken = (String) argument;
                // The dialog is dismissed before the token is handed over, so the listener runs
                // with it already closed.
                reCaptchaDialog.dismiss();
                reCaptchaDialog.tokenHandler.invoke(captchaToken);
                return;
            case 15:
                HealthRecord2 doctor = (HealthRecord2) target;
                DoctorClinicHelper.ActionCallback actionCallback = (DoctorClinicHelper.ActionCallback) argument;
                Intrinsics.checkNotNullParameter(doctor, "$doctor");
                // Flips pinned locally and reports success at once; no request is made here.
                doctor.pinned = !doctor.pinned;
                actionCallback.onSuccess();
                return;
            case 17:
                SplashActivity splashActivity = (SplashActivity) target;
                String token = (String) argument;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                // forceLogin is cleared only after loginWithToken returns.
                splashActivity.loginWithToken(token);
                splashActivity.forceLogin = false;
                return;
            case 18:
                InputBMIActivity inputBMIActivity = (InputBMIActivity) target;
                CNumberEditText cNumberEditText = (CNumberEditText) argument;
                // Asks the window's insets controller to show the soft keyboard for the given edit
                // text.
                WindowCompat.getInsetsController(inputBMIActivity.getWindow(), cNumberEditText).show(WindowInsetsCompat.Type.ime());
                return;
            case 19:
                ((ScrollView) target).smoothScrollTo(0, ((CNumberEditText) argument).getBottom());
                return;
            default:
                // Modes 3, 5, 6, 8 to 13, 16, 20 and any other unlisted value end up here. Those
                // were library lambdas (CaptureManager, DefaultSpecialEffectsController.c,
                // DispatchQueue.a, FragmentStrictMode.a/b, JobInfoSchedulerService.a,
                // LocationManagerCompat.a, ProfileInstallerInitializer.a, RadialPickerLayout,
                // ResourcesCompat.FontCallback.a, ViewTransition.a) and are left out.
                return;
        }
    }
}

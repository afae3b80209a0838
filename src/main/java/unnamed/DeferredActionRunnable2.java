/*
 * A single Runnable whose mode picks the deferred action, with target and argument cast to the
 * types that mode expects. A mismatched pair fails with ClassCastException only when run is
 * called. The modes cover: refreshing and animating the chat list; reporting a login error;
 * returning a barcode scan result to the calling activity; fetching a doctor profile; showing a
 * toast; updating a time picker; handing back a captcha token; toggling a pin; logging in with a
 * token from the splash screen; showing the keyboard and scrolling to an input. Several library
 * callbacks are forwarded unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.location.Location;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ScrollView;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.a;
import com.journeyapps.barcodescanner.a$a;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOClinicPageActivity;
import com.gardatix.dho.mbr.activity.DoctorGoogleMapActivity;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.InputBMIActivity;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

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
        // Used only by mode 3, to number the byte-segment extras from 0.
        int segmentIndex = 0;
        Object argument = this.argument;
        Object target = this.target;
        switch (mode) {
            case 0:
                BaseChatActivity baseChatActivity = (BaseChatActivity) target;
                RecyclerView.Adapter adapter = (ChatMessageAdapter) argument;
                int defaultCode = BaseChatActivity.DEFAULT_CODE;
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
            case 3:
                // Hands the scan result, and optionally a JPEG of the frame, back to the calling activity.
                a$a callback = (a$a) target;
                ScanResultHolder scanResultHolder = (ScanResultHolder) argument;
                a manager = callback.this$0;
                Activity scanActivity = manager.a;
                String imagePath = null;
                // manager.d decides whether a snapshot of the frame is saved. When it is false,
                // imagePath stays null and no image extra is added.
                if (manager.d) {
                    CameraFrame cameraFrame = scanResultHolder.meta;
                    ByteSlice byteSlice = cameraFrame.luminanceSource;
                    int top = cameraFrame.top;
                    int offset = byteSlice.offset;
                    YuvImage yuvImage = new YuvImage(byteSlice.data, cameraFrame.left, offset, byteSlice.length, null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The frame is compressed to JPEG at quality 90, then decoded with
                    // inSampleSize 2, so the bitmap has half the width and height.
                    yuvImage.compressToJpeg(new Rect(0, 0, offset, byteSlice.length), 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    // cameraFrame.top is used as a rotation in degrees; 0 keeps the decoded bitmap
                    // unrotated.
                    if (top != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) top);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // The bitmap is written at quality 100 to a temp file in the activity's
                        // cache directory. If any step throws IOException, imagePath stays null
                        // and the result is still delivered without it.
                        File tempFile = File.createTempFile("barcodeimage", ".jpg", scanActivity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        imagePath = tempFile.getAbsolutePath();
                    } catch (IOException e) {
                        e.toString();
                    }
                }
                // Text and format are always added. Raw bytes are added only when present and
                // non-empty.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", scanResultHolder.result.getText());
                Result result = scanResultHolder.result;
                intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                byte[] rawBytes = result.getRawBytes();
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                // Each metadata extra is added only when its entry exists. Byte segments become
                // SCAN_RESULT_BYTE_SEGMENTS_0, _1 and so on, in iteration order.
                Map<ResultMetadataType, Object> resultMetadata = result.getResultMetadata();
                if (resultMetadata != null) {
                    ResultMetadataType resultMetadataType = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (resultMetadata.containsKey(resultMetadataType)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", resultMetadata.get(resultMetadataType).toString());
                    }
                    Number number = (Number) resultMetadata.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String errorCorrectionLevel = (String) resultMetadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    Iterable iterable = (Iterable) resultMetadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        Iterator iterator = iterable.iterator();
                        while (iterator.hasNext()) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, (byte[]) iterator.next());
                            segmentIndex++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // -1 is Activity.RESULT_OK. The result is set before manager.a() is called.
                scanActivity.setResult(-1, intent);
                manager.a();
                return;
            case 4:
                DHOClinicPageActivity clinicPageActivity = (DHOClinicPageActivity) target;
                String doctorId = (String) argument;
                // Shows progress before the profile request. The ProfileCallback is given the
                // activity and doctor id to handle the reply.
                BaseActionBarActivity.showProgress(clinicPageActivity, "");
                DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
                DHOClinicPageActivity.ClinicCallback.ProfileCallback profileCallback = new DHOClinicPageActivity.ClinicCallback.ProfileCallback(clinicPageActivity, doctorId);
                doctorClinicHelper.getClass();
                DoctorClinicHelper.fetchDoctorProfile(clinicPageActivity, "", doctorId, profileCallback, false);
                return;
            case 5:
                // Modes 5, 6, 8 to 12, 16 and the default pass target and argument unchanged to a
                // library's static method.
                DefaultSpecialEffectsController.c((DefaultSpecialEffectsController) target, (SpecialEffectsController.Operation) argument);
                return;
            case 6:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                return;
            case 7:
                DoctorGoogleMapActivity doctorGoogleMapActivity = (DoctorGoogleMapActivity) target;
                String toastText = (String) argument;
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                Context applicationContext = doctorGoogleMapActivity.getApplicationContext();
                toastUtil.getClass();
                // Uses the application context rather than the map activity itself.
                ToastUtil.showToast(applicationContext, toastText, 1);
                return;
            case 8:
                FragmentStrictMode.b((FragmentStrictMode.Policy) target, (Violation) argument);
                return;
            case 9:
                FragmentStrictMode.a((String) target, (Violation) argument);
                return;
            case 10:
                JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) argument);
                return;
            case 11:
                LocationManagerCompat.a((Consumer) target, (Location) argument);
                return;
            case 12:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            case 13:
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) target;
                Boolean[] flags = (Boolean[]) argument;
                // Each step's result is stored back in c_2, and the final value is what the
                // TimePickerDialog receives. Only flags[0] is read from the argument. The listener
                // field is cast to TimePickerDialog.
                radialPickerLayout.w = true;
                radialPickerLayout.c_2 = radialPickerLayout.d(radialPickerLayout.y, flags[0], false);
                radialPickerLayout.c_2 = radialPickerLayout.g(radialPickerLayout.c_2, radialPickerLayout.a());
                radialPickerLayout.f(radialPickerLayout.c_2, true, radialPickerLayout.a());
                RadialPickerLayout.a valueListener = radialPickerLayout.e;
                Timepoint timepoint = radialPickerLayout.c_2;
                ((TimePickerDialog) valueListener).m(timepoint);
                return;
            case 14:
                ReCaptchaDialog reCaptchaDialog = (ReCaptchaDialog) target;
                String captchaToken = (String) argument;
                // The dialog is dismissed before the token is handed over, so the listener runs
                // with it already closed.
                reCaptchaDialog.dismiss();
                reCaptchaDialog.loginListener.invoke(captchaToken);
                return;
            case 15:
                HealthRecord2 doctor = (HealthRecord2) target;
                DoctorClinicHelper.ActionCallback actionCallback = (DoctorClinicHelper.ActionCallback) argument;
                Intrinsics.checkNotNullParameter(doctor, "$doctor");
                // Flips pinned locally and reports success at once; no request is made here.
                doctor.pinned = !doctor.pinned;
                actionCallback.onSuccess();
                return;
            case 16:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            case 17:
                SplashActivity splashActivity = (SplashActivity) target;
                String token = (String) argument;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                int splashCode = SplashActivity.DEFAULT_CODE;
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
                // Mode 20 and any other unlisted value end up here.
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                return;
        }
    }
}

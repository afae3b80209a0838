/*
 * Reads a measurement off a device's display from a photo (OCR). A screen starts it with a
 * Callback: startCapture opens the camera (the photo comes back through the host's activity result
 * under the callback's camera code), handleResult sends the photo to the OCR service named by
 * getLifeCareService (ApiConfig.ocrRecognizeApi, key and secret, the callback's mode) and hands the
 * recognized values to the callback, which parses them into a record. openInputScreen then opens
 * the callback's input screen with that record (or with none, for manual entry).
 * The service answers {status:{code}, record_id, result:{sys|glu|bt ...}}; code "200.1" is success.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.io.File;
import java.util.HashMap;

public final class OcrHelper {

    /** What a screen using the OCR capture provides and is told; dismissing its dialog cancels. */
    public interface Callback extends DialogHelper.Parameter {
        void onCancel();

        void onRecordRecognized(SessionState record);

        int getCameraRequestCode();

        /** The request code of the camera permission request. */
        int getPickImageRequestCode();

        Class<?> getInputClass();

        void onRetry();

        SessionState parseRecord(JsonObject2 json);

        String getHealthServiceId();

        String getMode();

        @Override
        default void onDismissed() {
            onCancel();
        }
    }

    /** The screen of the capture in progress, or null. */
    public BaseActionBarActivity activity;
    public Callback resultCallback;
    /** The fragment that started the capture, when one did. */
    public Object fragment;
    /** Where the camera writes the photo of the capture in progress. */
    public Uri captureUri;
    public File captureFile;
    /** The manual/camera choice shown by the history screens. */
    public AppDialog inputMethodDialog;

    /** Opens the camera; the photo is delivered to the activity under the callback's camera code. */
    public final void startCapture(BaseActionBarActivity activity, Callback callback) {
        this.activity = activity;
        this.resultCallback = callback;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onCancel();
            return;
        }
        this.captureFile = FileUtils.createMemberImageFile();
        this.captureUri = FileUtils.getFileUri(activity, this.captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityWithRequest(intent, callback.getCameraRequestCode());
    }

    /** After the camera permission was answered: starts the capture once it is granted. */
    public final void process(BaseActionBarActivity activity, Callback callback) {
        if (PermissionUtils.hasAllPermissions(activity, PermissionUtils.getCameraPermissions())) {
            startCapture(activity, callback);
        } else {
            callback.onCancel();
        }
    }

    public final void triggerPermissionRequest(BaseActionBarActivity activity, Callback callback) {
        process(activity, callback);
    }

    /**
     * With no photo taken yet, asks for the camera permission (under the callback's permission
     * code) and opens the camera; with a photo, recognizes it.
     */
    public final void triggerScan(BaseActionBarActivity activity, Callback callback) {
        if (this.captureFile != null && this.captureFile.length() > 0) {
            handleResult(activity, callback);
            return;
        }
        if (activity.requestPermissions(PermissionUtils.getCameraPermissions(), callback.getPickImageRequestCode(), null)) {
            callback.onCancel();
            return;
        }
        startCapture(activity, callback);
    }

    /** Sends the captured photo to the OCR service and passes the recognized record on. */
    public final void handleResult(final BaseActionBarActivity activity, final Callback callback) {
        final File photo = this.captureFile;
        String url = ApiConfig.ocrRecognizeApi;
        if (photo == null || !photo.exists() || url == null || url.isEmpty()) {
            callback.onCancel();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("api_key", ApiConfig.ocrApiKey);
        params.put("api_secret", ApiConfig.ocrApiSecret);
        params.put("mode", callback.getMode());
        HashMap<String, File> files = new HashMap<>();
        files.put("image", photo);
        this.captureFile = null;
        NetworkRequests.sendRequest(activity, url, params, files, "recognizeOCR", new LoadCallback() {
            @Override
            public void onSuccess2(JsonObject2 response) {
                JsonObject2 status = response.optJsonObject("status");
                JsonObject2 result = response.optJsonObject("result");
                SessionState record = null;
                if (status != null && "200.1".equals(status.optString("code", "")) && result != null) {
                    record = callback.parseRecord(result);
                }
                if (record == null) {
                    ToastUtil.showMessageToast(activity, activity.getString(com.gardatix.dho.mbr.R.string.ERROR_OCR_200_1));
                    callback.onCancel();
                    return;
                }
                // The photo becomes the reading's note image; the service's record id is kept for
                // the feedback post, which the save sends for a recognized record (enabled).
                record.setSessionToken(photo.getAbsolutePath());
                record.retryCount = response.optInt(0, "record_id");
                record.enabled = true;
                callback.onRecordRecognized(record);
            }

            @Override
            public void onError(int errorCode) {
                callback.onCancel();
            }
        }, null);
    }

    /** Opens the callback's input screen, prefilled with the record when there is one. */
    public final void handleResult(BaseActionBarActivity activity, SessionState record, Callback callback) {
        openInputScreen(activity, record, callback);
    }

    public static void openInputScreen(BaseActionBarActivity activity, SessionState record, Callback callback) {
        Intent intent = new Intent(activity, callback.getInputClass());
        intent.putExtra("bundle.extra.m_health_service_id", callback.getHealthServiceId());
        if (record != null) {
            intent.putExtra("bundle.extra.extra_measure_record", record);
        }
        activity.startActivity(intent);
    }

    /** After the service's setup screen: continues with the recognized record. */
    public static void submitMeasureRecord(BaseActionBarActivity activity, SessionState record, Callback callback) {
        openInputScreen(activity, record, callback);
    }
}

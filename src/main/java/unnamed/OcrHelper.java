/*
 * Reads a measurement off a device's display from a photo (OCR). This file holds the part the main
 * screen uses: the capture state (activity, callback, fragment), which the toolbar's scan button
 * clears before each start, and startCapture, which opens the camera for the callback's request
 * code; the photo comes back through the host's activity result.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class OcrHelper {

    /** What a screen using the OCR capture provides and is told. */
    public interface Callback {
        void onCancel();

        void onRecordRecognized(SessionState record);

        int getCameraRequestCode();

        int getPickImageRequestCode();

        Class<?> getInputClass();

        void onRetry();

        SessionState parseRecord(JsonObject2 json);

        String getHealthServiceId();

        String getMode();
    }

    /** The screen of the capture in progress, or null. */
    public BaseActionBarActivity activity;
    public Callback resultCallback;
    /** The fragment that started the capture, when one did. */
    public Object fragment;

    /** Opens the camera; the photo is delivered to the activity under the callback's camera code. */
    public final void startCapture(BaseActionBarActivity activity, Callback callback) {
        this.activity = activity;
        this.resultCallback = callback;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onCancel();
            return;
        }
        activity.startActivityWithRequest(intent, callback.getCameraRequestCode());
    }
}

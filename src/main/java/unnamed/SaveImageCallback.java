/*
 * Reports the result of saving the zoomed image to the album with a toast in the dialog's
 * activity. onSaved shows the saved message and does not use the returned Uri, while onError shows
 * a generic error.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.gardatix.dho.mbr.R;

public final class SaveImageCallback implements FileDownloader.SaveCallback {
    public final ZoomImageDialog dialog;

    public SaveImageCallback(ZoomImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSaved(Uri uri) {
        ToastUtils toaster = ToastUtils.INSTANCE;
        Context context = dialog.activity;
        ToastUtils.showMessageToast(toaster, context, context.getString(R.string.STR_IMAGE_SAVED_TO_ALBUM));
    }

    @Override
    public void onError() {
        ToastUtils toaster = ToastUtils.INSTANCE;
        Context context = dialog.activity;
        ToastUtils.showMessageToast(toaster, context, context.getString(R.string.STR_ERROR));
    }
}

// Handles, on the main thread, the end of a DoctorProfileActivity media download: kind 1 plays the audio in AudioDialog, kind 2 opens the video; a null path means the download failed.
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.VideoViewActivity;

/**
 * The downloader reports the local path of the finished file, or null on failure. A path is kept
 * in mediaPathCache under the doctor id plus "audio" or "video", so the next tap plays without
 * downloading again.
 */
public final class DownloadResultRunnable implements Runnable {
    public final String path;
    public final DoctorProfileActivity activity;
    public final int kind;

    public DownloadResultRunnable(String path, DoctorProfileActivity activity, int kind) {
        this.path = path;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DoctorProfileActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        if (activity.isFinishing() || activity.doctor == null) {
            return;
        }
        if (StringUtils.isEmpty(path)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_TOAST_COULD_NOT_FIND_RESOURCE));
            return;
        }
        String doctorId = activity.doctor.code;
        if (kind == 1) {
            activity.mediaPathCache.put(doctorId + "audio", path);
            AudioDialog dialog = new AudioDialog(activity, path);
            activity.audioDialog = dialog;
            dialog.show();
        } else {
            activity.mediaPathCache.put(doctorId + "video", path);
            Intent intent = new Intent(activity, VideoViewActivity.class);
            intent.putExtra("bundle.extra.uri_video", path);
            activity.startActivity(intent);
        }
    }
}

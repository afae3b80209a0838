/*
 * Result of the photo picker registered in BaseActionBarActivity.onCreate: a picked Uri goes to
 * the activity's uriCallback (set by pickMedia); no pick (null) or no callback drops it.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class MediaPickedCallback implements ActivityResultCallback<Uri> {
    public final BaseActionBarActivity activity;
    public final int type;

    public MediaPickedCallback(BaseActionBarActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onActivityResult(Uri uri) {
        UriCallback callback = this.activity.uriCallback;
        if (uri != null && callback != null) {
            callback.onUriReceived(uri);
        }
    }
}

/*
 * Image load callback for the video call screen that reacts only to failure. It sets the ivAvatar
 * view in the activity's binding to a fixed placeholder drawable and returns true. Ready and
 * cleared events do nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.CallVideoActivity;

public final class VideoCallListener implements ImageLoader.ImageLoadCallback {
    public final CallVideoActivity activity;

    public VideoCallListener(CallVideoActivity callVideoActivity) {
        this.activity = callVideoActivity;
    }

    @Override
    public final void onResourceReady() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResult) {
        int unused = CallVideoActivity.defaultValue;
        ((CallVideoBinding) this.activity.getBinding()).ivAvatar.setImageResource(R.drawable.ic_avartardoctor_large);
        return true;
    }

    @Override
    public final void onLoadCleared() {
    }
}

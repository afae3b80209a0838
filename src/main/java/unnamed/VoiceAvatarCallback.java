/*
 * Image-load callback for the voice call screen that, when loading fails, puts a bundled doctor
 * avatar drawable into the activity's avatar view; success and clearing need no action.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.CallVoiceActivity;

public final class VoiceAvatarCallback implements ImageLoader.ImageLoadCallback {
    public final CallVoiceActivity activity;

    public VoiceAvatarCallback(CallVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady() {
        // Không làm gì cả
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResource) {
        ((ActivityVoiceCallBinding) activity.getBinding()).avatar.setImageResource(R.drawable.ic_avartardoctor_large);
        return true; // đã set ảnh fallback
    }

    @Override
    public final void onLoadCleared() {
        // Không làm gì cả
    }
}

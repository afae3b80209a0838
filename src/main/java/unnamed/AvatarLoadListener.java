// Receives ImageLoader events for the doctor avatar in DoctorProfileActivity: a failed load puts the large doctor placeholder in the avatar view; ready and cleared events do nothing.
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class AvatarLoadListener implements ImageLoader.ImageLoadCallback {
    public final DoctorProfileActivity activity;

    public AvatarLoadListener(DoctorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady() {
    }

    @Override
    public boolean onLoadFailed(ImageResult errorResult) {
        DoctorProfileBinding ui = (DoctorProfileBinding) activity.binding;
        if (ui != null) {
            // The same placeholder populateData uses for a doctor without an avatar URL.
            ui.ivAvatar.setImageResource(R.drawable.ic_avartardoctor_large);
        }
        return true;
    }

    @Override
    public void onLoadCleared() {
    }
}

// Button listener of EditProfileActivity's "set your picture" dialog: index 0 picks from the gallery, 1 takes a photo.
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.EditProfileActivity;

public final class ImageSourceCallback extends ThrottledClickListener {
    public final EditProfileActivity activity;
    public final int index;

    public ImageSourceCallback(EditProfileActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Asks for the permissions first under the request code the activity's onPermissionsResult
     * answers (101 gallery, 100 camera); when they are already granted it goes on at once.
     */
    @Override
    public void onThrottledClick(View view) {
        if (index == 0) {
            if (!activity.requestPermissions(PermissionUtils.getStoragePermissions(), 101, null)) {
                activity.pickMedia(new ForwardingCallback(activity, 10));
            }
        } else {
            if (!activity.requestPermissions(PermissionUtils.getCameraPermissions(), 100, null)) {
                activity.launchCamera();
            }
        }
    }
}

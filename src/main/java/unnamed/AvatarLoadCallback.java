/*
 * Image-load callback for avatars that replaces a failed load with a bundled default drawable;
 * ready and cleared events do nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class AvatarLoadCallback implements ImageLoader.ImageLoadCallback {
    public final int avatarType;
    public final RoundedImageViewApp avatarView;
    public final boolean isFemale;

    /**
     * @param avatarType 2 for a doctor avatar, any other value for a profile avatar
     * @param avatarView to set avatar or doctor default image
     * @param isFemale to check if gender of user is female or male
     */
    public AvatarLoadCallback(int avatarType, RoundedImageViewApp avatarView, boolean isFemale) {
        this.avatarType = avatarType;
        this.avatarView = avatarView;
        this.isFemale = isFemale;
    }

    @Override
    public void onResourceReady() {
    }

    @Override
    public boolean onLoadFailed(ImageResult exception) {
        // Type 2 always gets the doctor image regardless of gender; every other type picks the
        // female or male profile image from isFemale.
        int type = avatarType;
        RoundedImageViewApp view = avatarView;
        if (type == 2) {
            view.setImageResource(R.drawable.ic_avartardoctor_large);
        } else {
            view.setImageResource(isFemale ? R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
        }
        // Returns true in every case after the fallback image is set.
        return true;
    }

    @Override
    public void onLoadCleared() {
    }
}

/*
 * Image-load listener that puts a default avatar into a RoundedImageViewApp when loading fails.
 * The avatar depends on the female flag given at construction. Cleared and ready events are
 * ignored.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class AvatarPlaceholderListener implements ImageLoader.ImageLoadCallback {
    public final RoundedImageViewApp avatarView;
    public final boolean female;

    public AvatarPlaceholderListener(RoundedImageViewApp avatarView, boolean female) {
        this.avatarView = avatarView;
        this.female = female;
    }

    @Override
    public final void onLoadCleared() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResource) {
        int i;
        if (this.female) {
            i = R.drawable.ic_avartar_profile_f_large;
        } else {
            i = R.drawable.ic_avartar_profile_m_large;
        }
        this.avatarView.setImageResource(i);
        return true;
    }

    @Override
    public final void onResourceReady() {
    }
}

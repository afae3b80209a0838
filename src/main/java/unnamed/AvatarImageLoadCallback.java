/*
 * Image load callback for an avatar view that acts only on failure. It then replaces the image
 * with the female or male large placeholder, chosen by the member.
 */
package unnamed;

import android.widget.ImageView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.MemberObject;

public final class AvatarImageLoadCallback implements ImageLoader.ImageLoadCallback {
    public final ImageView imageView;
    public final MemberObject member;

    public AvatarImageLoadCallback(ImageView imageView, MemberObject memberObject) {
        this.imageView = imageView;
        this.member = memberObject;
    }

    @Override
    public final void onLoadCleared() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResult) {
        // member must be non-null, or this failure path throws NullPointerException.
        this.imageView.setImageResource(this.member.isFemale() ? R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
        return true;
    }

    @Override
    public final void onResourceReady() {
    }
}

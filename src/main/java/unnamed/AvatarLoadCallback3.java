/*
 * Shows a placeholder avatar in the switch-account dialog when its image fails to load.
 * onLoadFailed picks the large female or male drawable from the dialog's current account, sets it
 * on the bound avatar view and returns true; the ready and cleared callbacks do nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class AvatarLoadCallback3 implements ImageLoader.ImageLoadCallback {
    public final SwitchAccountDialog presenter;

    public AvatarLoadCallback3(SwitchAccountDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResourceReady() {
    }

    @Override
    public boolean onLoadFailed(ImageResult resource) {
        RoundedImageViewApp avatarView = ((SwitchAccountBinding) this.presenter.getBinding()).avatar;
        MemberObject currentAccount = this.presenter.currentAccount;
        int resId;
        if (currentAccount != null) {
            resId = currentAccount.isFemale()
                    ? R.drawable.ic_avartar_profile_f_large
                    : R.drawable.ic_avartar_profile_m_large;
            avatarView.setImageResource(resId);
            return true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
            throw null;
        }
    }

    @Override
    public void onLoadCleared() {
    }
}

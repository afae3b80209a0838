/*
 * Image-load callback for the profile editor's avatar. Success and clearing do nothing, while a
 * failed load replaces the avatar with a default drawable chosen from the activity's profile
 * object.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.EditProfileActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class AvatarLoadCallback2 implements ImageLoader.ImageLoadCallback {
	public final RoundedImageViewApp avatarView;
	public final EditProfileActivity activity;

	@Override
	public final void onResourceReady() {
		return;
	}

	public AvatarLoadCallback2(RoundedImageViewApp _avatarView, EditProfileActivity _activity) {
		avatarView = _avatarView;
		activity = _activity;
	}

	@Override
	public final boolean onLoadFailed(ImageResult result) {
		int resid;
		MemberObject mProfileObject;
		RoundedImageViewApp avatarImg = avatarView;
		mProfileObject = activity.mProfileObject;
		// The activity's profile must be set before a failure arrives; if it is null, Intrinsics
		// throws instead of a default being picked.
		if (mProfileObject == null) {
			Intrinsics.throwUninitialized("mProfileObject");
			throw null;
		}
		// Falls back to the default avatar for the member's sex.
		if (mProfileObject.isFemale()) {
			resid = R.drawable.ic_avartar_profile_f_large;
		} else {
			resid = R.drawable.ic_avartar_profile_m_large;
		}
		avatarImg.setImageResource(resid);
		return true;
	}

	@Override
	public final void onLoadCleared() {
		return;
	}
}

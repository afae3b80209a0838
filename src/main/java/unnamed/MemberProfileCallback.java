/*
 * Result of the member-profile fetch started from the More tab's profile header: on success it
 * opens EditProfileActivity with the fresh member (extra "bundle.extra.member_profile"); on an
 * error that is to be shown it toasts the load-failed message.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.EditProfileActivity;
import com.gardatix.dho.mbr.fragment.MoreFragment;
import com.gardatix.dho.mbr.model.MemberObject;

public final class MemberProfileCallback implements ResultCallback<MemberObject> {
    public final MoreFragment fragment;

    public MemberProfileCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(MemberObject member) {
        if (!fragment.isAdded()) {
            return;
        }
        BaseActionBarActivity activity = fragment.getBaseActivity();
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("bundle.extra.member_profile", member);
        fragment.startActivity(intent);
    }

    @Override
    public final void onError(int code, String message, boolean showError) {
        if (showError && fragment.isAdded()) {
            BaseActionBarActivity activity = fragment.getBaseActivity();
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED));
        }
    }
}

/*
 * Result callback for loading a chat member profile. Both outcomes clear the activity's loading
 * flag. Success repopulates the screen; failure can show a toast and then leaves the screen.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class ChatProfileCallback implements ResultCallback {
    public final BaseChatActivity activity;

    public ChatProfileCallback(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(int code, String message, boolean showMessage) {
        BaseChatActivity activity = this.activity;
        activity.setConnecting(false);
        if (showMessage) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity.getActivityInstance(),
                    activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED));
        }

        // Runs whether or not the toast was shown.
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(Object memberObject) {
        BaseChatActivity activity = this.activity;
        activity.setConnecting(false);
        activity.populateData();
    }
}

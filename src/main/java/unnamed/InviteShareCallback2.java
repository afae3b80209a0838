/*
 * Handles the outcomes of InviteShareMemberActivity requests, with kind choosing the behavior.
 * With kind 0, onFailure acts as completion and closes the screen; with any other kind (the account
 * check passed) it shares the health service. Both kinds route onError2 through the same
 * error-code filter and then pass null to showProgress.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareMemberActivity;

public final class InviteShareCallback2 implements ErrorCallback2 {

    public final int kind;
    public final InviteShareMemberActivity activity;

    public InviteShareCallback2(InviteShareMemberActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(String response) {
        // Despite the method name, kind 0 shows the success toast, returns RESULT_OK (-1) with an
        // empty intent and finishes the activity.
        switch (this.kind) {
            case 0: {
                InviteShareMemberActivity activity = this.activity;
                BaseActionBarActivity.showProgress(activity, null);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getResources().getString(R.string.STR_TOAST_SUCCESS));
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            default: {
                this.activity.shareHealthService();
                break;
            }
        }
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        switch (this.kind) {
            case 0: {
                InviteShareMemberActivity activity = this.activity;
                switch (code) {
                    // Code 959 always gets its own message, whatever the value of showToast.
                    case 959:
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_INVITESHARE_CANNOT_SHARE_BECAUSE_IS_DUE));
                        break;
                    // These four codes produce no toast in either kind.
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        // Other codes are shown only when showToast is true, using the code and the
                        // message.
                        if (showToast) {
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
                        }
                        break;
                }
                // Runs after every code, including the silent ones.
                BaseActionBarActivity.showProgress(this.activity, null);
                break;
            }
            default: {
                InviteShareMemberActivity activity = this.activity;
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        if (showToast) {
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
                        }
                        break;
                }
                BaseActionBarActivity.showProgress(this.activity, null);
                break;
            }
        }
    }
}

/*
 * On success, makes the pending camera current, asks the SDK to switch to it and then sends
 * message 1 to the activity's UI handler.
 */
package unnamed;

import com.quarovex.freeppsdk.FreeppSDK;
import com.gardatix.dho.mbr.chat.CallVideoActivity;

public final class CameraSwitchCallback implements TaskLauncher.TaskListener {

    public final CallVideoActivity activity;

    public CameraSwitchCallback(CallVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        final var activity = this.activity;
        activity.cameraId = activity.pendingState;
        if (FreeppSDK.getInstance().setCamera(activity.pendingState) == 0) {
            // A result of 0 flips pendingState between 0 and 1, so pending 1 becomes cameraId 1
            // with 0 pending next; any other result leaves it unchanged.
            activity.pendingState = activity.pendingState == 1 ? 0 : 1;
        }
        activity.getHandler().sendEmptyMessage(1);
    }

    @Override
    public final void onError(Exception e) {
    }
}

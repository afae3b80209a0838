/*
 * One Runnable for three VideoController actions, chosen by kind. Kind 0 posts kind 1 to the
 * activity's UI thread, so it can be run from any thread. Kind 1 hides the control group. Any
 * other kind calls updateControls.
 */
package unnamed;

import android.view.View;

public final class VideoControlRunnable implements Runnable {
    public final int kind;
    public final VideoController controller;

    public VideoControlRunnable(VideoController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoController videoController = this.controller;
                videoController.activity.runOnUiThread(new VideoControlRunnable(videoController, 1));
                return;
            }
            case 1: {
                View viewGroupControl = this.controller.viewGroupControl;
                // An unset control group throws UninitializedPropertyAccessException naming the
                // property. The throw null after it is never reached.
                if (viewGroupControl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewGroupControl");
                    throw null;
                }
                // INVISIBLE hides the controls but keeps their layout space.
                viewGroupControl.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                VideoController videoController = this.controller;
                Intrinsics.checkNotNullParameter((Object)videoController, "this$0");
                videoController.updateControls();
                return;
            }
        }
    }
}

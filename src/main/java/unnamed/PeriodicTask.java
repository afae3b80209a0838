/*
 * Single Runnable that dispatches on type. Types 1 and default repost themselves every 200 ms to
 * drive video and recorder ticks. The library cases (type 0, Glide's ActiveResources reference-queue
 * drain; type 2, a JsonUtils step) are left out.
 */
package unnamed;

public final class PeriodicTask implements Runnable {
    public final Object target;
    public final int type;

    public PeriodicTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // UI work is sent to the activity's main thread, while this task reschedules itself on
            // the controller's handler.
            case 1: {
                VideoController controller = (VideoController) target;
                controller.activity.runOnUiThread(new VideoControlRunnable(controller, 2));
                // Self-reposting keeps the 200 ms tick going until the handler's callbacks are
                // removed.
                controller.handler.postDelayed(this, 200);
                return;
            }
            default: {
                VoiceRecorder controller = (VoiceRecorder) target;
                controller.callback.refreshUi();
                controller.handler.postDelayed(this, 200);
                return;
            }
        }
    }
}

/*
 * Single Runnable that dispatches on type. Type 0 drains a resource reference queue in an endless
 * loop. Types 1 and default repost themselves every 200 ms to drive video and recorder ticks. Type
 * 2 runs one JSON processing step.
 */
package unnamed;

import org.json.JSONObject;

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
            case 0: {
                ActiveResourceTracker resourceQueue = (ActiveResourceTracker) target;
                while (true) {
                    try {
                        ActiveResourceTracker.ResourceWeakRef sentinel;
                        // remove blocks until the garbage collector enqueues a weak reference, and
                        // that reference is then handed to cleanupResource.
                        sentinel = (ActiveResourceTracker.ResourceWeakRef) resourceQueue.resourceQueue.remove();
                        resourceQueue.cleanupResource(sentinel);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // UI work is sent to the activity's main thread, while this task reschedules itself on
            // the controller's handler.
            case 1: {
                VideoController controller = (VideoController) target;
                controller.activity.runOnUiThread(new ControllerUiTask(controller, 2));
                // Self-reposting keeps the 200 ms tick going until the handler's callbacks are
                // removed.
                controller.handler.postDelayed(this, 200);
                return;
            }
            case 2: {
                JsonUtils.process(JsonUtils.extract((JSONObject) target, ""));
                return;
            }
            default: {
                VoiceRecorder controller = (VoiceRecorder) target;
                controller.callback.onTick();
                controller.handler.postDelayed(this, 200);
                return;
            }
        }
    }
}

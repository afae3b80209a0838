/*
 * Asks for a single preview frame in two hops, chosen by type. A type 0 task runs first and, while
 * the session is open, queues a new type 1 task with the same callback on the session's camera
 * thread. The type 1 task then installs that callback and requests one preview frame from the
 * camera.
 */
package unnamed;

import android.hardware.Camera;

public final class CameraTask implements Runnable {
    public final int type;
    public final CameraSession owner;
    public final PreviewProcessor.FrameCallback callback;

    public CameraTask(CameraSession session, PreviewProcessor.FrameCallback frameCallback, int i) {
        this.type = i;
        this.owner = session;
        this.callback = frameCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CameraSession session = this.owner;
                // Hand the preview request over to the camera thread only while the session is open
                if (session.isOpen) {
                    session.cameraThread.enqueue(new CameraTask(session, this.callback, 1));
                    break;
                }
                break;
            default:
                // Does nothing if there is no camera or preview is not running. The shared
                // previewCallback object is reused, so each request overwrites its callback field,
                // and setOneShotPreviewCallback delivers only the next frame.
                CameraController controller = this.owner.controller;
                Camera camera = controller.camera;
                if (camera != null && controller.previewing) {
                    controller.previewCallback.callback = this.callback;
                    camera.setOneShotPreviewCallback(controller.previewCallback);
                    break;
                }
                break;
        }
    }
}

/*
 * Connects a TextureView's surface events to a CameraPreview. When the surface appears or is
 * resized, the new width and height are stored in the preview's field p as an AspectRatio, and the
 * preview's g is called.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.journeyapps.barcodescanner.CameraPreview;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    public final CameraPreview owner;

    public PreviewSurfaceListener(CameraPreview cameraPreview) {
        this.owner = cameraPreview;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Delegates, so first availability is handled exactly like a resize.
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        owner.p = new AspectRatio(width, height);
        owner.g();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

/*
 * Animates a crop change by interpolating three groups of values together: the crop window
 * rectangle, the eight crop point values and the nine image matrix values. Each group moves from
 * its start array to its end array over 300 ms with ease-in-out timing. Each frame writes the
 * results into the overlay and the ImageView and invalidates both. The start and end fields are
 * only read here, so they must hold the wanted values before the animation starts; otherwise every
 * frame interpolates zeros.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropOverlayView;

public final class CropAnimation extends Animation implements Animation.AnimationListener {

    public final CropOverlayView cropOverlay;

    public final ImageView imageView;

    public final float[] startCropPoints = new float[8];

    public final float[] endCropPoints = new float[8];

    public final RectF startRect = new RectF();

    public final RectF endRect = new RectF();

    public final float[] startMatrix = new float[9];

    public final float[] endMatrix = new float[9];

    /**
     * The current fields are reused on every frame, so applyTransformation allocates nothing.
     */
    public final RectF currentRect = new RectF();

    public final float[] currentCropPoints = new float[8];

    public final float[] currentMatrix = new float[9];

    public CropAnimation(ImageView imageView, CropOverlayView cropOverlay) {
        this.imageView = imageView;
        this.cropOverlay = cropOverlay;
        setDuration(300);
        // Fill-after keeps the end state applied once the run finishes.
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removes this animation from the ImageView after the last frame.
        imageView.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        float start = startRect.left;
        // Each value follows start + (end - start) * t. For example, start 0 and end 100 give 50
        // at t 0.5, and t 1 lands exactly on the end value.
        currentRect.left = start + ((endRect.left - start) * interpolatedTime);

        start = startRect.top;
        currentRect.top = start + ((endRect.top - start) * interpolatedTime);

        start = startRect.right;
        currentRect.right = start + ((endRect.right - start) * interpolatedTime);

        start = startRect.bottom;
        currentRect.bottom = start + ((endRect.bottom - start) * interpolatedTime);

        cropOverlay.setCropWindowRect(currentRect);

        float[] cropPoints = currentCropPoints;
        for (int i = 0; i < cropPoints.length; i++) {
            start = startCropPoints[i];
            cropPoints[i] = start + ((endCropPoints[i] - start) * interpolatedTime);
        }

        cropOverlay.setBounds(cropPoints, imageView.getWidth(), imageView.getHeight());

        float[] matrix = currentMatrix;
        for (int i = 0; i < matrix.length; i++) {
            start = startMatrix[i];
            matrix[i] = start + ((endMatrix[i] - start) * interpolatedTime);
        }

        // setValues overwrites all nine entries of the view's matrix, and setImageMatrix applies
        // it before the redraw.
        Matrix m = imageView.getImageMatrix();
        m.setValues(matrix);
        imageView.setImageMatrix(m);
        imageView.invalidate();

        cropOverlay.invalidate();
    }
}

/*
 * Adds pinch zoom, drag, fling and double-tap handling to a PhotoView by registering as the view's
 * touch and layout-change listener. The image transform is baseMatrix, which fits the drawable to
 * the view for the current scaleType, followed by suppMatrix, which holds the user's zoom and pan;
 * getDisplayMatrix combines them into the reused drawMatrix. Changes to suppMatrix go through
 * applyMatrix, which first pulls the image back into bounds and then pushes the matrix to the
 * view. Scale animations and flings are Runnables that repost themselves every frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

  public final PhotoView photoView;

  /**
   * Applies one zoom step about a focus point. A step goes through while the scale is below
   * maxScale or when it shrinks, so one step can overshoot: 2.9 times 1.2 gives 3.48. The release
   * handling in onTouch then animates the scale back to maxScale.
   */
  public final ScaleCallback scaleCallback = new ScaleCallback() {
    @Override
    public void applyScale(float deltaScale, float focusX, float focusY) {
      if (getScale() < maxScale || deltaScale < 1f) {
        suppMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
        applyMatrix();
      }
    }
  };

  public ScaleGestureHelper scaleDetector;
  public GestureDetector gestureDetector;
  public FlingRunner flingRunner;
  public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
  public int animationDuration = 200;

  /**
   * These limits are compared with getScale, which reads only suppMatrix, so 1 means the base fit
   * with no user zoom.
   */
  public float minScale = 1f;
  public float midScale = 1.75f;
  public float maxScale = 3f;

  public boolean zoomOnEdge = true;
  public boolean isDragging = false;

  public final Matrix baseMatrix = new Matrix();
  public final Matrix drawMatrix = new Matrix();
  public final Matrix suppMatrix = new Matrix();
  public final RectF displayRect = new RectF();
  public final float[] matrixValues = new float[9];

  public View.OnLongClickListener longClickListener;
  public View.OnClickListener clickListener;

  /**
   * Set by checkMatrixBounds for each axis: 2 when the image fits inside the view, 0 when its
   * leading edge had to be pulled back, 1 when its trailing edge did, and -1 when it overflows
   * both sides.
   */
  public int horizontalEdge = 2;
  public int verticalEdge = 2;

  /**
   * When false, onTouch ignores events and resetMatrix clears only suppMatrix instead of
   * rebuilding the base matrix.
   */
  public boolean zoomEnabled = true;
  public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

  public PhotoZoomAttacher(PhotoView imageView) {
    photoView = imageView;
    imageView.setOnTouchListener(this);
    imageView.addOnLayoutChangeListener(this);
    // The listeners are installed before this check, so in edit mode the detectors stay null and
    // onTouch skips them.
    if (imageView.isInEditMode()) {
      return;
    }

    scaleDetector = new ScaleGestureHelper(imageView.getContext(), scaleCallback);
    gestureDetector = new GestureDetector(imageView.getContext(), new LongPressGestureListener(this));
    gestureDetector.setOnDoubleTapListener(new DoubleTapGestureListener(this));
  }

  public void applyMatrix() {
    if (checkMatrixBounds()) {
      Matrix displayMatrix = getDisplayMatrix();
      photoView.setImageMatrix(displayMatrix);
    }
  }

  /**
   * Maps the drawable's bounds through the display matrix and post-translates suppMatrix so the
   * image is aligned or shows no gap at an edge. It returns false only when there is no drawable,
   * and in that case applyMatrix leaves the view's matrix unchanged.
   */
  public boolean checkMatrixBounds() {
    Matrix matrix = getDisplayMatrix();
    PhotoView imageView = this.photoView;
    RectF rect = null;
    Drawable drawable = imageView.getDrawable();
    if (drawable != null) {
      rect = displayRect;
      rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      matrix.mapRect(rect);
    }
    if (rect == null) {
      return false;
    }
    float deltaX = 0;
    float deltaY = 0;
    float height = rect.height();
    float width = rect.width();
    float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    // An image no taller than the view is placed by scaleType. For example, a view height of 1000
    // and an image 600 high at top 100 with FIT_CENTER give deltaY = (1000 - 600) / 2 - 100 = 100,
    // which moves it to top 200. A taller image moves only when a gap shows at the top or the
    // bottom.
    if (height <= viewHeight) {
      switch (scaleType) {
        case FIT_START:
          deltaY = -rect.top;
          break;
        case FIT_END:
          deltaY = viewHeight - height - rect.top;
          break;
        default:
          deltaY = (viewHeight - height) / 2 - rect.top;
          break;
      }
      verticalEdge = 2;
    } else if (rect.top > 0) {
      verticalEdge = 0;
      deltaY = -rect.top;
    } else if (rect.bottom < viewHeight) {
      verticalEdge = 1;
      deltaY = viewHeight - rect.bottom;
    } else {
      verticalEdge = -1;
    }
    float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    if (width <= viewWidth) {
      switch (scaleType) {
        case FIT_START:
          deltaX = -rect.left;
          break;
        case FIT_END:
          deltaX = viewWidth - width - rect.left;
          break;
        default:
          deltaX = (viewWidth - width) / 2 - rect.left;
          break;
      }
      horizontalEdge = 2;
    } else if (rect.left > 0) {
      horizontalEdge = 0;
      deltaX = -rect.left;
    } else if (rect.right < viewWidth) {
      deltaX = viewWidth - rect.right;
      horizontalEdge = 1;
    } else {
      horizontalEdge = -1;
    }
    // Finally actually translate the matrix
    suppMatrix.postTranslate(deltaX, deltaY);
    return true;
  }

  /**
   * Returns the shared drawMatrix rather than a new Matrix, so each call overwrites what an
   * earlier caller holds.
   */
  public Matrix getDisplayMatrix() {
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(suppMatrix);
    return drawMatrix;
  }

  /**
   * The length of the matrix's first column, sqrt(scaleX squared + skewY squared), stays the zoom
   * factor under rotation: a 2x zoom turned 90 degrees has scaleX 0 and skewY 2 and still yields
   * 2.
   */
  public float getScale() {
    suppMatrix.getValues(matrixValues);
    float scaleXSquared = (float) Math.pow(matrixValues[Matrix.MSCALE_X], 2);
    return (float) Math.sqrt(scaleXSquared + (float) Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
  }

  /**
   * Scales outside minScale..maxScale throw IllegalArgumentException. The animated path eases from
   * the current scale; the immediate path replaces all of suppMatrix, so any pan is dropped before
   * the bounds check.
   */
  public void setScale(float scale, float focalX, float focalY, boolean animate) {
    // Check to see if the scale is within bounds
    if (scale < minScale || scale > maxScale) {
      throw new IllegalArgumentException(
          "Scale must be within the range of minScale and maxScale");
    }
    if (animate) {
      photoView.post(new AnimatedScaleRunner(getScale(), scale, focalX, focalY));
    } else {
      suppMatrix.setScale(scale, scale, focalX, focalY);
      applyMatrix();
    }
  }

  /**
   * With zoom enabled this rebuilds the base matrix, which also clears suppMatrix; otherwise it
   * clears only suppMatrix and reapplies it.
   */
  public void resetMatrix() {
    if (zoomEnabled) {
      updateBaseMatrix(photoView.getDrawable());
    } else {
      suppMatrix.reset();
      float rotate = 0;
      suppMatrix.postRotate(rotate);
      applyMatrix();
      Matrix displayMatrix = getDisplayMatrix();
      photoView.setImageMatrix(displayMatrix);
      checkMatrixBounds();
    }
  }

  /**
   * A null drawable leaves every matrix as it was. Otherwise the base matrix is rebuilt from the
   * padded view size and the drawable's intrinsic size, and suppMatrix is cleared, so the user's
   * zoom and pan are lost.
   */
  public void updateBaseMatrix(Drawable drawable) {
    if (drawable == null) {
      return;
    }
    PhotoView imageView = this.photoView;
    float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    int drawableWidth = drawable.getIntrinsicWidth();
    int drawableHeight = drawable.getIntrinsicHeight();

    Matrix matrix = baseMatrix;
    matrix.reset();
    float widthScale = viewWidth / drawableWidth;
    float heightScale = viewHeight / drawableHeight;
    // CENTER only centres the image without scaling. CENTER_CROP takes the larger ratio so the
    // image covers the view: a 500x500 drawable in a 1000x500 view gets scale 2 and a vertical
    // shift of (500 - 1000) / 2 = -250. CENTER_INSIDE takes the smaller ratio capped at 1, so it
    // never enlarges.
    if (scaleType == ImageView.ScaleType.CENTER) {
      matrix.postTranslate((viewWidth - drawableWidth) / 2F,
          (viewHeight - drawableHeight) / 2F);

    } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
      float scale = Math.max(widthScale, heightScale);
      matrix.postScale(scale, scale);
      matrix.postTranslate((viewWidth - (drawableWidth * scale)) / 2F,
          (viewHeight - (drawableHeight * scale)) / 2F);

    } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
      float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
      matrix.postScale(scale, scale);
      matrix.postTranslate((viewWidth - (drawableWidth * scale)) / 2F,
          (viewHeight - (drawableHeight * scale)) / 2F);

    } else {
      RectF mTempSrc = new RectF(0, 0, drawableWidth, drawableHeight);
      RectF mTempDst = new RectF(0, 0, viewWidth, viewHeight);
      if ((int) 0 % 180 != 0) {
        mTempSrc = new RectF(0, 0, drawableHeight, drawableWidth);
      }
      // A scale type with no case here, such as MATRIX, leaves the base matrix at identity after
      // the reset above.
      switch (scaleType) {
        case FIT_CENTER:
          matrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
          break;

        case FIT_START:
          matrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.START);
          break;
        case FIT_END:
          matrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.END);
          break;

        case FIT_XY:
          matrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.FILL);
          break;
      }
    }
    suppMatrix.reset();
    int rotate = 0;
    suppMatrix.postRotate(rotate);
    applyMatrix();
    Matrix displayMatrix = getDisplayMatrix();
    this.photoView.setImageMatrix(displayMatrix);
    checkMatrixBounds();
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom,
                             int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
      updateBaseMatrix(photoView.getDrawable());
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent ev) {
    // Returning false lets other listeners handle the touch when zooming is off or there is
    // nothing to draw.
    if (!zoomEnabled || ((ImageView) view).getDrawable() == null) {
      return false;
    }

    boolean handled = false;

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ViewParent parent = view.getParent();
        // Asks a scrolling parent not to take over the gesture while the image is being touched.
        if (parent != null) {
          parent.requestDisallowInterceptTouchEvent(true);
        }
        // If we're flinging, and the user presses down, cancel
        // fling. This will allow the user to pick up
        // from where the fling stopped
        if (flingRunner != null) {
          // Once the scroller is stopped, a FlingRunner that was already posted returns without
          // moving the image.
          flingRunner.scroller.forceFinished(true);
          flingRunner = null;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      // On release or cancel, a scale below minScale or above maxScale is animated back to that
      // limit around the centre of the displayed image.
      case MotionEvent.ACTION_UP:
        Matrix tempMatrix;
        RectF rect;
        Drawable drawable;
        // If the user has zoomed less than min scale, zoom back
        // to min scale
        if (getScale() < minScale) {
          checkMatrixBounds();
          tempMatrix = getDisplayMatrix();
          rect = null;
          drawable = photoView.getDrawable();
          if (drawable != null) {
            rect = displayRect;
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tempMatrix.mapRect(rect);
          }
          if (rect != null) {
            view.post(new AnimatedScaleRunner(getScale(), minScale,
                rect.centerX(), rect.centerY()));
            handled = true;
          }
        } else if (getScale() > maxScale) {
          checkMatrixBounds();
          tempMatrix = getDisplayMatrix();
          rect = null;
          drawable = photoView.getDrawable();
          if (drawable != null) {
            rect = displayRect;
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tempMatrix.mapRect(rect);
          }
          if (rect != null) {
            view.post(new AnimatedScaleRunner(getScale(), maxScale,
                rect.centerX(), rect.centerY()));
            handled = true;
          }
        }
        break;
    }

    // Try the Scale/Drag detector
    if (scaleDetector != null) {
      // The scale detector and the drag helper see every event; IllegalArgumentException from bad
      // pointer data is dropped, and the event counts as handled whenever the helper exists.
      ScaleGestureDetector detector = scaleDetector.scaleGestureDetector;
      boolean wasScaling = detector.isInProgress();
      boolean wasDragging = scaleDetector.dragging;
      try {
        detector.onTouchEvent(ev);
        scaleDetector.processTouchEvent(ev);
      } catch (IllegalArgumentException e) {
        // Invalid pointer data is ignored
      }
      boolean didntScale = !wasScaling && !detector.isInProgress();
      boolean didntDrag = !wasDragging && !scaleDetector.dragging;
      // isDragging is true only when neither a scale nor a drag was in progress before or after
      // this event.
      isDragging = didntScale && didntDrag;
      handled = true;
    }

    if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
      handled = true;
    }
    return handled;
  }

  /**
   * Helper to animate scaling
   */
  public final class AnimatedScaleRunner implements Runnable {
    public final float focalX;
    public final float focalY;
    public final long startTime;
    public final float startScale;
    public final float targetScale;

    public AnimatedScaleRunner(float start, float end, float focalX, float focalY) {
      this.focalX = focalX;
      this.focalY = focalY;
      this.startTime = System.currentTimeMillis();
      this.startScale = start;
      this.targetScale = end;
    }

    @Override
    public void run() {
      // Turns elapsed time over animationDuration, capped at 1, into an eased ratio and takes the
      // target absolute scale from IntentUtils.lerp. Dividing that scale by the current scale
      // gives the step passed through scaleCallback, so the maxScale guard still applies. The
      // runner reposts itself until the ratio reaches 1.
      long now = System.currentTimeMillis();
      float elapsedTime = (float) (now - startTime);
      float t = Math.min(1f, elapsedTime / animationDuration);
      float interpolatedRatio = interpolator.getInterpolation(t);
      float scale = IntentUtils.lerp(targetScale, startScale, interpolatedRatio, startScale);
      float currentScale = getScale();
      float deltaScale = scale / currentScale;
      scaleCallback.applyScale(deltaScale, focalX, focalY);
      // We haven't hit our target scale yet, so post ourselves again
      if (interpolatedRatio < 1f) {
        photoView.postOnAnimation(this);
      }
    }
  }

  /**
   * Moves the image along with a running {@link OverScroller}
   */
  public final class FlingRunner implements Runnable {
    public final OverScroller scroller;
    public int lastX;
    public int lastY;

    public FlingRunner(Context context) {
      scroller = new OverScroller(context);
    }

    @Override
    public void run() {
      if (scroller.isFinished()) {
        return; // remaining post that should not be handled
      }
      // Each frame moves suppMatrix by the previous scroller position minus the new one, so the
      // image moves opposite to the scroller's coordinates; lastX and lastY must hold the
      // scroller's starting position for the first step to be right.
      if (scroller.computeScrollOffset()) {
        final int newX = scroller.getCurrX();
        final int newY = scroller.getCurrY();
        suppMatrix.postTranslate(lastX - newX, lastY - newY);
        applyMatrix();
        lastX = newX;
        lastY = newY;
        photoView.postOnAnimation(this);
      }
    }
  }
}

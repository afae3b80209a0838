/*
 * Draws the barcode scanner overlay: a mask over everything outside the framing rectangle, plus
 * dots for candidate result points scaled from preview to view coordinates. Points from the
 * current frame are drawn large. On the next draw they are drawn small as the previous frame and
 * then dropped, by swapping the two lists. The view then schedules a redraw of just the frame
 * area, which keeps the overlay refreshing while scanning.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.List;

public final class CViewFinderView extends ViewfinderView {
    public CViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Refreshes framingRect and previewSize before they are read; if either is still null,
        // nothing is drawn.
        this.refreshSizes();

        if (this.framingRect == null) return;

        Rect frame = this.framingRect;
        Size previewSize = this.previewSize;
        if (previewSize == null) return;

        int width = this.getWidth();
        int height = this.getHeight();
        Paint paint = this.paint;
        paint.setColor(this.maskColor);
        // Four rectangles cover the areas above, left of, right of and below the frame. The +1 on
        // right and bottom leaves the frame's own edge pixels uncovered.
        canvas.drawRect(0.0F, 0.0F, (float) width, (float) frame.top, paint);
        canvas.drawRect(0.0F, (float) frame.top, (float) frame.left, (float) (frame.bottom + 1), paint);
        canvas.drawRect((float) (frame.right + 1), (float) frame.top, (float) width, (float) (frame.bottom + 1), paint);
        canvas.drawRect(0.0F, (float) (frame.bottom + 1), (float) width, (float) height, paint);
        // Maps preview coordinates to view pixels. For example, a 1080-wide view over a 540-wide
        // preview gives scaleX 2, so a point at x 100 is drawn at x 200.
        float scaleX = (float) width / (float) previewSize.width;
        float scaleY = (float) height / (float) previewSize.height;
        List<ResultPoint> lastPossibleResultPoints = this.lastPossibleResultPoints;
        int currentPossible = this.resultPointColor;
        if (!lastPossibleResultPoints.isEmpty()) {
            paint.setAlpha(80);
            paint.setColor(currentPossible);
            for (ResultPoint point : lastPossibleResultPoints) {
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, 3.0F, paint);
            }
            // Previous-frame points are shown for one draw only.
            lastPossibleResultPoints.clear();
        }

        if (!possibleResultPoints.isEmpty()) {
            paint.setAlpha(160);
            paint.setColor(currentPossible);

            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, 6.0F, paint);
            }

            // Swap the lists and empty the one that becomes the current list
            List<ResultPoint> temp = possibleResultPoints;
            possibleResultPoints = this.lastPossibleResultPoints;
            this.lastPossibleResultPoints = temp;
            // After the swap this list holds the old previous points, so clearing it leaves an
            // empty list to collect new ones.
            possibleResultPoints.clear();
        }

        // Redraw only the framing area after 80 ms
        postInvalidateDelayed(80L,
                frame.left - 6,
                frame.top - 6,
                frame.right + 6,
                frame.bottom + 6);
    }
}

/*
 * Draws a coupon edge: a stroked outline along the left, top and right sides, then a column of
 * dots centred exactly on the left and right edges so only half of each shows, each filled with
 * dotColor and ringed in the shadow colour. Every constructor runs initAttributes before any draw,
 * so the sizes are fixed by then. draw picks a dot count by rounding height over dot pitch, stacks
 * the dots upward from the bottom, and stretches or squeezes the gaps so the column fills the
 * height.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import unnamed.AttrStyleable;

public final class CouponItemView extends View {
    public Paint fillPaint;
    public int radius;
    public int strokeWidth;
    public float spacing;
    public int dotColor;
    public Paint strokePaint;
    /**
     * Orientation 0 uses the full height with the lowest dot flush to the bottom; any other value
     * first reserves one spacing and lifts the column by the adjusted gap.
     */
    public int orientation;

    public CouponItemView(Context context) {
        super(context);
        this.initAttributes((AttributeSet) null);
    }

    public final void initAttributes(AttributeSet attrs) {
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        // The shadow layers set on strokePaint in draw are
        // drawn through it.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.strokePaint);
        if (attrs != null) {
            // Missing attributes fall back to radius 8, stroke 1 and spacing 4 pixels, dot colour
            // 0 and orientation 0; with no AttributeSet all of them stay 0.
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, AttrStyleable.CouponItemView);
            this.radius = a.getDimensionPixelSize(1, 8);
            this.strokeWidth = a.getDimensionPixelSize(4, 1);
            this.spacing = (float) a.getDimensionPixelSize(2, 4);
            this.dotColor = a.getColor(0, 0);
            this.orientation = a.getInt(3, 0);
            a.recycle();
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int shadowColor = ContextCompat.getColor(this.getContext(), R.color.shadow);
        Paint paint = this.strokePaint;
        paint.setAntiAlias(true);
        paint = this.strokePaint;
        paint.setStyle(Paint.Style.STROKE);
        paint = this.strokePaint;
        paint.setColor(ContextCompat.getColor(this.getContext(), R.color.shadow));
        paint = this.strokePaint;
        paint.setStrokeWidth((float) this.strokeWidth);
        paint = this.fillPaint;
        paint.setAntiAlias(true);
        paint = this.fillPaint;
        paint.setStyle(Paint.Style.FILL);
        paint = this.fillPaint;
        paint.setColor(this.dotColor);
        paint = this.fillPaint;
        paint.setStrokeWidth((float) this.strokeWidth);
        int radius = this.radius;
        float spacing = this.spacing;
        float height = (float) this.getWidth();
        float height2 = (float) this.getHeight();
        float itemHeight = (float) radius + (float) radius;
        float totalItemHeight = itemHeight + spacing;
        boolean viewLength = this.orientation == 0;
        float availableHeight;
        if (viewLength) {
            availableHeight = height2;
        } else {
            availableHeight = height2 - spacing;
        }

        // Rounding to the nearest count may overshoot: height 110, radius 8 and spacing 4 give 110
        // / 20 = 5.5, which rounds to 6 dots.
        double itemCount = totalItemHeight != 0f ? (double) (availableHeight / totalItemHeight) : 0.0;
        // A zero dot pitch, such as radius and spacing both 0, gives no dots, so NaN is not expected here.
        if (Double.isNaN(itemCount)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        long length = Math.round(itemCount);
        long space = length;
        float spacing_half = 0f;
        float remainSpace = 0f;
        if (this.orientation == 0) {
            // The leftover may be negative; one at least a diameter wide grows the radius by 1 and
            // gives up the new diameter, and the rest is shared among the gaps, so the example's
            // 110 - 120 = -10 shrinks each gap by 10 / 6, to about 2.33.
            spacing_half = availableHeight - space * totalItemHeight;
            if (spacing_half >= itemHeight) {
                ++radius;
                spacing_half -= (float) radius + (float) radius;
                if (this.orientation != 0) {
                    ++length;
                }
            } else if (this.orientation != 0) {
                ++length;
            }
            spacing_half /= (float) length;
            remainSpace = spacing + spacing_half;
        } else {
            float viewHeight = height2;
            spacing_half = viewHeight - spacing;
            spacing_half -= space * totalItemHeight;
            if (spacing_half >= itemHeight) {
                ++radius;
                spacing_half -= (float) radius + (float) radius;
                if (this.orientation != 0) {
                    ++length;
                }
            } else if (this.orientation != 0) {
                ++length;
            }
            spacing_half /= (float) length;
            remainSpace = spacing + spacing_half;
        }

        float distanceDotCenter = (float) radius + (float) radius + remainSpace;
        float padding = this.orientation == 0 ? 0f : remainSpace;
        float x = 0f;

        float y = 0f;
        paint = this.strokePaint;
        canvas.drawLine(x, height2, x, y, paint);
        paint = this.strokePaint;
        canvas.drawLine(x, y, height, y, paint);
        paint = this.strokePaint;
        canvas.drawLine(height, y, height, height2, paint);
        for (long i = 0; i < space; ++i) {
            Paint fillPaint;
            Paint strokePaint;
            int channel;
            x = 0f;
            // In the example the centres fall at 102, then every 18.33px upward, the sixth at
            // about 10.33, leaving about 2.33px above the top dot.
            y = height2 - padding - (float) radius - (float) i * distanceDotCenter;
            fillPaint = this.fillPaint;
            canvas.drawCircle(x, y, (float) radius, fillPaint);
            strokePaint = this.strokePaint;
            // The shadow is reset before each ring and offset 1px outward: left for the left-edge
            // dot, right for the right-edge dot.
            strokePaint.setShadowLayer(1.0F, -1.0F, 0.0F, shadowColor);
            strokePaint = this.strokePaint;
            canvas.drawCircle(x, y, (float) radius, strokePaint);
            x = (float) getWidth();
            fillPaint = this.fillPaint;
            canvas.drawCircle(x, y, (float) radius, fillPaint);
            strokePaint = this.strokePaint;
            channel = 1;
            strokePaint.setShadowLayer(1.0F, (float) channel, 0.0F, shadowColor);
            strokePaint = this.strokePaint;
            canvas.drawCircle(x, y, (float) radius, strokePaint);
        }

    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(attrs);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(attrs);
    }
}

/*
 * Draws a semicircular BMI gauge: a disc, a ring split into three 60-degree coloured bands, two
 * dividers, the labels 0, 18.5, 24 and 50, a hub, and a thin needle at bmiValue. onMeasure derives
 * the geometry fields viewWidth, centerX, centerY and arcBounds, and onDraw reads them, so drawing
 * relies on a measure pass having happened first. bmiValue starts at 20 and is read again on every
 * draw.
 */
package com.gardatix.dho.mbr.lifecare.weight_management;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import java.util.HashMap;

import unnamed.FontLoader;
import unnamed.ImageSize;
import unnamed.Intrinsics;

public final class BMIGraphView extends View {
    /**
     * Square the ring is drawn in; onMeasure insets it by half the ring width so the 48dp stroke
     * stays within viewWidth.
     */
    public RectF arcBounds;
    public int centerY;
    public float bmiValue = 20.0f;

    public final float ringWidth = ImageSize.INSTANCE.dpToPx(48.0f);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF needleBounds = new RectF();

    public int viewWidth;
    public float centerX;

    public BMIGraphView(Context context) {
        super(context);
        this.arcBounds = new RectF();
    }

    public BMIGraphView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.arcBounds = new RectF();
    }

    @Override 
    public final void onDraw(Canvas canvas) {
        float angle;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Paint.Style style = Paint.Style.FILL;
        Paint paint = this.paint;
        paint.setStyle(style);
        paint.setStrokeWidth(0.0f);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        float halfWidth = this.viewWidth / 2;
        canvas.drawCircle(halfWidth, this.centerY, halfWidth, paint);
        float ringWidth = this.ringWidth;
        paint.setStrokeWidth(ringWidth);
        Paint.Style style2 = Paint.Style.STROKE;
        paint.setStyle(style2);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bmi_under));
        // Canvas angles run clockwise from the right with y pointing down. So 180 to 240 is the
        // left band (bmi_under), 240 to 300 the top band (bmi_normal), and 300 to 360 the right
        // band (bmi_over).
        canvas.drawArc(this.arcBounds, 180.0f, 60.0f, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bmi_normal));
        canvas.drawArc(this.arcBounds, 240.0f, 60.0f, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bmi_over));
        canvas.drawArc(this.arcBounds, 300.0f, 60.0f, false, paint);
        ImageSize imageSize = ImageSize.INSTANCE;
        float lineInset = imageSize.dpToPx(0.5f);
        float ringRadius = this.centerX;
        float two = 2;
        // The dividers lie along the 60 and 120 degree radii around (centerX, centerX).
        // Half-radius x offsets and the 0.13 factor, close to 1 - sin 60, put their ends at radius
        // centerX - ringWidth and at radius centerX, so each line crosses the ring at a band
        // boundary.
        float dividerDx = (ringRadius - ringWidth) / two;
        float dividerDrop = (ringRadius - ringWidth) * 0.13f;
        float dividerInnerY = dividerDrop + ringWidth + lineInset;
        float dividerOuterX = (ringRadius / two) + ringRadius;
        float dividerOuterY = (ringRadius * 0.13f) + lineInset;
        paint.setColor(Color.WHITE);
        paint.setStyle(style2);
        paint.setStrokeWidth(imageSize.dpToPx(2.0f));
        canvas.drawLine(ringRadius + dividerDx, dividerInnerY, dividerOuterX, dividerOuterY, paint);
        canvas.drawLine(ringRadius - dividerDx, dividerInnerY, ringRadius - (ringRadius / two), dividerOuterY, paint);
        float fiveDp = imageSize.dpToPx(5.0f);
        float textSize = imageSize.dpToPx(12.0f);
        paint.setStyle(style);
        paint.setStrokeWidth(0.0f);
        paint.setColor(Color.GRAY);
        HashMap<String, Typeface> map = FontLoader.typefaceCache;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        paint.setTypeface(FontLoader.loadTypeface(context, "Roboto_Regular.ttf"));
        paint.setTextSize(textSize);
        float labelRadius = this.centerX;
        float labelShift = textSize;
        float labelDx = (labelRadius - ringWidth) / two;
        float labelDrop = (labelRadius - ringWidth) * 0.13f;
        float labelY = labelDrop + ringWidth + textSize;
        // 0 and 50 sit just inside the ring's ends at height centerY. 18.5 and 24 sit one text
        // size below the dividers' inner ends, and 24 is shifted left by the text size.
        float rightLabelX = (this.viewWidth - ringWidth) - labelShift;
        canvas.drawText("0", ringWidth + fiveDp, this.centerY, paint);
        canvas.drawText("18.5", labelRadius - labelDx, labelY, paint);
        canvas.drawText("24", (labelDx + labelRadius) - labelShift, labelY, paint);
        canvas.drawText("50", rightLabelX - fiveDp, this.centerY, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(0.0f);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(this.viewWidth / 2, this.centerY, fiveDp, paint);
        // Map the BMI onto the gauge: 180 degrees at 0, 0 degrees at 50, each band spanning 60 degrees
        float bmi = this.bmiValue;
        // The angle here runs counterclockwise from the right. Examples: 10 gives
        // (8.5/18.5)*60+120 ≈ 147.6, 21 gives (3/5.5)*60+60 ≈ 92.7, and 30 gives (20/26)*60 ≈
        // 46.2.
        if (0.0f >= bmi) {
            angle = 180.0f;
        } else if (50.0f <= bmi) {
            angle = 0.0f;
        } else {
            if (18.5f > bmi) {
                angle = (((18.5f - bmi) / 18.5f) * 60.0f) + 120;
            } else {
                if (18.5f <= bmi && 24.0f > bmi) {
                    angle = (((24.0f - bmi) / 5.5f) * 60.0f) + 60;
                } else {
                    angle = (((50.0f - bmi) / 26.0f) * 60.0f) + 0;
                }
            }
            // Keep the needle off the exact band boundaries
            if (119.0f < angle && 120.0f >= angle) {
                angle = 119.0f;
            }
            if (120.0f < angle && 121.0f > angle) {
                angle = 121.0f;
            }
            if (59.0f < angle && 60.0f >= angle) {
                angle = 59.0f;
            }
            if (60.0f < angle && 61.0f > angle) {
                angle = 61.0f;
            }
        }
        float needleRadius = this.centerX;
        float halfRing = ringWidth / two;
        // Needle tip: the point at the chosen angle on the ring's middle line, at radius centerX -
        // ringWidth/2 around (centerX, centerX); using 1 - sin turns the upward angle into a
        // downward canvas y.
        float tipX = ((needleRadius - halfRing) * ((float) Math.cos(Math.toRadians(angle)))) + needleRadius;
        float needleCenter = this.centerX;
        float[] tip = {tipX, ((needleCenter - halfRing) * ((float) (1 - Math.sin(Math.toRadians(angle))))) + halfRing};
        float wedgeRadius = this.centerY - halfRing;
        float apexX = tip[0];
        float apexY = tip[1];
        RectF needleBounds = this.needleBounds;
        needleBounds.set(apexX - wedgeRadius, apexY - wedgeRadius, apexX + wedgeRadius, apexY + wedgeRadius);
        // A 3-degree filled wedge with its apex at the tip and radius centerY - ringWidth/2, aimed
        // at canvas angle 180 - angle, which points back toward the centre; for example, angle 90
        // points straight down.
        canvas.drawArc(needleBounds, (180 - angle) - 1.5f, 3.0f, true, paint);
    }

    @Override 
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        this.centerY = measuredHeight;
        ImageSize imageSize = ImageSize.INSTANCE;
        this.centerY = measuredHeight - (int) imageSize.dpToPx(6.0f);
        int gaugeWidth = this.viewWidth - (int) imageSize.dpToPx(12.0f);
        this.viewWidth = gaugeWidth;
        this.centerX = gaugeWidth / 2;
        float two = 2;
        float ringWidth = this.ringWidth;
        this.arcBounds.set(ringWidth / two, ringWidth / two, gaugeWidth - (ringWidth / two), gaugeWidth - (ringWidth / two));
    }
}

/*
 * Draws a semicircular gauge whose needle is placed by the PEF percentage held in pefValue.
 * onMeasure takes fixed margins off the measured size and derives radius and the square arcRect;
 * onDraw uses these to draw a white backing disc, three 60-degree coloured bands, white
 * separators, percentage labels, a hub and the needle wedge. pefValue starts at 70 and is read
 * only while drawing, so a change to it shows only after a redraw.
 */
package com.gardatix.dho.mbr.lifecare.pef_management;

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

import unnamed.ChartSettings;
import unnamed.FontLoader;

public final class PEFGraphView extends View {
    /**
     * Percentage of predicted PEF; 0 or below pins the needle left, and 100 or above pins it
     * right.
     */
    public float pefValue = 70f;
    /**
     * Square bounds for the bands, set in onMeasure and centred at (radius, radius).
     */
    public RectF arcRect = new RectF();
    public final RectF needleRect = new RectF(); // Bounds of the needle wedge
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int viewWidth;
    public int viewHeight;
    public float radius;
    /**
     * Band thickness: 48 dp converted to pixels.
     */
    public final float strokeWidth = ChartSettings.INSTANCE.toPx(48.0f);


    public PEFGraphView(Context context) {
        super(context);
    }

    public PEFGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        canvas.drawCircle(this.viewWidth / 2, this.viewHeight, this.viewWidth / 2, paint);

        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.pef_serious));
        // Angles run clockwise from the right-hand horizontal, so 180 to 240 is the left third,
        // 240 to 300 the middle and 300 to 360 the right third of the upper half.
        canvas.drawArc(this.arcRect, 180.0f, 60.0f, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.pef_warning));
        canvas.drawArc(this.arcRect, 240.0f, 60.0f, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.pef_normal));
        canvas.drawArc(this.arcRect, 300.0f, 60.0f, false, paint);

        // Separator lines between the zones
        float px = ChartSettings.INSTANCE.toPx(0.5f);
        // The two separators are drawn as mirror images about the centre x, which is radius.
        float centerX = this.radius;
        float innerRadius = centerX - this.strokeWidth;
        float separatorStartY = (innerRadius * 0.13f) + this.strokeWidth + px;
        float two = 2;
        float separatorStartDx = innerRadius / two;
        float separatorEndDx = centerX / two;
        float lineEndY = (centerX * 0.13f) + px;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartSettings.INSTANCE.toPx(2.0f));
        canvas.drawLine(separatorStartDx + this.radius, separatorStartY, separatorEndDx + this.radius, lineEndY, paint);
        canvas.drawLine(this.radius - separatorStartDx, separatorStartY, this.radius - separatorEndDx, lineEndY, paint);

        float smallGap = ChartSettings.INSTANCE.toPx(5.0f);
        float textSize = ChartSettings.INSTANCE.toPx(12.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(Color.GRAY);
        HashMap<String, Typeface> typefaces = FontLoader.typefaceCache;
        Context context = getContext();
        paint.setTypeface(FontLoader.loadTypeface(context, "Roboto_Regular.ttf"));
        paint.setTextSize(textSize);
        // 0% and 100% sit on the baseline at viewHeight, while 60% and 80% share labelY just below
        // the band.
        float labelRadius = radius - this.strokeWidth;
        float ringWidth = this.strokeWidth;
        float labelY = (labelRadius * 0.13f) + ringWidth + textSize;
        float label100X = (this.viewWidth - this.strokeWidth) - textSize;
        float label80X = (labelRadius / 2) + this.radius - textSize - smallGap;
        float four = 4;
        canvas.drawText("0%", ringWidth + smallGap, this.viewHeight, paint);
        canvas.drawText("60%", this.radius - (labelRadius / 2), labelY, paint);
        canvas.drawText("80%", label80X, labelY, paint);
        canvas.drawText("100%", label100X - (four * smallGap), this.viewHeight, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(this.viewWidth / 2, this.viewHeight, smallGap, paint);
        // Needle angle: below 60% spans 180..120, 60..80% spans 120..60, 80..100% spans 60..0
        float pef = this.pefValue;
        // Example: 70% takes the 60 to 80 branch, (80-70)/20*60 + 60 = 90, so the needle points
        // straight up; 30% gives 150 and 90% gives 30.
        float angle = (0.0f >= pef ? 180.0f : !(100.0f <= pef) ? pef < 60.0f ? (((60 - pef) / 60) * 60.0f) + 120 : (60.0f > pef || pef >= 80.0f) ? (((100 - pef) / 20) * 60.0f) + 0 : (((80 - pef) / 20) * 60.0f) + 60 : 0.0f);
        // Keeps the needle off the zone borders
        if (119.0f < angle && angle <= 120.0f) {
            angle = 119.0f;
        }
        if (120.0f < angle && angle < 121.0f) {
            angle = 121.0f;
        }
        if (59.0f < angle && angle <= 60.0f) {
            angle = 59.0f;
        }
        if (60.0f < angle && angle < 61.0f) {
            angle = 61.0f;
        }
        float tipCenter = this.radius;
        double angleDegrees = angle;
        // Needle tip on the band's middle circle, of radius radius - strokeWidth/2 around (radius,
        // radius); y uses 1 - sin because screen y grows downward.
        float tipX = ((tipCenter - (this.strokeWidth / 2)) * ((float) Math.cos(Math.toRadians(angleDegrees)))) + tipCenter;
        float stroke = this.strokeWidth;
        float tipY = ((this.radius - (stroke / 2)) * ((float) (1 - Math.sin(Math.toRadians(angleDegrees))))) + (stroke / 2);
        float wedgeRadius = this.viewHeight - (this.strokeWidth / 2);
        float left = tipX - wedgeRadius;
        float top = tipY - wedgeRadius;
        float right = tipX + wedgeRadius;
        float bottom = tipY + wedgeRadius;
        RectF needleRect = this.needleRect;
        needleRect.set(left, top, right, bottom);
        // A 3-degree pie slice centred on 180 - angle, which points from the tip back toward the
        // centre.
        canvas.drawArc(needleRect, (180 - angle) - 1.5f, 3.0f, true, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        // Leaves a margin of 6 dp off the height and 12 dp off the width
        this.viewHeight -= (int) ChartSettings.INSTANCE.toPx(6.0f);
        this.viewWidth -= (int) ChartSettings.INSTANCE.toPx(12.0f);
        // Integer half-width, so an odd width drops the half pixel, e.g. 301 gives 150.
        this.radius = this.viewWidth / 2;
        // Arc bounds, inset by half the stroke width
        float two = 2;
        float width = this.viewWidth;
        this.arcRect.set(this.strokeWidth / two, this.strokeWidth / two, width - (this.strokeWidth / two), width - (this.strokeWidth / two));
    }
}

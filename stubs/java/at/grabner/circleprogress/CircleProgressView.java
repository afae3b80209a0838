// A stand-in for CircleProgressView (at.grabner.circleprogress, not served), with the shrunk field
// names its copied animation handler (unnamed.SpinnerAnimationHandler) drives: B state, l current
// value, m value animated to, n value animated from, o maximum, s spinner bar length now, t its
// normal length, u spinner angle, v spin speed (degrees a frame), x animation time (ms), y frame
// delay (ms), z spinner has made its first full turn. It draws a rim and the value as an arc (or
// the spinning bar), and setValue, setValueAnimated, spin and stopSpinning post the handler's
// messages 2, 3, 0 and 1.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProgressAnimationState;
import unnamed.SpinnerAnimationHandler;

public class CircleProgressView extends View {

    public ProgressAnimationState B = ProgressAnimationState.IDLE;
    public float l;
    public float m;
    public float n;
    public float o = 100f;
    public float s = 42f;
    public float t = 42f;
    public float u;
    public float v = 2.8f;
    public double x = 900;
    public int y = 10;
    public boolean z;

    private final SpinnerAnimationHandler animationHandler;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private boolean showText = true;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(10 * density);
        rimPaint.setColor(0xFFE0E0E0);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(10 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFF5C6BC0);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        animationHandler = new SpinnerAnimationHandler(this);
    }

    public float getCurrentValue() {
        return l;
    }

    public float getMaxValue() {
        return o;
    }

    public void setMaxValue(float maxValue) {
        o = maxValue;
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setTextEnabled(boolean enabled) {
        showText = enabled;
        invalidate();
    }

    public void setValue(float value) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = new float[]{value, value};
        animationHandler.sendMessage(msg);
    }

    public void setValueAnimated(float to) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = new float[]{l, to};
        animationHandler.sendMessage(msg);
    }

    public void spin() {
        animationHandler.sendEmptyMessage(0);
    }

    public void stopSpinning() {
        animationHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = barPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circle.set(left, top, left + size, top + size);
        canvas.drawArc(circle, 360, 360, false, rimPaint);
        boolean spinning = B == ProgressAnimationState.SPINNING || B == ProgressAnimationState.END_SPINNING
                || B == ProgressAnimationState.END_SPINNING_START_ANIMATING;
        if (spinning) {
            // The bar of length s ends at angle u, measured from 12 o'clock.
            canvas.drawArc(circle, u - 90 - s, s, false, barPaint);
        }
        if (!spinning || B == ProgressAnimationState.END_SPINNING_START_ANIMATING) {
            float sweep = o == 0 ? 0 : 360f * l / o;
            canvas.drawArc(circle, -90, sweep, false, barPaint);
        }
        if (showText && !spinning) {
            float textY = circle.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(Math.round(l)), circle.centerX(), textY, textPaint);
        }
    }
}

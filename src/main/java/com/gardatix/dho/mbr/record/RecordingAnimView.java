/*
 * Image view that shows a live recording level. While the attached recorder is in state 2, onDraw
 * reads its peak amplitude and shades the top of the view with a faint black rectangle that
 * shrinks as the level rises. It then schedules another draw 100 ms later. Both constructors call
 * init, which creates the paint onDraw relies on, and setRecorder supplies the recorder; with no
 * recorder only the image is drawn.
 */
package com.gardatix.dho.mbr.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.gardatix.dho.mbr.R;

import unnamed.Intrinsics;
import unnamed.VoiceRecorder;

public final class RecordingAnimView extends AppCompatImageView {

    public Paint paint;
    /**
     * Scale for amplitude readings. Values above it are clamped, so the level never exceeds the
     * view height.
     */
    public final int maxAmplitude = 32768;
    public final Rect rect = new Rect();

    public VoiceRecorder recorder;

    public final void init(Context context) {
        setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_recording_anim, context.getTheme()));
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setAntiAlias(true);
        Paint paint3 = this.paint;
        Intrinsics.checkNotNull(paint3);
        paint3.setColor(ContextCompat.getColor(context, R.color.black_0));
        Paint paint4 = this.paint;
        Intrinsics.checkNotNull(paint4);
        // Alpha 35 out of 255 keeps the shade mostly see-through.
        paint4.setAlpha(35);
    }

    public final void setRecorder(VoiceRecorder voiceRecorder) {
        this.recorder = voiceRecorder;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int amplitude;
        int clampedAmplitude;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        VoiceRecorder voiceRecorder = this.recorder;
        if (voiceRecorder != null) {
            // In any state other than 2 the amplitude counts as 0, so the whole view is shaded.
            if (voiceRecorder.state != 2) {
                amplitude = 0;
            } else {
                MediaRecorder mediaRecorder = voiceRecorder.recorder;
                Intrinsics.checkNotNull(mediaRecorder);
                amplitude = mediaRecorder.getMaxAmplitude();
            }
            int maxAmplitude = this.maxAmplitude;
            if (amplitude > maxAmplitude) {
                clampedAmplitude = maxAmplitude;
            } else {
                clampedAmplitude = amplitude;
            }
            // Uses integer arithmetic before the float conversion. With height 200 and amplitude
            // 16384 the level is 100, so rows 0 to 100 are shaded; at 0 all 200 rows are shaded,
            // and at the clamp none are.
            float levelHeight = getHeight() * clampedAmplitude / maxAmplitude;
            int width = getWidth();
            int shadeBottom = (int) (((float) getHeight()) - levelHeight);
            // Shade the part of the view above the current amplitude level
            Rect shadeRect = this.rect;
            shadeRect.set(0, 0, width, shadeBottom);
            Paint shadePaint = this.paint;
            Intrinsics.checkNotNull(shadePaint);
            canvas.drawRect(shadeRect, shadePaint);
            VoiceRecorder currentRecorder = this.recorder;
            Intrinsics.checkNotNull(currentRecorder);
            // A redraw is scheduled only while recording, so the loop stops once the state leaves
            // 2. After that, only another invalidation draws the view again.
            if (currentRecorder.state == 2) {
                postInvalidateDelayed(100L);
            }
        }
    }

    public RecordingAnimView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context);
    }

    public RecordingAnimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context);
    }
}

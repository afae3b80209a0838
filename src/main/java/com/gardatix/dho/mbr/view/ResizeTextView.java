/*
 * A text view whose maximum width is recalculated on every measure as a fraction of
 * ImageSize.DEFAULT.width. The fraction comes from the width_scale XML attribute or from
 * setWidthScale.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.emoji.widget.EmojiAppCompatTextView;

import unnamed.ImageSize;

public final class ResizeTextView extends EmojiAppCompatTextView {
    
    public float widthScale;
    
    public ResizeTextView(Context context) {
        super(context);
        this.widthScale = 0.55f;
    }
    
    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.widthScale = 0.55f;
        // A missing attribute gives 0.0, which setWidthScale rejects, so the 0.55 default remains.
        setWidthScale(attrs.getAttributeFloatValue("http://attrs.example", "width_scale", 0.0f));
    }
    
    public ResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.widthScale = 0.55f;
        setWidthScale(attrs.getAttributeFloatValue("http://attrs.example", "width_scale", 0.0f));
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: if that width were 1000, the default scale caps the text at 550; the cast drops
        // any fraction.
        int width = (int) (ImageSize.DEFAULT.width * this.widthScale);
        setMaxWidth(width);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    // Values outside (0, 1] are ignored
    public final void setWidthScale(float scale) {
        if (((double) scale) > 0.0d && ((double) scale) <= 1.0d) {
            this.widthScale = scale;
        }
        invalidate();
    }
}

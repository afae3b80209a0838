/*
 * A TypefaceSpan created with a null family whose draw and measure hooks both pass the paint to
 * applyTypefaceStyle, which reads the paint's current typeface style and keeps 0 when the paint
 * has no typeface.
 */
package com.gardatix.dho.mbr.view;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CustomTypefaceSpan extends TypefaceSpan {

    protected CustomTypefaceSpan() {
        super((String) null);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypefaceStyle(ds);
        throw null;
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint);
        throw null;
    }

    public static void applyTypefaceStyle(TextPaint ds) {
        int savedStyle = 0;
        Typeface typeface = ds.getTypeface();
        if (typeface != null) {
            savedStyle = typeface.getStyle();
        }

        // Always ends in a NullPointerException.
        throw null;
    }
}

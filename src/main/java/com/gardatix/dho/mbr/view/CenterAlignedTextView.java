/*
 * An AppCompat text view that adds nothing to its parent: all three constructors and onDraw only
 * call through.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class CenterAlignedTextView extends AppCompatTextView {

    public CenterAlignedTextView(Context context) {
        super(context);
    }

    public CenterAlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterAlignedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing is exactly the parent's, with no extra positioning applied here.
        super.onDraw(canvas);
    }
}

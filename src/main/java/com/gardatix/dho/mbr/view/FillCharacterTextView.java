/*
 * A text view that, unless its gravity is exactly Gravity.CENTER (17), narrows its measured width
 * to its widest laid-out line and shifts its drawing left by the left compound padding to match.
 * onMeasure computes textWidth and offset, onDraw applies the offset, and a later centered measure
 * reuses the stored textWidth. Both constructors pick the typeface once, at construction.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontLoader;
import unnamed.LanguageUtils;

public final class FillCharacterTextView extends AppCompatTextView {
    public float offset;
    public int textWidth;
    public static final int DEFAULT_OFFSET;


    public final void loadTypeface() {
        Typeface typeface2;
        // A Roboto Medium font file is loaded through FontLoader when
        // LanguageUtils.supportsCustomFont() is true; otherwise the default bold typeface is used.
        if (LanguageUtils.supportsCustomFont()) {
            typeface2 = FontLoader.loadTypeface(this.getContext(), "Roboto_Medium.ttf");
        } else {
            typeface2 = Typeface.DEFAULT_BOLD;
        }
        this.setTypeface(typeface2);

    }

    public FillCharacterTextView(Context context) {
        super(context);
        loadTypeface();
    }

    public FillCharacterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (17 != this.getGravity()) {
            canvas.translate(this.offset, 0.0F);
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.getGravity();
        if (17 != this.getGravity()) {
            float width = 0.0F;
            Layout layout = this.getLayout();
            if (layout != null) {
                int numlines = layout.getLineCount();

                for (int line = 0; line < numlines; ++line) {
                    if (layout.getLineWidth(line) > width) {
                        width = layout.getLineWidth(line);
                    }
                }

                // Shrink the view to the widest line.
                this.textWidth = (int) ((float) Math.ceil((double) width) + (float) this.getCompoundPaddingLeft() + (float) this.getCompoundPaddingRight() * 2.0F);
                // With a widest line of 100.4px and compound padding 8 on each side, textWidth is
                // 101 + 8 + 16 = 125 and the offset is -8, so onDraw moves the text 8px left.
                this.offset = (float) (-this.getCompoundPaddingLeft());
                int measuredHeight = this.getMeasuredHeight();
                this.setMeasuredDimension(this.textWidth, measuredHeight);
                // The posted task repeats the width after the current pass and resets the text so
                // that a fresh layout is requested.
                this.post(new Runnable() {
                    public final void run() {
                        setMeasuredDimension(textWidth, getMeasuredHeight());
                        setText(getText());
                    }
                });

            }
        } else {
            // Centered text reuses a width stored by an earlier non-centered measure; setting the
            // text as a plain String drops any spans.
            if (this.textWidth > 0) {
                this.setMeasuredDimension(this.textWidth, this.getMeasuredHeight());
                this.setText(this.getText().toString());
            }
        }

    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    static {
        DEFAULT_OFFSET = 0;
    }
}

/*
 * A plain AppCompat edit text with the same touch-to-enable behaviour as the emoji edit text, but
 * it never requests the keyboard. It stays unfocusable until touched and returns to that state on
 * clearFocus. It reads a font from XML and appends any filter set on it to the existing ones.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AttrStyleable;
import unnamed.FontLoader;
import unnamed.TextLineFilter;

public class CNoneEmojiEditText extends androidx.appcompat.widget.AppCompatEditText implements View.OnTouchListener {
    public static final int DEFAULT_NONE_EMOJI_FLAG;

    static {
        DEFAULT_NONE_EMOJI_FLAG = 0;
    }

    public CNoneEmojiEditText(Context context) {
        super(context);
        initAttributes(null);
    }

    public CNoneEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CNoneEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Left overridable and called from each constructor, so a subclass override runs before the
     * subclass's own fields are initialised.
     */
    public void initAttributes(AttributeSet attrs) {
        // The second argument is 1 here, where the emoji edit text passes 0.
        this.setFilters(new InputFilter[]{new TextLineFilter(this, 1)});
        this.setAllCaps(false);
        this.setFocusable(false);
        this.setOnTouchListener(this);

        if (null != attrs) {
            // Unlike the emoji edit text, this uses the two-argument overload, so no default style
            // attribute or resource is passed.
            TypedArray array = getContext().obtainStyledAttributes(attrs, AttrStyleable.FontType);
            this.setTypeface(FontLoader.getTypeface(getContext(), array.getInt(0, -2)));
            array.recycle();
        }

    }

    @Override
    public final void clearFocus() {
        this.setFocusable(false);
        this.setCursorVisible(false);
        super.clearFocus();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setCursorVisible(true);
        // Only enables focus and the cursor. Returning false leaves the actual focusing to the
        // normal touch handling.
        return false;
    }

    @Override
    public void setFilters(InputFilter[] inputFilters) {
        // Because filters accumulate, a subclass that adds its own filter keeps the line filter
        // too.
        InputFilter[] filters = getFilters();
        if (null != filters) {
            int i = filters.length;
            InputFilter[] result = new InputFilter[i + inputFilters.length];
            System.arraycopy(filters, 0, result, 0, filters.length);
            System.arraycopy(inputFilters, 0, result, filters.length, inputFilters.length);
            inputFilters = result;
        }
        super.setFilters(inputFilters);
    }

}

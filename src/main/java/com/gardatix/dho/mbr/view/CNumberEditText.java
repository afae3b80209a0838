/*
 * An edit text that adds one more input filter on top of everything its parent sets up.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import unnamed.TextInputFilter;

public final class CNumberEditText extends CNoneEmojiEditText {
    public static final int DEFAULT_NUMBER_FLAG;

    static {
        DEFAULT_NUMBER_FLAG = 0;
    }

    public CNumberEditText(Context context) {
        super(context);
    }

    public CNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Runs after the parent's setup. Because the parent's setFilters appends, the result is
        // the line filter followed by this TextInputFilter.
        this.setFilters(new InputFilter[]{new TextInputFilter(0)});
    }
}

/*
 * An emoji-capable text view with all-caps off and a font read from the FontType XML attribute.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.AttrStyleable;
import unnamed.FontLoader;

public final class CTextView extends androidx.emoji.widget.EmojiAppCompatTextView {

    /**
     * The code-only constructor skips initAttributes, so such views keep the default typeface.
     */
    public CTextView(Context context) {
        super(context);
        this.setAllCaps(false);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        this.setAllCaps(false);
        if (null != attrs) {
            // Reads index 0 of FontType, with -2 as the fallback when the attribute is missing.
            // The array is recycled right after.
            TypedArray array = getContext().obtainStyledAttributes(attrs, AttrStyleable.FontType);
            this.setTypeface(FontLoader.getTypeface(getContext(), array.getInt(0, -2)));
            array.recycle();
        }
    }
}

/*
 * A button that turns off all-caps and the state-list animator in every constructor. It then picks
 * a medium-weight asset font or the system default, depending on a language setting.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.FontLoader;
import unnamed.LanguageUtils;

public final class CButton extends androidx.appcompat.widget.AppCompatButton {

    private static final String R_FONT_MEDIUM = "Roboto_Medium.ttf";

    public CButton(Context context) {
        super(context);
        applyTypeface();
    }

    public CButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * Shared by all three constructors. Clearing the state-list animator removes any press
     * animation the theme supplies.
     */
    public final void applyTypeface() {
        this.setAllCaps(false);
        this.setStateListAnimator(null);
        this.setTypeface(LanguageUtils.useCustomFont() ?
                FontLoader.loadTypeface(getContext(), R_FONT_MEDIUM) :
                Typeface.DEFAULT);
    }

}

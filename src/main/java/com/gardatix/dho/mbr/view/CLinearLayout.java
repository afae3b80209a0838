/*
 * A linear layout that stores a soft keyboard listener and registers a keyboard-visibility
 * watcher, with a given height offset, on its view tree.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.KeyboardVisibilityListener;
import unnamed.SoftKeyboardListener;

public final class CLinearLayout extends LinearLayout {
    public static final int DEFAULT_LINEAR_FLAG;

    static {
        DEFAULT_LINEAR_FLAG = 0;
    }

    public SoftKeyboardListener softKeyboardListener;

    public CLinearLayout(Context context) {
        super(context);
    }

    public CLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnSoftKeyboardListener(SoftKeyboardListener listener, int heightOffset) {
        this.softKeyboardListener = listener;
        // Each call adds a new global layout listener and earlier ones stay attached. The third
        // argument is 1 here, where the constraint layout passes 0.
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, heightOffset, 1));
    }

}

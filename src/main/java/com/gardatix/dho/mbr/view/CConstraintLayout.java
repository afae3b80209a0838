/*
 * A constraint layout that reports back-key presses to a listener before the input method sees
 * them. It can also attach a keyboard-visibility watcher to its view tree. Both listeners are
 * public fields, set through the setters.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.BackPressListener;
import unnamed.KeyboardVisibilityListener;
import unnamed.SoftKeyboardListener;

public final class CConstraintLayout extends ConstraintLayout {
    public static final int DEFAULT_LAYOUT_FLAG;

    static {
        DEFAULT_LAYOUT_FLAG = 0;
    }

    public BackPressListener backListener;
    public SoftKeyboardListener softKeyboardListener;

    public CConstraintLayout(Context context) {
        super(context);
    }

    public CConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The listener runs once per press, on the up event of the back key. The event is still
        // passed on afterwards, so it is not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            if (null != backListener) backListener.onBack();
        return super.dispatchKeyEventPreIme(event);
    }

    public final void setOnBackListener(BackPressListener listener) {
        this.backListener = listener;
    }

    public final void setOnSoftKeyboardListener(SoftKeyboardListener listener, int heightOffset) {
        this.softKeyboardListener = listener;
        // Every call adds another global layout listener and none is removed, so calling this
        // twice attaches two watchers.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, heightOffset, 0));
    }

}

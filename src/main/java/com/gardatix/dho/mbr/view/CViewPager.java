/*
 * A view pager whose swiping can be turned off with setPagingEnabled, and which ignores the left
 * and right D-pad keys.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CViewPager extends ViewPager {

    public CViewPager(Context context) {
        super(context);
    }

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Public and mutable. When false, touch events neither start nor continue a page drag.
     */
    public boolean pagingEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the pager's intercept logic are logged and treated as not
            // intercepting, so the touch goes to the child.
            return this.pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the horizontal D-pad keys, so they never turn pages or move
        // focus through the pager.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

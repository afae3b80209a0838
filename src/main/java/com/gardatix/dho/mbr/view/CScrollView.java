/*
 * A scroll view whose touch interception and touch handling are both gated by a flag.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class CScrollView extends ScrollView {
    /**
     * Final and always true, so both overrides always defer to ScrollView.
     */
    public final boolean scrollEnabled = true;

    public CScrollView(Context context) {
        super(context);
    }

    public CScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener {

    }

    public final void setOnScrollListener(OnScrollListener listener) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A false flag would stop this view from intercepting, so child views would keep the
        // touch.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the event is not consumed here, so it goes back up to the parent.
        if (scrollEnabled) return super.onTouchEvent(ev);
        return false;
    }
}

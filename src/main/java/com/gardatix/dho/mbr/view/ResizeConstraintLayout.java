/*
 * Watches its own height and reports large jumps to a listener as a boolean, which is true after a
 * shrink and false after a growth.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ResizeConstraintLayout extends ConstraintLayout {

    public boolean expanded;
    public OnResizeLayoutListener resizeListener;
    
    public ResizeConstraintLayout(Context context) {
        super(context);
    }
    
    public ResizeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ResizeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    // Height changes above 80px are reported to the listener; a shrink sets the flag
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(Math.abs(oldh - h) > 80) {
            if(h < oldh) {
                this.expanded = true;
            } else if(this.expanded) {
                this.expanded = false;
            }
            if(this.resizeListener != null)
                this.resizeListener.onResize(this.expanded);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    public final void setOnResizeLayoutListener(OnResizeLayoutListener listener) {
        this.resizeListener = listener;
    }
    
    public interface OnResizeLayoutListener {
        void onResize(boolean flag);
    }
}

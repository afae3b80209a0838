/*
 * Adds no behavior to SurfaceView; both constructors only pass their arguments to the matching
 * superclass constructor.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public final class ResizeSurfaceView extends SurfaceView {
    
    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ResizeSurfaceView(Context context) {
        super(context);
    }
}

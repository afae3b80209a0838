/*
 * A ListView that takes the full height of all its rows, so it can sit inside another scrolling
 * container without scrolling itself.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public final class NonScrollListView extends ListView {
    
    public NonScrollListView(Context context) {
        super(context);
    }
    
    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    // Measure with an effectively unbounded height so every row is laid out and the list never scrolls
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec reserves for size,
        // so it never spills into the mode bits.
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandedHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}

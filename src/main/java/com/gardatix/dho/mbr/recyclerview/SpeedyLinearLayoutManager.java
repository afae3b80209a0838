/*
 * Linear layout manager whose smooth scrolls move at an adjustable pace. Its layout and scroll
 * calls swallow index and argument exceptions instead of letting them propagate.
 * smoothScrollToPosition builds a scroller that reads scrollSpeed each time it computes speed, and
 * falls back to the stock smooth scroll if that setup throws IllegalArgumentException.
 */
package com.gardatix.dho.mbr.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Intrinsics;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch of travel, divided by densityDpi to give milliseconds per pixel. At
     * 480 dpi, 25 gives about 0.052 ms per pixel, and larger values scroll slower.
     */
    public float scrollSpeed = 25.0f;

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");
        try {
            // An IndexOutOfBoundsException during layout is dropped, so that pass ends without
            // rethrowing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException unused) {
        }
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        // IllegalArgumentException from the custom scroller leads to the stock scroll, whose own
        // IllegalArgumentException is ignored. IndexOutOfBoundsException from either path ends the
        // call with no scroll.
        try {
            try {
                Context context = recyclerView.getContext();
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
                        return SpeedyLinearLayoutManager.this.scrollSpeed / ((float) displayMetrics.densityDpi);
                    }
                };
                linearSmoothScroller.setTargetPosition(i);
                startSmoothScroll(linearSmoothScroller);
            } catch (IllegalArgumentException unused) {
                // Fall back to the default smooth scroll
                try {
                    super.smoothScrollToPosition(recyclerView, state, i);
                } catch (IllegalArgumentException unused2) {
                }
            }
        } catch (IndexOutOfBoundsException unused3) {
        }
    }
}

/*
 * Linear layout manager that discards any exception thrown while laying out children and turns off
 * predictive item animations. RecyclerView therefore skips the predictive pre-layout pass for
 * adapter changes.
 */
package com.gardatix.dho.mbr.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Intrinsics;

public final class WrapLinearLayoutManager extends LinearLayoutManager {
    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");
        try {
            // Every Exception is caught here, including ones unrelated to adapter data, so a
            // failing layout pass ends silently instead of propagating.
            super.onLayoutChildren(recycler, state);
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}

/*
 * A throttled click listener that forwards each click it passes on to ExamCloseListener.onClose;
 * the listener must not be null.
 */
package com.gardatix.dho.mbr.exam;

import android.view.View;

import unnamed.ThrottledClickListener;

public final class CloseClickListener extends ThrottledClickListener {
    public final ExamDataManager.ExamCloseListener onCloseListener;

    public CloseClickListener(ExamDataManager.ExamCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public final void onThrottledClick(View v) {
        onCloseListener.onClose();
    }
}

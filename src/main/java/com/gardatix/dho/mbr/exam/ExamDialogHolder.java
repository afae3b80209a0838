/*
 * Bundles an activity, a load listener and an ExamDataManager in final fields; the code here only
 * stores them.
 */
package com.gardatix.dho.mbr.exam;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class ExamDialogHolder {
    public final ExamDataManager manager;
    public final BaseActionBarActivity activity;
    public final ExamDataManager.ExamLoadListener loadListener;

    public ExamDialogHolder(BaseActionBarActivity activity, ExamDataManager.ExamLoadListener callback, ExamDataManager state) {
        this.activity = activity;
        this.loadListener = callback;
        this.manager = state;
    }
}

// The delete button that swiping an exam row uncovers; ExamTapListener reads its activity to confirm and remove the exam.
package com.gardatix.dho.mbr.exam;

public final class ExamDeleteClickListener {
    public final ExamListActivity activity;

    public ExamDeleteClickListener(ExamListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Keeps a final reference to an ExamListActivity and nothing else.
 */
package com.gardatix.dho.mbr.exam;

public final class ExamListHolder {
    public final ExamListActivity activity;

    public ExamListHolder(ExamListActivity activity) {
        this.activity = activity;
    }
}

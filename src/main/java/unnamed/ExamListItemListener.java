// Receives the taps of ExamListAdapter's rows: the row itself (with its position) and its "view exam" button.
package unnamed;

public interface ExamListItemListener {
    void onExamItemClick(int position, ExamResult exam);

    void onViewExam(ExamResult exam);
}

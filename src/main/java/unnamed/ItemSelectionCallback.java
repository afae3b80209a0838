/*
 * Callback that receives a chosen ExamModel.ExamItem and, separately, an index.
 */
package unnamed;

public interface ItemSelectionCallback {
    void onSelected(ExamModel.ExamItem item);

    void setIndex(int index);
}

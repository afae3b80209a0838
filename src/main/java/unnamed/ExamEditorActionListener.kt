/*
 * Handles the editor action of an exam field. Starting at this row, it walks forward and adds up
 * the measured heights of the rows that follow. If it reaches an item whose itemName parses to 1
 * or 3, it posts a scroll by that offset and keeps the keyboard open. Otherwise it hides the soft
 * keyboard. The action is always reported as handled.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

class ExamEditorActionListener(
    val holder: EditExamAdapter.ItemViewHolder,
    val adapter: EditExamAdapter
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val items = adapter.items
        var pos = holder.absoluteAdapterPosition
        if (pos >= 0) {
            var y = 0
            val count = items.size
            while (pos < count) {
                val exam = items[pos]
                val holder =
                    adapter.recyclerView?.findViewHolderForAdapterPosition(pos + 1) as EditExamAdapter.ItemViewHolder?
                val itemView: View = holder?.itemView ?: break
                y += itemView.measuredHeight
                if (StringUtils.isEmpty(exam.itemName)) {
                    // Items with an empty name are passed over, but their row heights still count
                    // toward the offset.
                    pos++
                    continue
                }
                val typeId: Int = exam.itemName.toInt()
                if (typeId == 1 || typeId == 3) {
                    // For example, if the next two rows measure 120 and 80 px and the second item
                    // has type 1, the scroll offset is 203.
                    itemView.post(ScrollToItemRunnable(itemView, adapter, y + 3, 5))
                    return true
                }
                // Any other type ends the walk, so only items reached by passing over empty names
                // are checked.
                pos = count
            }
        }
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        return true
    }
}

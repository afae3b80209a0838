// A tap on the unit or range text of an exam result row: shows the unit conversion of the row's value (ExamResultAdapter.showConversionDialog).
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Holds what a row's conversion dialog needs, captured when the listener is made. When
 * ThrottledClickListener calls onThrottledClick, it passes the value, type, factor, operand and
 * item, with its adapter and context, to ExamResultAdapter.showConversionDialog.
 */
public final class UnitClickListener extends ThrottledClickListener {
    public final int position;
    public final ExamResultAdapter.ExamItemVH holder;
    public final ExamResultAdapter adapter;
    public final Context context;
    public final String value;
    public final String type;
    public final String factor;
    public final String operand;
    public final ItemInfo item;

    public UnitClickListener(int position, ExamResultAdapter.ExamItemVH holder, ExamResultAdapter adapter, Context context, String value, String type, String factor, String operand, ItemInfo item) {
        this.position = position;
        this.holder = holder;
        this.adapter = adapter;
        this.context = context;
        this.value = value;
        this.type = type;
        this.factor = factor;
        this.operand = operand;
        this.item = item;
    }

    @Override
    public void onThrottledClick(View view) {
        // The dialog gets the values stored at construction, so a row rebound with new data needs
        // a new listener to show them.
        ExamResultAdapter.showConversionDialog(adapter, context, value, type, factor, operand, item);
    }
}

/*
 * On a throttled tap on a SingleChoiceAdapter row, sets the row's checkbox to the opposite of the
 * item's stored selection; the checkbox's SelectionCheckListener then applies the history rules.
 * The position is read at click time, and negative positions are ignored.
 */
package unnamed;

import android.view.View;

public final class ItemCheckClickListener extends ThrottledClickListener {

    public final SingleChoiceAdapter.SingleChoiceViewHolder holder;
    public final SingleChoiceAdapter adapter;

    public ItemCheckClickListener(SingleChoiceAdapter.SingleChoiceViewHolder holder, SingleChoiceAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View v) {
        final int position = holder.getAbsoluteAdapterPosition();

        if (position >= 0) {
            holder.checkBox.setChecked(!adapter.items.get(position).isSelected());
        }
    }
}

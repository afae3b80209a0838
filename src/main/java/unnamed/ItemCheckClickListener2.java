/*
 * On a throttled tap, sets the row's checkbox to the opposite of the item's stored selection. The
 * position is read at click time, and negative positions are ignored.
 */
package unnamed;

import android.view.View;

public final class ItemCheckClickListener2 extends ThrottledClickListener {

    public final SelectableItemAdapter.SelectableItemViewHolder holder;
    public final SelectableItemAdapter                          adapter;

    public ItemCheckClickListener2(SelectableItemAdapter.SelectableItemViewHolder holder, SelectableItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View v) {
        final int position = holder.getAbsoluteAdapterPosition();

        if (position >= 0) {
            // The new state comes from the item's isSelected, not from the checkbox's current
            // state.
            holder.checkBox.setChecked(!adapter.items.get(position).isSelected());
        }
    }
}

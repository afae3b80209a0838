/*
 * Toggles the single selected row of an AlarmListAdapter on click and reports the change to the
 * adapter's optional listener, giving the clicked position first and then whether a row is now
 * selected.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;

public final class SelectionClickListener extends ThrottledClickListener {

    public final AlarmListAdapter.AlarmViewHolder viewHolder;
    public final AlarmListAdapter adapter;

    public SelectionClickListener(AlarmListAdapter.AlarmViewHolder holder, AlarmListAdapter adapter) {
        this.viewHolder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onThrottledClick(View v) {
        int position = viewHolder.getAbsoluteAdapterPosition();
        // A negative position means the holder is no longer bound to an adapter row, so the click
        // is ignored.
        if (position >= 0) {
            AlarmListAdapter adapter = this.adapter;
            // Clicking the selected row again clears the selection; clicking any other row
            // replaces it and redraws the whole list.
            if (adapter.selectedPosition == position) {
                adapter.clearSelection();
                AlarmListActivity.ToggleListener listener = adapter.listener;
                if (listener != null) {
                    listener.onScrollTo(position);
                }
                AlarmListActivity.ToggleListener listener2 = adapter.listener;
                if (listener2 != null) {
                    listener2.onSelectionChanged(false);
                }
            } else {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                AlarmListActivity.ToggleListener listener = adapter.listener;
                if (listener != null) {
                    listener.onScrollTo(position);
                }
                AlarmListActivity.ToggleListener listener2 = adapter.listener;
                if (listener2 != null) {
                    listener2.onSelectionChanged(true);
                }
            }
        }
    }
}

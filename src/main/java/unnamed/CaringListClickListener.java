/*
 * Routes clicks on items of a HealthServiceAdapter. Nothing happens when the adapter has no
 * listener or the position is negative. The last position opens CaringListActivity from the
 * listener's fragment, and any other position runs a service action for the matching entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.lifecare.CaringListActivity;

public final class CaringListClickListener extends ClickListener {
    public final MeasureServiceAdapter adapter;
    public final MeasureServiceAdapter.ViewHolder viewHolder;

    public CaringListClickListener(MeasureServiceAdapter adapter, MeasureServiceAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (adapter.onItemClickListener != null) {
            int pos = viewHolder.getAbsoluteAdapterPosition();
            if (pos >= 0) {
                // the last item opens the full caring list
                if (pos == adapter.getItemCount() - 1) {
                    v.getContext().startActivity(new Intent(v.getContext(), CaringListActivity.class));
                    return;
                }

                var listener = adapter.onItemClickListener;
                // Positions index SuggestionManager.instance.serviceList directly, so that list
                // must keep the adapter's order. For example, a tap at position 2 acts on
                // serviceList.get(2), and 1113 is passed to handleServiceAction unchanged.
                HealthServiceItem item = (HealthServiceItem) SuggestionManager.instance.serviceList.get(pos);
                Intrinsics.checkNotNullParameter(item, "obj");
                listener.onItemClick(1113, item);
            }
        }
    }
}

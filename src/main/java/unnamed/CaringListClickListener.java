/*
 * Routes clicks on items of a HealthServiceAdapter. Nothing happens when the adapter has no
 * listener or the position is negative. The last position opens CaringListActivity from the
 * listener's fragment, and any other position runs a service action for the matching entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.lifecare.CaringListActivity;

public final class CaringListClickListener extends ClickListener {
    public final HealthServiceAdapter adapter;
    public final HealthServiceAdapter.ViewHolder viewHolder;

    public CaringListClickListener(HealthServiceAdapter adapter, HealthServiceAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (adapter.listener != null) {
            int pos = viewHolder.getAbsoluteAdapterPosition();
            if (pos >= 0) {
                // the last item opens the full caring list
                if (pos == adapter.getItemCount() - 1) {
                    var listener = adapter.listener;
                    j60.b(listener);
                    LifeCareFragment f = listener.this$0;
                    BaseActionBarActivity activity = f.getBaseActivity();
                    f.startActivity(new Intent(activity, CaringListActivity.class));
                    return;
                }

                var listener = adapter.listener;
                j60.b(listener);
                // Positions index SuggestionManager.instance.serviceList directly, so that list
                // must keep the adapter's order. For example, a tap at position 2 acts on
                // serviceList.get(2), and 1113 is passed to handleServiceAction unchanged.
                HealthServiceItem item = (HealthServiceItem) SuggestionManager.instance.serviceList.get(pos);
                j60.e(item, "obj");
                LifeCareFragment.handleServiceAction(listener.this$0, 1113, item);
            }
        }
    }
}

/*
 * Click handler for one alarm row that opens the alarm editor for the row's item, with clicks
 * throttled by the base class. Nothing happens when the adapter has no listener.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;

public final class AlarmClickListener extends ThrottledClickListener {
    public final AlarmListAdapter adapter;
    public final AlarmListAdapter.AlarmViewHolder viewHolder;

    public AlarmClickListener(AlarmListAdapter.AlarmViewHolder vw, AlarmListAdapter adapter) {
        super();
        this.adapter = adapter;
        viewHolder = vw;
    }

    @Override
    public void onThrottledClick(View view) {
        if (adapter.listener != null) {
            int position = viewHolder.getAbsoluteAdapterPosition();
            // A negative position means the holder is not bound to an adapter item, so the click
            // is ignored.
            if (position >= 0) {
                AlarmListActivity.ToggleListener activity = adapter.listener;
                Intrinsics.checkNotNull(activity);
                AlarmObject item = (AlarmObject) adapter.items.get(position);
                Intrinsics.checkNotNullParameter(item, "alarmObject");
                AlarmListActivity.openAlarmEditor(activity.activity, item);
            }
        }
    }

}

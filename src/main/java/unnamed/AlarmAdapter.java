/*
 * Shows a list of AlarmObject items in a RecyclerView, one item_alarm_conflict row per item.
 * onCreateViewHolder inflates a row, and AlarmViewHolder looks up its views once. onBindViewHolder
 * fills the time, the repeat-day text and the enable icon. It also hides the divider on the last
 * row and the status text on every row but the first. Taps on the icon go to a
 * DispatchingClickListener2 built with the holder and this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.AlarmObject;

import java.util.ArrayList;
import java.util.List;

public final class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list itself, not a copy; changes to it must be followed by the adapter's notify
     * calls so the rows stay in step.
     */
    public final List<AlarmObject> alarms;

    public AlarmAdapter(ArrayList arrayList) {
        super();
        this.alarms = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.alarms.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlarmViewHolder alarmViewHolder = (AlarmViewHolder) viewHolder;
        View view = alarmViewHolder.statusText;
        ImageView imageView = alarmViewHolder.enableIcon;

        AlarmObject alarmItem = this.alarms.get(position);

        // Index 1 of the returned strings is used as the time text.
        alarmViewHolder.timeText.setText(AlarmScheduler.toLocalDateTimeStrings(alarmItem.getDate(), alarmItem.getTime())[1]);

        TextView textView = alarmViewHolder.dateText;
        Context context = alarmViewHolder.itemView.getContext();
        textView.setText(AlarmScheduler.describeRepeatDays(context, alarmItem.getDaysUI(), false));

        // Example with three alarms: rows 0 and 1 show the divider and row 2 hides it, while only
        // row 0 shows the status text.
        alarmViewHolder.divider.setVisibility(position == this.alarms.size() - 1 ? View.GONE : View.VISIBLE);

        view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        if (alarmItem.enabled()) {
            imageView.setImageResource(R.drawable.ic_switch_on);
        } else {
            imageView.setImageResource(R.drawable.ic_switch_off);
        }

        // A new listener is made on every bind and given the holder and this adapter.
        imageView.setOnClickListener(new DispatchingClickListener2(0, alarmViewHolder, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alarm_conflict, viewGroup, false);
        return new AlarmViewHolder(view);
    }

    public static final class AlarmViewHolder extends RecyclerView.ViewHolder {


        public final TextView timeText;

        public final ImageView enableIcon;

        public final TextView dateText;

        public final TextView statusText;

        public final View divider;

        public AlarmViewHolder(View view) {
            super(view);
            // Each cast must match the layout's view types, or construction throws
            // ClassCastException.
            View findViewById = view.findViewById(R.id.tvTime);
            this.timeText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.ivEnable);
            this.enableIcon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvDateSelected);
            this.dateText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvStatus);
            this.statusText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.vDivider);
            this.divider = findViewById5;
        }
    }
}

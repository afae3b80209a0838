/*
 * Shows alarms in a RecyclerView in which at most one row, the one at selectedPosition, is
 * expanded into a detail view. onCreateViewHolder inflates the row and AlarmViewHolder finds its
 * views once. onBindViewHolder then fills them from the AlarmObject at that position and attaches
 * click listeners that get both the holder and this adapter. Each bind compares the shared
 * selectedPosition with the row's position to choose the expanded or collapsed form, and
 * clearSelection resets it and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;

import java.util.ArrayList;

public final class AlarmListAdapter extends RecyclerView.Adapter {

    /**
     * Position of the expanded row; -1 means none, which also changes how collapsed rows are
     * colored.
     */
    public int selectedPosition = -1;
    public AlarmListActivity.ToggleListener listener;
    /**
     * AlarmObject rows; must be set before the adapter is asked for its count or binds a row.
     */
    public ArrayList items;

    /**
     * Redraws all rows, not just the expanded one, because every collapsed row's background also
     * depends on whether anything is selected.
     */
    public final void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlarmListAdapter.AlarmViewHolder holder = (AlarmListAdapter.AlarmViewHolder)viewHolder;
        Checks.notNullParameter(holder, "holder");
        View day1View = holder.day1View;
        ImageView showDetailIcon = holder.showDetailIcon;
        View detailLayout = holder.detailLayout;
        TextView dateSelectedView = holder.dateSelectedView;
        ImageView enableIcon = holder.enableIcon;
        View divider = holder.divider;
        // Only the last row hides its divider.
        // With three items, position 2 has no divider.
        int lastIndex = items.size()- 1;
        boolean notLast;
        if (position != lastIndex) {
            notLast = true;
        } else {
            notLast = false;
        }

        byte dividerVisibility;
        if (!notLast) {
            dividerVisibility = View.GONE;
        } else {
            dividerVisibility = View.VISIBLE;
        }

        divider.setVisibility(dividerVisibility);
        AlarmObject item = (AlarmObject)items.get(position);
        TextView timeView = holder.timeView;
        AlarmScheduler scheduler = AlarmScheduler.INSTANCE;
        String date = item.getDate();
        String time = item.getTime();
        // Only the second of the converted date and time strings is shown in the row.
        String[] result = scheduler.toLocalDateTimeStrings(date, time);
        timeView.setText(result[1]);
        if (item.enabled()) {
            enableIcon.setImageResource(R.drawable.ic_alarm_enable_day);
        } else {
            enableIcon.setImageResource(R.drawable.ic_alarm_night_day);
        }

        int selected = this.selectedPosition;
        String daysUI;
        // Expanded form: the detail panel is shown, and the one-line day summary and expand icon
        // are hidden.
        if (selected == position) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            detailLayout.setVisibility(View.VISIBLE);
            dateSelectedView.setVisibility(View.GONE);
            showDetailIcon.setVisibility(View.GONE);
            boolean repeat = item.repeat();
            TextView repeatView = holder.repeatView;
            int resource = R.string.STR_NO_REPEAT;
            if (repeat) {
                resource = R.string.STR_REPEAT;
            }

            repeatView.setText(resource);
            FlexboxLayout datesLayout = holder.datesLayout;
            byte visibility = View.VISIBLE;

            // The day chips appear only for repeating alarms.
            if(!repeat) visibility = View.GONE;

            datesLayout.setVisibility(visibility);
            daysUI = item.getDaysUI();
            // All seven chips are reset first because holders are recycled; otherwise a chip
            // highlighted for an earlier alarm would stay highlighted.
            day1View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            View day2View = holder.day2View;
            day2View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            View day3View = holder.day3View;
            day3View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            View day4View = holder.day4View;
            day4View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            View day5View = holder.day5View;
            day5View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            View day6View = holder.day6View;
            day6View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            View day7View = holder.day7View;
            day7View.setBackgroundResource(R.drawable.bg_alarm_date_no_selected);
            // A chip is highlighted when daysUI contains its digit anywhere, so a value containing
            // "1" and "3" highlights the first and third chips.
            if (!StringUtils.isEmpty(daysUI)) {
                if (StringUtils.contains(daysUI, "1")) {
                    day1View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }

                if (StringUtils.contains(daysUI, "2")) {
                    day2View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }

                if (StringUtils.contains(daysUI, "3")) {
                    day3View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }

                if (StringUtils.contains(daysUI, "4")) {
                    day4View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }

                if (StringUtils.contains(daysUI, "5")) {
                    day5View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }

                if (StringUtils.contains(daysUI, "6")) {
                    day6View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }

                if (StringUtils.contains(daysUI, "7")) {
                    day7View.setBackgroundResource(R.drawable.bg_alarm_date_selected);
                }
            }
        } else {
            // Collapsed rows get white when nothing is expanded, and a gray
            // from resources when another row is, so the expanded row stands out.
            if (-1 == selected) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                View itemView = holder.itemView;
                Context itemContext = itemView.getContext();
                int color = ContextCompat.getColor(itemContext, R.color.gray_e6);
                itemView.setBackgroundColor(color);
            }

            detailLayout.setVisibility(View.GONE);
            dateSelectedView.setVisibility(View.VISIBLE);
            showDetailIcon.setVisibility(View.VISIBLE);
            Context context = holder.itemView.getContext();
            Checks.notNullValue(context, "getContext(...)");
            // The collapsed summary text is built by AlarmScheduler.describeRepeatDays from the
            // same daysUI string.
            dateSelectedView.setText(AlarmScheduler.describeRepeatDays(context, item.getDaysUI(), false));
        }

        // New listeners are created on every bind, each holding the holder and this adapter, so
        // they replace the ones a recycled holder had for an earlier item.
        AlarmToggleClickListener toggleListener = new AlarmToggleClickListener(holder, this);
        enableIcon.setOnClickListener(toggleListener);
        ImageView editButton = holder.editButton;
        AlarmClickListener editListener = new AlarmClickListener(holder, this);
        editButton.setOnClickListener(editListener);
        TextView deleteView = holder.deleteView;
        AlarmDeleteClickListener deleteListener = new AlarmDeleteClickListener(holder, this);
        deleteView.setOnClickListener(deleteListener);
        View rowView = holder.itemView;
        SelectionClickListener selectionListener = new SelectionClickListener(holder, this);
        rowView.setOnClickListener(selectionListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        Checks.notNullParameter(parent, "parent");
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_alarm_setup, parent, false);
        Checks.notNullValue(view, "inflate(...)");
        AlarmListAdapter.AlarmViewHolder holder = new AlarmListAdapter.AlarmViewHolder(view);
        return holder;
    }

    /**
     * Holds every view of one row, found once at creation so binds avoid repeated findViewById
     * calls. Each lookup goes through Checks.notNullValue, so the layout must contain all
     * seventeen ids.
     */
    public static final class AlarmViewHolder extends RecyclerView.ViewHolder {

        public final TextView day1View;
        public final TextView day2View;
        public final TextView day3View;
        public final ImageView showDetailIcon;
        public final FlexboxLayout datesLayout;
        public final TextView repeatView;
        public final TextView day6View;
        public final ImageView enableIcon;
        public final TextView day5View;
        public final ImageView editButton;
        public final TextView deleteView;
        public final TextView timeView;
        public final TextView day4View;
        public final TextView day7View;
        public final RelativeLayout detailLayout;
        public final TextView dateSelectedView;
        public final View divider;


        public AlarmViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(R.id.tvTime);
            Checks.notNullValue(found, "findViewById(...)");
            timeView = (TextView)found;
            found = itemView.findViewById(R.id.ivEnable);
            Checks.notNullValue(found, "findViewById(...)");
            enableIcon = (ImageView)found;
            found = itemView.findViewById(R.id.rlDetail);
            Checks.notNullValue(found, "findViewById(...)");
            detailLayout = (RelativeLayout)found;
            found = itemView.findViewById(R.id.flDates);
            Checks.notNullValue(found, "findViewById(...)");
            datesLayout = (FlexboxLayout)found;
            found = itemView.findViewById(R.id.tvRepeat);
            Checks.notNullValue(found, "findViewById(...)");
            repeatView = (TextView)found;
            found = itemView.findViewById(R.id.ivEdit);
            Checks.notNullValue(found, "findViewById(...)");
            editButton = (ImageView)found;
            found = itemView.findViewById(R.id.tvDay1);
            Checks.notNullValue(found, "findViewById(...)");
            day1View = (TextView)found;
            found = itemView.findViewById(R.id.tvDay2);
            Checks.notNullValue(found, "findViewById(...)");
            day2View = (TextView)found;
            found = itemView.findViewById(R.id.tvDay3);
            Checks.notNullValue(found, "findViewById(...)");
            day3View = (TextView)found;
            found = itemView.findViewById(R.id.tvDay4);
            Checks.notNullValue(found, "findViewById(...)");
            day4View = (TextView)found;
            found = itemView.findViewById(R.id.tvDay5);
            Checks.notNullValue(found, "findViewById(...)");
            day5View = (TextView)found;
            found = itemView.findViewById(R.id.tvDay6);
            Checks.notNullValue(found, "findViewById(...)");
            day6View = (TextView)found;
            found = itemView.findViewById(R.id.tvDay7);
            Checks.notNullValue(found, "findViewById(...)");
            day7View = (TextView)found;
            found = itemView.findViewById(R.id.tvDelete);
            Checks.notNullValue(found, "findViewById(...)");
            deleteView = (TextView)found;
            found = itemView.findViewById(R.id.tvDateSelected);
            Checks.notNullValue(found, "findViewById(...)");
            dateSelectedView = (TextView)found;
            found = itemView.findViewById(R.id.ivShowDetail);
            Checks.notNullValue(found, "findViewById(...)");
            showDetailIcon = (ImageView)found;
            found = itemView.findViewById(R.id.vDivider);
            Checks.notNullValue(found, "findViewById(...)");
            divider = found;
        }
    }
}

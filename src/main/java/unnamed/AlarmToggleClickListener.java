/*
 * Toggles an alarm in the list when its switch is tapped; the click is rate-limited by the
 * superclass before onThrottledClick runs. Turning an alarm off takes effect at once. Turning one
 * on first compares it with every other alarm in the adapter's list. On a conflict it shows a
 * dialog on the owning activity and leaves the alarm off. Otherwise it moves the alarm's date to
 * its next occurrence when the list has more than one alarm, enables it, and reports the change
 * through the adapter's listener with the row position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;

import java.util.ArrayList;

/**
 * Keeps the row's view holder and its adapter, and reads both only at click time, so the position
 * used is the row's current one.
 */
public final class AlarmToggleClickListener extends ThrottledClickListener {
    public final AlarmListAdapter.AlarmViewHolder holder;
    public final AlarmListAdapter list;

    public AlarmToggleClickListener(AlarmListAdapter.AlarmViewHolder holder, AlarmListAdapter list) {
        super();
        this.list = list;
        this.holder = holder;
    }

    @Override
    public final void onThrottledClick(View view) {
        AlarmListAdapter adapter = this.list;
        // Without a listener there is nowhere to report the change, so the tap is ignored and the
        // alarm stays as it was.
        if (adapter.listener != null) {
            int absoluteAdapterPosition = this.holder.getAbsoluteAdapterPosition();
            // A negative position, such as RecyclerView.NO_POSITION, means the holder is no longer
            // bound to a row, so there is no item to toggle.
            if (absoluteAdapterPosition >= 0) {
                AlarmObject alarmObject = (AlarmObject) adapter.items.get(absoluteAdapterPosition);
                // Disabling never needs a conflict check, so the flag is cleared and reported
                // immediately.
                if (alarmObject.enabled()) {
                    alarmObject.setEnabled(false);
                    AlarmListActivity.ToggleListener onAlarmChangeListener = adapter.listener;
                    Intrinsics.checkNotNull(onAlarmChangeListener);
                    onAlarmChangeListener.onAlarmChanged(absoluteAdapterPosition, alarmObject);
                    return;
                }
                AlarmScheduler alarmScheduler = AlarmScheduler.INSTANCE;
                ArrayList items = adapter.items;
                alarmScheduler.getClass();
                Intrinsics.checkNotNullParameter(items, "alarmObjectList");
                int size = items.size();
                // The size includes the tapped alarm itself. With one alarm there is nothing to
                // clash with, so the date is not advanced and the alarm is simply enabled.
                if (1 < size) {
                    // nextDay is the weekday of the alarm's next occurrence. It decides whether a
                    // one-shot alarm lands on one of a repeating alarm's days.
                    String[] nextDateAndDay = AlarmScheduler.nextOccurrenceDateTime(alarmObject.getDate(), alarmObject.getTime());
                    String nextDate = nextDateAndDay[0];
                    String nextDay = nextDateAndDay[1];
                    // Another enabled alarm at the same time that fires on a shared day is a conflict.
                    for (int i = 0; i < size; i++) {
                        AlarmObject other = (AlarmObject) items.get(i);
                        // Candidates are other enabled alarms whose time string is exactly equal.
                        // The tapped alarm is skipped by equality.
                        if (!Intrinsics.areEqual(other, alarmObject) && other.enabled()
                                && Intrinsics.areEqual(alarmObject.getTime(), other.getTime())) {
                            // Both repeating: a clash needs a shared comma-separated day, e.g.
                            // days "A,B" against "B,C" share B. If the other is one-shot and this
                            // alarm's days include nextDay, it is a clash outright.
                            if (alarmObject.repeat()) {
                                if (other.repeat() || !StringUtils.contains(alarmObject.getDays(), nextDay)) {
                                    String[] days = (String[]) StringUtils.split(alarmObject.getDays(), new String[]{","})
                                            .toArray(new String[0]);
                                    boolean sharesDay = false;
                                    for (String day : days) {
                                        if (StringUtils.contains(other.getDays(), day)) {
                                            sharesDay = true;
                                            break;
                                        }
                                    }
                                    if (!sharesDay) {
                                        continue;
                                    }
                                }
                            } else if (other.repeat() && !StringUtils.contains(other.getDays(), nextDay)) {
                                continue;
                            }
                            AlarmListActivity.ToggleListener onAlarmChangeListener2 = adapter.listener;
                            Intrinsics.checkNotNull(onAlarmChangeListener2);
                            AlarmListActivity alarmListActivity = onAlarmChangeListener2.activity;
                            // alarmExistDialog holds the activity's current dialog. If it is already
                            // showing, the tap is dropped rather than stacking a second dialog,
                            // and the alarm stays disabled.
                            Dialog dialog = alarmListActivity.alarmExistDialog;
                            if (dialog != null && dialog.isShowing()) {
                                return;
                            }
                            String title = alarmListActivity.getString(R.string.STR_ALARM_CONFLICT);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = alarmListActivity.getString(R.string.STR_THIS_ALARM_CONFLICT_OTHER_ALARM);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            AlarmExistDialog alarmExistDialog = new AlarmExistDialog(alarmListActivity, title, message);
                            // Storing the new dialog here lets the showing check above catch the
                            // next tap.
                            alarmListActivity.alarmExistDialog = alarmExistDialog;
                            alarmExistDialog.show();
                            return;
                        }
                    }
                    // Reached only after every other alarm passed without a clash.
                    alarmObject.setDate(nextDate);
                }
                alarmObject.setEnabled(true);
                AlarmListActivity.ToggleListener onAlarmChangeListener3 = adapter.listener;
                Intrinsics.checkNotNull(onAlarmChangeListener3);
                onAlarmChangeListener3.onAlarmChanged(absoluteAdapterPosition, alarmObject);
            }
        }
    }
}

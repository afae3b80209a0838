/*
 * One listener class serves two value pickers on the alarm edit screen. kind 0 writes the chosen
 * label to the activity's hourText, and any other kind writes it to minuteText. Both read from the
 * shared items array.
 */
package unnamed;

import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity;

public final class AlarmEditDetailListener implements SizeListener {
    public final int kind;
    public final String[] items;
    public final AlarmEditDetailActivity activity;

    public AlarmEditDetailListener(String[] items, AlarmEditDetailActivity activity, int kind) {
        this.kind = kind;
        this.items = items;
        this.activity = activity;
    }

    @Override
    // unnamed.SizeListener
    public final void onSizeChanged(int previousIndex, int newIndex) {
        // Both indexes index items. The field is written
        // only when the strings at the two positions differ, so moving between equal labels leaves
        // it unchanged. An index outside items throws ArrayIndexOutOfBoundsException.
        int kind = this.kind;
        AlarmEditDetailActivity alarmEditDetailActivity = this.activity;
        String[] items = this.items;
        switch (kind) {
            case 0:
                if (!Intrinsics.areEqual(items[previousIndex], items[newIndex])) {
                    alarmEditDetailActivity.hourText = items[newIndex];
                }
                return;
            default:
                if (!Intrinsics.areEqual(items[previousIndex], items[newIndex])) {
                    alarmEditDetailActivity.minuteText = items[newIndex];
                }
                return;
        }
    }
}

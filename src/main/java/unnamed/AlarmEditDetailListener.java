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

    public AlarmEditDetailListener(String[] strArr, AlarmEditDetailActivity alarmEditDetailActivity, int i) {
        this.kind = i;
        this.items = strArr;
        this.activity = alarmEditDetailActivity;
    }

    @Override
    // unnamed.SizeListener
    public final void onSizeChanged(int i, int i2) {
        // i is the previous index and i2 the new one, and both index items. The field is written
        // only when the strings at the two positions differ, so moving between equal labels leaves
        // it unchanged. An index outside items throws ArrayIndexOutOfBoundsException.
        int i3 = this.kind;
        AlarmEditDetailActivity alarmEditDetailActivity = this.activity;
        String[] items = this.items;
        switch (i3) {
            case 0:
                int i4 = AlarmEditDetailActivity.DEFAULT_CODE;
                if (!Intrinsics.areEqual(items[i], items[i2])) {
                    alarmEditDetailActivity.hourText = items[i2];
                }
                return;
            default:
                int i5 = AlarmEditDetailActivity.DEFAULT_CODE;
                if (!Intrinsics.areEqual(items[i], items[i2])) {
                    alarmEditDetailActivity.minuteText = items[i2];
                }
                return;
        }
    }
}

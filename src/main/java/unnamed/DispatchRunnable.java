/*
 * A Runnable posted with a delay, whose work is chosen by kind; target is the object it acts on.
 * Kind 1: the alarm screen's 30-second time-out closes it. Kind 2: the alarm editor's wheels turn
 * to its hour and minute. Kind 3: the location wait ends without
 * a fix (LocationListener2.onLocationUnavailable). Kind 23: MainActivity's back-press window closes,
 * so the next back press warns again. Other kinds do nothing here.
 */
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity;

import antistatic.spinnerwheel.AbstractWheel;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private static void selectText(AbstractWheel wheel, String text) {
        SpinnerTextAdapter<?> adapter = (SpinnerTextAdapter<?>) wheel.getViewAdapter();
        int count = adapter.getItemsCount();
        for (int i = count / 2; i < count + count / 2; i++) {
            int index = i % count;
            if (String.valueOf(adapter.getItemText(index)).equals(text)) {
                wheel.setCurrentItem(index);
                return;
            }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            case 2: {
                // The alarm editor's wheels turn to the hour and minute in hourText and
                // minuteText, taking a match in the middle of the repeated entries so the wheel
                // can still scroll both ways.
                AlarmEditDetailActivity editor = (AlarmEditDetailActivity) this.target;
                AlarmEditDetailBinding binding = (AlarmEditDetailBinding) editor.getBinding();
                selectText(binding.whHours, editor.hourText);
                selectText(binding.whMinutes, editor.minuteText);
                return;
            }
            case 3:
                ((LocationHelper.LocationListener2) this.target).onLocationUnavailable();
                return;
            case 23:
                ((MainActivity) this.target).backPressCount = 0;
                return;
            default:
                return;
        }
    }
}

/*
 * One radio-group listener shared by several screens; kind picks the action and target is the
 * screen it acts on. Kind 0: the crop dialog's ratio group (the free-ratio button frees the crop,
 * any other ratio button fixes it to 1:1). Kind 1: the life-care display settings, where the range
 * group sets the number of days and the shown filter group sets the history subset. Kind 3: the
 * audio settings dialog, which stores the chosen SDK audio mode (0 to 3) and closes.
 */
package unnamed;

import android.widget.RadioGroup;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.DisplaySettingMeasureActivity;
import com.quarovex.freeppsdk.FreeppSDK;

public final class AccountCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public AccountCheckedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.kind) {
            case 0: {
                CropImageDialog dialog = (CropImageDialog) this.target;
                if (checkedId == R.id.rbRatioFree) {
                    dialog.setAspectRatio(0, 0);
                } else if (checkedId != -1) {
                    dialog.setAspectRatio(1, 1);
                }
                return;
            }
            case 1:
                onDisplaySettingChecked((DisplaySettingMeasureActivity) this.target, checkedId);
                return;
            case 3: {
                AudioSettingsDialog dialog = (AudioSettingsDialog) this.target;
                int mode = checkedId == R.id.rdMode1 ? 0 : checkedId == R.id.rdMode2 ? 1 : checkedId == R.id.rdMode3 ? 2 : checkedId == R.id.rdMode4 ? 3 : -1;
                if (mode >= 0) {
                    dialog.audioMode = mode;
                    FreeppSDK.getInstance().setParameter("key.audio.mode", String.valueOf(mode));
                    dialog.dismiss();
                }
                return;
            }
            default:
        }
    }

    private static void onDisplaySettingChecked(DisplaySettingMeasureActivity activity, int checkedId) {
        // Range buttons give the day count; filter buttons give the subset, -1 meaning all.
        if (checkedId == R.id.rd_mode_7) {
            activity.selectedRangeDays = 7;
        } else if (checkedId == R.id.rd_mode_14) {
            activity.selectedRangeDays = 14;
        } else if (checkedId == R.id.rd_mode_21) {
            activity.selectedRangeDays = 21;
        } else if (checkedId == R.id.rd_mode_28) {
            activity.selectedRangeDays = 28;
        } else if (checkedId == R.id.rdAllMeal || checkedId == R.id.rdAllWeight || checkedId == R.id.rd_pef_all
                || checkedId == R.id.rdAllDeviceTemp || checkedId == R.id.rdAllOxygen) {
            activity.selectedOption = -1;
        } else if (checkedId == R.id.rdFast || checkedId == R.id.rdUnderWeight || checkedId == R.id.rd_pef_well_controlled
                || checkedId == R.id.rdOxygenNormal) {
            activity.selectedOption = 0;
        } else if (checkedId == R.id.rdHour || checkedId == R.id.rdNormalWeight || checkedId == R.id.rd_pef_unstable
                || checkedId == R.id.rdOxygenAbnormal || checkedId == R.id.rd_device_1) {
            activity.selectedOption = 1;
        } else if (checkedId == R.id.rdRandom || checkedId == R.id.rdOverWeight || checkedId == R.id.rd_pef_exacerbated
                || checkedId == R.id.rd_device_2) {
            activity.selectedOption = 2;
        } else if (checkedId == R.id.rd_device_3) {
            activity.selectedOption = 3;
        } else if (checkedId == R.id.rd_device_4) {
            activity.selectedOption = 4;
        } else if (checkedId == R.id.rd_device_5) {
            activity.selectedOption = 5;
        }
    }
}

// Item-change listener of the two hour wheels of GeneralDataActivity: once a wheel is turned its title turns black (answered).
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;

public final class WheelChangeListener implements SizeListener {
    /** 0: the daily work hours wheel (wheelHeight, title labelWeight); 1: the sleep hours wheel (wheelWeight, title labelHeight). */
    public final int mode;
    public final GeneralDataActivity activity;

    public WheelChangeListener(GeneralDataActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSizeChanged(int oldIndex, int newIndex) {
        FormBinding binding = (FormBinding) activity.getBinding();
        (mode == 0 ? binding.labelWeight : binding.labelHeight)
                .setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black));
    }
}

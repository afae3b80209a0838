/*
 * Handles a tap on an option: with withDialog set, it hands the option to OptionManager.select for
 * the activity; otherwise it applies the option directly.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class AutoSelectClickListener extends ThrottledClickListener {

    public final boolean withDialog;
    public final OptionManager manager;
    public final BaseActionBarActivity activity;
    public final OptionManager.Option option;

    public AutoSelectClickListener(boolean z, OptionManager optionManager, BaseActionBarActivity baseActionBarActivity, OptionManager.Option option) {
        this.withDialog = z;
        this.manager = optionManager;
        this.activity = baseActionBarActivity;
        this.option = option;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (this.withDialog) {
            this.manager.select(this.activity, this.option);
            return;
        }
        OptionManager.Option option = this.option;
        // Without the dialog, an option whose value is "AUTO" is left untouched, and every other
        // option gets apply with null.
        if (!"AUTO".equals(option.getValue())) {
            option.apply(null);
        }
    }
}

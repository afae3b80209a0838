/*
 * Handles throttled clicks on the exam list screen, with one class serving two actions chosen by
 * mode. Mode 0 opens the general data screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;

public final class ExamListClickListener extends ThrottledClickListener {
    public final ExamListActivity activity;
    /**
     * Only 0 has its own branch; any other value calls the activity's onActionClicked.
     */
    public final int mode;

    public ExamListClickListener(ExamListActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (mode) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, GeneralDataActivity.class));
                return;
            default: {
                int requestCode = ExamListActivity.REQUEST_CODE;
                this.activity.onActionClicked();
                return;
            }
        }
    }
}

// Buttons of the follow-up editor's "leave without saving?" dialog: kind 0 (yes) closes the editor without sending the changes, kind 1 (no) stays.
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.EditItemHNSActivity;

public final class DialogChoiceListener extends ThrottledClickListener {
    public final EditItemHNSActivity activity;
    public final int kind;

    public DialogChoiceListener(EditItemHNSActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onThrottledClick(View view) {
        if (kind == 0) {
            activity.setResult(android.app.Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}

// When the area-group picker closes: a saved group reloads the exam set-up (fetchExamAreaGroup); closing without one ends loading through onError.
package unnamed;

import android.content.DialogInterface;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;

public final class AreaGroupDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActionBarActivity activity;
    public final ExamDataManager.ExamLoadListener listener;
    public final ExamDataManager manager;

    public AreaGroupDismissListener(BaseActionBarActivity activity, ExamDataManager.ExamLoadListener listener, ExamDataManager manager) {
        this.activity = activity;
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof AreaGroupDialog && ((AreaGroupDialog) dialog).groupSaved) {
            manager.fetchExamAreaGroup(activity, listener, true);
        } else {
            listener.onError();
        }
    }
}

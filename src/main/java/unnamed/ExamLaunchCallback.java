/*
 * Finishes the confirmation path of exam loading: when the user's answer arrives, a positive
 * result opens ShowExamDataActivity for the stored exam id, passed under the same extra key the
 * direct path uses.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;

public final class ExamLaunchCallback implements DataProtectionDialog.ResultListener {
    public final BaseChatActivity chatActivity;
    public final StringRequestWrapper examParams;

    public ExamLaunchCallback(BaseChatActivity chatActivity, StringRequestWrapper examParams) {
        this.chatActivity = chatActivity;
        this.examParams = examParams;
    }

    @Override
    public final void onResult(boolean success) {
        // A false result does nothing, so declining leaves the chat screen as it is.
        if (success) {
            String examId = this.examParams.examId;
            int version = BaseChatActivity.DEFAULT_FLAG;
            BaseChatActivity activity = this.chatActivity;
            Intent intent = new Intent(activity.getActivityInstance(), ShowExamDataActivity.class);
            intent.putExtra("bundle.extra.exam_id", examId);
            activity.startActivity(intent);
        }
    }
}

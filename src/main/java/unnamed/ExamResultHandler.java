/*
 * Reacts to the outcome of an exam data load started from a chat screen. Every outcome first calls
 * showProgress on the chat activity. On success it either opens ShowExamDataActivity for the exam
 * id directly or asks the user first through DoctorClinicHelper. It asks first when the request
 * demands a confirmation that is still blank, and then leaves the launch to an ExamLaunchCallback
 * holding the same activity and parameters.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;

public final class ExamResultHandler implements ExamDataManager.ExamLoadListener {
    public final BaseChatActivity chatActivity;
    public final StringRequestWrapper examParams;

    public ExamResultHandler(BaseChatActivity chatActivity, StringRequestWrapper examParams) {
        this.chatActivity = chatActivity;
        this.examParams = examParams;
    }

    @Override
    public final void onSuccess() {
        BaseChatActivity chat = this.chatActivity;
        BaseActionBarActivity.showProgress(chat, null);
        StringRequestWrapper params = this.examParams;

        // Both conditions must hold before the user is asked; a request with requiresConfirm set
        // but a non-blank confirmation opens the exam without asking.
        if (params.requiresConfirm && StringUtils.isBlank((String) params.confirmation)) {
            DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
            BaseActionBarActivity activity = chat.getActivityInstance();
            String first = (String) params.confirmTitle;
            String second = (String) params.confirmMessage;
            ExamLaunchCallback callback = new ExamLaunchCallback(chat, params);

            helper.getClass();
            DoctorClinicHelper.askApplyExamData(activity, first, second, callback);
        } else {
            String examId = params.examId;
            Intent intent = new Intent(chat.getActivityInstance(), ShowExamDataActivity.class);
            // The extra key matches the one ExamLaunchCallback uses, so both routes deliver the
            // exam id the same way.
            intent.putExtra("bundle.extra.exam_id", examId);
            chat.startActivity(intent);
        }
    }

    @Override
    public final void onError() {
        BaseActionBarActivity.showProgress(this.chatActivity, null);
    }

    @Override
    public final void onRetry() {
        BaseActionBarActivity.showProgress(this.chatActivity, null);
    }

    @Override
    public final void onStart() {
        // Only the start of the load passes an empty string instead of null to showProgress.
        BaseActionBarActivity.showProgress(this.chatActivity, "");
    }

    @Override
    public final void onAreaGroupSelected() {
        BaseActionBarActivity.showProgress(this.chatActivity, null);
    }

    @Override
    public final void onDeveloping() {
        BaseActionBarActivity.showProgress(this.chatActivity, null);
    }
}

/*
 * Handles throttled clicks on the exam-data screen, with kind choosing the action. Kind 0 opens
 * GeneralDataActivity. Any other kind requests the exam data for the activity's examId and hands
 * the response to an ExamRequestCallback built with mode 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.exam.ShowExamDataActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;

public final class ShowExamDataClickListener extends ClickListener {
	@Override
	public final void onThrottledClick(View v) {
		switch (kind) {
			case 0:
				Intent intent = new Intent(activity, GeneralDataActivity.class);
				activity.startActivity(intent);
				break;
			default:
				int i = ShowExamDataActivity.DEFAULT_VALUE;
				final ShowExamDataActivity showExamDataActivity = this.activity;
				final String id = showExamDataActivity.examId;
				final ExamRequestCallback callback = new ExamRequestCallback(showExamDataActivity, 2);
				ApiRequests.getExamDataById(showExamDataActivity, id, callback);
		}
	}

	public ShowExamDataClickListener(ShowExamDataActivity activity, int _kind) {
		super();
		kind = _kind;
		this.activity = activity;
	}


	/**
	 * Fixed at construction; only 0 is tested, so every other value takes the fetch path.
	 */
	public final int kind;
	public final ShowExamDataActivity activity;
}

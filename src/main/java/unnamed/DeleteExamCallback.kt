/*
 * Answer of deleteExamMeasure on the delete-data screen: on success the row at position leaves the
 * list, the screen redraws and, on leaving, reports RESULT_OK so the history chart reloads. Any
 * answer hides the progress shown for the request.
 */
package unnamed

import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.DeleteDataMeasureActivity

class DeleteExamCallback(val activity: DeleteDataMeasureActivity, val position: Int) : ErrorCallback2 {

    override fun onError2(code: Int, message: String?, showToast: Boolean) {
        BaseActionBarActivity.showProgress(activity, null)
    }

    override fun onFailure(response: String) {
        if (position >= 0 && position < activity.items.size) {
            activity.items.removeAt(position)
        }
        activity.finishOnBack = true
        activity.populateData()
        BaseActionBarActivity.showProgress(activity, null)
    }
}

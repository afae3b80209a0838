/*
 * Turns one successful statement reply into a BillingRecord in doInBackground and shows it in
 * onPostExecute. It writes the paging state back into HistoryBillingMyAccActivity so the next
 * scroll load asks for the right page.
 */
package com.gardatix.dho.mbr.activity.billing

import android.view.View
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import unnamed.ActivityHistoryBillingAccBinding
import unnamed.BillingRecord
import unnamed.DelayedRunnable
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.TaskLauncher.TaskCallback

class StatementLoadTask(
    private val json: String,
    private val activity: HistoryBillingMyAccActivity
) : TaskCallback {
    override fun onCancelled() {}
    override fun doInBackground(vararg params: Any): Any? {
        try {
            val jsonObject = JsonObject2(json)
            // The second argument is true only when the reply is for the first page, since page
            // has not yet been updated from this reply.
            val statement = BillingRecord(
                jsonObject,
                activity.page == 1
            )
            activity.page = jsonObject.optInt(0, "page")
            val pageSize = jsonObject.optInt(0, "page_size")
            // Traced from the reply: page 2 with page_size 3 sets page to 3 and hasMore to true,
            // while page 3 with page_size 3 leaves page at 3 and hasMore false.
            if (activity.page < pageSize) {
                activity.page++
                activity.hasMore = true
            } else {
                activity.hasMore = false
            }
            return statement
        } catch (e: JsonException) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(o: Any?) {
        val viewBinding = activity.binding as ActivityHistoryBillingAccBinding
        if (o is BillingRecord) {
            // An empty entry list shows the empty image even when earlier pages are already in the
            // adapter.
            if (o.entries.size == 0) {
                viewBinding.emptyImage.visibility = View.VISIBLE
                viewBinding.historyList.visibility = View.GONE
            } else {
                viewBinding.emptyImage.visibility = View.GONE
                activity.historyBillingAdapter.items.addAll(o.entries)
                activity.historyBillingAdapter.notifyDataSetChanged()
                viewBinding.historyList.visibility = View.VISIBLE
            }
            viewBinding.loadMoreProgress.visibility = View.GONE
            // After a valid record, a DelayedRunnable for the activity runs 200 ms later on the
            // list's handler.
            viewBinding.historyList.postDelayed(
                DelayedRunnable(
                    activity,
                    22
                ), 200L
            )
        } else {
            viewBinding.emptyImage.visibility = View.VISIBLE
            viewBinding.historyList.visibility = View.GONE
            viewBinding.loadMoreProgress.visibility = View.GONE
            BaseActionBarActivity.showProgress(activity, null)
        }
    }

}

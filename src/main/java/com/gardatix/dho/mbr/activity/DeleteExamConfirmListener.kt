/*
 * Asks the user to confirm before a report's exam is deleted. The section toolbar holds one
 * listener per shown report, and only the OK button passes on to ActionClickListener with code 5,
 * the activity and that report.
 */
package com.gardatix.dho.mbr.activity

import android.view.View
import com.gardatix.dho.mbr.R
import unnamed.ActionClickListener
import unnamed.ConfirmDialog
import unnamed.DialogUtils
import unnamed.HealthReportObject
import unnamed.ThrottledClickListener

class DeleteExamConfirmListener(private val activity: HealthListReportActivity, private val report: HealthReportObject) : ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            val builder = ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON)
            builder.setMessage(R.string.STR_SHOWEXAMDATA_ACTVITY_CONFIRM_DELETE_EXAM_ITEM)
            builder.positiveTextRes = R.string.STR_BTN_OK
            builder.positiveListener = ActionClickListener(5, activity, report)
            builder.negativeTextRes = R.string.STR_BTN_CANCEL

            DialogUtils.show(builder)
        }
    }

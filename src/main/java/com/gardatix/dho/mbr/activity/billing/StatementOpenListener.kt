/*
 * Opens the account statement for one month when its text view is tapped. It passes the month from
 * the view's tag, the view's displayed text and the activity's current charge.
 */
package com.gardatix.dho.mbr.activity.billing

import android.content.Intent
import android.view.View
import com.gardatix.dho.mbr.view.CTextView
import java.util.Locale
import unnamed.ThrottledClickListener

class StatementOpenListener(
    private val monthTv: CTextView,
    private val accountActivity: MyAccountActivity
) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val itemSelect = monthTv.tag as MyAccountActivity.MonthYear
        val intent = Intent(
            accountActivity,
            HistoryBillingMyAccActivity::class.java
        )
        intent.putExtra(
            "key.bundle.current_charge",
            accountActivity.currentCharge
        )
        intent.putExtra("key.bundle.title_time", monthTv.text.toString())
        // The zero-based month index gets one added and is padded to two digits, so index 0
        // becomes -01 and 11 becomes -12 after the year. A set month makes
        // HistoryBillingMyAccActivity ignore any date range.
        intent.putExtra(
            "key.bundle.month.selected", String.format(
                Locale.getDefault(), "%1\$d-%2\$02d",
                itemSelect.year.toInt(), itemSelect.month.toInt() + 1
            )
        )
        accountActivity.startActivity(intent)
    }
}

/*
 * Handles a tap on a report row. When the tapped report's status is "1", it switches the owning
 * activity out of list mode, stores that report as current and loads its section. Taps on other
 * rows do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.gardatix.dho.mbr.activity.HealthListReportActivity;

import java.util.ArrayList;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {

    public final HealthListReportActivity activity;

    public ReportItemClickListener(HealthListReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HealthListReportActivity activity = this.activity;
        ArrayList reportList = activity.reportList;
        if (reportList == null) {
            // Fails with an uninitialized-property error if the activity has not set reportList
            // yet.
            Intrinsics.throwUninitializedPropertyAccessException("reportList");
            throw null;
        }
        String status = ((HealthReportObject) reportList.get(position)).status;
        // Blank statuses are rejected first; others are trimmed, so " 1 " matches while "10" does
        // not.
        if (StringUtils.isBlank(status) ? false : StringUtils.equalsText(StringUtils.trim(status).toString(), "1")) {
            activity.typeList = false;
            ArrayList reports = activity.reportList;
            if (reports == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reportList");
                throw null;
            }
            HealthReportObject report = (HealthReportObject) reports.get(position);
            // The current report is set before its section is loaded.
            activity.currentReport = report;
            Intrinsics.checkNotNull(report);
            activity.loadReportSection(report);
        }
    }
}

/*
 * Drives the member's way from the main screen, through the disclaimer and the health-analysis
 * tiles, to one body system's report list, with an exam and a report first set up on the stub
 * server. Both tests share openRespiratoryReports, which leaves examId set. The first test opens
 * the single report as HTML in the screen's WebView and deletes it through the toolbar. The second
 * test redraws a row as not ready and then ready, and checks that the reused row view still opens
 * the report.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityListHealthReportBinding;
import unnamed.DisclaimerBinding;
import unnamed.HealthAnalysisBinding;
import unnamed.HealthReportObject;

/** The member reads a health report by body system (the tapped one) and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class HealthListReportActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Posts an empty request to the report-list endpoint and returns its "data" object; after a
     * delete its "reports" array is expected to be empty.
     */
    private JsonObject reports() throws Exception {
        return Screens.call(server, "4c263xJXzmage1vlBwOO3spMvHGXFN", new JsonObject()).getAsJsonObject("data");
    }

    /**
     * Set by openRespiratoryReports; the shown report's HTML must name this exam.
     */
    private String examId;

    /** Member with one reported exam, walked to the Respiratory report list. */
    private ActivityListHealthReportBinding openRespiratoryReports() throws Exception {
        MainActivity main = Screens.main(server, 2);
        examId = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "6.8");
        // A second call carrying the new exam's id and point "0"; the list opened below is then
        // expected to hold exactly one report.
        JsonObject request = new JsonObject();
        request.addProperty("exam_id", examId);
        request.addProperty("point", "0");
        Screens.call(server, "4c263xJFNge1vlBwOO3sXzmapMvHGX", request);

        // Screens.settle after each click lets the pending work finish before Screens.next reads
        // the activity the click started.
        Screens.click(main, "itemMenuAnalysisReport");
        DisclaimerActivity disclaimer = Screens.next(main, DisclaimerActivity.class);
        ((DisclaimerBinding) disclaimer.getBinding()).btnOk.performClick();
        Screens.settle();
        HealthAnalysisActivity analysis = Screens.next(disclaimer, HealthAnalysisActivity.class);
        // the second tile, Respiratory: its report is asked for by its own section
        ((HealthAnalysisBinding) analysis.getBinding()).viewRespi.performClick();
        Screens.settle();
        HealthListReportActivity list = Screens.next(analysis, HealthListReportActivity.class);
        return (ActivityListHealthReportBinding) list.getBinding();
    }

    @Test
    public void reportSectionIsShownAndTheReportDeleted() throws Exception {
        ActivityListHealthReportBinding b = openRespiratoryReports();
        ListView rows = b.lvReports;
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Screens.settle();
        assertEquals(View.VISIBLE, b.webFullReport.getVisibility());
        // The HTML handed to loadDataWithBaseURL, as the shadow recorded it.
        String html = shadowOf(b.webFullReport).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("of exam " + examId) && html.contains("<h3>Respiratory system</h3>"));

        // Deleting only asks first; the server is checked after the confirm dialog is accepted.
        Screens.toolbarButton(b.toolBar.toolbar, R.drawable.ic_delete_exam).performClick();
        Screens.settle();
        Screens.confirm();
        assertEquals(0, reports().getAsJsonArray("reports").size());
    }

    @Test
    public void aReportThatTurnedReadyOpensFromItsReusedRow() throws Exception {
        ActivityListHealthReportBinding b = openRespiratoryReports();
        ListView rows = b.lvReports;
        // The adapter hands out the same object it draws, so changing its status and notifying
        // rebinds the existing row view.
        HealthReportObject report = (HealthReportObject) rows.getAdapter().getItem(0);
        // first drawn while not ready (greyed, takes no tap), then ready in the same row view
        report.status = "0";
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
        Screens.settle();
        report.status = "1";
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
        Screens.settle();
        // The tap goes to the row view bound twice; a tap ignored after the "not ready" binding
        // would leave the WebView hidden.
        ScreenCheck.tap(rows.getChildAt(0));
        Screens.settle();
        assertEquals(View.VISIBLE, b.webFullReport.getVisibility());
    }
}

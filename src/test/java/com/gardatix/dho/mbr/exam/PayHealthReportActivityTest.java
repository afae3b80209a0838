package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MoreRoutes;

import unnamed.ActivityReportBinding;
import unnamed.ActivityShowExamDataBinding;

/** The member asks for a doctor's report on an exam and pays for it with points. */
@RunWith(RobolectricTestRunner.class)
public class PayHealthReportActivityTest {
    @Rule public ServerRule server = new ServerRule();

    private static JsonObject token() {
        JsonObject data = new JsonObject();
        data.addProperty("token", unnamed.SessionHolder.token);
        return data;
    }

    @Test
    public void requestedReportIsCreatedAfterPayment() throws Exception {
        MainActivity main = Screens.main(server, 2);
        String examId = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "6.8");
        ShowExamDataActivity shown = Screens.openExam(main, "City Hospital");

        // the member taps the report bar's words, which its Group takes
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(shown.findViewById(com.gardatix.dho.mbr.R.id.tvReportExam));
        Screens.settle();
        PayHealthReportActivity pay = Screens.next(shown, PayHealthReportActivity.class);
        assertEquals(examId, pay.getIntent().getStringExtra("examId"));
        // the report's price (50 points, the server's answer) is shown and charged from the balance of 100
        assertEquals("50", ((ActivityReportBinding) pay.getBinding()).tvPointAmount.getText().toString());
        // before OK nothing is bought: the notice asks
        assertEquals("Buy this report with your points?", ((ActivityReportBinding) pay.getBinding()).tvNotification.getText().toString());
        ((ActivityReportBinding) pay.getBinding()).btnOk.performClick();
        Screens.settle();
        assertEquals(50, server.post("6CwE4xShTc7K36MJBuDOqvuS6NaRLO", token()).get("balance").getAsInt());

        JsonObject reports = Screens.call(server, "4c263xJXzmage1vlBwOO3spMvHGXFN", new JsonObject()).getAsJsonObject("data");
        assertEquals(1, reports.getAsJsonArray("reports").size());
        assertEquals(examId, reports.getAsJsonArray("reports").get(0).getAsJsonObject().get("exam_id").getAsString());
        // the report dialog closes the purchase screen with its result
        Screens.confirm();
        assertTrue(pay.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void reportIsRefusedWhenThePointsWereSpentMeanwhile() throws Exception {
        MainActivity main = Screens.main(server, 2);
        String examId = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "6.8");
        ShowExamDataActivity shown = Screens.openExam(main, "City Hospital");
        ((ActivityShowExamDataBinding) shown.getBinding()).groupReport.performClick();
        Screens.settle();
        PayHealthReportActivity pay = Screens.next(shown, PayHealthReportActivity.class);
        // the balance of 100 goes on two other reports before the member confirms this one
        for (String other : new String[] {Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "5.0"),
                Screens.addExam(server, "Bay Clinic", "2026-12-01", "00003G-01", "5.1")}) {
            JsonObject report = new JsonObject();
            report.addProperty("exam_id", other);
            report.addProperty("point", "50");
            Screens.call(server, "4c263xJFNge1vlBwOO3sXzmapMvHGX", report);
        }
        ((ActivityReportBinding) pay.getBinding()).btnOk.performClick();
        Screens.settle();
        assertEquals("Not enough points.", pay.reportMessage);
        assertEquals(0, server.post("6CwE4xShTc7K36MJBuDOqvuS6NaRLO", token()).get("balance").getAsInt());
        JsonObject reports = Screens.call(server, "4c263xJXzmage1vlBwOO3spMvHGXFN", new JsonObject()).getAsJsonObject("data");
        for (com.google.gson.JsonElement r : reports.getAsJsonArray("reports")) {
            assertTrue(!examId.equals(r.getAsJsonObject().get("exam_id").getAsString()));
        }
    }

    @Test
    public void vipMemberGetsTheReportForNoPoints() throws Exception {
        MainActivity main = Screens.main(server, 2);
        MoreRoutes.paid = true; // only a test sets the billing stand-in to paid: the member buys a VIP package
        JsonObject vip = new JsonObject();
        vip.addProperty("doctor_id", "3001");
        vip.addProperty("option_id", "8");
        Screens.call(server, MoreRoutes.CHECKOUT_VIP, vip);
        String examId = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "6.8");
        ShowExamDataActivity shown = Screens.openExam(main, "City Hospital");

        // the member taps the report bar's words, which its Group takes
        com.gardatix.dho.mbr.testing.ScreenCheck.tap(shown.findViewById(com.gardatix.dho.mbr.R.id.tvReportExam));
        Screens.settle();
        // no purchase screen: the report is made at once and nothing is charged
        assertEquals(100, server.post("6CwE4xShTc7K36MJBuDOqvuS6NaRLO", token()).get("balance").getAsInt());
        JsonObject reports = Screens.call(server, "4c263xJXzmage1vlBwOO3spMvHGXFN", new JsonObject()).getAsJsonObject("data");
        assertEquals(examId, reports.getAsJsonArray("reports").get(0).getAsJsonObject().get("exam_id").getAsString());
        // the results close and the health-manage tab comes back
        assertTrue(shown.isFinishing());
        android.content.Intent back = shadowOf(shown).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("bundle.extra.tab_selected", 0));
        assertNull("no purchase screen", shadowOf(shown).getNextStartedActivity());
    }
}
